/*
 * Turns the activity_test_youtube_sync layout into typed references to two buttons, a TextView and
 * a YouTubePlayerView under a LinearLayout root. inflate builds the tree and passes it to bind.
 * bind checks the four children in order and either returns a complete holder or throws with the
 * first missing ID.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityTestYoutubeSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button testActivityYoutubeSyncClientBtn;

  @NonNull
  public final Button testActivityYoutubeSyncServerBtn;

  @NonNull
  public final TextView testActivityYoutubeSyncText;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Reachable only through bind, so every public field is non-null once an instance exists.
   */
  private ActivityTestYoutubeSyncBinding(@NonNull LinearLayout rootView,
      @NonNull Button testActivityYoutubeSyncClientBtn,
      @NonNull Button testActivityYoutubeSyncServerBtn,
      @NonNull TextView testActivityYoutubeSyncText,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.testActivityYoutubeSyncClientBtn = testActivityYoutubeSyncClientBtn;
    this.testActivityYoutubeSyncServerBtn = testActivityYoutubeSyncServerBtn;
    this.testActivityYoutubeSyncText = testActivityYoutubeSyncText;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestYoutubeSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestYoutubeSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. If attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_test_youtube_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestYoutubeSyncBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so a break leaves id naming the view that is absent.
    int id;
    missingId: {
      id = R.id.test_activity_youtube_sync_client_btn;
      // A null result means no view with this ID was found beneath rootView.
      Button testActivityYoutubeSyncClientBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityYoutubeSyncClientBtn == null) {
        break missingId;
      }

      id = R.id.test_activity_youtube_sync_server_btn;
      Button testActivityYoutubeSyncServerBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityYoutubeSyncServerBtn == null) {
        break missingId;
      }

      id = R.id.test_activity_youtube_sync_text;
      TextView testActivityYoutubeSyncText = ViewBindings.findChildViewById(rootView, id);
      if (testActivityYoutubeSyncText == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have passed.
      return new ActivityTestYoutubeSyncBinding((LinearLayout) rootView,
          testActivityYoutubeSyncClientBtn, testActivityYoutubeSyncServerBtn,
          testActivityYoutubeSyncText, youtubePlayerView);
    }
    // For example, with both buttons present and the text view absent, the message ends with
    // id/test_activity_youtube_sync_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
