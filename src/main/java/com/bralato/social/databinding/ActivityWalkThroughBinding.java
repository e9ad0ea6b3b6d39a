/*
 * Wraps the walk-through activity layout in a holder of typed view references. Both inflate
 * overloads inflate R.layout.activity_walk_through, optionally add it to a parent, and hand the
 * result to bind. bind looks up each required child by id and fills the final fields. The root
 * view is cast to CoordinatorLayout and is returned by getRoot() and also held as
 * coordinatorLayout. If any child lookup fails, bind throws a NullPointerException naming that
 * view's resource, so a holder is only ever built with every field set.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralato.social.R;
import com.bralato.social.widgets.PagerIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class ActivityWalkThroughBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

  @NonNull
  public final MaterialButton activityWalkThroughBtn;

  /**
   * Same object as rootView, because bind casts the root view for both constructor arguments.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final PagerIndicatorView viewPagerDots;

  private ActivityWalkThroughBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityShopDetailAppBarLayout,
      @NonNull MaterialButton activityWalkThroughBtn,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameContent,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager2,
      @NonNull PagerIndicatorView viewPagerDots) {
    this.rootView = rootView;
    this.activityShopDetailAppBarLayout = activityShopDetailAppBarLayout;
    this.activityWalkThroughBtn = activityWalkThroughBtn;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContent = frameContent;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
    this.viewPagerDots = viewPagerDots;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkThroughBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout params are not generated by a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalkThroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachToRoot true it returns the parent
    // rather than the inflated root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_walk_through, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalkThroughBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so the return is
    // reached only when all six children were found.
    missingId: {
      id = R.id.activity_shop_detail_app_bar_layout;
      AppBarLayout activityShopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityShopDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.activity_walk_through_btn;
      MaterialButton activityWalkThroughBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityWalkThroughBtn == null) {
        break missingId;
      }

      // No lookup is needed for the root itself; a root that is not a CoordinatorLayout fails here
      // with a ClassCastException instead of the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.view_pager_dots;
      PagerIndicatorView viewPagerDots = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDots == null) {
        break missingId;
      }

      return new ActivityWalkThroughBinding((CoordinatorLayout) rootView,
          activityShopDetailAppBarLayout, activityWalkThroughBtn, coordinatorLayout, frameContent,
          toolbar, viewPager2, viewPagerDots);
    }
    // Turns the int id left by the last lookup into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
