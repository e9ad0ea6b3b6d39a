/*
 * Binds the room_chat_message_box_depre layout, which reuses the chat box ids for the send button,
 * container and blocked and unblock frames. In place of the emoji and YouTube frames it has three
 * Lottie animation views for angry, happy and heart. inflate creates the CardView tree and hands
 * it to bind. bind resolves each id in a fixed order and returns a fully populated binding, or
 * throws naming the first id it could not find. The fields are final references into that tree,
 * and no other state is kept.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class RoomChatMessageBoxDepreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton chatMessageSendBtn;

  @NonNull
  public final CardView roomChatMessageBox;

  @NonNull
  public final FrameLayout roomChatMessageBoxBlocked;

  @NonNull
  public final LinearLayout roomChatMessageBoxContainer;

  @NonNull
  public final LottieAnimationView roomChatMessageBoxEmojiAngry;

  @NonNull
  public final LottieAnimationView roomChatMessageBoxEmojiHappy;

  @NonNull
  public final LottieAnimationView roomChatMessageBoxEmojiHeart;

  @NonNull
  public final FrameLayout roomChatMessageBoxUnblock;

  @NonNull
  public final MaterialButton roomChatMessageBoxUnblockBtn;

  /**
   * Reached only from bind after all nine child lookups succeed, so no argument is ever null.
   */
  private RoomChatMessageBoxDepreBinding(@NonNull CardView rootView,
      @NonNull ImageButton chatMessageSendBtn, @NonNull CardView roomChatMessageBox,
      @NonNull FrameLayout roomChatMessageBoxBlocked,
      @NonNull LinearLayout roomChatMessageBoxContainer,
      @NonNull LottieAnimationView roomChatMessageBoxEmojiAngry,
      @NonNull LottieAnimationView roomChatMessageBoxEmojiHappy,
      @NonNull LottieAnimationView roomChatMessageBoxEmojiHeart,
      @NonNull FrameLayout roomChatMessageBoxUnblock,
      @NonNull MaterialButton roomChatMessageBoxUnblockBtn) {
    this.rootView = rootView;
    this.chatMessageSendBtn = chatMessageSendBtn;
    this.roomChatMessageBox = roomChatMessageBox;
    this.roomChatMessageBoxBlocked = roomChatMessageBoxBlocked;
    this.roomChatMessageBoxContainer = roomChatMessageBoxContainer;
    this.roomChatMessageBoxEmojiAngry = roomChatMessageBoxEmojiAngry;
    this.roomChatMessageBoxEmojiHappy = roomChatMessageBoxEmojiHappy;
    this.roomChatMessageBoxEmojiHeart = roomChatMessageBoxEmojiHeart;
    this.roomChatMessageBoxUnblock = roomChatMessageBoxUnblock;
    this.roomChatMessageBoxUnblockBtn = roomChatMessageBoxUnblockBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatMessageBoxDepreBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers without a parent: the result is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChatMessageBoxDepreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so that bind always receives
    // the inflated layout root rather than the parent. A non-null parent is required when
    // attaching, since addView is called on it directly.
    View root = inflater.inflate(R.layout.room_chat_message_box_depre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChatMessageBoxDepreBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chat_message_send_btn;
      ImageButton chatMessageSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSendBtn == null) {
        break missingId;
      }

      // The cast is unchecked until runtime. A layout whose root is not a CardView fails with
      // ClassCastException here, after the send button lookup has passed.
      CardView roomChatMessageBox = (CardView) rootView;

      id = R.id.room_chat_message_box_blocked;
      FrameLayout roomChatMessageBoxBlocked = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBoxBlocked == null) {
        break missingId;
      }

      id = R.id.room_chat_message_box_container;
      LinearLayout roomChatMessageBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBoxContainer == null) {
        break missingId;
      }

      // The three Lottie views are checked in angry, happy, heart order. If several are missing,
      // only the first one in this order is reported.
      id = R.id.room_chat_message_box_emoji_angry;
      LottieAnimationView roomChatMessageBoxEmojiAngry = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBoxEmojiAngry == null) {
        break missingId;
      }

      id = R.id.room_chat_message_box_emoji_happy;
      LottieAnimationView roomChatMessageBoxEmojiHappy = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBoxEmojiHappy == null) {
        break missingId;
      }

      id = R.id.room_chat_message_box_emoji_heart;
      LottieAnimationView roomChatMessageBoxEmojiHeart = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBoxEmojiHeart == null) {
        break missingId;
      }

      id = R.id.room_chat_message_box_unblock;
      FrameLayout roomChatMessageBoxUnblock = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBoxUnblock == null) {
        break missingId;
      }

      id = R.id.room_chat_message_box_unblock_btn;
      MaterialButton roomChatMessageBoxUnblockBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBoxUnblockBtn == null) {
        break missingId;
      }

      return new RoomChatMessageBoxDepreBinding((CardView) rootView, chatMessageSendBtn,
          roomChatMessageBox, roomChatMessageBoxBlocked, roomChatMessageBoxContainer,
          roomChatMessageBoxEmojiAngry, roomChatMessageBoxEmojiHappy, roomChatMessageBoxEmojiHeart,
          roomChatMessageBoxUnblock, roomChatMessageBoxUnblockBtn);
    }
    // Resolves the numeric id of the failed lookup into its resource name for the message. For
    // example, an absent heart view is reported as the room_chat_message_box_emoji_heart id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly keeps the @NonNull promise on every public field. The caller receives either
    // a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
