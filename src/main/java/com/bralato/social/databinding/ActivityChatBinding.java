/*
 * Wraps the activity_chat layout, whose root is a CoordinatorLayout, exposing the avatar, title,
 * app bar, toolbar, message list and content frame, plus three included layouts each wrapped in
 * its own binding. Both inflate overloads end in bind, which looks the children up in a fixed
 * order, wraps each include as soon as it is found, and builds the instance only when every lookup
 * succeeded. The root also serves as coordinatorLayout, and the first absent id ends binding with
 * a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CircleImageView activityChatAvatar;

  @NonNull
  public final TextView activityChatTitle;

  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContent;

  /**
   * This field and the next two are bindings for included layouts, each created from the include's
   * root view during bind.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final FrameProgressTopLineBinding frameProgressTopLine;

  @NonNull
  public final ChatMessageBoxBinding messageBox;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  private ActivityChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircleImageView activityChatAvatar, @NonNull TextView activityChatTitle,
      @NonNull AppBarLayout activityShopDetailAppBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameContent,
      @NonNull FrameProgressBinding frameProgress,
      @NonNull FrameProgressTopLineBinding frameProgressTopLine,
      @NonNull ChatMessageBoxBinding messageBox, @NonNull RecyclerView recyclerview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityChatAvatar = activityChatAvatar;
    this.activityChatTitle = activityChatTitle;
    this.activityShopDetailAppBarLayout = activityShopDetailAppBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContent = frameContent;
    this.frameProgress = frameProgress;
    this.frameProgressTopLine = frameProgressTopLine;
    this.messageBox = messageBox;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root that bind expects; when
    // attachToParent is true the root is added manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error code below while id still holds
    // the failing resource id.
    missingId: {
      id = R.id.activity_chat_avatar;
      CircleImageView activityChatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (activityChatAvatar == null) {
        break missingId;
      }

      id = R.id.activity_chat_title;
      TextView activityChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityChatTitle == null) {
        break missingId;
      }

      id = R.id.activity_shop_detail_app_bar_layout;
      AppBarLayout activityShopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityShopDetailAppBarLayout == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup; the cast throws ClassCastException if bind is
      // given a view that is not a CoordinatorLayout.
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
      // Each include is wrapped right after it is found, so a required view missing inside the
      // progress layout fails here, before message_box or recyclerview are checked.
      FrameProgressBinding binding_frameProgress = FrameProgressBinding.bind(frameProgress);

      id = R.id.frame_progress_top_line;
      View frameProgressTopLine = ViewBindings.findChildViewById(rootView, id);
      if (frameProgressTopLine == null) {
        break missingId;
      }
      FrameProgressTopLineBinding binding_frameProgressTopLine = FrameProgressTopLineBinding.bind(frameProgressTopLine);

      id = R.id.message_box;
      View messageBox = ViewBindings.findChildViewById(rootView, id);
      if (messageBox == null) {
        break missingId;
      }
      ChatMessageBoxBinding binding_messageBox = ChatMessageBoxBinding.bind(messageBox);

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

      return new ActivityChatBinding((CoordinatorLayout) rootView, activityChatAvatar,
          activityChatTitle, activityShopDetailAppBarLayout, coordinatorLayout, frameContent,
          binding_frameProgress, binding_frameProgressTopLine, binding_messageBox, recyclerview,
          toolbar);
    }
    // For example, if both the list and the toolbar were absent, id still holds R.id.recyclerview
    // here, so only the list is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
