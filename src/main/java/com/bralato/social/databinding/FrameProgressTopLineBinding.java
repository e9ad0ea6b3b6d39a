/*
 * Wraps the inflated frame_progress_top_line layout, a FrameLayout root holding a ProgressBar, and
 * exposes both as fields. The inflate overloads build the view tree and hand it to bind, which
 * finds the child by id and creates the binding. The private constructor is reached only through
 * bind.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class FrameProgressTopLineBinding implements ViewBinding {
  /**
   * Same object as frameProgressTopLine, because bind uses the root view for both.
   */
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameProgressTopLine;

  @NonNull
  public final ProgressBar frameProgressTopLineProgressbar;

  private FrameProgressTopLineBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameProgressTopLine,
      @NonNull ProgressBar frameProgressTopLineProgressbar) {
    this.rootView = rootView;
    this.frameProgressTopLine = frameProgressTopLine;
    this.frameProgressTopLineProgressbar = frameProgressTopLineProgressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameProgressTopLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameProgressTopLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root rather than the
    // parent, so bind gets the right view. Passing parent still builds layout params that suit it.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.frame_progress_top_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameProgressTopLineBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails here with a ClassCastException.
    FrameLayout frameProgressTopLine = (FrameLayout) rootView;

    int id;
    // The labeled block lets a failed lookup jump to the single error path, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.frame_progress_top_line_progressbar;
      ProgressBar frameProgressTopLineProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (frameProgressTopLineProgressbar == null) {
        break missingId;
      }

      return new FrameProgressTopLineBinding((FrameLayout) rootView, frameProgressTopLine,
          frameProgressTopLineProgressbar);
    }
    // Reached only when the progress bar is absent. getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
