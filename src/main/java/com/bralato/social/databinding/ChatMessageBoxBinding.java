/*
 * Holds direct references to every view in the chat message box layout, so callers do not have to
 * look them up again. Either inflate overload inflates R.layout.chat_message_box and passes the
 * root to bind. bind casts the root to CardView and then resolves each required descendant by id,
 * in a fixed order. If any id is absent, it throws a NullPointerException that names the first
 * missing id, so every binding it returns has all its fields set. The only state is these final
 * view references, which never change after construction.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.devzone.fillprogresslayout.FillProgressLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ChatMessageBoxBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind passes the same cast root here and to chatMessageBox, so both
   * fields refer to one CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView chatMessageBox;

  @NonNull
  public final FrameLayout chatMessageBoxBlocked;

  @NonNull
  public final LinearLayout chatMessageBoxContainer;

  @NonNull
  public final FrameLayout chatMessageBoxImageBtn;

  @NonNull
  public final FrameLayout chatMessageBoxImageLoader;

  @NonNull
  public final RoundedImageView chatMessageBoxImageLoaderImage;

  @NonNull
  public final FillProgressLayout chatMessageBoxImageLoaderProgress;

  @NonNull
  public final FrameLayout chatMessageBoxUnblock;

  @NonNull
  public final MaterialButton chatMessageBoxUnblockBtn;

  @NonNull
  public final FloatingActionButton chatMessageSendFab;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already checked every argument for null.
   */
  private ChatMessageBoxBinding(@NonNull CardView rootView, @NonNull CardView chatMessageBox,
      @NonNull FrameLayout chatMessageBoxBlocked, @NonNull LinearLayout chatMessageBoxContainer,
      @NonNull FrameLayout chatMessageBoxImageBtn,
      @NonNull FrameLayout chatMessageBoxImageLoader,
      @NonNull RoundedImageView chatMessageBoxImageLoaderImage,
      @NonNull FillProgressLayout chatMessageBoxImageLoaderProgress,
      @NonNull FrameLayout chatMessageBoxUnblock, @NonNull MaterialButton chatMessageBoxUnblockBtn,
      @NonNull FloatingActionButton chatMessageSendFab) {
    this.rootView = rootView;
    this.chatMessageBox = chatMessageBox;
    this.chatMessageBoxBlocked = chatMessageBoxBlocked;
    this.chatMessageBoxContainer = chatMessageBoxContainer;
    this.chatMessageBoxImageBtn = chatMessageBoxImageBtn;
    this.chatMessageBoxImageLoader = chatMessageBoxImageLoader;
    this.chatMessageBoxImageLoaderImage = chatMessageBoxImageLoaderImage;
    this.chatMessageBoxImageLoaderProgress = chatMessageBoxImageLoaderProgress;
    this.chatMessageBoxUnblock = chatMessageBoxUnblock;
    this.chatMessageBoxUnblockBtn = chatMessageBoxUnblockBtn;
    this.chatMessageSendFab = chatMessageSendFab;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams for the root, so its layout_
    // attributes take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching LayoutParams for the root.
    // Attaching is left to the explicit addView below, so the returned root is the inflated view
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.chat_message_box, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView, or the cast below throws ClassCastException before any lookup
   * happens. It must also contain all nine ids below among its descendants.
   */
  @NonNull
  public static ChatMessageBoxBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that the failure path after the block can report
    // it.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the throw. A full pass returns from inside the block.
    missingId: {
      CardView chatMessageBox = (CardView) rootView;

      id = R.id.chat_message_box_blocked;
      // findChildViewById searches only the root's descendants. The root itself is obtained by the
      // cast above rather than by an id lookup.
      FrameLayout chatMessageBoxBlocked = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBoxBlocked == null) {
        break missingId;
      }

      id = R.id.chat_message_box_container;
      LinearLayout chatMessageBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBoxContainer == null) {
        break missingId;
      }

      id = R.id.chat_message_box_image_btn;
      FrameLayout chatMessageBoxImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBoxImageBtn == null) {
        break missingId;
      }

      id = R.id.chat_message_box_image_loader;
      FrameLayout chatMessageBoxImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBoxImageLoader == null) {
        break missingId;
      }

      id = R.id.chat_message_box_image_loader_image;
      RoundedImageView chatMessageBoxImageLoaderImage = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBoxImageLoaderImage == null) {
        break missingId;
      }

      id = R.id.chat_message_box_image_loader_progress;
      FillProgressLayout chatMessageBoxImageLoaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBoxImageLoaderProgress == null) {
        break missingId;
      }

      id = R.id.chat_message_box_unblock;
      FrameLayout chatMessageBoxUnblock = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBoxUnblock == null) {
        break missingId;
      }

      id = R.id.chat_message_box_unblock_btn;
      MaterialButton chatMessageBoxUnblockBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBoxUnblockBtn == null) {
        break missingId;
      }

      id = R.id.chat_message_send_fab;
      FloatingActionButton chatMessageSendFab = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSendFab == null) {
        break missingId;
      }

      // The order of arguments follows the constructor's parameter list, not the order of the
      // lookups. The root appears twice because it fills both rootView and chatMessageBox.
      return new ChatMessageBoxBinding((CardView) rootView, chatMessageBox, chatMessageBoxBlocked,
          chatMessageBoxContainer, chatMessageBoxImageBtn, chatMessageBoxImageLoader,
          chatMessageBoxImageLoaderImage, chatMessageBoxImageLoaderProgress, chatMessageBoxUnblock,
          chatMessageBoxUnblockBtn, chatMessageSendFab);
    }
    // Example: if chat_message_box_blocked and chat_message_box_container resolve but
    // chat_message_box_image_btn does not, id still holds that third id. getResourceName then
    // gives a name of the form package:id/chat_message_box_image_btn for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
