/*
 * Holds typed references to the avatar item layout: a root FrameLayout, a circular image and a
 * selector outline view. inflate creates the tree and passes it to bind, which looks up the two
 * required children by id and throws with the resource name of the first one missing. The root is
 * exposed both by getRoot and by the public avatarItem field.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final FrameLayout avatarItem;

  @NonNull
  public final CircleImageView avatarItemImage;

  @NonNull
  public final View avatarItemSelectorOutline;

  private AvatarItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout avatarItem,
      @NonNull CircleImageView avatarItemImage, @NonNull View avatarItemSelectorOutline) {
    this.rootView = rootView;
    this.avatarItem = avatarItem;
    this.avatarItemImage = avatarItemImage;
    this.avatarItemSelectorOutline = avatarItemSelectorOutline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; the root is attached below only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the exception, with id still naming the view that
    // was not found.
    missingId: {
      // The cast comes before the lookups, so a root that is not a FrameLayout fails at once with
      // ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.avatar_item_image;
      CircleImageView avatarItemImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarItemImage == null) {
        break missingId;
      }

      id = R.id.avatar_item_selector_outline;
      View avatarItemSelectorOutline = ViewBindings.findChildViewById(rootView, id);
      if (avatarItemSelectorOutline == null) {
        break missingId;
      }

      return new AvatarItemBinding((FrameLayout) rootView, root, avatarItemImage,
          avatarItemSelectorOutline);
    }
    // getResourceName gives the full name, such as com.bralato.social:id/avatar_item_image, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
