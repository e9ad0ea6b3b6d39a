/*
 * Binds the tb_image_frame_progress layout, whose only view is its root FrameLayout, and exposes
 * it both through getRoot() and as tbDocPickerFrameProgress. inflate builds the view and passes it
 * to bind. Because there is no child to look up, bind only checks for null and casts.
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

public final class TbImageFrameProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tbDocPickerFrameProgress;

  private TbImageFrameProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tbDocPickerFrameProgress) {
    this.rootView = rootView;
    this.tbDocPickerFrameProgress = tbDocPickerFrameProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TbImageFrameProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TbImageFrameProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent supplies layout params, then attaches only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tb_image_frame_progress, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TbImageFrameProgressBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout; the same object fills both
    // fields.
    FrameLayout tbDocPickerFrameProgress = (FrameLayout) rootView;

    return new TbImageFrameProgressBinding((FrameLayout) rootView, tbDocPickerFrameProgress);
  }
}
