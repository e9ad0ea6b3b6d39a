/*
 * Binds the activity_rooms layout, whose root is a CoordinatorLayout. inflate builds the view tree
 * and hands it to bind. bind resolves each required child by id in a fixed order and wraps the two
 * progress includes in their own bindings. It throws a NullPointerException naming the first id it
 * does not find. The root is returned by getRoot and is also held as coordinatorLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityRoomsBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout, because bind passes the root into both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

  /**
   * Found by lookup as a child here, unlike the FrameLayout of the same name in
   * ActivityRoomBinding, which is that layout's root.
   */
  @NonNull
  public final FrameLayout appFrameContent;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final FrameProgressTopLineBinding frameProgressTopLine;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private ActivityRoomsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityShopDetailAppBarLayout,
      @NonNull FrameLayout appFrameContent, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameProgressBinding frameProgress,
      @NonNull FrameProgressTopLineBinding frameProgressTopLine,
      @NonNull RecyclerView recyclerview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityShopDetailAppBarLayout = activityShopDetailAppBarLayout;
    this.appFrameContent = appFrameContent;
    this.coordinatorLayout = coordinatorLayout;
    this.frameProgress = frameProgress;
    this.frameProgressTopLine = frameProgressTopLine;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its params from parent when one is given; attaching is done separately after
    // inflation.
    View root = inflater.inflate(R.layout.activity_rooms, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any View may be passed, but the casts below need a CoordinatorLayout root, and the lookups
   * need the activity_rooms ids among its descendants.
   */
  @NonNull
  public static ActivityRoomsBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view breaks out with its id.
    int id;
    // The order of the lookups decides which id is reported: with both app_frame_content and
    // toolbar absent, the message names app_frame_content.
    missingId: {
      id = R.id.activity_shop_detail_app_bar_layout;
      AppBarLayout activityShopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityShopDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.app_frame_content;
      FrameLayout appFrameContent = ViewBindings.findChildViewById(rootView, id);
      if (appFrameContent == null) {
        break missingId;
      }

      // findChildViewById does not search the root itself, so the root is cast rather than looked
      // up, and no missing-id check applies to it.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_progress;
      View frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }
      // The include's view is handed to its own binding class before the next lookup runs.
      FrameProgressBinding binding_frameProgress = FrameProgressBinding.bind(frameProgress);

      id = R.id.frame_progress_top_line;
      View frameProgressTopLine = ViewBindings.findChildViewById(rootView, id);
      if (frameProgressTopLine == null) {
        break missingId;
      }
      FrameProgressTopLineBinding binding_frameProgressTopLine = FrameProgressTopLineBinding.bind(frameProgressTopLine);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityRoomsBinding((CoordinatorLayout) rootView, activityShopDetailAppBarLayout,
          appFrameContent, coordinatorLayout, binding_frameProgress, binding_frameProgressTopLine,
          recyclerview, toolbar);
    }
    // id holds the value set just before the failing lookup; for example, R.id.recyclerview yields
    // com.bralato.social:id/recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
