/*
 * Binds the label layout, a LinearLayout root holding three text views for the comment count,
 * topic and view count. Both inflate overloads inflate the opinion_label layout and pass its root
 * to bind. bind casts the root, then looks up each text view in order and builds the binding only
 * when all three exist. Otherwise it throws a NullPointerException with the resource name of the
 * first one missing.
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

public final class OpinionLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout opinionLabel;

  @NonNull
  public final TextView opinionLabelCommentCount;

  @NonNull
  public final TextView opinionLabelTopic;

  @NonNull
  public final TextView opinionLabelViewCount;

  private OpinionLabelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout opinionLabel,
      @NonNull TextView opinionLabelCommentCount, @NonNull TextView opinionLabelTopic,
      @NonNull TextView opinionLabelViewCount) {
    this.rootView = rootView;
    this.opinionLabel = opinionLabel;
    this.opinionLabelCommentCount = opinionLabelCommentCount;
    this.opinionLabelTopic = opinionLabelTopic;
    this.opinionLabelViewCount = opinionLabelViewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpinionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the layout params in the XML are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpinionLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the binding always wraps the label root; with
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.opinion_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpinionLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with a ClassCastException before any lookup
      // sets id.
      LinearLayout opinionLabel = (LinearLayout) rootView;

      // id is updated before each lookup so that it names the missing view when control jumps out
      // of the block.
      id = R.id.opinion_label_comment_count;
      TextView opinionLabelCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (opinionLabelCommentCount == null) {
        break missingId;
      }

      id = R.id.opinion_label_topic;
      TextView opinionLabelTopic = ViewBindings.findChildViewById(rootView, id);
      if (opinionLabelTopic == null) {
        break missingId;
      }

      id = R.id.opinion_label_view_count;
      TextView opinionLabelViewCount = ViewBindings.findChildViewById(rootView, id);
      if (opinionLabelViewCount == null) {
        break missingId;
      }

      // Only reached once all three text views are found; the root is passed as both rootView and
      // opinionLabel.
      return new OpinionLabelBinding((LinearLayout) rootView, opinionLabel,
          opinionLabelCommentCount, opinionLabelTopic, opinionLabelViewCount);
    }
    // Resolves the id of the first missing view to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
