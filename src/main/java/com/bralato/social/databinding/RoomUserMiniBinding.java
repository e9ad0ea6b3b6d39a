/*
 * Wraps the room_user_mini layout in a binding object. The layout is a FrameLayout root carrying
 * an add label, a circular avatar, an indicator, a Lottie animation and a WidgetRecordRipple, and
 * the binding has the same fields as the full-size user binding. inflate creates the view tree
 * from room_user_mini and passes it to bind. bind resolves every child by id before building the
 * object, or throws with the resource name of the first view it could not find. The root is
 * reachable both from getRoot() and from voiceChannelUser.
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

public final class RoomUserMiniBinding implements ViewBinding {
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

  private RoomUserMiniBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout voiceChannelUser,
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
  public static RoomUserMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from parent while the addView call below
    // decides attachment.
    View root = inflater.inflate(R.layout.room_user_mini, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserMiniBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id it searched for.
    missingId: {
      // The cast fails with ClassCastException if the mini layout's root is not a FrameLayout.
      FrameLayout voiceChannelUser = (FrameLayout) rootView;

      id = R.id.voice_channel_user_add_tv;
      // Looks only among descendants of rootView; a match on rootView itself is not returned.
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

      // Runs only after every required child was found, so all constructor arguments are non-null.
      return new RoomUserMiniBinding((FrameLayout) rootView, voiceChannelUser, voiceChannelUserAddTv,
          voiceChannelUserAvatar, voiceChannelUserIndicator, voiceChannelUserLottie,
          voiceChannelUserRipple);
    }
    // Reports the first missing view in lookup order; if both the avatar and the ripple are
    // absent, only the avatar's name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
