/*
 * View binding for the chat group header layout. inflate builds the view tree, and bind looks up
 * the avatar and name views under the root, which is itself the header LinearLayout. If either
 * required view is absent, bind throws a NullPointerException naming the first id not found, so a
 * returned binding holds non-null views.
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

public final class RoomChatBubbleGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatBubbleGroupHeader;

  @NonNull
  public final CircleImageView chatBubbleGroupHeaderAvatar;

  @NonNull
  public final TextView chatBubbleGroupHeaderName;

  private RoomChatBubbleGroupHeaderBinding(@NonNull LinearLayout rootView,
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
  public static RoomChatBubbleGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChatBubbleGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params but returns the layout's own root
    // rather than the parent, which is what bind needs; attachment, if asked for, happens next.
    View root = inflater.inflate(R.layout.room_chat_bubble_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChatBubbleGroupHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can name the view that was
    // missing.
    int id;
    missingId: {
      // The header is the root itself, so it needs no lookup and cannot be missing.
      LinearLayout chatBubbleGroupHeader = (LinearLayout) rootView;

      id = R.id.chat_bubble_group_header_avatar;
      CircleImageView chatBubbleGroupHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleGroupHeaderAvatar == null) {
        // Leaving the block skips the constructor and falls through to the throw. For example, if
        // the avatar is found but the name is not, id still holds the name's id and the message
        // names that view.
        break missingId;
      }

      id = R.id.chat_bubble_group_header_name;
      TextView chatBubbleGroupHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleGroupHeaderName == null) {
        break missingId;
      }

      return new RoomChatBubbleGroupHeaderBinding((LinearLayout) rootView, chatBubbleGroupHeader,
          chatBubbleGroupHeaderAvatar, chatBubbleGroupHeaderName);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
