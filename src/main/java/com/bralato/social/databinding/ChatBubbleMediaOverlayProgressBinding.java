/*
 * Binds the chat_bubble_media_overlay_progress layout. Its FrameLayout root is also exposed as
 * chatBubbleMediaOverlayProgress, and bind looks up one ProgressBar child, tb_progress_view.
 * inflate builds the views, adds the root to a parent only when asked, and passes it to bind.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class ChatBubbleMediaOverlayProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatBubbleMediaOverlayProgress;

  @NonNull
  public final ProgressBar tbProgressView;

  /**
   * Private, so only bind creates instances, after the ProgressBar has been found.
   */
  private ChatBubbleMediaOverlayProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatBubbleMediaOverlayProgress, @NonNull ProgressBar tbProgressView) {
    this.rootView = rootView;
    this.chatBubbleMediaOverlayProgress = chatBubbleMediaOverlayProgress;
    this.tbProgressView = tbProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMediaOverlayProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMediaOverlayProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by the addView below when
    // attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_bubble_media_overlay_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMediaOverlayProgressBinding bind(@NonNull View rootView) {
    // The root and chatBubbleMediaOverlayProgress are the same object. A non-FrameLayout root
    // throws ClassCastException here.
    FrameLayout chatBubbleMediaOverlayProgress = (FrameLayout) rootView;

    int id;
    // id holds the id being searched, so the exception can name it; with a single child, only
    // tb_progress_view can be reported.
    missingId: {
      id = R.id.tb_progress_view;
      ProgressBar tbProgressView = ViewBindings.findChildViewById(rootView, id);
      if (tbProgressView == null) {
        break missingId;
      }

      return new ChatBubbleMediaOverlayProgressBinding((FrameLayout) rootView,
          chatBubbleMediaOverlayProgress, tbProgressView);
    }
    // Reached only when the ProgressBar lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
