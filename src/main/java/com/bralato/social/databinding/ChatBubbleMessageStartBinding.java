/*
 * Binds the chat_bubble_message_start layout to typed references. inflate builds the views,
 * attaches the root to a parent only when asked, and passes it to bind. bind checks five children
 * under the ConstraintLayout root in sequence: the chat_bubble, chat_bubble_frame and
 * chat_bubble_message FrameLayouts, plus the chat_bubble_layout and time_status_container
 * LinearLayouts. It aborts with the id of the first one absent. After that, the object just
 * exposes these views.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class ChatBubbleMessageStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout chatBubble;

  @NonNull
  public final FrameLayout chatBubbleFrame;

  @NonNull
  public final LinearLayout chatBubbleLayout;

  @NonNull
  public final FrameLayout chatBubbleMessage;

  @NonNull
  public final LinearLayout timeStatusContainer;

  /**
   * Private, so instances exist only once bind has resolved all five children.
   */
  private ChatBubbleMessageStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout chatBubble, @NonNull FrameLayout chatBubbleFrame,
      @NonNull LinearLayout chatBubbleLayout, @NonNull FrameLayout chatBubbleMessage,
      @NonNull LinearLayout timeStatusContainer) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.chatBubbleFrame = chatBubbleFrame;
    this.chatBubbleLayout = chatBubbleLayout;
    this.chatBubbleMessage = chatBubbleMessage;
    this.timeStatusContainer = timeStatusContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMessageStartBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMessageStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params to the inflater, but false defers attaching to the addView
    // below. That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_bubble_message_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMessageStartBinding bind(@NonNull View rootView) {
    // Setting id ahead of each search makes a break report the right view. For instance, if only
    // time_status_container is missing, all four earlier lookups succeed and the message names
    // time_status_container.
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

      // The variable's type fixes the expected class, so a view with this id that is not a
      // LinearLayout throws ClassCastException instead of reaching the missing-id path.
      id = R.id.chat_bubble_layout;
      LinearLayout chatBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleLayout == null) {
        break missingId;
      }

      id = R.id.chat_bubble_message;
      FrameLayout chatBubbleMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleMessage == null) {
        break missingId;
      }

      id = R.id.time_status_container;
      LinearLayout timeStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeStatusContainer == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ChatBubbleMessageStartBinding((ConstraintLayout) rootView, chatBubble,
          chatBubbleFrame, chatBubbleLayout, chatBubbleMessage, timeStatusContainer);
    }
    // Reached only after a break; getResourceName gives the readable id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
