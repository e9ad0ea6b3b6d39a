/*
 * Binds the chat_bubble_message_time layout, a lone TextView that serves as both root and
 * chatBubbleMessageTime. bind therefore performs no child lookup.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralato.social.R;

public final class ChatBubbleMessageTimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chatBubbleMessageTime;

  private ChatBubbleMessageTimeBinding(@NonNull TextView rootView,
      @NonNull TextView chatBubbleMessageTime) {
    this.rootView = rootView;
    this.chatBubbleMessageTime = chatBubbleMessageTime;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMessageTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMessageTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only sets up layout params. attachToParent true triggers the addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.chat_bubble_message_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMessageTimeBinding bind(@NonNull View rootView) {
    // A null rootView fails fast with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    TextView chatBubbleMessageTime = (TextView) rootView;

    return new ChatBubbleMessageTimeBinding((TextView) rootView, chatBubbleMessageTime);
  }
}
