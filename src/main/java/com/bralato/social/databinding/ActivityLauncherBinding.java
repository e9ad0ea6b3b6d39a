/*
 * Binds the launcher screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_launcher and passes its root to bind. bind looks up the image, progress bar
 * and version text by id, and throws a NullPointerException naming the first id it cannot find.
 * The root FrameLayout also serves as activityLauncherParent, so that field and getRoot() return
 * one object.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView activityLauncherImage;

  /**
   * Same reference as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout activityLauncherParent;

  @NonNull
  public final ProgressBar activityLauncherProgress;

  @NonNull
  public final TextView activityLauncherVersion;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityLauncherBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView activityLauncherImage, @NonNull FrameLayout activityLauncherParent,
      @NonNull ProgressBar activityLauncherProgress, @NonNull TextView activityLauncherVersion) {
    this.rootView = rootView;
    this.activityLauncherImage = activityLauncherImage;
    this.activityLauncherParent = activityLauncherParent;
    this.activityLauncherProgress = activityLauncherProgress;
    this.activityLauncherVersion = activityLauncherVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent, and
    // parent only supplies layout params. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view being sought.
      // Lookups run in field order, so the first absent view is the one reported.
      id = R.id.activity_launcher_image;
      ImageView activityLauncherImage = ViewBindings.findChildViewById(rootView, id);
      if (activityLauncherImage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException, which happens after
      // the image lookup has already succeeded.
      FrameLayout activityLauncherParent = (FrameLayout) rootView;

      id = R.id.activity_launcher_progress;
      ProgressBar activityLauncherProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityLauncherProgress == null) {
        break missingId;
      }

      id = R.id.activity_launcher_version;
      TextView activityLauncherVersion = ViewBindings.findChildViewById(rootView, id);
      if (activityLauncherVersion == null) {
        break missingId;
      }

      return new ActivityLauncherBinding((FrameLayout) rootView, activityLauncherImage,
          activityLauncherParent, activityLauncherProgress, activityLauncherVersion);
    }
    // id still holds the lookup that failed, giving for example
    // "com.bralato.social:id/activity_launcher_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
