/*
 * Binds the chat_bubble_media_end layout to typed view references. inflate turns the layout into
 * views, optionally adds the root to a parent, and hands the root to bind. bind finds the two
 * FrameLayout children, chat_bubble and chat_bubble_frame, and fails with the first missing id.
 * The instance only holds these references and returns the ConstraintLayout root from getRoot.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class ChatBubbleMediaEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout chatBubble;

  @NonNull
  public final FrameLayout chatBubbleFrame;

  /**
   * Private, so instances come only from bind, after both child lookups have succeeded.
   */
  private ChatBubbleMediaEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout chatBubble, @NonNull FrameLayout chatBubbleFrame) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.chatBubbleFrame = chatBubbleFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMediaEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMediaEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // it detached until the check below. A true attachToParent needs a non-null parent, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.chat_bubble_media_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMediaEndBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view not found. For
    // example, if chat_bubble resolves but chat_bubble_frame does not, the exception reports
    // chat_bubble_frame.
    int id;
    missingId: {
      id = R.id.chat_bubble;
      FrameLayout chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.chat_bubble_frame;
      FrameLayout chatBubbleFrame = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleFrame == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChatBubbleMediaEndBinding((ConstraintLayout) rootView, chatBubble, chatBubbleFrame);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
