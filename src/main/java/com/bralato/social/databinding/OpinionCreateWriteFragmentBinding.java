/*
 * Declares the three views of the write-opinion screen as public fields and gives static entry
 * points that produce a binding for its layout. The constructor only stores the views it is
 * handed; finding them in the view tree is left to a subclass such as
 * OpinionCreateWriteFragmentBindingImpl. The inflate and bind overloads without a component
 * argument fill in DataBindingUtil's default component and delegate to the deprecated overloads
 * that take one, and those pass the layout id to ViewDataBinding.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.google.android.material.button.MaterialButton;

public abstract class OpinionCreateWriteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText opinionCreateWriteFragmentEditText;

  @NonNull
  public final MaterialButton opinionCreateWriteFragmentLanguageBtn;

  @NonNull
  public final MaterialButton opinionCreateWriteFragmentTopicBtn;

  protected OpinionCreateWriteFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText opinionCreateWriteFragmentEditText,
      MaterialButton opinionCreateWriteFragmentLanguageBtn,
      MaterialButton opinionCreateWriteFragmentTopicBtn) {
    // _localFieldCount sizes the base class's table of observed fields;
    // OpinionCreateWriteFragmentBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.opinionCreateWriteFragmentEditText = opinionCreateWriteFragmentEditText;
    this.opinionCreateWriteFragmentLanguageBtn = opinionCreateWriteFragmentLanguageBtn;
    this.opinionCreateWriteFragmentTopicBtn = opinionCreateWriteFragmentTopicBtn;
  }

  @NonNull
  public static OpinionCreateWriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed on unchanged, so attaching is left to the library rather than done by
    // hand.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpinionCreateWriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only fixes the static return type; the object returned is whatever
    // ViewDataBinding builds for this layout id.
    return ViewDataBinding.<OpinionCreateWriteFragmentBinding>inflateInternal(inflater, R.layout.opinion_create_write_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OpinionCreateWriteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpinionCreateWriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the inflated view is never attached to a parent here.
    return ViewDataBinding.<OpinionCreateWriteFragmentBinding>inflateInternal(inflater, R.layout.opinion_create_write_fragment, null, false, component);
  }

  public static OpinionCreateWriteFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpinionCreateWriteFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of the write-fragment layout; the layout id is passed
    // along with it.
    return (OpinionCreateWriteFragmentBinding)bind(component, view, R.layout.opinion_create_write_fragment);
  }
}
