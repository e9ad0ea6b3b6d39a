/*
 * View binding for the comment_box_input layout, whose LinearLayout root is also exposed as
 * commentBoxInput and holds one EmojiEditText. inflate produces the view unattached, adds it to
 * the parent if asked, then calls bind. bind casts the root and requires the edit text to be
 * present.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class CommentBoxInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final LinearLayout commentBoxInput;

  @NonNull
  public final EmojiEditText commentBoxInputEdittext;

  private CommentBoxInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentBoxInput, @NonNull EmojiEditText commentBoxInputEdittext) {
    this.rootView = rootView;
    this.commentBoxInput = commentBoxInput;
    this.commentBoxInputEdittext = commentBoxInputEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBoxInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBoxInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view the parent's layout parameters;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.comment_box_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBoxInputBinding bind(@NonNull View rootView) {
    // The root view is itself the input container.
    final LinearLayout commentBoxInput = (LinearLayout) rootView;

    // Holds the id being looked up so the error below can name it.
    int id;
    missingId: {
      id = R.id.comment_box_input_edittext;
      EmojiEditText commentBoxInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (commentBoxInputEdittext == null) {
        break missingId;
      }

      return new CommentBoxInputBinding((LinearLayout) rootView, commentBoxInput,
          commentBoxInputEdittext);
    }
    // Only one lookup exists, so this message always names the comment_box_input_edittext
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
