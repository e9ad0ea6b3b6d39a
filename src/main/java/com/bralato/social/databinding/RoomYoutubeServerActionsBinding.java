/*
 * Binds the room_youtube_server_actions layout, whose root is a LinearLayout containing a stop
 * MaterialButton. inflate creates the tree and passes it to bind. bind treats the root as the
 * roomYoutubeServerActions field, finds the button by id, and throws with the button's resource
 * name when the button is absent. getRoot() and roomYoutubeServerActions return the same
 * LinearLayout.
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
import com.google.android.material.button.MaterialButton;

public final class RoomYoutubeServerActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout roomYoutubeServerActions;

  @NonNull
  public final MaterialButton roomYoutubeServerActionsBtnStop;

  private RoomYoutubeServerActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout roomYoutubeServerActions,
      @NonNull MaterialButton roomYoutubeServerActionsBtnStop) {
    this.rootView = rootView;
    this.roomYoutubeServerActions = roomYoutubeServerActions;
    this.roomYoutubeServerActionsBtnStop = roomYoutubeServerActionsBtnStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomYoutubeServerActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomYoutubeServerActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout params still come from parent, then attaches below only if
    // asked.
    View root = inflater.inflate(R.layout.room_youtube_server_actions, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomYoutubeServerActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a LinearLayout; a missing button
      // instead leads to the NullPointerException path below.
      LinearLayout roomYoutubeServerActions = (LinearLayout) rootView;

      id = R.id.room_youtube_server_actions_btn_stop;
      // Looks among the root's descendants, so the button must sit below the LinearLayout, not be
      // the LinearLayout itself.
      MaterialButton roomYoutubeServerActionsBtnStop = ViewBindings.findChildViewById(rootView, id);
      if (roomYoutubeServerActionsBtnStop == null) {
        break missingId;
      }

      // Reached only when the button was found, so both fields are non-null.
      return new RoomYoutubeServerActionsBinding((LinearLayout) rootView, roomYoutubeServerActions,
          roomYoutubeServerActionsBtnStop);
    }
    // Names the missing button by resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
