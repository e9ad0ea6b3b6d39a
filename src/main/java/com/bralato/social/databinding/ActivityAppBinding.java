/*
 * Wraps the activity_app layout, whose root is a DrawerLayout, giving typed access to a badge
 * image, two content frames, the bottom bar and its CardView container, and an included navigation
 * layout bound through AppNavigationBinding. Both inflate overloads funnel into bind, which
 * resolves each child in a fixed order and builds the instance only once all are found. The root
 * doubles as drawerLayout, so both fields refer to the same view.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

import me.ibrahimsn.lib.SmoothBottomBar;

public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView activityAppBadgerFrame;

  @NonNull
  public final FrameLayout appFrameContent;

  /**
   * Nested binding for the included layout, so its views are reached through this object rather
   * than by separate lookups.
   */
  @NonNull
  public final AppNavigationBinding appNavigation;

  @NonNull
  public final SmoothBottomBar bottomBar;

  @NonNull
  public final CardView bottomBarContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameWindowContent;

  private ActivityAppBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageView activityAppBadgerFrame, @NonNull FrameLayout appFrameContent,
      @NonNull AppNavigationBinding appNavigation, @NonNull SmoothBottomBar bottomBar,
      @NonNull CardView bottomBarContainer, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frameWindowContent) {
    this.rootView = rootView;
    this.activityAppBadgerFrame = activityAppBadgerFrame;
    this.appFrameContent = appFrameContent;
    this.appNavigation = appNavigation;
    this.bottomBar = bottomBar;
    this.bottomBarContainer = bottomBarContainer;
    this.drawerLayout = drawerLayout;
    this.frameWindowContent = frameWindowContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent. When
    // attachToParent is true the root is added manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view being sought, so
    // the error after the block names exactly that view. Lookups run in field order, so only the
    // first missing one is reported.
    missingId: {
      id = R.id.activity_app_badger_frame;
      ImageView activityAppBadgerFrame = ViewBindings.findChildViewById(rootView, id);
      if (activityAppBadgerFrame == null) {
        break missingId;
      }

      id = R.id.app_frame_content;
      FrameLayout appFrameContent = ViewBindings.findChildViewById(rootView, id);
      if (appFrameContent == null) {
        break missingId;
      }

      id = R.id.app_navigation;
      View appNavigation = ViewBindings.findChildViewById(rootView, id);
      if (appNavigation == null) {
        break missingId;
      }
      // Binding the included layout can itself throw if one of its own required children is
      // absent, before the remaining views here are checked.
      AppNavigationBinding binding_appNavigation = AppNavigationBinding.bind(appNavigation);

      id = R.id.bottom_bar;
      SmoothBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_container;
      CardView bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      // The drawer is the root view itself, so it needs no lookup and cannot be missing; a root
      // that is not a DrawerLayout throws ClassCastException instead.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frame_window_content;
      FrameLayout frameWindowContent = ViewBindings.findChildViewById(rootView, id);
      if (frameWindowContent == null) {
        break missingId;
      }

      return new ActivityAppBinding((DrawerLayout) rootView, activityAppBadgerFrame,
          appFrameContent, binding_appNavigation, bottomBar, bottomBarContainer, drawerLayout,
          frameWindowContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
