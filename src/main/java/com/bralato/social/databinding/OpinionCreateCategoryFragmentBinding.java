/*
 * Abstract data-binding base for the opinion_create_category_fragment layout. It holds typed
 * references to a nested progress binding, a FrameLayout, two TextViews, a LottieAnimationView, a
 * MaterialButton and a RecyclerView. The four inflate overloads and two bind overloads all end in
 * ViewDataBinding with R.layout.opinion_create_category_fragment, and the non-deprecated ones
 * supply the default DataBindingComponent. The returned object is a concrete subclass that sets
 * the final fields once through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class OpinionCreateCategoryFragmentBinding extends ViewDataBinding {
  /**
   * A nested binding object rather than a View. Its own views are reached through it, not through
   * this class.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final FrameLayout opinionCreateCategoryFragmentLanguageBtn;

  @NonNull
  public final TextView opinionCreateCategoryFragmentLanguageFlag;

  @NonNull
  public final LottieAnimationView opinionCreateCategoryFragmentLanguageLottie;

  @NonNull
  public final TextView opinionCreateCategoryFragmentLanguageText;

  @NonNull
  public final MaterialButton opinionCreateCategoryFragmentNextBtn;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding. The remaining arguments
   * are stored as given without checks, so their non-null contract rests on the caller.
   */
  protected OpinionCreateCategoryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameProgressBinding frameProgress,
      FrameLayout opinionCreateCategoryFragmentLanguageBtn,
      TextView opinionCreateCategoryFragmentLanguageFlag,
      LottieAnimationView opinionCreateCategoryFragmentLanguageLottie,
      TextView opinionCreateCategoryFragmentLanguageText,
      MaterialButton opinionCreateCategoryFragmentNextBtn, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameProgress = frameProgress;
    this.opinionCreateCategoryFragmentLanguageBtn = opinionCreateCategoryFragmentLanguageBtn;
    this.opinionCreateCategoryFragmentLanguageFlag = opinionCreateCategoryFragmentLanguageFlag;
    this.opinionCreateCategoryFragmentLanguageLottie = opinionCreateCategoryFragmentLanguageLottie;
    this.opinionCreateCategoryFragmentLanguageText = opinionCreateCategoryFragmentLanguageText;
    this.opinionCreateCategoryFragmentNextBtn = opinionCreateCategoryFragmentNextBtn;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static OpinionCreateCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form with DataBindingUtil.getDefaultComponent(),
    // so app code need not pass a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpinionCreateCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the runtime maps to it. When
    // attachToRoot is true and root is non-null, the view is also added to root.
    return ViewDataBinding.<OpinionCreateCategoryFragmentBinding>inflateInternal(inflater, R.layout.opinion_create_category_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OpinionCreateCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OpinionCreateCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means no layout params come from a parent and nothing is attached.
    return ViewDataBinding.<OpinionCreateCategoryFragmentBinding>inflateInternal(inflater, R.layout.opinion_create_category_fragment, null, false, component);
  }

  public static OpinionCreateCategoryFragmentBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OpinionCreateCategoryFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime returning the subclass registered for this layout id.
    return (OpinionCreateCategoryFragmentBinding)bind(component, view, R.layout.opinion_create_category_fragment);
  }
}
