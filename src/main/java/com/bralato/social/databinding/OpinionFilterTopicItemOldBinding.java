/*
 * Gives typed access to the image and title views of the opinion_filter_topic_item_old layout,
 * which uses the same two child ids as the horizontal item. Inflating and binding share one path
 * ending in bind, which either finds both views or throws a NullPointerException naming the first
 * missing id. getRoot is the only way to reach the root FrameLayout.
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

public final class OpinionFilterTopicItemOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView homeFeedCategoryActionItemFab;

  @NonNull
  public final TextView homeFeedCategoryActionItemTitle;

  private OpinionFilterTopicItemOldBinding(@NonNull FrameLayout rootView,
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
  public static OpinionFilterTopicItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionFilterTopicItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand, so bind always receives the item root; with a null
    // parent and attachToParent true, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.opinion_filter_topic_item_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionFilterTopicItemOldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Assigned before the lookup, so a failure here leaves the image view's id for the message.
      id = R.id.home_feed_category_action_item_fab;
      ImageView homeFeedCategoryActionItemFab = ViewBindings.findChildViewById(rootView, id);
      if (homeFeedCategoryActionItemFab == null) {
        break missingId;
      }

      id = R.id.home_feed_category_action_item_title;
      TextView homeFeedCategoryActionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeFeedCategoryActionItemTitle == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a non-FrameLayout root throws
      // ClassCastException only once both children are found.
      return new OpinionFilterTopicItemOldBinding((FrameLayout) rootView,
          homeFeedCategoryActionItemFab, homeFeedCategoryActionItemTitle);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
