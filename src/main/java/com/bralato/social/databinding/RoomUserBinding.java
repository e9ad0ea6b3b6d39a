/*
 * Wraps the room_user layout in an object with one final field per view. The layout is a
 * FrameLayout root holding an add label, a circular avatar, an indicator view, a Lottie animation
 * and a WidgetRecordRipple. Both inflate overloads build the view tree and pass it to bind. bind
 * finds each child by id and either constructs the binding or throws with the name of the first
 * missing id. The root is exposed twice, through getRoot() and as voiceChannelUser.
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

public final class RoomUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  private RoomUserBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout voiceChannelUser,
      @NonNull TextView voiceChannelUserAddTv, @NonNull CircleImageView voiceChannelUserAvatar,
      @NonNull View voiceChannelUserIndicator, @NonNull LottieAnimationView voiceChannelUserLottie,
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
  public static RoomUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout params while attachment
    // is left to the check below.
    View root = inflater.inflate(R.layout.room_user, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block carries the id of the
    // view that was not found.
    missingId: {
      // Throws ClassCastException if the inflated root is not a FrameLayout.
      FrameLayout voiceChannelUser = (FrameLayout) rootView;

      id = R.id.voice_channel_user_add_tv;
      // Searches the views below rootView, not rootView itself, for the given id.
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

      // Reached only when all five lookups succeed; checks run in field order, so the first absent
      // view decides the error.
      return new RoomUserBinding((FrameLayout) rootView, voiceChannelUser, voiceChannelUserAddTv,
          voiceChannelUserAvatar, voiceChannelUserIndicator, voiceChannelUserLottie,
          voiceChannelUserRipple);
    }
    // Turns the numeric id into its resource name for the message, for example ending in
    // id/voice_channel_user_avatar when the avatar lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
