/*
 * Binds the chat_bubble_media_overlay layout. The FrameLayout root doubles as
 * chatBubbleMediaOverlay, and bind looks up two FrameLayout children under it: the download view
 * and the retry view. inflate creates the views, attaches the root to a parent only on request,
 * and delegates to bind. If either child is absent, binding stops with a NullPointerException
 * naming its id.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class ChatBubbleMediaOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout chatBubbleMediaOverlay;

  @NonNull
  public final FrameLayout chatBubbleMediaOverlayDownload;

  @NonNull
  public final FrameLayout chatBubbleMediaOverlayRetry;

  /**
   * Only bind calls this, once both children have been found.
   */
  private ChatBubbleMediaOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatBubbleMediaOverlay,
      @NonNull FrameLayout chatBubbleMediaOverlayDownload,
      @NonNull FrameLayout chatBubbleMediaOverlayRetry) {
    this.rootView = rootView;
    this.chatBubbleMediaOverlay = chatBubbleMediaOverlay;
    this.chatBubbleMediaOverlayDownload = chatBubbleMediaOverlayDownload;
    this.chatBubbleMediaOverlayRetry = chatBubbleMediaOverlayRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMediaOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMediaOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and false defers attachment to the explicit
    // addView. That addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chat_bubble_media_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMediaOverlayBinding bind(@NonNull View rootView) {
    // The root itself is the overlay, so no lookup is needed for it. A root of another type throws
    // ClassCastException before any child is searched.
    FrameLayout chatBubbleMediaOverlay = (FrameLayout) rootView;

    int id;
    // Each step sets id before searching, so a break leaves id on the first absent view. If the
    // download view exists but the retry view does not, the message names
    // chat_bubble_media_overlay_retry.
    missingId: {
      id = R.id.chat_bubble_media_overlay_download;
      FrameLayout chatBubbleMediaOverlayDownload = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleMediaOverlayDownload == null) {
        break missingId;
      }

      id = R.id.chat_bubble_media_overlay_retry;
      FrameLayout chatBubbleMediaOverlayRetry = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleMediaOverlayRetry == null) {
        break missingId;
      }

      return new ChatBubbleMediaOverlayBinding((FrameLayout) rootView, chatBubbleMediaOverlay,
          chatBubbleMediaOverlayDownload, chatBubbleMediaOverlayRetry);
    }
    // Runs only after a break, converting the remembered id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
