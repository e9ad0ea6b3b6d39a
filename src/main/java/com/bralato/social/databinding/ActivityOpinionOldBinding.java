/*
 * Gives typed access to the views of the activity_opinion_old layout. The inflate methods inflate
 * that layout and pass the root to bind, which looks up twelve ids in order, casts the root for
 * the coordinatorLayout field, and throws at the first missing id. Every field is a plain view,
 * with no nested binding of an included layout. Compared with the activity_opinion binding, it
 * adds a chat button and chat layout and has no comments count, recycler, refresh layout or
 * included layouts.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, because the constructor is private, and all fields are final once
 * built.
 */
public final class ActivityOpinionOldBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView activityOpinionCard;

  /**
   * Must exist in the layout under activity_opinion_chat_button; bind throws if it is absent.
   */
  @NonNull
  public final MaterialButton activityOpinionChatButton;

  /**
   * Found by activity_opinion_chat_layout and typed as LinearLayout, so the view under that id
   * must be a LinearLayout or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout activityOpinionChatLayout;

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
   * No separate lookup: this is the root itself, cast in bind.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores references only; bind has checked every argument before this call.
   */
  private ActivityOpinionOldBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView activityOpinionCard,
      @NonNull MaterialButton activityOpinionChatButton,
      @NonNull LinearLayout activityOpinionChatLayout,
      @NonNull MaterialButton activityOpinionDownloadButton,
      @NonNull NestedScrollView activityOpinionNestedScroll, @NonNull TextView activityOpinionTxt,
      @NonNull CircleImageView activityOpinionUserAvatar,
      @NonNull FrameLayout activityOpinionUserBtn, @NonNull TextView activityOpinionUserSusbtitle,
      @NonNull TextView activityOpinionUserTitle, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityOpinionCard = activityOpinionCard;
    this.activityOpinionChatButton = activityOpinionChatButton;
    this.activityOpinionChatLayout = activityOpinionChatLayout;
    this.activityOpinionDownloadButton = activityOpinionDownloadButton;
    this.activityOpinionNestedScroll = activityOpinionNestedScroll;
    this.activityOpinionTxt = activityOpinionTxt;
    this.activityOpinionUserAvatar = activityOpinionUserAvatar;
    this.activityOpinionUserBtn = activityOpinionUserBtn;
    this.activityOpinionUserSusbtitle = activityOpinionUserSusbtitle;
    this.activityOpinionUserTitle = activityOpinionUserTitle;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root given to bind, ready to be shown or added to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityOpinionOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, so the caller is responsible for placing getRoot() in a window or
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpinionOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the branch below adds the view only on request, and then
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_opinion_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation is the same whether the root was just inflated or supplied by a caller.
    return bind(root);
  }

  /**
   * Each lookup first sets id, so when a null result breaks out of the block, id still names the
   * missing view for the message that follows.
   */
  @NonNull
  public static ActivityOpinionOldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If both the card and the chat button were absent, only the card would be reported, because
      // the first failed check ends the walk.
      id = R.id.activity_opinion_card;
      MaterialCardView activityOpinionCard = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionCard == null) {
        break missingId;
      }

      id = R.id.activity_opinion_chat_button;
      MaterialButton activityOpinionChatButton = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionChatButton == null) {
        break missingId;
      }

      id = R.id.activity_opinion_chat_layout;
      LinearLayout activityOpinionChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityOpinionChatLayout == null) {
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

      // Comes after the eleven lookups above, so a root that is not a CoordinatorLayout throws
      // ClassCastException here only once those lookups have all passed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Last check: if the toolbar is absent, the message names its id even though every other
      // view was found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root fills both rootView and
      // coordinatorLayout.
      return new ActivityOpinionOldBinding((CoordinatorLayout) rootView, activityOpinionCard,
          activityOpinionChatButton, activityOpinionChatLayout, activityOpinionDownloadButton,
          activityOpinionNestedScroll, activityOpinionTxt, activityOpinionUserAvatar,
          activityOpinionUserBtn, activityOpinionUserSusbtitle, activityOpinionUserTitle,
          appBarLayout, coordinatorLayout, toolbar);
    }
    // Throwing instead of returning null means callers never hold a binding with a missing view.
    // The message carries the full resource name, such as com.bralato.social:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
