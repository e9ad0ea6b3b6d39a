/*
 * Wraps the activity_chat_request layout, whose root is a CoordinatorLayout, giving typed access
 * to an app bar, content frame, list and toolbar, plus two included progress layouts wrapped in
 * their own bindings. inflate hands the inflated root to bind, which resolves each child in order
 * and builds the instance only once all are present; coordinatorLayout is the root itself. The
 * progress includes use the same binding classes as the chat screen, so both screens depend on the
 * views those layouts require.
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

public final class ActivityChatRequestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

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

  private ActivityChatRequestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityShopDetailAppBarLayout, @NonNull FrameLayout appFrameContent,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameProgressBinding frameProgress,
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
  public static ActivityChatRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root for bind; the manual addView below needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRequestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null result breaks out with id naming that view, so
    // later views are not checked.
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

      // No lookup is needed for the root; a view of another type makes this cast throw
      // ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_progress;
      View frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }
      // Wrapping the include immediately means its own required children are verified before
      // frame_progress_top_line is looked up.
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

      return new ActivityChatRequestBinding((CoordinatorLayout) rootView,
          activityShopDetailAppBarLayout, appFrameContent, coordinatorLayout,
          binding_frameProgress, binding_frameProgressTopLine, recyclerview, toolbar);
    }
    // The name is resolved only on failure, giving a readable package:type/entry id in the message
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
