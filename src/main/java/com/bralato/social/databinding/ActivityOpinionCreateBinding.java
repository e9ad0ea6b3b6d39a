/*
 * Gives typed access to the views of the activity_opinion_create layout. Either inflate method
 * inflates that layout and passes its root to bind, and a caller can also call bind with a root it
 * already has. bind checks four ids in order and throws on the first one missing. The root is
 * stored twice, as rootView and as coordinatorLayout, and the progress frame comes as a nested
 * FrameProgressBinding rather than a plain view.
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

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The private constructor means instances come only from bind, and every field is final.
 */
public final class ActivityOpinionCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton activityOpinionCreatePostBtn;

  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContent;

  /**
   * A binding of the included layout with id frame_progress; its inner views are read through this
   * object.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOpinionCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton activityOpinionCreatePostBtn,
      @NonNull AppBarLayout activityShopDetailAppBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameContent,
      @NonNull FrameProgressBinding frameProgress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityOpinionCreatePostBtn = activityOpinionCreatePostBtn;
    this.activityShopDetailAppBarLayout = activityShopDetailAppBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContent = frameContent;
    this.frameProgress = frameProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpinionCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpinionCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below only on request; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_opinion_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id variable keeps the last id tried, so the message after the block names the first view
   * that was absent.
   */
  @NonNull
  public static ActivityOpinionCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.activity_opinion_create_post_btn;
      MaterialButton activityOpinionCreatePostBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionCreatePostBtn == null) {
        break missingId;
      }

      // The app bar is found under the id activity_shop_detail_app_bar_layout, so the layout must
      // use exactly that id or bind throws here.
      id = R.id.activity_shop_detail_app_bar_layout;
      AppBarLayout activityShopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityShopDetailAppBarLayout == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException at this cast instead of
      // producing the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.frame_progress;
      View frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }
      FrameProgressBinding binding_frameProgress = FrameProgressBinding.bind(frameProgress);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; rootView and coordinatorLayout receive the
      // same root.
      return new ActivityOpinionCreateBinding((CoordinatorLayout) rootView,
          activityOpinionCreatePostBtn, activityShopDetailAppBarLayout, coordinatorLayout,
          frameContent, binding_frameProgress, toolbar);
    }
    // A missing toolbar, for example, gives "Missing required view with ID:
    // com.bralato.social:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
