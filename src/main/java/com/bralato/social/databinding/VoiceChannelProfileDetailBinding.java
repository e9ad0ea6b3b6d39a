/*
 * Binds the voice_channel_profile_detail layout, a LinearLayout root with a circular profile image
 * and two text views. inflate builds the tree and passes it to bind. bind looks up the three
 * children by id, stops at the first one that is missing and throws a NullPointerException naming
 * it. When all are found it builds the binding, casting the root last.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VoiceChannelProfileDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView profileDetailProfileImage;

  @NonNull
  public final TextView profileDetailProfileSubtext;

  @NonNull
  public final TextView profileDetailProfileText;

  private VoiceChannelProfileDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView profileDetailProfileImage,
      @NonNull TextView profileDetailProfileSubtext, @NonNull TextView profileDetailProfileText) {
    this.rootView = rootView;
    this.profileDetailProfileImage = profileDetailProfileImage;
    this.profileDetailProfileSubtext = profileDetailProfileSubtext;
    this.profileDetailProfileText = profileDetailProfileText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceChannelProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceChannelProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only sets layout params; the root is attached below when
    // asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.voice_channel_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceChannelProfileDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is image, subtext, text, and this order decides which id is reported when
      // several are missing.
      id = R.id.profile_detail_profile_image;
      CircleImageView profileDetailProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailProfileImage == null) {
        break missingId;
      }

      id = R.id.profile_detail_profile_subtext;
      TextView profileDetailProfileSubtext = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailProfileSubtext == null) {
        break missingId;
      }

      id = R.id.profile_detail_profile_text;
      TextView profileDetailProfileText = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailProfileText == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a missing child is reported before a wrong root
      // type.
      return new VoiceChannelProfileDetailBinding((LinearLayout) rootView,
          profileDetailProfileImage, profileDetailProfileSubtext, profileDetailProfileText);
    }
    // getResourceName gives the full resource name for the last id assigned, so the message
    // identifies the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
