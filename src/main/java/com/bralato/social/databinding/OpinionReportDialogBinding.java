/*
 * Gives typed access to the views of the opinion_report_dialog layout and the static ways to
 * create or attach it. Each inflate overload either supplies DataBindingUtil's default component
 * or takes one from the caller. All of them end in ViewDataBinding.inflateInternal with the same
 * layout id, while bind goes through ViewDataBinding.bind and casts the result. The public fields
 * are final and set once by the protected constructor, which the concrete subclass calls after it
 * has found the views.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.R;

/**
 * Abstract because a subclass supplies the located views and the rebinding logic; callers hold
 * this type.
 */
public abstract class OpinionReportDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appFrameContent;

  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final TextView opinionReportDialogReasonAbusive;

  @NonNull
  public final TextView opinionReportDialogReasonFlag;

  @NonNull
  public final TextView opinionReportDialogReasonIssues;

  @NonNull
  public final TextView opinionReportDialogReasonMisinformation;

  @NonNull
  public final TextView opinionReportDialogReasonSpam;

  /**
   * The subclass passes 0 for _localFieldCount because this layout observes no fields; the view
   * arguments must arrive in this exact parameter order.
   */
  protected OpinionReportDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appFrameContent, FrameProgressBinding frameProgress,
      TextView opinionReportDialogReasonAbusive, TextView opinionReportDialogReasonFlag,
      TextView opinionReportDialogReasonIssues, TextView opinionReportDialogReasonMisinformation,
      TextView opinionReportDialogReasonSpam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appFrameContent = appFrameContent;
    this.frameProgress = frameProgress;
    this.opinionReportDialogReasonAbusive = opinionReportDialogReasonAbusive;
    this.opinionReportDialogReasonFlag = opinionReportDialogReasonFlag;
    this.opinionReportDialogReasonIssues = opinionReportDialogReasonIssues;
    this.opinionReportDialogReasonMisinformation = opinionReportDialogReasonMisinformation;
    this.opinionReportDialogReasonSpam = opinionReportDialogReasonSpam;
  }

  @NonNull
  public static OpinionReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so most callers never handle
    // a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpinionReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<OpinionReportDialogBinding>inflateInternal(inflater, R.layout.opinion_report_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static OpinionReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpinionReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root carries no parent-derived
    // layout params.
    return ViewDataBinding.<OpinionReportDialogBinding>inflateInternal(inflater, R.layout.opinion_report_dialog, null, false, component);
  }

  public static OpinionReportDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpinionReportDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view by layout id; the cast relies on view being the root of an
    // opinion_report_dialog layout.
    return (OpinionReportDialogBinding)bind(component, view, R.layout.opinion_report_dialog);
  }
}
