/*
 * Declares the data-binding holder for the audio uploader dialog layout. It exposes the nested
 * uploader binding plus the profile image and two text views, and leaves view lookup and rebinding
 * to its concrete subclass. Every static inflate and bind overload routes into ViewDataBinding
 * helpers keyed by R.layout.audio_uploader_dialog, and the overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AudioUploaderDialogBinding extends ViewDataBinding {
  /**
   * The included uploader layout is reached through this nested view binding, so its controls have
   * no separate fields here.
   */
  @NonNull
  public final AudioUploaderBinding audioUploader;

  @NonNull
  public final CircleImageView audioUploaderDialogProfileImage;

  @NonNull
  public final TextView audioUploaderDialogProfileSubtext;

  @NonNull
  public final TextView audioUploaderDialogProfileText;

  protected AudioUploaderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AudioUploaderBinding audioUploader, CircleImageView audioUploaderDialogProfileImage,
      TextView audioUploaderDialogProfileSubtext, TextView audioUploaderDialogProfileText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioUploader = audioUploader;
    this.audioUploaderDialogProfileImage = audioUploaderDialogProfileImage;
    this.audioUploaderDialogProfileSubtext = audioUploaderDialogProfileSubtext;
    this.audioUploaderDialogProfileText = audioUploaderDialogProfileText;
  }

  @NonNull
  public static AudioUploaderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioUploaderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachment is left to inflateInternal, which receives root
    // and attachToRoot directly.
    return ViewDataBinding.<AudioUploaderDialogBinding>inflateInternal(inflater, R.layout.audio_uploader_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AudioUploaderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioUploaderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view gets no parent layout parameters
    // and is not attached.
    return ViewDataBinding.<AudioUploaderDialogBinding>inflateInternal(inflater, R.layout.audio_uploader_dialog, null, false, component);
  }

  public static AudioUploaderDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudioUploaderDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding registered for this layout over the given view; the cast
    // relies on that binding extending this class.
    return (AudioUploaderDialogBinding)bind(component, view, R.layout.audio_uploader_dialog);
  }
}
