/*
 * Binds the small room_chat_message_box_input layout, a LinearLayout root containing one
 * EmojiEditText. inflate builds the layout and passes it to bind. bind treats the root as
 * chatMessageTextBox and requires only the text input, throwing with its resource name if the
 * input is absent.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class RoomChatMessageBoxInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatMessageTextBox;

  @NonNull
  public final EmojiEditText chatMessageTextBoxInput;

  /**
   * Private, so instances come only from bind, after the input view has been found.
   */
  private RoomChatMessageBoxInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatMessageTextBox, @NonNull EmojiEditText chatMessageTextBoxInput) {
    this.rootView = rootView;
    this.chatMessageTextBox = chatMessageTextBox;
    this.chatMessageTextBoxInput = chatMessageTextBoxInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatMessageBoxInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChatMessageBoxInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root. The caller's parent is added to
    // only when attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.room_chat_message_box_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChatMessageBoxInputBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The root doubles as chatMessageTextBox. A root that is not a LinearLayout throws
      // ClassCastException before any id lookup.
      LinearLayout chatMessageTextBox = (LinearLayout) rootView;

      id = R.id.chat_message_text_box_input;
      EmojiEditText chatMessageTextBoxInput = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTextBoxInput == null) {
        break missingId;
      }

      return new RoomChatMessageBoxInputBinding((LinearLayout) rootView, chatMessageTextBox,
          chatMessageTextBoxInput);
    }
    // Reached only when the EmojiEditText lookup fails, so the message always names
    // chat_message_text_box_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
