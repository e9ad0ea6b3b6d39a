/*
 * Gives typed access to the views of the activity_profile_create layout, whose root is a
 * FrameLayout exposed both as rootView and as frameWindowContent. The inflate methods pass the
 * inflated root to bind, which looks up frame_content and the frame_progress include in that order
 * and throws on the first one missing. The progress frame is held as a nested
 * FrameProgressBinding.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class ActivityProfileCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final FrameProgressBinding frameProgress;

  /**
   * Same object as rootView; bind takes it from the root without an id lookup.
   */
  @NonNull
  public final FrameLayout frameWindowContent;

  private ActivityProfileCreateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContent, @NonNull FrameProgressBinding frameProgress,
      @NonNull FrameLayout frameWindowContent) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.frameProgress = frameProgress;
    this.frameWindowContent = frameWindowContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below only on request, and then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_profile_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only two ids are checked; id keeps the one being tried so the message after the block can name
   * it.
   */
  @NonNull
  public static ActivityProfileCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.frame_progress;
      View frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }
      // Only the include's root is checked here; FrameProgressBinding.bind resolves the views
      // inside it.
      FrameProgressBinding binding_frameProgress = FrameProgressBinding.bind(frameProgress);

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups have
      // passed.
      FrameLayout frameWindowContent = (FrameLayout) rootView;

      return new ActivityProfileCreateBinding((FrameLayout) rootView, frameContent,
          binding_frameProgress, frameWindowContent);
    }
    // Reached only through a break, with id naming frame_content or frame_progress, whichever was
    // tried first and found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
