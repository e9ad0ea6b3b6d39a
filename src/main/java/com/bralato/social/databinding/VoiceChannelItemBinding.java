/*
 * Binds the voice_channel_item layout, a FrameLayout root also exposed as voiceChannelItem, with a
 * button frame, an indicator image and text, and a MaterialTextView label. inflate creates the
 * tree and passes it to bind. bind resolves the four children by id in sequence and returns a
 * binding only if each is present; otherwise it throws a NullPointerException with the missing
 * view's resource name.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.google.android.material.textview.MaterialTextView;

public final class VoiceChannelItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout voiceChannelItem;

  @NonNull
  public final FrameLayout voiceChannelItemBtn;

  @NonNull
  public final ImageView voiceChannelItemIndicatorImage;

  @NonNull
  public final TextView voiceChannelItemIndicatorText;

  @NonNull
  public final MaterialTextView voiceChannelItemText;

  private VoiceChannelItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout voiceChannelItem, @NonNull FrameLayout voiceChannelItemBtn,
      @NonNull ImageView voiceChannelItemIndicatorImage,
      @NonNull TextView voiceChannelItemIndicatorText,
      @NonNull MaterialTextView voiceChannelItemText) {
    this.rootView = rootView;
    this.voiceChannelItem = voiceChannelItem;
    this.voiceChannelItemBtn = voiceChannelItemBtn;
    this.voiceChannelItemIndicatorImage = voiceChannelItemIndicatorImage;
    this.voiceChannelItemIndicatorText = voiceChannelItemIndicatorText;
    this.voiceChannelItemText = voiceChannelItemText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.voice_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceChannelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the voiceChannelItem field, and a root that is not a FrameLayout
      // throws a ClassCastException here.
      FrameLayout voiceChannelItem = (FrameLayout) rootView;

      // Assigning id before each lookup keeps the failing id available after the break.
      id = R.id.voice_channel_item_btn;
      FrameLayout voiceChannelItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceChannelItemBtn == null) {
        break missingId;
      }

      id = R.id.voice_channel_item_indicator_image;
      ImageView voiceChannelItemIndicatorImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceChannelItemIndicatorImage == null) {
        break missingId;
      }

      id = R.id.voice_channel_item_indicator_text;
      TextView voiceChannelItemIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (voiceChannelItemIndicatorText == null) {
        break missingId;
      }

      id = R.id.voice_channel_item_text;
      // The label must be a MaterialTextView; a plain TextView with this id is found but fails the
      // implicit cast of the generic return.
      MaterialTextView voiceChannelItemText = ViewBindings.findChildViewById(rootView, id);
      if (voiceChannelItemText == null) {
        break missingId;
      }

      return new VoiceChannelItemBinding((FrameLayout) rootView, voiceChannelItem,
          voiceChannelItemBtn, voiceChannelItemIndicatorImage, voiceChannelItemIndicatorText,
          voiceChannelItemText);
    }
    // Only the break paths reach here, with id naming the first missing child, for example
    // voice_channel_item_indicator_image when the button frame exists but that image does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
