/*
 * Turns the activity_voice_channel layout into typed references: an app bar, a card, three Lottie
 * emoji views, an exit FrameLayout, a FlexboxLayout, a name TextView, two WidgetRecordRipple
 * views, a content FrameLayout, a toolbar and two included progress sub-layouts. Callers get an
 * instance from inflate or bind. bind checks fourteen IDs in a fixed order and also casts the root
 * to CoordinatorLayout. It builds the two sub-layout bindings from their containers on the way. It
 * returns a holder only when every lookup succeeds, and otherwise throws naming the first ID that
 * was not found.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.bralato.social.widgets.WidgetRecordRipple;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public final class ActivityVoiceChannelBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; getRoot returns it, and the coordinatorLayout field holds the
   * same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found through the activity_shop_detail_app_bar_layout ID. That ID is also used by
   * ActivityVoiceChannelsBinding, so both layouts must define it.
   */
  @NonNull
  public final AppBarLayout activityShopDetailAppBarLayout;

  @NonNull
  public final MaterialCardView activityVoiceChannelCard;

  @NonNull
  public final LottieAnimationView activityVoiceChannelEmojiAngry;

  @NonNull
  public final LottieAnimationView activityVoiceChannelEmojiHappy;

  @NonNull
  public final LottieAnimationView activityVoiceChannelEmojiHeart;

  @NonNull
  public final FrameLayout activityVoiceChannelExitBtn;

  @NonNull
  public final FlexboxLayout activityVoiceChannelFlexbox;

  @NonNull
  public final TextView activityVoiceChannelName;

  /**
   * This field and activityVoiceChannelRipple2 have the same type and differ only in the ID they
   * are found by, ripple versus ripple2.
   */
  @NonNull
  public final WidgetRecordRipple activityVoiceChannelRipple;

  @NonNull
  public final WidgetRecordRipple activityVoiceChannelRipple2;

  /**
   * Filled by casting the root in bind, not by an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContent;

  /**
   * A nested binding over the included view with ID frame_progress.
   */
  @NonNull
  public final FrameProgressBinding frameProgress;

  /**
   * A nested binding over the included view with ID frame_progress_top_line.
   */
  @NonNull
  public final FrameProgressTopLineBinding frameProgressTopLine;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are matched only by position. The three LottieAnimationView arguments, the two
   * WidgetRecordRipple arguments and the two FrameLayout arguments would each still compile if
   * swapped. The order here must therefore match the constructor call at the end of bind exactly.
   */
  private ActivityVoiceChannelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityShopDetailAppBarLayout,
      @NonNull MaterialCardView activityVoiceChannelCard,
      @NonNull LottieAnimationView activityVoiceChannelEmojiAngry,
      @NonNull LottieAnimationView activityVoiceChannelEmojiHappy,
      @NonNull LottieAnimationView activityVoiceChannelEmojiHeart,
      @NonNull FrameLayout activityVoiceChannelExitBtn,
      @NonNull FlexboxLayout activityVoiceChannelFlexbox, @NonNull TextView activityVoiceChannelName,
      @NonNull WidgetRecordRipple activityVoiceChannelRipple,
      @NonNull WidgetRecordRipple activityVoiceChannelRipple2,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameContent,
      @NonNull FrameProgressBinding frameProgress,
      @NonNull FrameProgressTopLineBinding frameProgressTopLine, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityShopDetailAppBarLayout = activityShopDetailAppBarLayout;
    this.activityVoiceChannelCard = activityVoiceChannelCard;
    this.activityVoiceChannelEmojiAngry = activityVoiceChannelEmojiAngry;
    this.activityVoiceChannelEmojiHappy = activityVoiceChannelEmojiHappy;
    this.activityVoiceChannelEmojiHeart = activityVoiceChannelEmojiHeart;
    this.activityVoiceChannelExitBtn = activityVoiceChannelExitBtn;
    this.activityVoiceChannelFlexbox = activityVoiceChannelFlexbox;
    this.activityVoiceChannelName = activityVoiceChannelName;
    this.activityVoiceChannelRipple = activityVoiceChannelRipple;
    this.activityVoiceChannelRipple2 = activityVoiceChannelRipple2;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContent = frameContent;
    this.frameProgress = frameProgress;
    this.frameProgressTopLine = frameProgressTopLine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, because attaching is always done by the addView
    // below. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceChannelBinding bind(@NonNull View rootView) {
    // Every lookup first writes its ID into id, so a break always leaves the ID of the view that
    // is absent.
    int id;
    missingId: {
      id = R.id.activity_shop_detail_app_bar_layout;
      // findChildViewById searches beneath rootView and returns null on a miss, which jumps
      // straight to the exception below.
      AppBarLayout activityShopDetailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityShopDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.activity_voice_channel_card;
      MaterialCardView activityVoiceChannelCard = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelCard == null) {
        break missingId;
      }

      id = R.id.activity_voice_channel_emoji_angry;
      // The three emoji views are checked in the order angry, happy, heart. If several are absent,
      // only angry is reported.
      LottieAnimationView activityVoiceChannelEmojiAngry = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelEmojiAngry == null) {
        break missingId;
      }

      id = R.id.activity_voice_channel_emoji_happy;
      LottieAnimationView activityVoiceChannelEmojiHappy = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelEmojiHappy == null) {
        break missingId;
      }

      id = R.id.activity_voice_channel_emoji_heart;
      LottieAnimationView activityVoiceChannelEmojiHeart = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelEmojiHeart == null) {
        break missingId;
      }

      id = R.id.activity_voice_channel_exit_btn;
      FrameLayout activityVoiceChannelExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelExitBtn == null) {
        break missingId;
      }

      id = R.id.activity_voice_channel_flexbox;
      FlexboxLayout activityVoiceChannelFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelFlexbox == null) {
        break missingId;
      }

      id = R.id.activity_voice_channel_name;
      TextView activityVoiceChannelName = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelName == null) {
        break missingId;
      }

      id = R.id.activity_voice_channel_ripple;
      WidgetRecordRipple activityVoiceChannelRipple = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelRipple == null) {
        break missingId;
      }

      id = R.id.activity_voice_channel_ripple2;
      WidgetRecordRipple activityVoiceChannelRipple2 = ViewBindings.findChildViewById(rootView, id);
      if (activityVoiceChannelRipple2 == null) {
        break missingId;
      }

      // This step changes no id. A root that is not a CoordinatorLayout fails here with
      // ClassCastException after the ten lookups above have passed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.frame_progress;
      // Only the container of the included frame_progress layout is found here; its inner views
      // are resolved by the nested bind.
      View frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }
      // FrameProgressBinding.bind looks up its own children under frameProgress. Anything it
      // throws leaves this method unchanged.
      FrameProgressBinding binding_frameProgress = FrameProgressBinding.bind(frameProgress);

      id = R.id.frame_progress_top_line;
      View frameProgressTopLine = ViewBindings.findChildViewById(rootView, id);
      if (frameProgressTopLine == null) {
        break missingId;
      }
      // Built the same way as binding_frameProgress, from the container found with ID
      // frame_progress_top_line.
      FrameProgressTopLineBinding binding_frameProgressTopLine = FrameProgressTopLineBinding.bind(frameProgressTopLine);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed both as rootView and as coordinatorLayout, so both fields hold one
      // view.
      return new ActivityVoiceChannelBinding((CoordinatorLayout) rootView,
          activityShopDetailAppBarLayout, activityVoiceChannelCard, activityVoiceChannelEmojiAngry,
          activityVoiceChannelEmojiHappy, activityVoiceChannelEmojiHeart,
          activityVoiceChannelExitBtn, activityVoiceChannelFlexbox, activityVoiceChannelName,
          activityVoiceChannelRipple, activityVoiceChannelRipple2, coordinatorLayout, frameContent,
          binding_frameProgress, binding_frameProgressTopLine, toolbar);
    }
    // For example, if all views up to the ripples are present but the ripple2 lookup returns null,
    // id still holds that ID and the message ends with id/activity_voice_channel_ripple2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
