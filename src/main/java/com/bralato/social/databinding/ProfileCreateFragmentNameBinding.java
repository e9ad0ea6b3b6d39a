/*
 * Abstract binding for the profile-name layout, holding its name field, next button and terms text
 * view as final fields. The static inflate and bind entry points all resolve to the same layout.
 * The overloads without a component fill in DataBindingUtil's default component and delegate to
 * the deprecated ones that take a component explicitly.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.google.android.material.button.MaterialButton;

public abstract class ProfileCreateFragmentNameBinding extends ViewDataBinding {
  @NonNull
  public final EditText profileCreateFragmentName;

  @NonNull
  public final MaterialButton profileCreateFragmentNextBtn;

  @NonNull
  public final TextView profileCreateFragmentTnc;

  /**
   * Fields are set once here from views the subclass has already located; _localFieldCount tells
   * the base class how many observable fields to track.
   */
  protected ProfileCreateFragmentNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText profileCreateFragmentName,
      MaterialButton profileCreateFragmentNextBtn, TextView profileCreateFragmentTnc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileCreateFragmentName = profileCreateFragmentName;
    this.profileCreateFragmentNextBtn = profileCreateFragmentNextBtn;
    this.profileCreateFragmentTnc = profileCreateFragmentTnc;
  }

  @NonNull
  public static ProfileCreateFragmentNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated view is added to root; either way
    // the binding for the layout is returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileCreateFragmentNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileCreateFragmentNameBinding>inflateInternal(inflater, R.layout.profile_create_fragment_name, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileCreateFragmentNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileCreateFragmentNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached and the root element's layout params are not
    // applied until a caller adds it somewhere.
    return ViewDataBinding.<ProfileCreateFragmentNameBinding>inflateInternal(inflater, R.layout.profile_create_fragment_name, null, false, component);
  }

  public static ProfileCreateFragmentNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileCreateFragmentNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses a view already inflated from this layout; the cast assumes the view came from it.
    return (ProfileCreateFragmentNameBinding)bind(component, view, R.layout.profile_create_fragment_name);
  }
}
