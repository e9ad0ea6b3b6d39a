/*
 * Holds typed references to the views of the topic-option item layout, whose root FrameLayout is
 * also exposed as opinionCreateOptionsTopicItem. Callers either inflate the layout through an
 * inflate overload or pass an already inflated root to bind, and both paths end in bind. bind
 * looks up the five child ids one by one and builds the binding only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing resource, so a layout edit
 * that drops or renames one of these ids fails here rather than later.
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

public final class OpinionCreateOptionsTopicItemBinding implements ViewBinding {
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

  private OpinionCreateOptionsTopicItemBinding(@NonNull FrameLayout rootView,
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
  public static OpinionCreateOptionsTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params in the item's XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionCreateOptionsTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand, so the returned binding always wraps
    // the item root, not the parent. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.opinion_create_options_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionCreateOptionsTopicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A plain cast, not a lookup: a root that is not a FrameLayout throws ClassCastException
      // before id is ever set.
      FrameLayout opinionCreateOptionsTopicItem = (FrameLayout) rootView;

      // id is set before each lookup so that, once control jumps out of the block, it still names
      // the view that was missing.
      id = R.id.opinion_create_options_topic_item_image;
      // A null result means no view with this id was found; a view of another type fails the
      // assignment with a ClassCastException instead.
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

      // Reached only when all five lookups returned views; rootView is passed twice, as the
      // private root and as the public item field.
      return new OpinionCreateOptionsTopicItemBinding((FrameLayout) rootView,
          opinionCreateOptionsTopicItem, opinionCreateOptionsTopicItemImage,
          opinionCreateOptionsTopicItemImageArea, opinionCreateOptionsTopicItemImageCard,
          opinionCreateOptionsTopicItemImageRing, opinionCreateOptionsTopicItemText);
    }
    // Turns the id left by the failing lookup into its full resource name, so for a missing text
    // view the message names opinion_create_options_topic_item_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
