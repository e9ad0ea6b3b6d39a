/*
 * Turns the activity_user_detail layout into typed references: a button, the app bar, collapsing
 * toolbar, toolbar and RecyclerView, plus two included sub-layouts that get their own nested
 * bindings. bind runs through the IDs in order. For each included sub-layout it finds the
 * container view and hands it to that sub-layout's bind. The CoordinatorLayout root is stored
 * twice, as rootView and as coordinatorLayout. Any view that cannot be found stops the process
 * with an exception naming its ID.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

public final class ActivityUserDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton activityUserDetailBtn;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A nested binding built from the view with ID frame_progress, giving typed access to that
   * sub-layout's own children.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A nested binding built from the view with ID user_detail_header.
   */
  @NonNull
  public final UserDetailHeaderBinding userDetailHeader;

  /**
   * Arguments are positional. Keep their order in step with the constructor call at the end of
   * bind.
   */
  private ActivityUserDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton activityUserDetailBtn, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameProgressBinding frameProgress,
      @NonNull RecyclerView recyclerview, @NonNull Toolbar toolbar,
      @NonNull UserDetailHeaderBinding userDetailHeader) {
    this.rootView = rootView;
    this.activityUserDetailBtn = activityUserDetailBtn;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.frameProgress = frameProgress;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.userDetailHeader = userDetailHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it identifies the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.activity_user_detail_btn;
      MaterialButton activityUserDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityUserDetailBtn == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // This step assigns no id. If the cast fails, the result is a ClassCastException, not the
      // missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_progress;
      // Only the container of the included layout is located here; its inner views are resolved by
      // the nested bind on the next line.
      View frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }
      // FrameProgressBinding.bind looks up its own children inside frameProgress. Anything it
      // throws passes straight out of this method.
      FrameProgressBinding binding_frameProgress = FrameProgressBinding.bind(frameProgress);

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

      id = R.id.user_detail_header;
      View userDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (userDetailHeader == null) {
        break missingId;
      }
      // Resolved the same way as frameProgress: the included container is passed to the header's
      // own bind.
      UserDetailHeaderBinding binding_userDetailHeader = UserDetailHeaderBinding.bind(userDetailHeader);

      // The root is cast again and also passed as coordinatorLayout, so both fields refer to one
      // view.
      return new ActivityUserDetailBinding((CoordinatorLayout) rootView, activityUserDetailBtn,
          appBarLayout, collapsingToolbar, coordinatorLayout, binding_frameProgress, recyclerview,
          toolbar, binding_userDetailHeader);
    }
    // For example, if the toolbar lookup returns null, id still holds the toolbar ID and the
    // message ends with id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
