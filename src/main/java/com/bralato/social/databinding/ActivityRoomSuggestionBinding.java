/*
 * Wraps the activity_room_suggestion layout, whose only bound view is its FrameLayout root; bind
 * does no child lookups, so it succeeds for any non-null FrameLayout, and the same object backs
 * both getRoot and appFrameContent.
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

public final class ActivityRoomSuggestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public final FrameLayout appFrameContent;

  private ActivityRoomSuggestionBinding(@NonNull FrameLayout rootView,
      FrameLayout appFrameContent) {
    this.rootView = rootView;
    this.appFrameContent = appFrameContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSuggestionBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps a null root out of the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout appFrameContent = (FrameLayout) rootView;

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ActivityRoomSuggestionBinding((FrameLayout) rootView, appFrameContent);
  }
}
