/*
 * Holds the views of one chat thread row. inflate builds the card layout and passes its root to
 * bind, which resolves the user name, last message, its time and the profile picture by id. The
 * card root is exposed twice, through getRoot and as activityOpinionCard. Any absent child makes
 * bind throw a NullPointerException naming that id instead of returning a half-filled holder.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the {@code app_chat_thread_item.xml} layout.
 */
public final class AppChatThreadItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The root card cast in bind, not a separate child.
   */
  @NonNull
  public final MaterialCardView activityOpinionCard;

  @NonNull
  public final TextView chatThreadLastMessage;

  @NonNull
  public final TextView chatThreadLastMessageTime;

  @NonNull
  public final CircleImageView chatThreadProfilePic;

  @NonNull
  public final TextView chatThreadUserName;

  private AppChatThreadItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView activityOpinionCard, @NonNull TextView chatThreadLastMessage,
      @NonNull TextView chatThreadLastMessageTime, @NonNull CircleImageView chatThreadProfilePic,
      @NonNull TextView chatThreadUserName) {
    this.rootView = rootView;
    this.activityOpinionCard = activityOpinionCard;
    this.chatThreadLastMessage = chatThreadLastMessage;
    this.chatThreadLastMessageTime = chatThreadLastMessageTime;
    this.chatThreadProfilePic = chatThreadProfilePic;
    this.chatThreadUserName = chatThreadUserName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppChatThreadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppChatThreadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view the new
    // card rather than the parent. Passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.app_chat_thread_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppChatThreadItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown and stop at the first missing view, so only that one is
    // reported even if several are absent. For example, with both the time and the picture
    // removed, the error names chat_thread_last_message_time.
    missingId: {
      // A ClassCastException here means the root is not a MaterialCardView.
      MaterialCardView activityOpinionCard = (MaterialCardView) rootView;

      id = R.id.chat_thread_last_message;
      TextView chatThreadLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatThreadLastMessage == null) {
        break missingId;
      }

      id = R.id.chat_thread_last_message_time;
      TextView chatThreadLastMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (chatThreadLastMessageTime == null) {
        break missingId;
      }

      id = R.id.chat_thread_profile_pic;
      CircleImageView chatThreadProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (chatThreadProfilePic == null) {
        break missingId;
      }

      id = R.id.chat_thread_user_name;
      TextView chatThreadUserName = ViewBindings.findChildViewById(rootView, id);
      if (chatThreadUserName == null) {
        break missingId;
      }

      return new AppChatThreadItemBinding((MaterialCardView) rootView, activityOpinionCard,
          chatThreadLastMessage, chatThreadLastMessageTime, chatThreadProfilePic,
          chatThreadUserName);
    }
    // Resolving the name needs the view's Resources; the message ends with the package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
