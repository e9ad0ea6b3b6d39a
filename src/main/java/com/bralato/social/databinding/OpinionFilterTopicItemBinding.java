/*
 * Holds typed references to the views of the filter-topic item layout. The fields use the
 * opinionCreateOptionsTopicItem names and the lookups use those ids. Both inflate overloads end in
 * bind, which checks the five child ids in a fixed order and builds the binding only if all are
 * found. On the first failed lookup it throws a NullPointerException with that view's resource
 * name, so a layout missing any of these ids cannot produce a half-filled binding.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.card.MaterialCardView;

public final class OpinionFilterTopicItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout opinionCreateOptionsTopicItem;

  @NonNull
  public final ImageView opinionCreateOptionsTopicItemImage;

  @NonNull
  public final FrameLayout opinionCreateOptionsTopicItemImageArea;

  @NonNull
  public final MaterialCardView opinionCreateOptionsTopicItemImageCard;

  @NonNull
  public final View opinionCreateOptionsTopicItemImageRing;

  @NonNull
  public final TextView opinionCreateOptionsTopicItemText;

  private OpinionFilterTopicItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout opinionCreateOptionsTopicItem,
      @NonNull ImageView opinionCreateOptionsTopicItemImage,
      @NonNull FrameLayout opinionCreateOptionsTopicItemImageArea,
      @NonNull MaterialCardView opinionCreateOptionsTopicItemImageCard,
      @NonNull View opinionCreateOptionsTopicItemImageRing,
      @NonNull TextView opinionCreateOptionsTopicItemText) {
    this.rootView = rootView;
    this.opinionCreateOptionsTopicItem = opinionCreateOptionsTopicItem;
    this.opinionCreateOptionsTopicItemImage = opinionCreateOptionsTopicItemImage;
    this.opinionCreateOptionsTopicItemImageArea = opinionCreateOptionsTopicItemImageArea;
    this.opinionCreateOptionsTopicItemImageCard = opinionCreateOptionsTopicItemImageCard;
    this.opinionCreateOptionsTopicItemImageRing = opinionCreateOptionsTopicItemImageRing;
    this.opinionCreateOptionsTopicItemText = opinionCreateOptionsTopicItemText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpinionFilterTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not checked against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionFilterTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so bind always
    // receives the item root. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.opinion_filter_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionFilterTopicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A root that is not a FrameLayout fails this cast with a ClassCastException rather than the
      // missing-view error below.
      FrameLayout opinionCreateOptionsTopicItem = (FrameLayout) rootView;

      // id is set before each lookup so that, after a jump out of the block, it names the view
      // that was missing.
      id = R.id.opinion_create_options_topic_item_image;
      // Null means no view with this id was found; a view of the wrong type fails the assignment
      // with a ClassCastException instead.
      ImageView opinionCreateOptionsTopicItemImage = ViewBindings.findChildViewById(rootView, id);
      if (opinionCreateOptionsTopicItemImage == null) {
        break missingId;
      }

      id = R.id.opinion_create_options_topic_item_image_area;
      FrameLayout opinionCreateOptionsTopicItemImageArea = ViewBindings.findChildViewById(rootView, id);
      if (opinionCreateOptionsTopicItemImageArea == null) {
        break missingId;
      }

      id = R.id.opinion_create_options_topic_item_image_card;
      MaterialCardView opinionCreateOptionsTopicItemImageCard = ViewBindings.findChildViewById(rootView, id);
      if (opinionCreateOptionsTopicItemImageCard == null) {
        break missingId;
      }

      id = R.id.opinion_create_options_topic_item_image_ring;
      View opinionCreateOptionsTopicItemImageRing = ViewBindings.findChildViewById(rootView, id);
      if (opinionCreateOptionsTopicItemImageRing == null) {
        break missingId;
      }

      id = R.id.opinion_create_options_topic_item_text;
      TextView opinionCreateOptionsTopicItemText = ViewBindings.findChildViewById(rootView, id);
      if (opinionCreateOptionsTopicItemText == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the root appears twice, as the private root and
      // as the public item field.
      return new OpinionFilterTopicItemBinding((FrameLayout) rootView,
          opinionCreateOptionsTopicItem, opinionCreateOptionsTopicItemImage,
          opinionCreateOptionsTopicItemImageArea, opinionCreateOptionsTopicItemImageCard,
          opinionCreateOptionsTopicItemImageRing, opinionCreateOptionsTopicItemText);
    }
    // The id left by the failing lookup becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
