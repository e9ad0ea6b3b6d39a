/*
 * Gives activity code typed references to the views of the activity_opinion layout, so they need
 * not be looked up again. Both inflate methods inflate that layout and pass its root to bind, and
 * a caller holding an already inflated root can call bind directly. bind checks each required id
 * in a fixed order and throws at the first one that is absent, so a returned binding has every
 * field filled. Four fields are bindings of included layouts rather than views, so views inside
 * them are reached one level deeper through those objects. All fields are final, so a binding
 * reflects the tree as it stood when bind ran.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate.
 */
public final class ActivityOpinionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also stores this same object in the public coordinatorLayout field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView activityOpinionCard;

  @NonNull
  public final TextView activityOpinionCommentsCount;

  @NonNull
  public final MaterialButton activityOpinionDownloadButton;

  @NonNull
  public final NestedScrollView activityOpinionNestedScroll;

  @NonNull
  public final TextView activityOpinionTxt;

  @NonNull
  public final CircleImageView activityOpinionUserAvatar;

  @NonNull
  public final FrameLayout activityOpinionUserBtn;

  @NonNull
  public final TextView activityOpinionUserSusbtitle;

  @NonNull
  public final TextView activityOpinionUserTitle;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Not looked up by id: bind casts the root itself and stores it here, so it is the same object
   * as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds a binding of an included layout, not a view. bind finds the include's root by
   * R.id.frame_progress and hands it to FrameProgressBinding.bind, so the progress views are read
   * through this object's own fields.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  /**
   * Built the same way as frameProgress, from the include with id opinion_label; opinionUser and
   * opinionWatermark below follow the same pattern.
   */
  @NonNull
  public final OpinionLabelBinding opinionLabel;

  @NonNull
  public final OpinionUserBinding opinionUser;

  @NonNull
  public final OpinionWatermarkBinding opinionWatermark;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores references. bind has already found every argument non-null before calling it.
   */
  private ActivityOpinionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView activityOpinionCard,
      @NonNull TextView activityOpinionCommentsCount,
      @NonNull MaterialButton activityOpinionDownloadButton,
      @NonNull NestedScrollView activityOpinionNestedScroll, @NonNull TextView activityOpinionTxt,
      @NonNull CircleImageView activityOpinionUserAvatar,
      @NonNull FrameLayout activityOpinionUserBtn, @NonNull TextView activityOpinionUserSusbtitle,
      @NonNull TextView activityOpinionUserTitle, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameProgressBinding frameProgress,
      @NonNull OpinionLabelBinding opinionLabel, @NonNull OpinionUserBinding opinionUser,
      @NonNull OpinionWatermarkBinding opinionWatermark, @NonNull RecyclerView recyclerview,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityOpinionCard = activityOpinionCard;
    this.activityOpinionCommentsCount = activityOpinionCommentsCount;
    this.activityOpinionDownloadButton = activityOpinionDownloadButton;
    this.activityOpinionNestedScroll = activityOpinionNestedScroll;
    this.activityOpinionTxt = activityOpinionTxt;
    this.activityOpinionUserAvatar = activityOpinionUserAvatar;
    this.activityOpinionUserBtn = activityOpinionUserBtn;
    this.activityOpinionUserSusbtitle = activityOpinionUserSusbtitle;
    this.activityOpinionUserTitle = activityOpinionUserTitle;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.frameProgress = frameProgress;
    this.opinionLabel = opinionLabel;
    this.opinionUser = opinionUser;
    this.opinionWatermark = opinionWatermark;
    this.recyclerview = recyclerview;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root given to bind, which a caller can pass to setContentView or add to a
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivityOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, so the caller must place getRoot() in a window or view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can be used while inflating, but false keeps the inflater from
    // adding the view. Adding happens only in the branch below, and there parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Ends in the same checks as a direct bind call, so inflated and externally supplied roots are
    // validated alike.
    return bind(root);
  }

  /**
   * The local id is set before each lookup and left unchanged on a break, so after the labelled
   * block it names the view that was missing. Lookups run in the order written, and the first null
   * stops the walk.
   */
  @NonNull
  public static ActivityOpinionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the card, the comments count and the download button were all absent, only the card
      // would be reported, because its check breaks out first.
      id = R.id.activity_opinion_card;
      MaterialCardView activityOpinionCard = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionCard == null) {
        break missingId;
      }

      id = R.id.activity_opinion_comments_count;
      TextView activityOpinionCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionCommentsCount == null) {
        break missingId;
      }

      id = R.id.activity_opinion_download_button;
      MaterialButton activityOpinionDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionDownloadButton == null) {
        break missingId;
      }

      id = R.id.activity_opinion_nested_scroll;
      NestedScrollView activityOpinionNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionNestedScroll == null) {
        break missingId;
      }

      id = R.id.activity_opinion_txt;
      TextView activityOpinionTxt = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionTxt == null) {
        break missingId;
      }

      id = R.id.activity_opinion_user_avatar;
      CircleImageView activityOpinionUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionUserAvatar == null) {
        break missingId;
      }

      id = R.id.activity_opinion_user_btn;
      FrameLayout activityOpinionUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionUserBtn == null) {
        break missingId;
      }

      id = R.id.activity_opinion_user_susbtitle;
      TextView activityOpinionUserSusbtitle = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionUserSusbtitle == null) {
        break missingId;
      }

      id = R.id.activity_opinion_user_title;
      TextView activityOpinionUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionUserTitle == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root itself fills this field. A root that is not a CoordinatorLayout fails here with
      // ClassCastException, after the ten lookups above have passed, and not with the missing-view
      // message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_progress;
      View frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }
      // Only the include's root is checked in this class; views inside it are resolved by
      // FrameProgressBinding.bind.
      FrameProgressBinding binding_frameProgress = FrameProgressBinding.bind(frameProgress);

      id = R.id.opinion_label;
      View opinionLabel = ViewBindings.findChildViewById(rootView, id);
      if (opinionLabel == null) {
        break missingId;
      }
      OpinionLabelBinding binding_opinionLabel = OpinionLabelBinding.bind(opinionLabel);

      id = R.id.opinion_user;
      View opinionUser = ViewBindings.findChildViewById(rootView, id);
      if (opinionUser == null) {
        break missingId;
      }
      OpinionUserBinding binding_opinionUser = OpinionUserBinding.bind(opinionUser);

      id = R.id.opinion_watermark;
      View opinionWatermark = ViewBindings.findChildViewById(rootView, id);
      if (opinionWatermark == null) {
        break missingId;
      }
      OpinionWatermarkBinding binding_opinionWatermark = OpinionWatermarkBinding.bind(opinionWatermark);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for rootView and also
      // passed as coordinatorLayout, so both fields hold one object.
      return new ActivityOpinionBinding((CoordinatorLayout) rootView, activityOpinionCard,
          activityOpinionCommentsCount, activityOpinionDownloadButton, activityOpinionNestedScroll,
          activityOpinionTxt, activityOpinionUserAvatar, activityOpinionUserBtn,
          activityOpinionUserSusbtitle, activityOpinionUserTitle, appBarLayout, coordinatorLayout,
          binding_frameProgress, binding_opinionLabel, binding_opinionUser, binding_opinionWatermark,
          recyclerview, swipeRefreshLayout, toolbar);
    }
    // This is reached only by a break. Throwing instead of returning null means callers never hold
    // a half-bound object. A missing toolbar, for example, gives "Missing required view with ID:
    // com.bralato.social:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
