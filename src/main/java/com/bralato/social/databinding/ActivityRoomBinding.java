/*
 * Holds typed references to the views of the activity_room layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout, which then calls bind, or call bind
 * on an existing root. bind looks up each required child by id and wraps each included sub-layout
 * in its own binding object. It throws a NullPointerException naming the first id it cannot find.
 * The result is immutable, and getRoot returns the top FrameLayout, which is also exposed as
 * appFrameContent.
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

public final class ActivityRoomBinding implements ViewBinding {
  /**
   * The layout's top view; bind stores this same object here and in appFrameContent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityRoomExitBtn;

  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

  @NonNull
  public final FrameLayout appFrameContent;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContent;

  /**
   * Included layouts are held as their own binding objects rather than raw views, so their
   * children are reached through those objects.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  @NonNull
  public final FrameProgressTopLineBinding frameProgressTopLine;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RoomChatMessageBoxBinding roomChatMessageBox;

  @NonNull
  public final RoomVoiceBinding roomVoice;

  @NonNull
  public final RoomYoutubePlayerBinding roomYoutubePlayer;

  @NonNull
  public final RoomYoutubeServerActionsBinding roomYoutubeServerActions;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so an instance can only come from bind, after every required view has been found.
   */
  private ActivityRoomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityRoomExitBtn,
      @NonNull AppBarLayout activityShopDetailAppBarLayout,
      @NonNull FrameLayout appFrameContent, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frameContent, @NonNull FrameProgressBinding frameProgress,
      @NonNull FrameProgressTopLineBinding frameProgressTopLine,
      @NonNull RecyclerView recyclerview, @NonNull RoomChatMessageBoxBinding roomChatMessageBox,
      @NonNull RoomVoiceBinding roomVoice, @NonNull RoomYoutubePlayerBinding roomYoutubePlayer,
      @NonNull RoomYoutubeServerActionsBinding roomYoutubeServerActions,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityRoomExitBtn = activityRoomExitBtn;
    this.activityShopDetailAppBarLayout = activityShopDetailAppBarLayout;
    this.appFrameContent = appFrameContent;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContent = frameContent;
    this.frameProgress = frameProgress;
    this.frameProgressTopLine = frameProgressTopLine;
    this.recyclerview = recyclerview;
    this.roomChatMessageBox = roomChatMessageBox;
    this.roomVoice = roomVoice;
    this.roomYoutubePlayer = roomYoutubePlayer;
    this.roomYoutubeServerActions = roomYoutubeServerActions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until something
   * adds it to one.
   */
  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, with attachment left false, so the call
    // returns the layout's own root rather than the parent and bind receives that root.
    View root = inflater.inflate(R.layout.activity_room, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root built from activity_room; if the root is not a FrameLayout, the cast below
   * throws ClassCastException.
   */
  @NonNull
  public static ActivityRoomBinding bind(@SuppressWarnings("NullableProblems") @NonNull View rootView) {
    // The first lookup that finds no view breaks out with its id.
    int id;
    // Lookups run in field order, so when several views are missing the error reports the first
    // one: with both recyclerview and toolbar absent, the message names recyclerview.
    missingId: {
      id = R.id.activity_room_exit_btn;
      FrameLayout activityRoomExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityRoomExitBtn == null) {
        break missingId;
      }

      id = R.id.activity_shop_detail_app_bar_layout;
      AppBarLayout activityShopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityShopDetailAppBarLayout == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the field that names the root is taken
      // by cast instead of by lookup.
      FrameLayout appFrameContent = (FrameLayout) rootView;

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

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
      // Each included layout is found as a plain View and then handed to its own binding class's
      // bind before the next lookup runs.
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

      id = R.id.room_chat_message_box;
      View roomChatMessageBox = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBox == null) {
        break missingId;
      }
      RoomChatMessageBoxBinding binding_roomChatMessageBox = RoomChatMessageBoxBinding.bind(roomChatMessageBox);

      id = R.id.room_voice;
      View roomVoice = ViewBindings.findChildViewById(rootView, id);
      if (roomVoice == null) {
        break missingId;
      }
      RoomVoiceBinding binding_roomVoice = RoomVoiceBinding.bind(roomVoice);

      id = R.id.room_youtube_player;
      View roomYoutubePlayer = ViewBindings.findChildViewById(rootView, id);
      if (roomYoutubePlayer == null) {
        break missingId;
      }
      RoomYoutubePlayerBinding binding_roomYoutubePlayer = RoomYoutubePlayerBinding.bind(roomYoutubePlayer);

      id = R.id.room_youtube_server_actions;
      View roomYoutubeServerActions = ViewBindings.findChildViewById(rootView, id);
      if (roomYoutubeServerActions == null) {
        break missingId;
      }
      RoomYoutubeServerActionsBinding binding_roomYoutubeServerActions = RoomYoutubeServerActionsBinding.bind(roomYoutubeServerActions);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // appFrameContent is passed twice, as rootView and as the appFrameContent field, so both
      // refer to the same FrameLayout.
      return new ActivityRoomBinding(appFrameContent, activityRoomExitBtn,
          activityShopDetailAppBarLayout, appFrameContent, coordinatorLayout, frameContent,
          binding_frameProgress, binding_frameProgressTopLine, recyclerview,
          binding_roomChatMessageBox, binding_roomVoice, binding_roomYoutubePlayer,
          binding_roomYoutubeServerActions, toolbar);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName turns it
    // into a package:type/entry name such as com.bralato.social:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a binding, once returned, never holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
