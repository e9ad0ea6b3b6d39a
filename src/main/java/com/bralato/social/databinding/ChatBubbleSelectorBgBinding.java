/*
 * Binds the chat_bubble_selector_bg layout, a single FrameLayout that is both the root and
 * chatBubbleSelectorBg. bind looks up no children and only checks and casts the root.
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

public final class ChatBubbleSelectorBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatBubbleSelectorBg;

  private ChatBubbleSelectorBgBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatBubbleSelectorBg) {
    this.rootView = rootView;
    this.chatBubbleSelectorBg = chatBubbleSelectorBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleSelectorBgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleSelectorBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The root is attached below when attachToParent
    // is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_bubble_selector_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleSelectorBgBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with the message "rootView" before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout chatBubbleSelectorBg = (FrameLayout) rootView;

    return new ChatBubbleSelectorBgBinding((FrameLayout) rootView, chatBubbleSelectorBg);
  }
}
