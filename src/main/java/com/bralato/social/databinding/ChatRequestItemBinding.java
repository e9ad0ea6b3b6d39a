/*
 * Binds one row of the chat request list. The row is a FrameLayout holding a circular avatar, a
 * title and a subtitle. inflate builds R.layout.chat_request_item and passes the root to bind.
 * bind casts the root and looks up the three children in turn, returning a binding only when all
 * of them exist. Otherwise it throws a NullPointerException whose message names the first id that
 * was not found.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatRequestItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatRequestItem;

  @NonNull
  public final CircleImageView chatRequestItemImage;

  @NonNull
  public final TextView chatRequestItemSubtitle;

  @NonNull
  public final TextView chatRequestItemTitle;

  private ChatRequestItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatRequestItem, @NonNull CircleImageView chatRequestItemImage,
      @NonNull TextView chatRequestItemSubtitle, @NonNull TextView chatRequestItemTitle) {
    this.rootView = rootView;
    this.chatRequestItem = chatRequestItem;
    this.chatRequestItemImage = chatRequestItemImage;
    this.chatRequestItemSubtitle = chatRequestItemSubtitle;
    this.chatRequestItemTitle = chatRequestItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This suits callers that attach the row themselves. A list adapter usually needs the
    // three-argument overload, so the row gets LayoutParams from its parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to obtain LayoutParams. Attaching happens below, and only
    // on request.
    View root = inflater.inflate(R.layout.chat_request_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast throws ClassCastException before any id is
   * checked.
   */
  @NonNull
  public static ChatRequestItemBinding bind(@NonNull View rootView) {
    // This is the id last looked up. It is read only on the failure path below the block.
    int id;
    // Each null lookup breaks out of this block. Only a run with no breaks reaches the constructor
    // and returns from inside it.
    missingId: {
      FrameLayout chatRequestItem = (FrameLayout) rootView;

      id = R.id.chat_request_item_image;
      // This searches the root's descendants, not the root itself.
      CircleImageView chatRequestItemImage = ViewBindings.findChildViewById(rootView, id);
      if (chatRequestItemImage == null) {
        break missingId;
      }

      id = R.id.chat_request_item_subtitle;
      TextView chatRequestItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chatRequestItemSubtitle == null) {
        break missingId;
      }

      id = R.id.chat_request_item_title;
      TextView chatRequestItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatRequestItemTitle == null) {
        break missingId;
      }

      // The root fills both the rootView and chatRequestItem parameters.
      return new ChatRequestItemBinding((FrameLayout) rootView, chatRequestItem,
          chatRequestItemImage, chatRequestItemSubtitle, chatRequestItemTitle);
    }
    // Example: if the image and subtitle are found but chat_request_item_title is not, id holds
    // the title's id. The message then ends with a name of the form
    // package:id/chat_request_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
