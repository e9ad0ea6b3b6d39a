/*
 * Holds typed references to the chat bubble group header layout: a LinearLayout root with an
 * avatar image and a name text. The inflate overloads create the tree and call bind, which finds
 * each required child by id in order. bind reports the first missing child by resource name in a
 * NullPointerException. The root is available both from getRoot and from the public
 * chatBubbleGroupHeader field.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatBubbleGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final LinearLayout chatBubbleGroupHeader;

  @NonNull
  public final CircleImageView chatBubbleGroupHeaderAvatar;

  @NonNull
  public final TextView chatBubbleGroupHeaderName;

  private ChatBubbleGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatBubbleGroupHeader,
      @NonNull CircleImageView chatBubbleGroupHeaderAvatar,
      @NonNull TextView chatBubbleGroupHeaderName) {
    this.rootView = rootView;
    this.chatBubbleGroupHeader = chatBubbleGroupHeader;
    this.chatBubbleGroupHeaderAvatar = chatBubbleGroupHeaderAvatar;
    this.chatBubbleGroupHeaderName = chatBubbleGroupHeaderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; addView follows only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.chat_bubble_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleGroupHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException before any lookup runs.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.chat_bubble_group_header_avatar;
      // findChildViewById searches the root's descendants; a view of another type under this id
      // causes ClassCastException on assignment.
      CircleImageView chatBubbleGroupHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleGroupHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.chat_bubble_group_header_name;
      TextView chatBubbleGroupHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleGroupHeaderName == null) {
        break missingId;
      }

      // Reached only once both lookups have returned non-null views.
      return new ChatBubbleGroupHeaderBinding((LinearLayout) rootView, root,
          chatBubbleGroupHeaderAvatar, chatBubbleGroupHeaderName);
    }
    // id still holds the lookup that failed, so the message names it, for example
    // com.bralato.social:id/chat_bubble_group_header_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
