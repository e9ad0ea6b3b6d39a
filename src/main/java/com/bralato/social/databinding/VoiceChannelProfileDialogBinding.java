/*
 * Gives typed access to the views of the voice_channel_profile_dialog layout for the data-binding
 * library: a nested profile-detail binding, two material buttons and a divider. Each static
 * overload ends up in the four-argument inflate, the two-argument inflate or the two-argument
 * bind. Those three ask ViewDataBinding to create the binding for this layout id. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() in its place. The view
 * fields are assigned once in the constructor and cannot change afterwards.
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

/**
 * Abstract, so instances come from VoiceChannelProfileDialogBindingImpl, which fills these fields
 * from the mapped view tree.
 */
public abstract class VoiceChannelProfileDialogBinding extends ViewDataBinding {
  /**
   * Wraps the nested detail layout in its own binding, built by
   * VoiceChannelProfileDetailBinding.bind on that layout's root view.
   */
  @NonNull
  public final VoiceChannelProfileDetailBinding voiceChannelProfileDetail;

  @NonNull
  public final MaterialButton voiceChannelProfileDialogBtn;

  @NonNull
  public final MaterialButton voiceChannelProfileDialogBtnReply;

  @NonNull
  public final View voiceChannelProfileDialogDivider;

  /**
   * _localFieldCount is the number of observable fields this binding tracks; the concrete subclass
   * passes 0.
   */
  protected VoiceChannelProfileDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VoiceChannelProfileDetailBinding voiceChannelProfileDetail,
      MaterialButton voiceChannelProfileDialogBtn, MaterialButton voiceChannelProfileDialogBtnReply,
      View voiceChannelProfileDialogDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voiceChannelProfileDetail = voiceChannelProfileDetail;
    this.voiceChannelProfileDialogBtn = voiceChannelProfileDialogBtn;
    this.voiceChannelProfileDialogBtnReply = voiceChannelProfileDialogBtnReply;
    this.voiceChannelProfileDialogDivider = voiceChannelProfileDialogDivider;
  }

  @NonNull
  public static VoiceChannelProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.voice_channel_profile_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static VoiceChannelProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type for the inflated
    // voice_channel_profile_dialog tree.
    return ViewDataBinding.<VoiceChannelProfileDialogBinding>inflateInternal(inflater, R.layout.voice_channel_profile_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static VoiceChannelProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.voice_channel_profile_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static VoiceChannelProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VoiceChannelProfileDialogBinding>inflateInternal(inflater, R.layout.voice_channel_profile_dialog, null, false, component);
  }

  public static VoiceChannelProfileDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static VoiceChannelProfileDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from voice_channel_profile_dialog, since
    // ViewDataBinding.bind looks the binding up by that layout id.
    return (VoiceChannelProfileDialogBinding)bind(component, view, R.layout.voice_channel_profile_dialog);
  }
}
