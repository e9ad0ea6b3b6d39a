/*
 * Binds the activity_test_youtube_data layout, a LinearLayout with login and logout buttons. bind
 * looks up both buttons by id, the login button first, and throws a NullPointerException naming
 * the first id found missing. Otherwise it returns an immutable holder whose getRoot is the
 * LinearLayout.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class ActivityTestYoutubeDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button testActivityYoutubeDataLoginBtn;

  @NonNull
  public final Button testActivityYoutubeDataLogoutBtn;

  /**
   * Private, so a holder exists only after bind has found both buttons.
   */
  private ActivityTestYoutubeDataBinding(@NonNull LinearLayout rootView,
      @NonNull Button testActivityYoutubeDataLoginBtn,
      @NonNull Button testActivityYoutubeDataLogoutBtn) {
    this.rootView = rootView;
    this.testActivityYoutubeDataLoginBtn = testActivityYoutubeDataLoginBtn;
    this.testActivityYoutubeDataLogoutBtn = testActivityYoutubeDataLogoutBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestYoutubeDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestYoutubeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies only layout params; the root is added to it below only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_youtube_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestYoutubeDataBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view breaks out with its id.
    int id;
    // If both buttons are missing, only test_activity_youtube_data_login_btn is reported, because
    // the login lookup runs first.
    missingId: {
      id = R.id.test_activity_youtube_data_login_btn;
      Button testActivityYoutubeDataLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityYoutubeDataLoginBtn == null) {
        break missingId;
      }

      id = R.id.test_activity_youtube_data_logout_btn;
      Button testActivityYoutubeDataLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityYoutubeDataLogoutBtn == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for a root of any other type.
      return new ActivityTestYoutubeDataBinding((LinearLayout) rootView,
          testActivityYoutubeDataLoginBtn, testActivityYoutubeDataLogoutBtn);
    }
    // For example, this gives com.bralato.social:id/test_activity_youtube_data_logout_btn when
    // only the logout button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
