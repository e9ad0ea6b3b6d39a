/*
 * Abstract data-binding base for the language_dialog layout. It holds typed references to a
 * content FrameLayout, a nested progress binding, a MaterialButton, a RecyclerView and a divider
 * view, and offers factory methods. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.language_dialog. The instance returned is a concrete subclass such as
 * LanguageDialogBindingImpl, which fills these final fields once through the protected
 * constructor.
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
import com.google.android.material.button.MaterialButton;

public abstract class LanguageDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appFrameContent;

  /**
   * A nested binding object wrapping the view with id frame_progress, not a plain View. Its views
   * are reached through it.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final MaterialButton languageDialogBtn;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final View voiceChannelProfileDialogDivider;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * LanguageDialogBindingImpl passes 0. The other arguments are stored as given.
   */
  protected LanguageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appFrameContent, FrameProgressBinding frameProgress,
      MaterialButton languageDialogBtn, RecyclerView recyclerview,
      View voiceChannelProfileDialogDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appFrameContent = appFrameContent;
    this.frameProgress = frameProgress;
    this.languageDialogBtn = languageDialogBtn;
    this.recyclerview = recyclerview;
    this.voiceChannelProfileDialogDivider = voiceChannelProfileDialogDivider;
  }

  @NonNull
  public static LanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with the app-wide default
    // DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LanguageDialogBinding>inflateInternal(inflater, R.layout.language_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LanguageDialogBinding>inflateInternal(inflater, R.layout.language_dialog, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one. The layout id
   * lets the runtime select the matching binding class, and the result is cast to this type.
   */
  public static LanguageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanguageDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LanguageDialogBinding)bind(component, view, R.layout.language_dialog);
  }
}
