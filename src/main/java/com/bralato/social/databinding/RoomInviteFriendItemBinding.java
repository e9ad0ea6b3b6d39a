/*
 * Binds one friend entry of the room_invite_friend_item layout: a MaterialCardView holding a
 * circular image and a text label. inflate creates the card and passes it to bind. bind checks the
 * image and then the text, returning a binding with all three references or throwing when either
 * child is missing. Since each call inflates its own card, it can be called once per friend entry.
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

public final class RoomInviteFriendItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same card as rootView. bind passes the root for both.
   */
  @NonNull
  public final MaterialCardView roomInviteFriendItem;

  @NonNull
  public final CircleImageView roomInviteFriendItemImage;

  @NonNull
  public final TextView roomInviteFriendItemText;

  private RoomInviteFriendItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView roomInviteFriendItem,
      @NonNull CircleImageView roomInviteFriendItemImage,
      @NonNull TextView roomInviteFriendItemText) {
    this.rootView = rootView;
    this.roomInviteFriendItem = roomInviteFriendItem;
    this.roomInviteFriendItemImage = roomInviteFriendItemImage;
    this.roomInviteFriendItemText = roomInviteFriendItemText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInviteFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached card with no parent layout params. It is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomInviteFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the card. It only receives the card
    // through addView when attachToParent is true, and must then be non-null.
    View root = inflater.inflate(R.layout.room_invite_friend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomInviteFriendItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Casting the root fails with ClassCastException if the layout root is not a
      // MaterialCardView. This check comes before either child lookup.
      MaterialCardView roomInviteFriendItem = (MaterialCardView) rootView;

      id = R.id.room_invite_friend_item_image;
      CircleImageView roomInviteFriendItemImage = ViewBindings.findChildViewById(rootView, id);
      if (roomInviteFriendItemImage == null) {
        break missingId;
      }

      // Checked after the image. If both children are missing, the error names the image id.
      id = R.id.room_invite_friend_item_text;
      TextView roomInviteFriendItemText = ViewBindings.findChildViewById(rootView, id);
      if (roomInviteFriendItemText == null) {
        break missingId;
      }

      return new RoomInviteFriendItemBinding((MaterialCardView) rootView, roomInviteFriendItem,
          roomInviteFriendItemImage, roomInviteFriendItemText);
    }
    // getResourceName maps the failed id to its package:type/entry name, for example one ending in
    // id/room_invite_friend_item_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
