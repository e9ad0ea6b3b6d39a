/*
 * Binds the app_opinions_fragment layout. It exposes fifteen typed views: a coordinator root, a
 * collapsing toolbar and toolbar, a language selector made of a frame, flag text, Lottie animation
 * and label, an "all topics" card with a ring and text, a horizontal list, a vertical list of the
 * RecyclerViewSlow type, a swipe-refresh container and a floating action button. Calls to the
 * static inflate and bind methods without a component fill in DataBindingUtil's default component
 * and forward to the overload that takes one. That overload passes R.layout.app_opinions_fragment
 * to the ViewDataBinding base, which creates the concrete subclass. All view fields are final and
 * set only in the constructor.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bralato.social.R;
import com.bralato.social.widgets.RecyclerViewSlow;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AppOpinionsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton appOpinionFragmentFab;

  @NonNull
  public final FrameLayout appOpinionFragmentLanguageBtn;

  @NonNull
  public final TextView appOpinionFragmentLanguageFlag;

  @NonNull
  public final LottieAnimationView appOpinionFragmentLanguageLottie;

  @NonNull
  public final TextView appOpinionFragmentLanguageText;

  @NonNull
  public final FrameLayout appOpinionFragmentTopicAllBtn;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SwipeRefreshLayout feedSwipeRefreshLayout;

  @NonNull
  public final TextView homeFeedCategoryActionItemAllText;

  @NonNull
  public final MaterialCardView opinionCreateOptionsTopicItemAllCard;

  /**
   * This field is declared as a plain View, so calls beyond View's own methods need a cast.
   */
  @NonNull
  public final View opinionCreateOptionsTopicItemAllRing;

  @NonNull
  public final RecyclerView recyclerviewHorizontal;

  /**
   * This field's type is the app's own RecyclerViewSlow widget rather than the standard
   * RecyclerView used for the horizontal list.
   */
  @NonNull
  public final RecyclerViewSlow recyclerviewSlow;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters arrive in declaration order, which is not the order the views appear in the layout;
   * a subclass must match each argument to the right parameter.
   */
  protected AppOpinionsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton appOpinionFragmentFab, FrameLayout appOpinionFragmentLanguageBtn,
      TextView appOpinionFragmentLanguageFlag, LottieAnimationView appOpinionFragmentLanguageLottie,
      TextView appOpinionFragmentLanguageText, FrameLayout appOpinionFragmentTopicAllBtn,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
      SwipeRefreshLayout feedSwipeRefreshLayout, TextView homeFeedCategoryActionItemAllText,
      MaterialCardView opinionCreateOptionsTopicItemAllCard,
      View opinionCreateOptionsTopicItemAllRing, RecyclerView recyclerviewHorizontal,
      RecyclerViewSlow recyclerviewSlow, Toolbar toolbar) {
    // The base keeps the root and component; _localFieldCount sizes its tracking of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appOpinionFragmentFab = appOpinionFragmentFab;
    this.appOpinionFragmentLanguageBtn = appOpinionFragmentLanguageBtn;
    this.appOpinionFragmentLanguageFlag = appOpinionFragmentLanguageFlag;
    this.appOpinionFragmentLanguageLottie = appOpinionFragmentLanguageLottie;
    this.appOpinionFragmentLanguageText = appOpinionFragmentLanguageText;
    this.appOpinionFragmentTopicAllBtn = appOpinionFragmentTopicAllBtn;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.feedSwipeRefreshLayout = feedSwipeRefreshLayout;
    this.homeFeedCategoryActionItemAllText = homeFeedCategoryActionItemAllText;
    this.opinionCreateOptionsTopicItemAllCard = opinionCreateOptionsTopicItemAllCard;
    this.opinionCreateOptionsTopicItemAllRing = opinionCreateOptionsTopicItemAllRing;
    this.recyclerviewHorizontal = recyclerviewHorizontal;
    this.recyclerviewSlow = recyclerviewSlow;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppOpinionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is allowed; attachToRoot only has an effect when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppOpinionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the base which layout to inflate and which binding class to build for
    // it.
    return ViewDataBinding.<AppOpinionsFragmentBinding>inflateInternal(inflater, R.layout.app_opinions_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AppOpinionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppOpinionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent and attach false returns a detached root that the caller must add
    // to a hierarchy.
    return ViewDataBinding.<AppOpinionsFragmentBinding>inflateInternal(inflater, R.layout.app_opinions_fragment, null, false, component);
  }

  public static AppOpinionsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppOpinionsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an app_opinions_fragment layout, because the inherited bind
    // result is cast to this type.
    return (AppOpinionsFragmentBinding)bind(component, view, R.layout.app_opinions_fragment);
  }
}
