/*
 * Defines the typed fields of the home fragment layout. These are a toolbar with a language button
 * (flag text, label text and a Lottie animation), a content frame with a RecyclerView, and two
 * progress layouts held as nested bindings. The static inflate and bind methods resolve the
 * concrete binding through ViewDataBinding for R.layout.app_home_fragment, using the default
 * component unless one is given. All fields are assigned once in the constructor.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;

public abstract class AppHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appFrameContent;

  @NonNull
  public final FrameLayout appHomeFragmentLanguageBtn;

  @NonNull
  public final TextView appHomeFragmentLanguageFlag;

  @NonNull
  public final LottieAnimationView appHomeFragmentLanguageLottie;

  @NonNull
  public final TextView appHomeFragmentLanguageText;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Nullable because the concrete constructor passes a binding only when the progress view was
   * found; check for null before use.
   */
  @Nullable
  public final FrameProgressBinding frameProgress;

  /**
   * Nullable for the same reason as frameProgress; wraps the top-line progress view.
   */
  @Nullable
  public final FrameProgressTopLineBinding frameProgressLine;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters arrive in alphabetical field order, not layout order, so callers must match
   * positions by name.
   */
  protected AppHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appFrameContent, FrameLayout appHomeFragmentLanguageBtn,
      TextView appHomeFragmentLanguageFlag, LottieAnimationView appHomeFragmentLanguageLottie,
      TextView appHomeFragmentLanguageText, CoordinatorLayout coordinatorLayout,
      FrameProgressBinding frameProgress, FrameProgressTopLineBinding frameProgressLine,
      RecyclerView recyclerview, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appFrameContent = appFrameContent;
    this.appHomeFragmentLanguageBtn = appHomeFragmentLanguageBtn;
    this.appHomeFragmentLanguageFlag = appHomeFragmentLanguageFlag;
    this.appHomeFragmentLanguageLottie = appHomeFragmentLanguageLottie;
    this.appHomeFragmentLanguageText = appHomeFragmentLanguageText;
    this.coordinatorLayout = coordinatorLayout;
    this.frameProgress = frameProgress;
    this.frameProgressLine = frameProgressLine;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so the three-argument form behaves like the four-argument one
    // with DataBindingUtil's setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppHomeFragmentBinding>inflateInternal(inflater, R.layout.app_home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AppHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller adds the root itself.
    return ViewDataBinding.<AppHomeFragmentBinding>inflateInternal(inflater, R.layout.app_home_fragment, null, false, component);
  }

  public static AppHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from app_home_fragment; the lookup result is cast here.
    return (AppHomeFragmentBinding)bind(component, view, R.layout.app_home_fragment);
  }
}
