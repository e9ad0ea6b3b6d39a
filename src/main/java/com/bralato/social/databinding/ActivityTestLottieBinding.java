/*
 * Binds the activity_test_lottie layout: a FrameLayout root holding a nested FrameLayout, two
 * LottieAnimationView instances and a Button. bind resolves the four children by id in a fixed
 * order and throws a NullPointerException naming the first id it does not find. Otherwise it
 * returns a holder in which frameContent and getRoot give the same root view.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;

public final class ActivityTestLottieBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityTestLottieFrame1;

  @NonNull
  public final LottieAnimationView activityTestLottieView1;

  @NonNull
  public final LottieAnimationView activityTestLottieView2;

  /**
   * The root itself; bind passes the same object for rootView and for this field.
   */
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final Button testActivityLottieToastBtn;

  private ActivityTestLottieBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityTestLottieFrame1,
      @NonNull LottieAnimationView activityTestLottieView1,
      @NonNull LottieAnimationView activityTestLottieView2, @NonNull FrameLayout frameContent,
      @NonNull Button testActivityLottieToastBtn) {
    this.rootView = rootView;
    this.activityTestLottieFrame1 = activityTestLottieFrame1;
    this.activityTestLottieView1 = activityTestLottieView1;
    this.activityTestLottieView2 = activityTestLottieView2;
    this.frameContent = frameContent;
    this.testActivityLottieToastBtn = testActivityLottieToastBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation returns the layout root, not the parent, because attachment is left false and
    // handled separately.
    View root = inflater.inflate(R.layout.activity_test_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestLottieBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view breaks out with its id.
    int id;
    // With view2 and the toast button both missing, the lookup for activity_test_lottie_view2
    // fails first, so its name is the one reported.
    missingId: {
      id = R.id.activity_test_lottie_frame1;
      FrameLayout activityTestLottieFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (activityTestLottieFrame1 == null) {
        break missingId;
      }

      id = R.id.activity_test_lottie_view1;
      LottieAnimationView activityTestLottieView1 = ViewBindings.findChildViewById(rootView, id);
      if (activityTestLottieView1 == null) {
        break missingId;
      }

      id = R.id.activity_test_lottie_view2;
      LottieAnimationView activityTestLottieView2 = ViewBindings.findChildViewById(rootView, id);
      if (activityTestLottieView2 == null) {
        break missingId;
      }

      // findChildViewById skips rootView, so the root is reached by cast; a non-FrameLayout root
      // throws ClassCastException here, after the three lookups above have passed.
      FrameLayout frameContent = (FrameLayout) rootView;

      id = R.id.test_activity_lottie_toast_btn;
      // The generic lookup is cast on assignment, so a view with this id that is not a Button
      // throws ClassCastException rather than the missing-view error.
      Button testActivityLottieToastBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityLottieToastBtn == null) {
        break missingId;
      }

      return new ActivityTestLottieBinding((FrameLayout) rootView, activityTestLottieFrame1,
          activityTestLottieView1, activityTestLottieView2, frameContent, testActivityLottieToastBtn);
    }
    // getResourceName turns the int id into a string such as
    // com.bralato.social:id/test_activity_lottie_toast_btn for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
