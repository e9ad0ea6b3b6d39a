/*
 * Holds typed references to the views of the voice_channel_user layout, whose root is a
 * FrameLayout. Both inflate overloads inflate the layout without attaching it, add the root to the
 * parent if asked, then pass the root to bind. bind looks up each required child by id and builds
 * the instance through the private constructor. It throws a NullPointerException naming the first
 * id it cannot find, so an instance exists only when all five children were found. No data-binding
 * runtime is involved, and the fields stay fixed for the life of the binding.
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
import com.bralato.social.widgets.WidgetRecordRipple;
import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VoiceChannelUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final FrameLayout voiceChannelUser;

  @NonNull
  public final TextView voiceChannelUserAddTv;

  @NonNull
  public final CircleImageView voiceChannelUserAvatar;

  @NonNull
  public final View voiceChannelUserIndicator;

  @NonNull
  public final LottieAnimationView voiceChannelUserLottie;

  @NonNull
  public final WidgetRecordRipple voiceChannelUserRipple;

  private VoiceChannelUserBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout voiceChannelUser, @NonNull TextView voiceChannelUserAddTv,
      @NonNull CircleImageView voiceChannelUserAvatar, @NonNull View voiceChannelUserIndicator,
      @NonNull LottieAnimationView voiceChannelUserLottie,
      @NonNull WidgetRecordRipple voiceChannelUserRipple) {
    this.rootView = rootView;
    this.voiceChannelUser = voiceChannelUser;
    this.voiceChannelUserAddTv = voiceChannelUserAddTv;
    this.voiceChannelUserAvatar = voiceChannelUserAvatar;
    this.voiceChannelUserIndicator = voiceChannelUserIndicator;
    this.voiceChannelUserLottie = voiceChannelUserLottie;
    this.voiceChannelUserRipple = voiceChannelUserRipple;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceChannelUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceChannelUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.voice_channel_user, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceChannelUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any missing child can be reported.
      FrameLayout voiceChannelUser = (FrameLayout) rootView;

      id = R.id.voice_channel_user_add_tv;
      // findChildViewById searches the root's descendants for the id; a match of the wrong class
      // fails at this assignment with ClassCastException.
      TextView voiceChannelUserAddTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceChannelUserAddTv == null) {
        break missingId;
      }

      id = R.id.voice_channel_user_avatar;
      CircleImageView voiceChannelUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (voiceChannelUserAvatar == null) {
        break missingId;
      }

      id = R.id.voice_channel_user_indicator;
      View voiceChannelUserIndicator = ViewBindings.findChildViewById(rootView, id);
      if (voiceChannelUserIndicator == null) {
        break missingId;
      }

      id = R.id.voice_channel_user_lottie;
      LottieAnimationView voiceChannelUserLottie = ViewBindings.findChildViewById(rootView, id);
      if (voiceChannelUserLottie == null) {
        break missingId;
      }

      id = R.id.voice_channel_user_ripple;
      WidgetRecordRipple voiceChannelUserRipple = ViewBindings.findChildViewById(rootView, id);
      if (voiceChannelUserRipple == null) {
        break missingId;
      }

      return new VoiceChannelUserBinding((FrameLayout) rootView, voiceChannelUser,
          voiceChannelUserAddTv, voiceChannelUserAvatar, voiceChannelUserIndicator,
          voiceChannelUserLottie, voiceChannelUserRipple);
    }
    // id still holds the last id tried, which is the missing one; if the avatar is absent, for
    // example, the message ends with the avatar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
