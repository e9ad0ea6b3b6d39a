/*
 * Declares the data-binding type for the chat_request_option_dialog layout and exposes its text
 * and voice CardViews as final fields. Every inflate and bind overload ends in a ViewDataBinding
 * helper keyed by R.layout.chat_request_option_dialog. The overloads without a component argument
 * pass DataBindingUtil's default component. Callers hold this abstract type, while the instance
 * returned is the Impl subclass chosen by the runtime from that layout id.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

public abstract class ChatRequestOptionDialogBinding extends ViewDataBinding {
  @NonNull
  public final CardView chatRequestOptionDialogBtnText;

  @NonNull
  public final CardView chatRequestOptionDialogBtnVoice;

  protected ChatRequestOptionDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView chatRequestOptionDialogBtnText,
      CardView chatRequestOptionDialogBtnVoice) {
    // _localFieldCount sizes the base class's set of observed fields; the Impl subclass passes 0
    // because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatRequestOptionDialogBtnText = chatRequestOptionDialogBtnText;
    this.chatRequestOptionDialogBtnVoice = chatRequestOptionDialogBtnVoice;
  }

  @NonNull
  public static ChatRequestOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what the runtime uses to choose which binding to create for the inflated
    // root.
    return ViewDataBinding.<ChatRequestOptionDialogBinding>inflateInternal(inflater, R.layout.chat_request_option_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ChatRequestOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is returned unattached and gets no parent-derived
    // layout parameters.
    return ViewDataBinding.<ChatRequestOptionDialogBinding>inflateInternal(inflater, R.layout.chat_request_option_dialog, null, false, component);
  }

  public static ChatRequestOptionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatRequestOptionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the cast relies on view being the root of
    // chat_request_option_dialog.
    return (ChatRequestOptionDialogBinding)bind(component, view, R.layout.chat_request_option_dialog);
  }
}
