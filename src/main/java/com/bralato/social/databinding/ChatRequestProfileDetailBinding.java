/*
 * View binding for the chat_request_profile_detail layout: a LinearLayout root holding a circular
 * profile image and two text views. Both inflate overloads inflate the layout without attaching
 * it, add it to the parent if asked, and hand the view to bind. bind looks up the three children
 * in a fixed order and builds the binding only if all are found. The first missing child ends the
 * search and is reported by resource name in a NullPointerException.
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

public final class ChatRequestProfileDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView profileDetailProfileImage;

  @NonNull
  public final TextView profileDetailProfileSubtext;

  @NonNull
  public final TextView profileDetailProfileText;

  private ChatRequestProfileDetailBinding(@NonNull LinearLayout rootView,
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
  public static ChatRequestProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRequestProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters, while the
    // explicit addView below does the attaching; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.chat_request_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRequestProfileDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type fails with
      // ClassCastException rather than the missing-view error.
      return new ChatRequestProfileDetailBinding((LinearLayout) rootView,
          profileDetailProfileImage, profileDetailProfileSubtext, profileDetailProfileText);
    }
    // Reached only through a break, so id holds the first lookup that returned null; for example,
    // a missing subtext view is reported even if the text view is also absent, because the text
    // view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
