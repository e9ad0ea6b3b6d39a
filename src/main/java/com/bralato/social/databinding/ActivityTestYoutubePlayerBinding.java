/*
 * Turns the activity_test_youtube_player layout into one object with typed references to its
 * Lottie animation view, three buttons and YouTubePlayerView, rooted at a LinearLayout. Callers
 * either inflate, which builds the view tree and passes it on to bind, or call bind on a tree they
 * already have. bind looks up each child by ID in a fixed order. It builds the holder only when
 * every view is found, and otherwise throws an exception naming the first ID it could not find.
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
import com.airbnb.lottie.LottieAnimationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityTestYoutubePlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView activityTestYoutubePlayerLottie;

  @NonNull
  public final Button testActivityYoutubePlayerMenuBtn;

  @NonNull
  public final Button testActivityYoutubePlayerNotificationBtn;

  @NonNull
  public final Button testActivityYoutubePlayerPlayBtn;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityTestYoutubePlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView activityTestYoutubePlayerLottie,
      @NonNull Button testActivityYoutubePlayerMenuBtn,
      @NonNull Button testActivityYoutubePlayerNotificationBtn,
      @NonNull Button testActivityYoutubePlayerPlayBtn,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.activityTestYoutubePlayerLottie = activityTestYoutubePlayerLottie;
    this.testActivityYoutubePlayerMenuBtn = testActivityYoutubePlayerMenuBtn;
    this.testActivityYoutubePlayerNotificationBtn = testActivityYoutubePlayerNotificationBtn;
    this.testActivityYoutubePlayerPlayBtn = testActivityYoutubePlayerPlayBtn;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and
    // attaching happens in the next step. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_test_youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestYoutubePlayerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after any break it still holds the ID of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.activity_test_youtube_player_lottie;
      // findChildViewById returns null when no view with this ID exists beneath rootView, and the
      // null triggers the break.
      LottieAnimationView activityTestYoutubePlayerLottie = ViewBindings.findChildViewById(rootView, id);
      if (activityTestYoutubePlayerLottie == null) {
        break missingId;
      }

      id = R.id.test_activity_youtube_player_menu_btn;
      Button testActivityYoutubePlayerMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityYoutubePlayerMenuBtn == null) {
        break missingId;
      }

      id = R.id.test_activity_youtube_player_notification_btn;
      Button testActivityYoutubePlayerNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityYoutubePlayerNotificationBtn == null) {
        break missingId;
      }

      id = R.id.test_activity_youtube_player_play_btn;
      Button testActivityYoutubePlayerPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityYoutubePlayerPlayBtn == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view exception.
      return new ActivityTestYoutubePlayerBinding((LinearLayout) rootView,
          activityTestYoutubePlayerLottie, testActivityYoutubePlayerMenuBtn,
          testActivityYoutubePlayerNotificationBtn, testActivityYoutubePlayerPlayBtn,
          youtubePlayerView);
    }
    // Turns the numeric ID into its resource name. For example, if the Lottie view is found but
    // the menu button is not, the message ends with id/test_activity_youtube_player_menu_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
