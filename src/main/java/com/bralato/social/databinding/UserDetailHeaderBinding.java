/*
 * Binds the user_detail_header layout, a LinearLayout root holding a circular profile image and
 * two text views. inflate creates the tree and hands it to bind, which finds the three children by
 * id in order and throws a NullPointerException naming the first one it cannot find.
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

public final class UserDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView userDetailHeaderImage;

  @NonNull
  public final TextView userDetailHeaderSubtext;

  @NonNull
  public final TextView userDetailHeaderText;

  private UserDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView userDetailHeaderImage, @NonNull TextView userDetailHeaderSubtext,
      @NonNull TextView userDetailHeaderText) {
    this.rootView = rootView;
    this.userDetailHeaderImage = userDetailHeaderImage;
    this.userDetailHeaderSubtext = userDetailHeaderSubtext;
    this.userDetailHeaderText = userDetailHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent only shapes layout params;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.user_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not cast until the constructor call, so a missing child is reported even when
      // the root is not a LinearLayout.
      id = R.id.user_detail_header_image;
      CircleImageView userDetailHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (userDetailHeaderImage == null) {
        break missingId;
      }

      id = R.id.user_detail_header_subtext;
      TextView userDetailHeaderSubtext = ViewBindings.findChildViewById(rootView, id);
      if (userDetailHeaderSubtext == null) {
        break missingId;
      }

      id = R.id.user_detail_header_text;
      TextView userDetailHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (userDetailHeaderText == null) {
        break missingId;
      }

      return new UserDetailHeaderBinding((LinearLayout) rootView, userDetailHeaderImage,
          userDetailHeaderSubtext, userDetailHeaderText);
    }
    // id is the last one assigned, for example user_detail_header_text if only that view is
    // missing; getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
