/*
 * Binds the chat_bubble_none layout, whose FrameLayout root is itself chatBubble. There are no
 * children to look up, so bind just checks the root and wraps it.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralato.social.R;

public final class ChatBubbleNoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatBubble;

  private ChatBubbleNoneBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout chatBubble) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleNoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below on request, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_bubble_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleNoneBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view fills both fields; a root that is not a FrameLayout throws ClassCastException.
    FrameLayout chatBubble = (FrameLayout) rootView;

    return new ChatBubbleNoneBinding((FrameLayout) rootView, chatBubble);
  }
}
