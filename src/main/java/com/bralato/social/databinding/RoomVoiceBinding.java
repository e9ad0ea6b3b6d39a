/*
 * Binds the room_voice layout, a FrameLayout root with a FlexboxLayout child, and exposes that
 * flexbox as a field. inflate builds the view tree and delegates to bind, which requires the
 * flexbox child to be present and the root to be a FrameLayout.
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
import com.google.android.flexbox.FlexboxLayout;

public final class RoomVoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout roomVoiceUserFlexbox;

  private RoomVoiceBinding(@NonNull FrameLayout rootView,
      @NonNull FlexboxLayout roomVoiceUserFlexbox) {
    this.rootView = rootView;
    this.roomVoiceUserFlexbox = roomVoiceUserFlexbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params apply, then attaches only on request.
    View root = inflater.inflate(R.layout.room_voice, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomVoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so the error path below can name the missing view.
      id = R.id.room_voice_user_flexbox;
      FlexboxLayout roomVoiceUserFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (roomVoiceUserFlexbox == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if room_voice's root is not a FrameLayout.
      return new RoomVoiceBinding((FrameLayout) rootView, roomVoiceUserFlexbox);
    }
    // Resolves the id to its resource name so the exception names the absent flexbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
