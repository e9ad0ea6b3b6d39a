/*
 * Declares the data-binding holder for the chat actions dialog layout and exposes its camera and
 * gallery FrameLayouts. Each static inflate or bind overload routes into ViewDataBinding helpers
 * with R.layout.chat_actions_dialog, and the overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies view lookup and rebind
 * logic.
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

import com.bralato.social.R;

public abstract class ChatActionsDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout chatActionDialogBtnCamera;

  @NonNull
  public final FrameLayout chatActionDialogBtnGallery;

  /**
   * Receives the two views already located by the subclass; _localFieldCount tells the base class
   * how many observable fields it must track.
   */
  protected ChatActionsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout chatActionDialogBtnCamera, FrameLayout chatActionDialogBtnGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatActionDialogBtnCamera = chatActionDialogBtnCamera;
    this.chatActionDialogBtnGallery = chatActionDialogBtnGallery;
  }

  @NonNull
  public static ChatActionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatActionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal, which handles attaching the inflated
    // view.
    return ViewDataBinding.<ChatActionsDialogBinding>inflateInternal(inflater, R.layout.chat_actions_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ChatActionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatActionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatActionsDialogBinding>inflateInternal(inflater, R.layout.chat_actions_dialog, null, false, component);
  }

  public static ChatActionsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatActionsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding registered for this layout over the given view; the cast relies on that
    // binding extending this class.
    return (ChatActionsDialogBinding)bind(component, view, R.layout.chat_actions_dialog);
  }
}
