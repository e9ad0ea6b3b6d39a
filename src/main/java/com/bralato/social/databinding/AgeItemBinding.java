/*
 * Wraps the age item layout, whose FrameLayout root doubles as ageItem, and resolves its one
 * required title TextView, throwing if it is absent.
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

public final class AgeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ageItem;

  @NonNull
  public final TextView ageItemTitle;

  private AgeItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ageItem,
      @NonNull TextView ageItemTitle) {
    this.rootView = rootView;
    this.ageItem = ageItem;
    this.ageItemTitle = ageItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root; attaching, when asked, is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.age_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgeItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    missingId: {
      // The root is the age item itself, so it is cast rather than looked up; a different root
      // type fails with a ClassCastException.
      FrameLayout ageItem = (FrameLayout) rootView;

      id = R.id.age_item_title;
      // The title is the only child that is searched for, so it is the only id the exception can
      // report.
      TextView ageItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ageItemTitle == null) {
        break missingId;
      }

      return new AgeItemBinding((FrameLayout) rootView, ageItem, ageItemTitle);
    }
    // Reached only by the break above, with id still set to the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
