/*
 * Binds the my-opinion screen, a CoordinatorLayout with an app bar, toolbar, list and progress
 * area, to typed fields. inflate inflates R.layout.activity_my_opinion and passes the root to
 * bind. bind resolves each child by id, and stops with a NullPointerException naming the first id
 * it cannot find. The progress area is held as a nested FrameProgressBinding built from the view
 * found under R.id.frame_progress.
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

public final class ActivityMyOpinionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

  /**
   * Same reference as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds the nested binding, not the included view itself. Reach that view through this binding.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMyOpinionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityShopDetailAppBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameProgressBinding frameProgress,
      @NonNull RecyclerView recyclerview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityShopDetailAppBarLayout = activityShopDetailAppBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.frameProgress = frameProgress;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here, and attaching is a separate addView that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_my_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOpinionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.activity_shop_detail_app_bar_layout;
      AppBarLayout activityShopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityShopDetailAppBarLayout == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with a ClassCastException, after the app
      // bar lookup has succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_progress;
      // Fetched as a plain View because it is only checked for presence here and then wrapped.
      View frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }
      // An exception thrown by FrameProgressBinding.bind propagates unchanged, so it does not
      // carry this method's missing-view message.
      FrameProgressBinding binding_frameProgress = FrameProgressBinding.bind(frameProgress);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The id's view must be an androidx appcompat Toolbar, or this assignment throws a
      // ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMyOpinionBinding((CoordinatorLayout) rootView,
          activityShopDetailAppBarLayout, coordinatorLayout, binding_frameProgress, recyclerview,
          toolbar);
    }
    // For example, a missing toolbar gives "Missing required view with ID:
    // com.bralato.social:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
