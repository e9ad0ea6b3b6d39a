/*
 * Holds the views of the opinion_user layout: a LinearLayout root with an avatar image and two
 * text views. inflate builds the layout and hands its root to bind. bind looks up each child by id
 * and either builds the binding or throws with the resource name of the first child it could not
 * find. The root view is stored twice, as rootView and as opinionUser.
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

public final class OpinionUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout opinionUser;

  @NonNull
  public final CircleImageView opinionUserAvatar;

  @NonNull
  public final TextView opinionUserSusbtitle;

  @NonNull
  public final TextView opinionUserTitle;

  private OpinionUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout opinionUser,
      @NonNull CircleImageView opinionUserAvatar, @NonNull TextView opinionUserSusbtitle,
      @NonNull TextView opinionUserTitle) {
    this.rootView = rootView;
    this.opinionUser = opinionUser;
    this.opinionUserAvatar = opinionUserAvatar;
    this.opinionUserSusbtitle = opinionUserSusbtitle;
    this.opinionUserTitle = opinionUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout root, which is the same object as opinionUser.
    return rootView;
  }

  @NonNull
  public static OpinionUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params without adding the view;
    // it is added below only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.opinion_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionUserBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing child can be reported by name.
    int id;
    // id is set before each lookup, so breaking out of the labeled block leaves id at the first
    // missing view. Views are checked in the order avatar, subtitle, title.
    missingId: {
      // The root is itself the opinionUser view; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      LinearLayout opinionUser = (LinearLayout) rootView;

      id = R.id.opinion_user_avatar;
      CircleImageView opinionUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (opinionUserAvatar == null) {
        break missingId;
      }

      id = R.id.opinion_user_susbtitle;
      TextView opinionUserSusbtitle = ViewBindings.findChildViewById(rootView, id);
      if (opinionUserSusbtitle == null) {
        break missingId;
      }

      id = R.id.opinion_user_title;
      TextView opinionUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (opinionUserTitle == null) {
        break missingId;
      }

      return new OpinionUserBinding((LinearLayout) rootView, opinionUser, opinionUserAvatar,
          opinionUserSusbtitle, opinionUserTitle);
    }
    // Converts the numeric id into its resource name for the message; for example, a missing title
    // view gives a name ending in id/opinion_user_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
