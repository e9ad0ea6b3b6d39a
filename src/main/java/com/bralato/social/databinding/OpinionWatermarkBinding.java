/*
 * Wraps the opinion_watermark layout, whose root LinearLayout is the only view it references, so
 * bind needs no child lookups. inflate builds the layout without attaching it, adds it to the
 * parent if asked, then binds the root.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralato.social.R;

public final class OpinionWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout opinionWatermark;

  private OpinionWatermarkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout opinionWatermark) {
    this.rootView = rootView;
    this.opinionWatermark = opinionWatermark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpinionWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only; attachment happens in the next step and requires
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.opinion_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionWatermarkBinding bind(@NonNull View rootView) {
    // Fails at once on a null root, using the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and opinionWatermark are the same view; a root that is not a LinearLayout fails the
    // cast.
    LinearLayout opinionWatermark = (LinearLayout) rootView;

    return new OpinionWatermarkBinding((LinearLayout) rootView, opinionWatermark);
  }
}
