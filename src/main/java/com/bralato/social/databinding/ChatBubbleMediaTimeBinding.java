/*
 * Binds the chat_bubble_media_time layout, whose root is the only view, a TextView. bind needs no
 * child lookup, and rootView and chatBubbleMediaTime are the same object.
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

public final class ChatBubbleMediaTimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView chatBubbleMediaTime;

  private ChatBubbleMediaTimeBinding(@NonNull TextView rootView,
      @NonNull TextView chatBubbleMediaTime) {
    this.rootView = rootView;
    this.chatBubbleMediaTime = chatBubbleMediaTime;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMediaTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root receives no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMediaTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Attachment happens below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_bubble_media_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMediaTimeBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", not with a later cast or field error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    TextView chatBubbleMediaTime = (TextView) rootView;

    return new ChatBubbleMediaTimeBinding((TextView) rootView, chatBubbleMediaTime);
  }
}
