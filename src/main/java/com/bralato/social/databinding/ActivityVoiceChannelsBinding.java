/*
 * Turns the activity_voice_channels layout into typed references to an app bar, a FlexboxLayout, a
 * content FrameLayout, a toolbar and one included progress sub-layout, under a CoordinatorLayout
 * root. inflate creates the tree and passes it to bind. bind checks the IDs in order and builds
 * the nested top-line binding from its container. It throws naming the first ID whose view is
 * absent.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityVoiceChannelsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found through the ID activity_shop_detail_app_bar_layout, the same ID
   * ActivityVoiceChannelBinding uses for its app bar.
   */
  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

  @NonNull
  public final FlexboxLayout activityVoiceChannelsFlexbox;

  /**
   * The root view itself, stored a second time; it is obtained by a cast, not by an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContent;

  /**
   * A nested binding over the included view with ID frame_progress_top_line.
   */
  @NonNull
  public final FrameProgressTopLineBinding frameProgressTopLine;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and positional; the argument order must match the constructor call at the end of bind.
   */
  private ActivityVoiceChannelsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityShopDetailAppBarLayout,
      @NonNull FlexboxLayout activityVoiceChannelsFlexbox,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameContent,
      @NonNull FrameProgressTopLineBinding frameProgressTopLine, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityShopDetailAppBarLayout = activityShopDetailAppBarLayout;
    this.activityVoiceChannelsFlexbox = activityVoiceChannelsFlexbox;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContent = frameContent;
    this.frameProgressTopLine = frameProgressTopLine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself. If attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_voice_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceChannelsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so a break leaves it naming the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.activity_shop_detail_app_bar_layout;
      AppBarLayout activityShopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityShopDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.activity_voice_channels_flexbox;
      FlexboxLayout activityVoiceChannelsFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelsFlexbox == null) {
        break missingId;
      }

      // No ID is set for this step. A root of another type throws ClassCastException here, after
      // the app bar and flexbox lookups have passed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.frame_progress_top_line;
      // Only the included container is located here; FrameProgressTopLineBinding.bind resolves the
      // views inside it.
      View frameProgressTopLine = ViewBindings.findChildViewById(rootView, id);
      if (frameProgressTopLine == null) {
        break missingId;
      }
      FrameProgressTopLineBinding binding_frameProgressTopLine = FrameProgressTopLineBinding.bind(frameProgressTopLine);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and coordinatorLayout receive the same cast root.
      return new ActivityVoiceChannelsBinding((CoordinatorLayout) rootView,
          activityShopDetailAppBarLayout, activityVoiceChannelsFlexbox, coordinatorLayout,
          frameContent, binding_frameProgressTopLine, toolbar);
    }
    // For example, if the app bar and flexbox are found but frame_content is not, the message ends
    // with id/frame_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
