/*
 * View binding for the start-aligned chat bubble layout. It is rooted at a LinearLayout but
 * otherwise holds the same four child views as the end-aligned binding. bind looks them up in
 * order and stops at the first absent one, throwing a NullPointerException that names its id. When
 * all are found, the root and the four views go into final fields, and the inflate overloads
 * funnel into bind.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class RoomChatBubbleMessageStartBinding implements ViewBinding {
  /**
   * Private root typed as LinearLayout; getRoot returns it for callers that place it in a
   * hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatBubble;

  @NonNull
  public final FrameLayout chatBubbleFrame;

  @NonNull
  public final LinearLayout chatBubbleLayout;

  @NonNull
  public final FrameLayout chatBubbleMessage;

  private RoomChatBubbleMessageStartBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatBubble, @NonNull FrameLayout chatBubbleFrame,
      @NonNull LinearLayout chatBubbleLayout, @NonNull FrameLayout chatBubbleMessage) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.chatBubbleFrame = chatBubbleFrame;
    this.chatBubbleLayout = chatBubbleLayout;
    this.chatBubbleMessage = chatBubbleMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatBubbleMessageStartBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form builds a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChatBubbleMessageStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets its layout params apply without the inflater attaching
    // the view, so root is the layout's own top view.
    View root = inflater.inflate(R.layout.room_chat_bubble_message_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChatBubbleMessageStartBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw below can report which one failed.
    int id;
    missingId: {
      id = R.id.chat_bubble;
      // Searches below the root, not the root itself.
      FrameLayout chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        // For example, a missing chat_bubble leaves id at that value and ends the block before the
        // other three lookups.
        break missingId;
      }

      id = R.id.chat_bubble_frame;
      FrameLayout chatBubbleFrame = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleFrame == null) {
        break missingId;
      }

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

      // The cast assumes the root is a LinearLayout; a view from another layout raises
      // ClassCastException here.
      return new RoomChatBubbleMessageStartBinding((LinearLayout) rootView, chatBubble,
          chatBubbleFrame, chatBubbleLayout, chatBubbleMessage);
    }
    // Runs only after a break; getResourceName converts the stored id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
