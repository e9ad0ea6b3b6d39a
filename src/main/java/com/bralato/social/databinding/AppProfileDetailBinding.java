/*
 * Plain view binding for the app_profile_detail layout: a FrameLayout root holding edit and secret
 * buttons, a circular profile image and two text views. inflate always inflates without attaching,
 * adds the root to the parent only when asked, and then calls bind. bind looks up each child by id
 * in a fixed order and stops at the first id that is not found, throwing a NullPointerException
 * that names it. The binding holds no state beyond its final view references.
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
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AppProfileDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton appProfileDetailEditBtn;

  @NonNull
  public final MaterialButton appProfileDetailMySecretBtn;

  @NonNull
  public final CircleImageView profileDetailProfileImage;

  @NonNull
  public final TextView profileDetailProfileSubtext;

  @NonNull
  public final TextView profileDetailProfileText;

  private AppProfileDetailBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton appProfileDetailEditBtn,
      @NonNull MaterialButton appProfileDetailMySecretBtn,
      @NonNull CircleImageView profileDetailProfileImage,
      @NonNull TextView profileDetailProfileSubtext, @NonNull TextView profileDetailProfileText) {
    this.rootView = rootView;
    this.appProfileDetailEditBtn = appProfileDetailEditBtn;
    this.appProfileDetailMySecretBtn = appProfileDetailMySecretBtn;
    this.profileDetailProfileImage = profileDetailProfileImage;
    this.profileDetailProfileSubtext = profileDetailProfileSubtext;
    this.profileDetailProfileText = profileDetailProfileText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater use the parent's layout params while
    // the attach happens below; when attachToParent is true, the parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.app_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppProfileDetailBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this block past the return and reaches the throw with id
    // still set; for example, if the edit button is found but the secret button is not, the
    // message names app_profile_detail_my_secret_btn.
    missingId: {
      id = R.id.app_profile_detail_edit_btn;
      MaterialButton appProfileDetailEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (appProfileDetailEditBtn == null) {
        break missingId;
      }

      id = R.id.app_profile_detail_my_secret_btn;
      MaterialButton appProfileDetailMySecretBtn = ViewBindings.findChildViewById(rootView, id);
      if (appProfileDetailMySecretBtn == null) {
        break missingId;
      }

      id = R.id.profile_detail_profile_image;
      CircleImageView profileDetailProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailProfileImage == null) {
        break missingId;
      }

      id = R.id.profile_detail_profile_subtext;
      TextView profileDetailProfileSubtext = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailProfileSubtext == null) {
        break missingId;
      }

      id = R.id.profile_detail_profile_text;
      TextView profileDetailProfileText = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailProfileText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type fails with a
      // ClassCastException.
      return new AppProfileDetailBinding((FrameLayout) rootView, appProfileDetailEditBtn,
          appProfileDetailMySecretBtn, profileDetailProfileImage, profileDetailProfileSubtext,
          profileDetailProfileText);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
