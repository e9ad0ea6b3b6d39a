/*
 * Declares the data-binding type for the chat request audio dialog layout. It exposes the two
 * buttons, the divider and two nested bindings for included layouts. Each inflate or bind overload
 * without a component argument fetches DataBindingUtil's default component and forwards it to the
 * deprecated variant that takes one. That variant hands the layout id to ViewDataBinding to
 * inflate or bind. Instances are built through the protected constructor by a subclass, and this
 * type only fixes the set of fields and the layout id.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.google.android.material.button.MaterialButton;

public abstract class ChatRequestAcceptAudioDialogBinding extends ViewDataBinding {
  @NonNull
  public final AudioPlayerSmallBinding audioPlayerSmall;

  @NonNull
  public final MaterialButton chatRequestDialogBtnAccept;

  @NonNull
  public final MaterialButton chatRequestDialogBtnReject;

  @NonNull
  public final View chatRequestDialogDivider;

  @NonNull
  public final ChatRequestProfileDetailBinding chatRequestProfileDetail;

  /**
   * _localFieldCount is the number of observable fields that the subclass tracks. It goes to
   * ViewDataBinding unchanged, and the remaining arguments fill the public fields one to one.
   */
  protected ChatRequestAcceptAudioDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AudioPlayerSmallBinding audioPlayerSmall,
      MaterialButton chatRequestDialogBtnAccept, MaterialButton chatRequestDialogBtnReject,
      View chatRequestDialogDivider, ChatRequestProfileDetailBinding chatRequestProfileDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioPlayerSmall = audioPlayerSmall;
    this.chatRequestDialogBtnAccept = chatRequestDialogBtnAccept;
    this.chatRequestDialogBtnReject = chatRequestDialogBtnReject;
    this.chatRequestDialogDivider = chatRequestDialogDivider;
    this.chatRequestProfileDetail = chatRequestProfileDetail;
  }

  @NonNull
  public static ChatRequestAcceptAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestAcceptAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true.
    // It returns the binding the library creates for that layout, typed as this class.
    return ViewDataBinding.<ChatRequestAcceptAudioDialogBinding>inflateInternal(inflater, R.layout.chat_request_accept_audio_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ChatRequestAcceptAudioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestAcceptAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back detached and the caller must add
    // getRoot() to a container.
    return ViewDataBinding.<ChatRequestAcceptAudioDialogBinding>inflateInternal(inflater, R.layout.chat_request_accept_audio_dialog, null, false, component);
  }

  @NonNull
  public static ChatRequestAcceptAudioDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatRequestAcceptAudioDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // chat_request_accept_audio_dialog, the layout id passed here.
    return (ChatRequestAcceptAudioDialogBinding)bind(component, view, R.layout.chat_request_accept_audio_dialog);
  }
}
