/*
 * Wraps an inflated request-overview layout. inflate creates the view tree and hands its root to
 * bind, which finds each required child by id and packs the results into an immutable holder whose
 * fields the caller reads directly. The root is a FrameLayout holding an active and an inactive
 * LinearLayout, a detail TextView and three circular images. bind throws a NullPointerException
 * naming the first id it cannot find, so a layout change that drops or renames one of these ids
 * shows up on the first bind.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the {@code app_chat_request_overview.xml} layout.
 */
public final class AppChatRequestOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than searching for it by id.
   */
  @NonNull
  public final FrameLayout appChatRequestOverview;

  @NonNull
  public final LinearLayout appChatRequestOverviewActive;

  @NonNull
  public final TextView appChatRequestOverviewDetail;

  @NonNull
  public final CircleImageView appChatRequestOverviewImage1;

  @NonNull
  public final CircleImageView appChatRequestOverviewImage2;

  @NonNull
  public final CircleImageView appChatRequestOverviewImage3;

  @NonNull
  public final LinearLayout appChatRequestOverviewInactive;

  private AppChatRequestOverviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout appChatRequestOverview, @NonNull LinearLayout appChatRequestOverviewActive,
      @NonNull TextView appChatRequestOverviewDetail,
      @NonNull CircleImageView appChatRequestOverviewImage1,
      @NonNull CircleImageView appChatRequestOverviewImage2,
      @NonNull CircleImageView appChatRequestOverviewImage3,
      @NonNull LinearLayout appChatRequestOverviewInactive) {
    this.rootView = rootView;
    this.appChatRequestOverview = appChatRequestOverview;
    this.appChatRequestOverviewActive = appChatRequestOverviewActive;
    this.appChatRequestOverviewDetail = appChatRequestOverviewDetail;
    this.appChatRequestOverviewImage1 = appChatRequestOverviewImage1;
    this.appChatRequestOverviewImage2 = appChatRequestOverviewImage2;
    this.appChatRequestOverviewImage3 = appChatRequestOverviewImage3;
    this.appChatRequestOverviewInactive = appChatRequestOverviewInactive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout attributes on the root that need a parent container are
   * not applied.
   */
  @NonNull
  public static AppChatRequestOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppChatRequestOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so bind receives the new root in both
    // cases. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.app_chat_request_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppChatRequestOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking the result. A break jumps past the return to
    // the error code, with id still naming the view that was not found.
    missingId: {
      // Throws ClassCastException if the root is not a FrameLayout.
      FrameLayout appChatRequestOverview = (FrameLayout) rootView;

      id = R.id.app_chat_request_overview_active;
      LinearLayout appChatRequestOverviewActive = ViewBindings.findChildViewById(rootView, id);
      if (appChatRequestOverviewActive == null) {
        break missingId;
      }

      id = R.id.app_chat_request_overview_detail;
      TextView appChatRequestOverviewDetail = ViewBindings.findChildViewById(rootView, id);
      if (appChatRequestOverviewDetail == null) {
        break missingId;
      }

      id = R.id.app_chat_request_overview_image1;
      CircleImageView appChatRequestOverviewImage1 = ViewBindings.findChildViewById(rootView, id);
      if (appChatRequestOverviewImage1 == null) {
        break missingId;
      }

      id = R.id.app_chat_request_overview_image2;
      CircleImageView appChatRequestOverviewImage2 = ViewBindings.findChildViewById(rootView, id);
      if (appChatRequestOverviewImage2 == null) {
        break missingId;
      }

      id = R.id.app_chat_request_overview_image3;
      CircleImageView appChatRequestOverviewImage3 = ViewBindings.findChildViewById(rootView, id);
      if (appChatRequestOverviewImage3 == null) {
        break missingId;
      }

      id = R.id.app_chat_request_overview_inactive;
      LinearLayout appChatRequestOverviewInactive = ViewBindings.findChildViewById(rootView, id);
      if (appChatRequestOverviewInactive == null) {
        break missingId;
      }

      return new AppChatRequestOverviewBinding((FrameLayout) rootView, appChatRequestOverview,
          appChatRequestOverviewActive, appChatRequestOverviewDetail, appChatRequestOverviewImage1,
          appChatRequestOverviewImage2, appChatRequestOverviewImage3,
          appChatRequestOverviewInactive);
    }
    // getResourceName gives the package:type/entry form. For example, a missing detail view yields
    // a message ending in id/app_chat_request_overview_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
