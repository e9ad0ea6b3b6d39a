/*
 * Binds the message text input layout. inflate produces R.layout.chat_message_box_input and hands
 * the root to bind. bind casts the root to LinearLayout and looks up its single EmojiEditText
 * descendant, throwing a NullPointerException that names the id if that view is absent.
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

public final class ChatMessageBoxInputBinding implements ViewBinding {
  /**
   * This is the same object as chatMessageTextBox, because bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatMessageTextBox;

  @NonNull
  public final EmojiEditText chatMessageTextBoxInput;

  private ChatMessageBoxInputBinding(@NonNull LinearLayout rootView,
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
  public static ChatMessageBoxInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBoxInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so addView below is the only attach step, while the parent
    // still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.chat_message_box_input, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBoxInputBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here, so control reaches the throw below with id still set to the
    // id that failed.
    missingId: {
      LinearLayout chatMessageTextBox = (LinearLayout) rootView;

      id = R.id.chat_message_text_box_input;
      EmojiEditText chatMessageTextBoxInput = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageTextBoxInput == null) {
        break missingId;
      }

      // The root object fills both the rootView and chatMessageTextBox parameters.
      return new ChatMessageBoxInputBinding((LinearLayout) rootView, chatMessageTextBox,
          chatMessageTextBoxInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
