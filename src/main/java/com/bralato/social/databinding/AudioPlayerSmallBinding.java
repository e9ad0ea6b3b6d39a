/*
 * View binding for the audio_player_small layout, whose LinearLayout root is also exposed as the
 * audioPlayerSmall field and contains one Lottie animation view. inflate inflates without
 * attaching, adds the root to the parent on request and delegates to bind. bind casts the root,
 * looks up the animation by id and throws a NullPointerException naming that id if it is absent.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.airbnb.lottie.LottieAnimationView;

public final class AudioPlayerSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioPlayerSmall;

  @NonNull
  public final LottieAnimationView audioPlayerSmallPlayingLottie;

  private AudioPlayerSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioPlayerSmall,
      @NonNull LottieAnimationView audioPlayerSmallPlayingLottie) {
    this.rootView = rootView;
    this.audioPlayerSmall = audioPlayerSmall;
    this.audioPlayerSmallPlayingLottie = audioPlayerSmallPlayingLottie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true, the parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.audio_player_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerSmallBinding bind(@NonNull View rootView) {
    // The root view itself is the audioPlayerSmall layout.
    LinearLayout audioPlayerSmall = (LinearLayout) rootView;

    // Only one child is looked up, so a plain check replaces the labeled block used for several
    // views.
    int id = R.id.audio_player_small_playing_lottie;
    LottieAnimationView audioPlayerSmallPlayingLottie = ViewBindings.findChildViewById(rootView, id);
    if (audioPlayerSmallPlayingLottie == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same root object is passed for both parameters, so getRoot() and audioPlayerSmall always
    // refer to the same view.
    return new AudioPlayerSmallBinding(audioPlayerSmall, audioPlayerSmall,
        audioPlayerSmallPlayingLottie);
  }
}
