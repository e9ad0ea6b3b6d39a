/*
 * Binds the activity_test_audio layout, a FrameLayout holding two included layouts. bind finds
 * each include's view by id and passes it to that include's own binding class. It throws a
 * NullPointerException with the resource name of the first missing id. Otherwise it returns an
 * immutable holder of the two nested bindings.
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

public final class ActivityTestAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the include with id audio_player_small; that layout's own views are reached
   * through it.
   */
  @NonNull
  public final AudioPlayerSmallBinding audioPlayerSmall;

  @NonNull
  public final AudioUploaderBinding audioUploader;

  private ActivityTestAudioBinding(@NonNull FrameLayout rootView,
      @NonNull AudioPlayerSmallBinding audioPlayerSmall,
      @NonNull AudioUploaderBinding audioUploader) {
    this.rootView = rootView;
    this.audioPlayerSmall = audioPlayerSmall;
    this.audioUploader = audioUploader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAudioBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view breaks out with its id.
    int id;
    // audio_player_small is checked before audio_uploader, so if both are missing the message
    // names audio_player_small.
    missingId: {
      id = R.id.audio_player_small;
      View audioPlayerSmall = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSmall == null) {
        break missingId;
      }
      AudioPlayerSmallBinding binding_audioPlayerSmall = AudioPlayerSmallBinding.bind(audioPlayerSmall);

      id = R.id.audio_uploader;
      View audioUploader = ViewBindings.findChildViewById(rootView, id);
      if (audioUploader == null) {
        break missingId;
      }
      AudioUploaderBinding binding_audioUploader = AudioUploaderBinding.bind(audioUploader);

      // The root must be a FrameLayout; any other type throws ClassCastException.
      return new ActivityTestAudioBinding((FrameLayout) rootView, binding_audioPlayerSmall,
          binding_audioUploader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
