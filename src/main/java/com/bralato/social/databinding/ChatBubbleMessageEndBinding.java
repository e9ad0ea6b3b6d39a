/*
 * Binds the chat_bubble_message_end layout to typed references. inflate creates the views,
 * attaches the root only on request, and calls bind. bind searches the ConstraintLayout root for
 * five children in a fixed order: the chat_bubble, chat_bubble_frame and chat_bubble_message
 * FrameLayouts, plus the chat_bubble_layout and time_status_container LinearLayouts. It stops at
 * the first one missing and throws with that id. The finished object only holds these references.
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

public final class ChatBubbleMessageEndBinding implements ViewBinding {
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
   * Private, so every instance comes from bind, after all five lookups have succeeded.
   */
  private ChatBubbleMessageEndBinding(@NonNull ConstraintLayout rootView,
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
  public static ChatBubbleMessageEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no parent layout params are applied and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMessageEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; false keeps the root unattached until the
    // explicit addView. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_bubble_message_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMessageEndBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so it names the missing view after a break. For example,
    // if the first three views resolve but chat_bubble_message does not, the message names
    // chat_bubble_message and time_status_container is never searched.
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

      // The lookup result is typed by the target variable, so a view with this id that is not a
      // LinearLayout fails with ClassCastException rather than a missing-id error.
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

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChatBubbleMessageEndBinding((ConstraintLayout) rootView, chatBubble,
          chatBubbleFrame, chatBubbleLayout, chatBubbleMessage, timeStatusContainer);
    }
    // Reached only through a break; the id is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
