/*
 * Wraps the activity_auth_anonymous layout, whose root is a FrameLayout, giving typed access to a
 * TextView, a content frame and an included progress layout bound through FrameProgressBinding.
 * Both inflate overloads hand the inflated root to bind, which checks the three children in order
 * and throws a NullPointerException naming the first one that is absent.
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

public final class ActivityAuthAnonymousBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activityAuthAnonymousHere;

  @NonNull
  public final FrameLayout frameContent;

  /**
   * Included progress layout, wrapped in its own binding so its children are reached through it.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  private ActivityAuthAnonymousBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityAuthAnonymousHere, @NonNull FrameLayout frameContent,
      @NonNull FrameProgressBinding frameProgress) {
    this.rootView = rootView;
    this.activityAuthAnonymousHere = activityAuthAnonymousHere;
    this.frameContent = frameContent;
    this.frameProgress = frameProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthAnonymousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthAnonymousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the layout root, not the parent, is returned for
    // binding; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth_anonymous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthAnonymousBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_auth_anonymous_here;
      TextView activityAuthAnonymousHere = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthAnonymousHere == null) {
        break missingId;
      }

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
      // The include is first found as a plain View and only then wrapped, so a missing include is
      // reported under frame_progress before its own children are checked.
      FrameProgressBinding binding_frameProgress = FrameProgressBinding.bind(frameProgress);

      return new ActivityAuthAnonymousBinding((FrameLayout) rootView, activityAuthAnonymousHere,
          frameContent, binding_frameProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
