/*
 * Wraps the activity_profile_detail layout, whose FrameLayout root is the single view exposed,
 * both through getRoot and as appFrameContent.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralato.social.R;

public final class ActivityProfileDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout appFrameContent;

  private ActivityProfileDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout appFrameContent) {
    this.rootView = rootView;
    this.appFrameContent = appFrameContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs no id lookups, so only a null root or a root that is not a FrameLayout can make it
   * fail.
   */
  @NonNull
  public static ActivityProfileDetailBinding bind(@NonNull View rootView) {
    // Checks for null explicitly, since no lookup on the root would otherwise fail first; the
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view bound, so appFrameContent and rootView end up as the same object.
    FrameLayout appFrameContent = (FrameLayout) rootView;

    return new ActivityProfileDetailBinding((FrameLayout) rootView, appFrameContent);
  }
}
