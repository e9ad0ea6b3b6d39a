/*
 * Holds typed references to the views of walk_through_pager_view, whose root is a LinearLayout
 * holding a title, an image and a details container with two texts. The inflate overloads inflate
 * without attaching, optionally add the root to the parent, and pass it to bind. bind resolves
 * each child by id and constructs the binding only when all five are present. Otherwise it throws
 * a NullPointerException naming the first absent id. All fields are final and fixed once bind
 * returns.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class WalkThroughPagerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView walkThroughPagerViewDetailText1;

  @NonNull
  public final TextView walkThroughPagerViewDetailText2;

  @NonNull
  public final LinearLayout walkThroughPagerViewDetailsLl;

  @NonNull
  public final ImageView walkThroughPagerViewImage;

  @NonNull
  public final TextView walkThroughPagerViewTitle;

  private WalkThroughPagerViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView walkThroughPagerViewDetailText1,
      @NonNull TextView walkThroughPagerViewDetailText2,
      @NonNull LinearLayout walkThroughPagerViewDetailsLl,
      @NonNull ImageView walkThroughPagerViewImage, @NonNull TextView walkThroughPagerViewTitle) {
    this.rootView = rootView;
    this.walkThroughPagerViewDetailText1 = walkThroughPagerViewDetailText1;
    this.walkThroughPagerViewDetailText2 = walkThroughPagerViewDetailText2;
    this.walkThroughPagerViewDetailsLl = walkThroughPagerViewDetailsLl;
    this.walkThroughPagerViewImage = walkThroughPagerViewImage;
    this.walkThroughPagerViewTitle = walkThroughPagerViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkThroughPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkThroughPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows parent's layout params; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.walk_through_pager_view, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkThroughPagerViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first in this
      // sequence is reported.
      id = R.id.walk_through_pager_view_detail_text1;
      TextView walkThroughPagerViewDetailText1 = ViewBindings.findChildViewById(rootView, id);
      if (walkThroughPagerViewDetailText1 == null) {
        break missingId;
      }

      id = R.id.walk_through_pager_view_detail_text2;
      TextView walkThroughPagerViewDetailText2 = ViewBindings.findChildViewById(rootView, id);
      if (walkThroughPagerViewDetailText2 == null) {
        break missingId;
      }

      id = R.id.walk_through_pager_view_details_ll;
      // The details container is a descendant of the root like the others, so findChildViewById
      // reaches it and its text views alike.
      LinearLayout walkThroughPagerViewDetailsLl = ViewBindings.findChildViewById(rootView, id);
      if (walkThroughPagerViewDetailsLl == null) {
        break missingId;
      }

      id = R.id.walk_through_pager_view_image;
      ImageView walkThroughPagerViewImage = ViewBindings.findChildViewById(rootView, id);
      if (walkThroughPagerViewImage == null) {
        break missingId;
      }

      id = R.id.walk_through_pager_view_title;
      TextView walkThroughPagerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkThroughPagerViewTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // root of the wrong type would raise ClassCastException.
      return new WalkThroughPagerViewBinding((LinearLayout) rootView, walkThroughPagerViewDetailText1,
          walkThroughPagerViewDetailText2, walkThroughPagerViewDetailsLl, walkThroughPagerViewImage,
          walkThroughPagerViewTitle);
    }
    // id still holds the id whose lookup returned null; getResourceName expands it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
