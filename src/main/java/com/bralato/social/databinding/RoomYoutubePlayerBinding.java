/*
 * Binds the room_youtube_player layout, a FrameLayout root with a YouTubePlayerView child, and
 * exposes that player view as a field. Both inflate overloads create the tree and pass it to bind.
 * bind looks up the player view by id and throws with its resource name if the view is absent.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class RoomYoutubePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YouTubePlayerView roomYoutubePlayerView;

  private RoomYoutubePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull YouTubePlayerView roomYoutubePlayerView) {
    this.rootView = rootView;
    this.roomYoutubePlayerView = roomYoutubePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still shapes layout params, leaving attachment to
    // the flag check.
    View root = inflater.inflate(R.layout.room_youtube_player, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomYoutubePlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recording id first lets the break below report exactly which view was not found.
      id = R.id.room_youtube_player_view;
      // Searches the descendants of rootView, so the player view must not be the root itself.
      YouTubePlayerView roomYoutubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (roomYoutubePlayerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new RoomYoutubePlayerBinding((FrameLayout) rootView, roomYoutubePlayerView);
    }
    // Builds the message from the resource name, not the raw integer id, for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
