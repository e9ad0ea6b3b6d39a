/*
 * Gives typed access to the eight views of the topic_item_left layout, whose root CardView is also
 * exposed as topicItem. inflate builds the tree and always ends in bind. bind resolves the seven
 * required children by id in a fixed order and builds the binding only when every one is found. If
 * any is missing, it throws a NullPointerException naming that view's resource, so a layout edit
 * that drops or renames one of these ids fails at bind time.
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

public final class TopicItemLeftBinding implements ViewBinding {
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

  private TopicItemLeftBinding(@NonNull CardView rootView, @NonNull CardView topicItem,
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
  public static TopicItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done separately; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.topic_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootView is cast to CardView twice, here and in the constructor call, so a root of any
      // other type fails with a ClassCastException.
      CardView topicItem = (CardView) rootView;

      // Lookups run in this order, so when several ids are missing only the first one in this
      // sequence is reported.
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
      // The assignment narrows the generic result of findChildViewById, so a view with this id
      // that is not a LottieAnimationView fails with a ClassCastException.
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

      return new TopicItemLeftBinding((CardView) rootView, topicItem, topicItemBtn, topicItemImage,
          topicItemIndicator, topicItemIndicatorLottie, topicItemIndicatorText, topicItemText,
          topicRippleImage);
    }
    // id still holds the value set just before the failed lookup, for example topic_item_indicator
    // if the indicator LinearLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
