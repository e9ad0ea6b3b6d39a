/*
 * Wraps the account_items layout, whose root is a LinearLayout, and exposes its four FrameLayout
 * children as final fields. Both inflate overloads end in bind, which looks up every child by id
 * and calls the private constructor only after all four are found, so a returned instance holds
 * non-null views. The first absent child stops binding with a NullPointerException naming its id.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class AccountItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout appAccountItemsFavourite;

  @NonNull
  public final FrameLayout appAccountItemsFeedback;

  @NonNull
  public final FrameLayout appAccountItemsFollowInstagram;

  @NonNull
  public final FrameLayout appAccountItemsShareApp;

  private AccountItemsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout appAccountItemsFavourite, @NonNull FrameLayout appAccountItemsFeedback,
      @NonNull FrameLayout appAccountItemsFollowInstagram,
      @NonNull FrameLayout appAccountItemsShareApp) {
    this.rootView = rootView;
    this.appAccountItemsFavourite = appAccountItemsFavourite;
    this.appAccountItemsFeedback = appAccountItemsFeedback;
    this.appAccountItemsFollowInstagram = appAccountItemsFollowInstagram;
    this.appAccountItemsShareApp = appAccountItemsShareApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the layout's own root, which bind needs. Attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the labeled block it names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.app_account_items_favourite;
      FrameLayout appAccountItemsFavourite = ViewBindings.findChildViewById(rootView, id);
      if (appAccountItemsFavourite == null) {
        break missingId;
      }

      id = R.id.app_account_items_feedback;
      FrameLayout appAccountItemsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (appAccountItemsFeedback == null) {
        break missingId;
      }

      id = R.id.app_account_items_follow_instagram;
      FrameLayout appAccountItemsFollowInstagram = ViewBindings.findChildViewById(rootView, id);
      if (appAccountItemsFollowInstagram == null) {
        break missingId;
      }

      id = R.id.app_account_items_share_app;
      FrameLayout appAccountItemsShareApp = ViewBindings.findChildViewById(rootView, id);
      if (appAccountItemsShareApp == null) {
        break missingId;
      }

      // The cast assumes the given view is the layout's LinearLayout root; any other view type
      // throws ClassCastException here.
      return new AccountItemsBinding((LinearLayout) rootView, appAccountItemsFavourite,
          appAccountItemsFeedback, appAccountItemsFollowInstagram, appAccountItemsShareApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
