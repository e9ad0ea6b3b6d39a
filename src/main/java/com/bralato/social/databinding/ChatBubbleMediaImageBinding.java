/*
 * Binds the chat_bubble_media_image layout, whose root is itself the single RoundedImageView. bind
 * therefore looks up no children, and rootView and chatBubbleMediaImage refer to the same view.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralato.social.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ChatBubbleMediaImageBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView chatBubbleMediaImage;

  private ChatBubbleMediaImageBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView chatBubbleMediaImage) {
    this.rootView = rootView;
    this.chatBubbleMediaImage = chatBubbleMediaImage;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMediaImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMediaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it just when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_bubble_media_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMediaImageBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with the message "rootView" before the cast can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RoundedImageView throws ClassCastException.
    RoundedImageView chatBubbleMediaImage = (RoundedImageView) rootView;

    return new ChatBubbleMediaImageBinding((RoundedImageView) rootView, chatBubbleMediaImage);
  }
}
