/*
 * View binding for a card of three emoji reaction animations. inflate builds the tree, and bind
 * finds the angry, happy and heart Lottie views under the root card. The card root is stored
 * twice, as rootView and as roomInviteOtherDialogBtnInvite, so only the three animations can be
 * missing. The first absent one ends the lookup with a NullPointerException naming its id.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

public final class RoomChatEmojiActionsBinding implements ViewBinding {
  /**
   * The same object as roomInviteOtherDialogBtnInvite; getRoot returns this reference.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LottieAnimationView roomChatEmojiActionAngry;

  @NonNull
  public final LottieAnimationView roomChatEmojiActionHappy;

  @NonNull
  public final LottieAnimationView roomChatEmojiActionHeart;

  /**
   * Refers to the root card, not a child view, so it is never null once bind succeeds.
   */
  @NonNull
  public final MaterialCardView roomInviteOtherDialogBtnInvite;

  private RoomChatEmojiActionsBinding(@NonNull MaterialCardView rootView,
      @NonNull LottieAnimationView roomChatEmojiActionAngry,
      @NonNull LottieAnimationView roomChatEmojiActionHappy,
      @NonNull LottieAnimationView roomChatEmojiActionHeart,
      @NonNull MaterialCardView roomInviteOtherDialogBtnInvite) {
    this.rootView = rootView;
    this.roomChatEmojiActionAngry = roomChatEmojiActionAngry;
    this.roomChatEmojiActionHappy = roomChatEmojiActionHappy;
    this.roomChatEmojiActionHeart = roomChatEmojiActionHeart;
    this.roomInviteOtherDialogBtnInvite = roomInviteOtherDialogBtnInvite;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatEmojiActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChatEmojiActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the card itself, which bind then
    // casts.
    View root = inflater.inflate(R.layout.room_chat_emoji_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChatEmojiActionsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup for use in the error message.
    int id;
    missingId: {
      id = R.id.room_chat_emoji_action_angry;
      LottieAnimationView roomChatEmojiActionAngry = ViewBindings.findChildViewById(rootView, id);
      if (roomChatEmojiActionAngry == null) {
        // Skips the remaining lookups. For example, if angry is found but happy is not, id names
        // the happy view and heart is never searched.
        break missingId;
      }

      id = R.id.room_chat_emoji_action_happy;
      LottieAnimationView roomChatEmojiActionHappy = ViewBindings.findChildViewById(rootView, id);
      if (roomChatEmojiActionHappy == null) {
        break missingId;
      }

      id = R.id.room_chat_emoji_action_heart;
      LottieAnimationView roomChatEmojiActionHeart = ViewBindings.findChildViewById(rootView, id);
      if (roomChatEmojiActionHeart == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so no missing-id check is needed.
      MaterialCardView roomInviteOtherDialogBtnInvite = (MaterialCardView) rootView;

      return new RoomChatEmojiActionsBinding((MaterialCardView) rootView,
          roomChatEmojiActionAngry, roomChatEmojiActionHappy, roomChatEmojiActionHeart,
          roomInviteOtherDialogBtnInvite);
    }
    // Reached only through a break; converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
