/*
 * Holds typed references to the views of xclude_app_chat_fragment_thread, whose root is a
 * CoordinatorLayout with an app bar, toolbar, list, content frame, empty-state panel with
 * animation, and two buttons. The inflate overloads inflate without attaching, add the root to the
 * parent on request, and hand it to bind. bind finds each required child by id in a fixed order
 * and builds the instance only if all eight are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find. The root is exposed twice, through
 * getRoot() and through the coordinatorLayout field, and all fields are fixed once built.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class XcludeAppChatFragmentThreadBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout appChatFragmentEmpty;

  @NonNull
  public final LottieAnimationView appChatFragmentEmptyLottie;

  @NonNull
  public final MaterialButton appChatFragmentOpenRoom;

  @NonNull
  public final FrameLayout appFrameContent;

  @NonNull
  public final MaterialButton appOpinionFragmentAccountBtn;

  /**
   * Same object as rootView, produced by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Found by the id recyclerview; the field name matches that id.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Toolbar toolbar;

  private XcludeAppChatFragmentThreadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout appChatFragmentEmpty,
      @NonNull LottieAnimationView appChatFragmentEmptyLottie,
      @NonNull MaterialButton appChatFragmentOpenRoom, @NonNull FrameLayout appFrameContent,
      @NonNull MaterialButton appOpinionFragmentAccountBtn,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appChatFragmentEmpty = appChatFragmentEmpty;
    this.appChatFragmentEmptyLottie = appChatFragmentEmptyLottie;
    this.appChatFragmentOpenRoom = appChatFragmentOpenRoom;
    this.appFrameContent = appFrameContent;
    this.appOpinionFragmentAccountBtn = appOpinionFragmentAccountBtn;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XcludeAppChatFragmentThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XcludeAppChatFragmentThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false applies the parent's layout params without
    // adding the view yet.
    View root = inflater.inflate(R.layout.xclude_app_chat_fragment_thread, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XcludeAppChatFragmentThreadBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookups run in declaration order; the first null result stops the search and decides which
      // id the exception names.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.app_chat_fragment_empty;
      LinearLayout appChatFragmentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (appChatFragmentEmpty == null) {
        break missingId;
      }

      id = R.id.app_chat_fragment_empty_lottie;
      LottieAnimationView appChatFragmentEmptyLottie = ViewBindings.findChildViewById(rootView, id);
      if (appChatFragmentEmptyLottie == null) {
        break missingId;
      }

      id = R.id.app_chat_fragment_open_room;
      MaterialButton appChatFragmentOpenRoom = ViewBindings.findChildViewById(rootView, id);
      if (appChatFragmentOpenRoom == null) {
        break missingId;
      }

      id = R.id.app_frame_content;
      FrameLayout appFrameContent = ViewBindings.findChildViewById(rootView, id);
      if (appFrameContent == null) {
        break missingId;
      }

      id = R.id.app_opinion_fragment_account_btn;
      MaterialButton appOpinionFragmentAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (appOpinionFragmentAccountBtn == null) {
        break missingId;
      }

      // The root cast sits between the lookups: a missing view among the first six is reported
      // before a wrong root type, while the recyclerview and toolbar lookups run only once this
      // cast has succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as coordinatorLayout, so getRoot() and the field
      // return the same view.
      return new XcludeAppChatFragmentThreadBinding((CoordinatorLayout) rootView, appBarLayout,
          appChatFragmentEmpty, appChatFragmentEmptyLottie, appChatFragmentOpenRoom, appFrameContent,
          appOpinionFragmentAccountBtn, coordinatorLayout, recyclerview, toolbar);
    }
    // id holds the last id attempted, which is the missing one; for example, an absent toolbar
    // yields a message ending in the toolbar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
