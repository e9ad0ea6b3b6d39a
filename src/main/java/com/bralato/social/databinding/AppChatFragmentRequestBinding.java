/*
 * Declares the data-binding holder for the chat request fragment layout, with its FrameLayout
 * root, a RecyclerView and a nested binding for the frame_progress include. The static inflate and
 * bind overloads all call ViewDataBinding for R.layout.app_chat_fragment_request and cast the
 * returned binding to this type. Overloads without a component argument supply DataBindingUtil's
 * default component.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralato.social.R;

public abstract class AppChatFragmentRequestBinding extends ViewDataBinding {
  /**
   * Receives slot 0 in the concrete class, so this is the layout's root view.
   */
  @NonNull
  public final FrameLayout appFrameContent;

  /**
   * A binding for an included layout rather than a view; its views are its own fields.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final RecyclerView recyclerview;

  protected AppChatFragmentRequestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout appFrameContent, FrameProgressBinding frameProgress,
      RecyclerView recyclerview) {
    // Everything else in binding state lives in ViewDataBinding, which receives the component,
    // root and field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.appFrameContent = appFrameContent;
    this.frameProgress = frameProgress;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static AppChatFragmentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component current at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppChatFragmentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout, builds the binding for this layout id and attaches only
    // when attachToRoot is true.
    return ViewDataBinding.<AppChatFragmentRequestBinding>inflateInternal(inflater, R.layout.app_chat_fragment_request, root, attachToRoot, component);
  }

  @NonNull
  public static AppChatFragmentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppChatFragmentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<AppChatFragmentRequestBinding>inflateInternal(inflater, R.layout.app_chat_fragment_request, null, false, component);
  }

  public static AppChatFragmentRequestBinding bind(@NonNull View view) {
    // The result is not annotated non-null, unlike the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppChatFragmentRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds the binding for this layout id on the view; the cast assumes the view came
    // from app_chat_fragment_request.
    return (AppChatFragmentRequestBinding)bind(component, view, R.layout.app_chat_fragment_request);
  }
}
