/*
 * Gives typed access to the views of the voice_leave_dialog layout for the data-binding library: a
 * title, a divider and cancel and continue buttons. Each static overload ends up in the
 * four-argument inflate, the two-argument inflate or the two-argument bind. Those three ask
 * ViewDataBinding to create the binding for this layout id, and overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The fields are set once in the constructor and never
 * reassigned.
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
import com.google.android.material.button.MaterialButton;

/**
 * Abstract, so instances come from VoiceLeaveDialogBindingImpl, which supplies the views found by
 * mapping the layout.
 */
public abstract class VoiceLeaveDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton voiceLeaveDialogBtnCancel;

  @NonNull
  public final MaterialButton voiceLeaveDialogBtnContinue;

  @NonNull
  public final View voiceLeaveDialogDivider;

  @NonNull
  public final TextView voiceLeaveDialogTitle;

  /**
   * The concrete subclass passes 0 for _localFieldCount because the layout tracks no observable
   * fields.
   */
  protected VoiceLeaveDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton voiceLeaveDialogBtnCancel, MaterialButton voiceLeaveDialogBtnContinue,
      View voiceLeaveDialogDivider, TextView voiceLeaveDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voiceLeaveDialogBtnCancel = voiceLeaveDialogBtnCancel;
    this.voiceLeaveDialogBtnContinue = voiceLeaveDialogBtnContinue;
    this.voiceLeaveDialogDivider = voiceLeaveDialogDivider;
    this.voiceLeaveDialogTitle = voiceLeaveDialogTitle;
  }

  @NonNull
  public static VoiceLeaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot with their LayoutInflater meaning and adds only the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.voice_leave_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static VoiceLeaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type for the
    // voice_leave_dialog tree.
    return ViewDataBinding.<VoiceLeaveDialogBinding>inflateInternal(inflater, R.layout.voice_leave_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static VoiceLeaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() in a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.voice_leave_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static VoiceLeaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VoiceLeaveDialogBinding>inflateInternal(inflater, R.layout.voice_leave_dialog, null, false, component);
  }

  public static VoiceLeaveDialogBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads without a component do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static VoiceLeaveDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from voice_leave_dialog, since ViewDataBinding.bind
    // resolves the binding by that layout id.
    return (VoiceLeaveDialogBinding)bind(component, view, R.layout.voice_leave_dialog);
  }
}
