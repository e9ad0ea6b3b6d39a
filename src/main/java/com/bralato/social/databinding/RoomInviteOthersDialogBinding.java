/*
 * Declares the data binding for the room_invite_others_dialog layout: a content FrameLayout, a
 * nested FrameProgressBinding, a RecyclerView and an invite card. Each inflate and bind overload
 * either supplies the default binding component from DataBindingUtil or takes one explicitly. They
 * all reach ViewDataBinding, which creates the concrete binding for this layout id. The class is
 * abstract and declares no variables, so callers only read its view fields.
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
import com.google.android.material.card.MaterialCardView;

public abstract class RoomInviteOthersDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appFrameContent;

  /**
   * A binding for the progress layout rather than a plain view, so its own fields are reached
   * through this object.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialCardView roomInviteOtherDialogBtnInvite;

  /**
   * _localFieldCount sizes the observable-field tracking in ViewDataBinding. The concrete class
   * passes 0 because this layout observes nothing.
   */
  protected RoomInviteOthersDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appFrameContent, FrameProgressBinding frameProgress, RecyclerView recyclerview,
      MaterialCardView roomInviteOtherDialogBtnInvite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appFrameContent = appFrameContent;
    this.frameProgress = frameProgress;
    this.recyclerview = recyclerview;
    this.roomInviteOtherDialogBtnInvite = roomInviteOtherDialogBtnInvite;
  }

  @NonNull
  public static RoomInviteOthersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomInviteOthersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding matched to that layout.
    // root and attachToRoot behave as in LayoutInflater.
    return ViewDataBinding.<RoomInviteOthersDialogBinding>inflateInternal(inflater, R.layout.room_invite_others_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RoomInviteOthersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomInviteOthersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null parent and no attaching, so the dialog view comes
    // back detached.
    return ViewDataBinding.<RoomInviteOthersDialogBinding>inflateInternal(inflater, R.layout.room_invite_others_dialog, null, false, component);
  }

  public static RoomInviteOthersDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomInviteOthersDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general ViewDataBinding for the layout id, hence the cast to
    // this type.
    return (RoomInviteOthersDialogBinding)bind(component, view, R.layout.room_invite_others_dialog);
  }
}
