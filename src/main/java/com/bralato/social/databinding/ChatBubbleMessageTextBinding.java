/*
 * Binds the chat_bubble_message_text layout, whose root is a single EmojiTextView. bind looks up
 * no children, so rootView and chatBubbleMessageText are the same view.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.bralato.social.R;

public final class ChatBubbleMessageTextBinding implements ViewBinding {
  @NonNull
  private final EmojiTextView rootView;

  @NonNull
  public final EmojiTextView chatBubbleMessageText;

  private ChatBubbleMessageTextBinding(@NonNull EmojiTextView rootView,
      @NonNull EmojiTextView chatBubbleMessageText) {
    this.rootView = rootView;
    this.chatBubbleMessageText = chatBubbleMessageText;
  }

  @Override
  @NonNull
  public EmojiTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params. The root is added to it below just when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_bubble_message_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMessageTextBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an EmojiTextView throws ClassCastException.
    EmojiTextView chatBubbleMessageText = (EmojiTextView) rootView;

    return new ChatBubbleMessageTextBinding((EmojiTextView) rootView, chatBubbleMessageText);
  }
}
