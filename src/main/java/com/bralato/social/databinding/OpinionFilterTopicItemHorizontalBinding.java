/*
 * Holds the image and title views of the horizontal filter-topic item layout, under a FrameLayout
 * root that only getRoot exposes. The inflate overloads and bind share one path: bind looks up the
 * two child ids and builds the binding when both are found. A missing id raises a
 * NullPointerException naming that resource.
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

public final class OpinionFilterTopicItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView homeFeedCategoryActionItemFab;

  @NonNull
  public final TextView homeFeedCategoryActionItemTitle;

  private OpinionFilterTopicItemHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView homeFeedCategoryActionItemFab,
      @NonNull TextView homeFeedCategoryActionItemTitle) {
    this.rootView = rootView;
    this.homeFeedCategoryActionItemFab = homeFeedCategoryActionItemFab;
    this.homeFeedCategoryActionItemTitle = homeFeedCategoryActionItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpinionFilterTopicItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the XML layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionFilterTopicItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind always gets the item root; a null parent
    // with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.opinion_filter_topic_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionFilterTopicItemHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set first so that, if this lookup fails, the message names the image view.
      id = R.id.home_feed_category_action_item_fab;
      ImageView homeFeedCategoryActionItemFab = ViewBindings.findChildViewById(rootView, id);
      if (homeFeedCategoryActionItemFab == null) {
        break missingId;
      }

      id = R.id.home_feed_category_action_item_title;
      // A title view of another type fails this assignment with a ClassCastException instead of
      // yielding null.
      TextView homeFeedCategoryActionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeFeedCategoryActionItemTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new OpinionFilterTopicItemHorizontalBinding((FrameLayout) rootView,
          homeFeedCategoryActionItemFab, homeFeedCategoryActionItemTitle);
    }
    // Resolves the id of the first missing view to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
