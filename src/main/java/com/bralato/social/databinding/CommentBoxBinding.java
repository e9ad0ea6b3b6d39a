/*
 * View binding for the comment_box layout, whose root is a CardView that also serves as the
 * commentBox field. inflate creates the layout unattached, adds it to the parent on request and
 * passes it to bind. bind casts the root, then looks up the container LinearLayout and the send
 * FloatingActionButton, in that order. If either is absent, it throws a NullPointerException
 * naming the first missing id.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CommentBoxBinding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  /**
   * Holds the same object as rootView, exposed under the card's own id name.
   */
  @NonNull
  public final androidx.cardview.widget.CardView commentBox;

  @NonNull
  public final LinearLayout commentBoxContainer;

  @NonNull
  public final FloatingActionButton commentBoxSendFab;

  private CommentBoxBinding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull androidx.cardview.widget.CardView commentBox,
      @NonNull LinearLayout commentBoxContainer,
      @NonNull FloatingActionButton commentBoxSendFab) {
    this.rootView = rootView;
    this.commentBox = commentBox;
    this.commentBoxContainer = commentBoxContainer;
    this.commentBoxSendFab = commentBoxSendFab;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBoxBinding bind(@NonNull View rootView) {
    // The root view is itself the comment box card.
    final androidx.cardview.widget.CardView commentBox = (androidx.cardview.widget.CardView) rootView;

    // A root that is not a CardView already fails at the cast above, before any lookup. id is set
    // before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.comment_box_container;
      LinearLayout commentBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentBoxContainer == null) {
        break missingId;
      }

      id = R.id.comment_box_send_fab;
      FloatingActionButton commentBoxSendFab = ViewBindings.findChildViewById(rootView, id);
      if (commentBoxSendFab == null) {
        break missingId;
      }

      return new CommentBoxBinding((androidx.cardview.widget.CardView) rootView, commentBox,
          commentBoxContainer, commentBoxSendFab);
    }
    // A missing send button, for example, turns R.id.comment_box_send_fab into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
