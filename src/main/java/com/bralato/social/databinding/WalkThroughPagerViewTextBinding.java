/*
 * Wraps the walk_through_pager_view_text layout, whose root is itself the only view, a TextView.
 * inflate inflates the layout, attaches the root if asked, and bind casts that root, so rootView
 * and walkThroughPagerViewDetailsText are the same object.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralato.social.R;

public final class WalkThroughPagerViewTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView walkThroughPagerViewDetailsText;

  private WalkThroughPagerViewTextBinding(@NonNull TextView rootView,
      @NonNull TextView walkThroughPagerViewDetailsText) {
    this.rootView = rootView;
    this.walkThroughPagerViewDetailsText = walkThroughPagerViewDetailsText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkThroughPagerViewTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkThroughPagerViewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.walk_through_pager_view_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkThroughPagerViewTextBinding bind(@NonNull View rootView) {
    // An explicit null check, because no child lookup is done that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView; no id lookup is needed because the
    // root is the view.
    TextView walkThroughPagerViewDetailsText = (TextView) rootView;

    return new WalkThroughPagerViewTextBinding((TextView) rootView, walkThroughPagerViewDetailsText);
  }
}
