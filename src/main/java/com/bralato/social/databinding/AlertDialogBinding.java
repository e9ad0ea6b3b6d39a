/*
 * Declares the data-binding holder for the alert dialog layout, with public fields for its two
 * buttons, image, animation view, title and subtitle. The static inflate and bind overloads all
 * end in ViewDataBinding's library entry points for R.layout.alert_dialog. The library builds the
 * concrete object for that layout id, and the overloads cast it to this type. Overloads without a
 * component argument fill it in with DataBindingUtil's default component.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class AlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton alertDialogCancel;

  @NonNull
  public final ImageView alertDialogImage;

  @NonNull
  public final LottieAnimationView alertDialogLottie;

  @NonNull
  public final MaterialButton alertDialogOk;

  @NonNull
  public final TextView alertDialogSubtitle;

  @NonNull
  public final TextView alertDialogTitle;

  protected AlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton alertDialogCancel, ImageView alertDialogImage,
      LottieAnimationView alertDialogLottie, MaterialButton alertDialogOk,
      TextView alertDialogSubtitle, TextView alertDialogTitle) {
    // The component, root and local field count go to ViewDataBinding, which tracks bindings and
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.alertDialogCancel = alertDialogCancel;
    this.alertDialogImage = alertDialogImage;
    this.alertDialogLottie = alertDialogLottie;
    this.alertDialogOk = alertDialogOk;
    this.alertDialogSubtitle = alertDialogSubtitle;
    this.alertDialogTitle = alertDialogTitle;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload, using whatever default component DataBindingUtil holds
    // at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout, creates the binding for this layout id, and attaches it to
    // root only if attachToRoot is true.
    return ViewDataBinding.<AlertDialogBinding>inflateInternal(inflater, R.layout.alert_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<AlertDialogBinding>inflateInternal(inflater, R.layout.alert_dialog, null, false, component);
  }

  /**
   * Unlike the inflate overloads, the result is not marked non-null.
   */
  public static AlertDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind looks up the binding for the layout id on this view; the cast assumes the
    // view was inflated from alert_dialog.
    return (AlertDialogBinding)bind(component, view, R.layout.alert_dialog);
  }
}
