/*
 * Binds the activity_test_voice layout, a LinearLayout with three buttons, three text views and a
 * WidgetRecordRipple. Callers either inflate, which builds the tree and passes its root to bind,
 * or bind an existing root directly. bind finds all seven children by id, stopping at the first
 * that is absent and throwing a NullPointerException with that id's resource name. Only a complete
 * set reaches the private constructor, so no field is ever null.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.bralato.social.widgets.WidgetRecordRipple;

public final class ActivityTestVoiceBinding implements ViewBinding {
  /**
   * The LinearLayout root is held only here; no public field repeats it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button testActivityVoiceExitBtn;

  @NonNull
  public final Button testActivityVoiceJoinBtn;

  @NonNull
  public final TextView testActivityVoiceJoinExit;

  @NonNull
  public final TextView testActivityVoiceJoinText;

  /**
   * The custom widget is found the same way as platform views; if the view with this id is of
   * another type, the assignment throws ClassCastException.
   */
  @NonNull
  public final WidgetRecordRipple testActivityVoiceRipple;

  @NonNull
  public final Button testActivityVoiceTokenBtn;

  @NonNull
  public final TextView testActivityVoiceTokenText;

  /**
   * Private, so bind is the only path here, which guarantees every argument is non-null.
   */
  private ActivityTestVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull Button testActivityVoiceExitBtn, @NonNull Button testActivityVoiceJoinBtn,
      @NonNull TextView testActivityVoiceJoinExit, @NonNull TextView testActivityVoiceJoinText,
      @NonNull WidgetRecordRipple testActivityVoiceRipple,
      @NonNull Button testActivityVoiceTokenBtn, @NonNull TextView testActivityVoiceTokenText) {
    this.rootView = rootView;
    this.testActivityVoiceExitBtn = testActivityVoiceExitBtn;
    this.testActivityVoiceJoinBtn = testActivityVoiceJoinBtn;
    this.testActivityVoiceJoinExit = testActivityVoiceJoinExit;
    this.testActivityVoiceJoinText = testActivityVoiceJoinText;
    this.testActivityVoiceRipple = testActivityVoiceRipple;
    this.testActivityVoiceTokenBtn = testActivityVoiceTokenBtn;
    this.testActivityVoiceTokenText = testActivityVoiceTokenText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach left false lets the root's layout attributes become params for
    // that parent while the returned view stays the layout root.
    View root = inflater.inflate(R.layout.activity_test_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast, and the seven ids must exist among its
   * descendants.
   */
  @NonNull
  public static ActivityTestVoiceBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view breaks out with its id.
    int id;
    // Checks follow the order of the fields; if both exit_btn and token_text are missing, the
    // message names test_activity_voice_exit_btn.
    missingId: {
      id = R.id.test_activity_voice_exit_btn;
      Button testActivityVoiceExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityVoiceExitBtn == null) {
        break missingId;
      }

      id = R.id.test_activity_voice_join_btn;
      Button testActivityVoiceJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityVoiceJoinBtn == null) {
        break missingId;
      }

      id = R.id.test_activity_voice_join_exit;
      TextView testActivityVoiceJoinExit = ViewBindings.findChildViewById(rootView, id);
      if (testActivityVoiceJoinExit == null) {
        break missingId;
      }

      id = R.id.test_activity_voice_join_text;
      TextView testActivityVoiceJoinText = ViewBindings.findChildViewById(rootView, id);
      if (testActivityVoiceJoinText == null) {
        break missingId;
      }

      id = R.id.test_activity_voice_ripple;
      WidgetRecordRipple testActivityVoiceRipple = ViewBindings.findChildViewById(rootView, id);
      if (testActivityVoiceRipple == null) {
        break missingId;
      }

      id = R.id.test_activity_voice_token_btn;
      Button testActivityVoiceTokenBtn = ViewBindings.findChildViewById(rootView, id);
      if (testActivityVoiceTokenBtn == null) {
        break missingId;
      }

      id = R.id.test_activity_voice_token_text;
      TextView testActivityVoiceTokenText = ViewBindings.findChildViewById(rootView, id);
      if (testActivityVoiceTokenText == null) {
        break missingId;
      }

      // Reached only when all seven lookups have returned views.
      return new ActivityTestVoiceBinding((LinearLayout) rootView, testActivityVoiceExitBtn,
          testActivityVoiceJoinBtn, testActivityVoiceJoinExit, testActivityVoiceJoinText,
          testActivityVoiceRipple, testActivityVoiceTokenBtn, testActivityVoiceTokenText);
    }
    // The message is built from the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
