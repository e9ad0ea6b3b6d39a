/*
 * Declares the data-binding holder for the chat thread fragment layout. It exposes an empty-state
 * LinearLayout with its Lottie animation and a button, the FrameLayout content container, a
 * RecyclerView, and a nested frame_progress binding. The static inflate and bind overloads all
 * resolve through ViewDataBinding for R.layout.app_chat_fragment_thread, with DataBindingUtil's
 * default component when none is given, and cast the result to this type.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class AppChatFragmentThreadBinding extends ViewDataBinding {
  /**
   * A LinearLayout that contains the empty-state views below, by its name; the shown code does not
   * set its visibility.
   */
  @NonNull
  public final LinearLayout appChatFragmentEmpty;

  @NonNull
  public final LottieAnimationView appChatFragmentEmptyLottie;

  @NonNull
  public final MaterialButton appChatFragmentOpenRoom;

  @NonNull
  public final FrameLayout appFrameContent;

  /**
   * A nested binding for an included layout, not a view itself.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final RecyclerView recyclerview;

  protected AppChatFragmentThreadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appChatFragmentEmpty, LottieAnimationView appChatFragmentEmptyLottie,
      MaterialButton appChatFragmentOpenRoom, FrameLayout appFrameContent,
      FrameProgressBinding frameProgress, RecyclerView recyclerview) {
    // The parent stores the component and root and sizes its observed-field tracking from the
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.appChatFragmentEmpty = appChatFragmentEmpty;
    this.appChatFragmentEmptyLottie = appChatFragmentEmptyLottie;
    this.appChatFragmentOpenRoom = appChatFragmentOpenRoom;
    this.appFrameContent = appFrameContent;
    this.frameProgress = frameProgress;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static AppChatFragmentThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on each call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppChatFragmentThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout, builds the binding for this layout id, and attaches to root
    // only when attachToRoot is true.
    return ViewDataBinding.<AppChatFragmentThreadBinding>inflateInternal(inflater, R.layout.app_chat_fragment_thread, root, attachToRoot, component);
  }

  @NonNull
  public static AppChatFragmentThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppChatFragmentThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places getRoot() itself.
    return ViewDataBinding.<AppChatFragmentThreadBinding>inflateInternal(inflater, R.layout.app_chat_fragment_thread, null, false, component);
  }

  public static AppChatFragmentThreadBinding bind(@NonNull View view) {
    // Not annotated non-null, unlike the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppChatFragmentThreadBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds the binding for this layout id on the view; the cast assumes the view was
    // inflated from app_chat_fragment_thread.
    return (AppChatFragmentThreadBinding)bind(component, view, R.layout.app_chat_fragment_thread);
  }
}
