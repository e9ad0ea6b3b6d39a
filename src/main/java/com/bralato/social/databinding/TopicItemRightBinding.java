/*
 * Binds the topic_item_right layout: its CardView root, exposed again as topicItem, and seven
 * child views. These are a button frame, two images, an indicator row with a Lottie animation and
 * text, and the main text. Callers either inflate, which creates the tree and passes it to bind,
 * or call bind on an existing tree. bind fetches every child by id in turn and builds the instance
 * only when all seven lookups succeed; otherwise it throws a NullPointerException naming the
 * missing resource.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;

public final class TopicItemRightBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView topicItem;

  @NonNull
  public final FrameLayout topicItemBtn;

  @NonNull
  public final ImageView topicItemImage;

  @NonNull
  public final LinearLayout topicItemIndicator;

  @NonNull
  public final LottieAnimationView topicItemIndicatorLottie;

  @NonNull
  public final TextView topicItemIndicatorText;

  @NonNull
  public final TextView topicItemText;

  @NonNull
  public final ImageView topicRippleImage;

  private TopicItemRightBinding(@NonNull CardView rootView, @NonNull CardView topicItem,
      @NonNull FrameLayout topicItemBtn, @NonNull ImageView topicItemImage,
      @NonNull LinearLayout topicItemIndicator,
      @NonNull LottieAnimationView topicItemIndicatorLottie,
      @NonNull TextView topicItemIndicatorText, @NonNull TextView topicItemText,
      @NonNull ImageView topicRippleImage) {
    this.rootView = rootView;
    this.topicItem = topicItem;
    this.topicItemBtn = topicItemBtn;
    this.topicItemImage = topicItemImage;
    this.topicItemIndicator = topicItemIndicator;
    this.topicItemIndicatorLottie = topicItemIndicatorLottie;
    this.topicItemIndicatorText = topicItemIndicatorText;
    this.topicItemText = topicItemText;
    this.topicRippleImage = topicRippleImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives the root the parent's layout params;
    // addView below then attaches it, and only then is a non-null parent needed.
    View root = inflater.inflate(R.layout.topic_item_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a CardView makes this cast throw a ClassCastException before any child
      // is searched.
      CardView topicItem = (CardView) rootView;

      // Each step writes id first, then looks it up and breaks out of the labelled block on null,
      // leaving id pointing at the failed view.
      id = R.id.topic_item_btn;
      FrameLayout topicItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (topicItemBtn == null) {
        break missingId;
      }

      id = R.id.topic_item_image;
      ImageView topicItemImage = ViewBindings.findChildViewById(rootView, id);
      if (topicItemImage == null) {
        break missingId;
      }

      id = R.id.topic_item_indicator;
      LinearLayout topicItemIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topicItemIndicator == null) {
        break missingId;
      }

      id = R.id.topic_item_indicator_lottie;
      LottieAnimationView topicItemIndicatorLottie = ViewBindings.findChildViewById(rootView, id);
      if (topicItemIndicatorLottie == null) {
        break missingId;
      }

      id = R.id.topic_item_indicator_text;
      TextView topicItemIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (topicItemIndicatorText == null) {
        break missingId;
      }

      id = R.id.topic_item_text;
      TextView topicItemText = ViewBindings.findChildViewById(rootView, id);
      if (topicItemText == null) {
        break missingId;
      }

      id = R.id.topic_ripple_image;
      ImageView topicRippleImage = ViewBindings.findChildViewById(rootView, id);
      if (topicRippleImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which matches the @NonNull marks on
      // every field.
      return new TopicItemRightBinding((CardView) rootView, topicItem, topicItemBtn, topicItemImage,
          topicItemIndicator, topicItemIndicatorLottie, topicItemIndicatorText, topicItemText,
          topicRippleImage);
    }
    // For example, a layout lacking topic_ripple_image passes the first six checks, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
