/*
 * View binding for the notification_item layout, a MaterialCardView root containing a FrameLayout,
 * a CircleImageView and three TextViews. inflate builds the tree and delegates to bind. bind casts
 * the root, checks the five children by id one after another, and returns a binding holding all of
 * them. Because the constructor is private, bind is the only way to create one.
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
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NotificationItemBinding implements ViewBinding {
  /**
   * Holds the same card as activityOpinionCard; getRoot returns it.
   */
  private final MaterialCardView rootView;

  /**
   * Set from the root view itself, not from a child lookup.
   */
  @NonNull
  public final MaterialCardView activityOpinionCard;

  @NonNull
  public final FrameLayout notificationItem;

  @NonNull
  public final TextView notificationItemCaption;

  @NonNull
  public final TextView notificationItemDetail;

  @NonNull
  public final CircleImageView notificationItemImage;

  @NonNull
  public final TextView notificationItemTitle;

  private NotificationItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView activityOpinionCard, @NonNull FrameLayout notificationItem,
      @NonNull TextView notificationItemCaption, @NonNull TextView notificationItemDetail,
      @NonNull CircleImageView notificationItemImage, @NonNull TextView notificationItemTitle) {
    this.rootView = rootView;
    this.activityOpinionCard = activityOpinionCard;
    this.notificationItem = notificationItem;
    this.notificationItemCaption = notificationItemCaption;
    this.notificationItemDetail = notificationItemDetail;
    this.notificationItemImage = notificationItemImage;
    this.notificationItemTitle = notificationItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params that suit parent
    // while still returning the card itself, which bind needs.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // A root of any other type makes this cast throw ClassCastException before any lookup.
    MaterialCardView activityOpinionCard = (MaterialCardView) rootView;

    int id;
    // Lookups run in the order notification_item, caption, detail, image, title, and stop at the
    // first null. With the caption missing, id ends as R.id.notification_item_caption, and detail,
    // image and title are never searched.
    missingId: {
      id = R.id.notification_item;
      FrameLayout notificationItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationItem == null) {
        break missingId;
      }

      id = R.id.notification_item_caption;
      TextView notificationItemCaption = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemCaption == null) {
        break missingId;
      }

      id = R.id.notification_item_detail;
      TextView notificationItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemDetail == null) {
        break missingId;
      }

      id = R.id.notification_item_image;
      // The lookup's generic return type is inferred from this declaration, so a view of another
      // type under this id fails with a ClassCastException instead of returning null.
      CircleImageView notificationItemImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemImage == null) {
        break missingId;
      }

      id = R.id.notification_item_title;
      TextView notificationItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationItemTitle == null) {
        break missingId;
      }

      return new NotificationItemBinding((MaterialCardView) rootView, activityOpinionCard,
          notificationItem, notificationItemCaption, notificationItemDetail, notificationItemImage,
          notificationItemTitle);
    }
    // Builds the error message from the resource name of the last id tried, which is the one that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
