/*
 * Holds typed references to the views of the room_chat_message_box layout: a CardView root holding
 * a send button, emoji and YouTube frames, a container and the blocked and unblock frames with
 * their button. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child and either returns a binding whose fields point at those views or throws as soon
 * as one is absent. The binding keeps no state beyond these final references, so it stays usable
 * for as long as the caller keeps the inflated tree.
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
import com.google.android.material.button.MaterialButton;

public final class RoomChatMessageBoxBinding implements ViewBinding {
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
  public final FrameLayout roomChatMessageBoxEmojiBtn;

  @NonNull
  public final FrameLayout roomChatMessageBoxUnblock;

  @NonNull
  public final MaterialButton roomChatMessageBoxUnblockBtn;

  @NonNull
  public final FrameLayout roomChatMessageBoxYoutubeBtn;

  /**
   * Private, so bind is the only way to get an instance, and bind only calls it after every lookup
   * has succeeded.
   */
  private RoomChatMessageBoxBinding(@NonNull CardView rootView, @NonNull ImageButton chatMessageSendBtn,
      @NonNull CardView roomChatMessageBox, @NonNull FrameLayout roomChatMessageBoxBlocked,
      @NonNull LinearLayout roomChatMessageBoxContainer, @NonNull FrameLayout roomChatMessageBoxEmojiBtn,
      @NonNull FrameLayout roomChatMessageBoxUnblock, @NonNull MaterialButton roomChatMessageBoxUnblockBtn,
      @NonNull FrameLayout roomChatMessageBoxYoutubeBtn) {
    this.rootView = rootView;
    this.chatMessageSendBtn = chatMessageSendBtn;
    this.roomChatMessageBox = roomChatMessageBox;
    this.roomChatMessageBoxBlocked = roomChatMessageBoxBlocked;
    this.roomChatMessageBoxContainer = roomChatMessageBoxContainer;
    this.roomChatMessageBoxEmojiBtn = roomChatMessageBoxEmojiBtn;
    this.roomChatMessageBoxUnblock = roomChatMessageBoxUnblock;
    this.roomChatMessageBoxUnblockBtn = roomChatMessageBoxUnblockBtn;
    this.roomChatMessageBoxYoutubeBtn = roomChatMessageBoxYoutubeBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatMessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChatMessageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. Attaching
    // happens separately through addView, and bind runs on the same root either way. The parent
    // must be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.room_chat_message_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChatMessageBoxBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chat_message_send_btn;
      ImageButton chatMessageSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSendBtn == null) {
        break missingId;
      }

      // The root is the message box itself, so it needs no lookup. The cast throws
      // ClassCastException if the layout's root is not a CardView. This happens only after the
      // send button has been found.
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

      id = R.id.room_chat_message_box_emoji_btn;
      FrameLayout roomChatMessageBoxEmojiBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBoxEmojiBtn == null) {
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

      id = R.id.room_chat_message_box_youtube_btn;
      FrameLayout roomChatMessageBoxYoutubeBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomChatMessageBoxYoutubeBtn == null) {
        break missingId;
      }

      return new RoomChatMessageBoxBinding((CardView) rootView, chatMessageSendBtn,
          roomChatMessageBox, roomChatMessageBoxBlocked, roomChatMessageBoxContainer,
          roomChatMessageBoxEmojiBtn, roomChatMessageBoxUnblock, roomChatMessageBoxUnblockBtn,
          roomChatMessageBoxYoutubeBtn);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, a
    // missing send button gives a message ending in id/chat_message_send_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and inflate never return a binding with a null field, which matches
    // the @NonNull annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
