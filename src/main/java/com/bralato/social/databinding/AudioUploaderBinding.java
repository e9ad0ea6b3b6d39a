/*
 * Holds typed references to the views of the audio uploader layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree and hands it to bind, which can also wrap
 * a tree that is already inflated. bind looks up each required child by id in a fixed order and
 * passes all of them to the private constructor. The object keeps no state beyond these final
 * references, and getRoot returns the same root that bind received.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;
import com.bralato.social.widgets.WidgetRecordRipple;
import com.devzone.fillprogresslayout.FillProgressLayout;
import com.google.android.material.button.MaterialButton;

public final class AudioUploaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root view for both constructor
   * arguments; it is never a separate child view.
   */
  @NonNull
  public final FrameLayout audioUploader;

  @NonNull
  public final MaterialButton audioUploaderBtnDiscard;

  @NonNull
  public final MaterialButton audioUploaderBtnRecord;

  @NonNull
  public final LinearLayout audioUploaderBtnRecordLl;

  @NonNull
  public final MaterialButton audioUploaderBtnSend;

  @NonNull
  public final LinearLayout audioUploaderBtnSendLl;

  @NonNull
  public final LinearLayout audioUploaderContent;

  @NonNull
  public final TextView audioUploaderDetail;

  @NonNull
  public final LinearLayout audioUploaderDetailContainer;

  @NonNull
  public final FillProgressLayout audioUploaderProgress;

  @NonNull
  public final FrameLayout audioUploaderRecordBtn;

  @NonNull
  public final ImageView audioUploaderRecordIcon;

  @NonNull
  public final LinearLayout audioUploaderRecordLl;

  @NonNull
  public final View audioUploaderRecordRing;

  @NonNull
  public final WidgetRecordRipple audioUploaderRecordRipple;

  @NonNull
  public final TextView audioUploaderTimerTv;

  @NonNull
  public final TextView audioUploaderTitle;

  @NonNull
  public final View audioUploaderTopLine;

  private AudioUploaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout audioUploader,
      @NonNull MaterialButton audioUploaderBtnDiscard, @NonNull MaterialButton audioUploaderBtnRecord,
      @NonNull LinearLayout audioUploaderBtnRecordLl, @NonNull MaterialButton audioUploaderBtnSend,
      @NonNull LinearLayout audioUploaderBtnSendLl, @NonNull LinearLayout audioUploaderContent,
      @NonNull TextView audioUploaderDetail, @NonNull LinearLayout audioUploaderDetailContainer,
      @NonNull FillProgressLayout audioUploaderProgress, @NonNull FrameLayout audioUploaderRecordBtn,
      @NonNull ImageView audioUploaderRecordIcon, @NonNull LinearLayout audioUploaderRecordLl,
      @NonNull View audioUploaderRecordRing, @NonNull WidgetRecordRipple audioUploaderRecordRipple,
      @NonNull TextView audioUploaderTimerTv, @NonNull TextView audioUploaderTitle,
      @NonNull View audioUploaderTopLine) {
    this.rootView = rootView;
    this.audioUploader = audioUploader;
    this.audioUploaderBtnDiscard = audioUploaderBtnDiscard;
    this.audioUploaderBtnRecord = audioUploaderBtnRecord;
    this.audioUploaderBtnRecordLl = audioUploaderBtnRecordLl;
    this.audioUploaderBtnSend = audioUploaderBtnSend;
    this.audioUploaderBtnSendLl = audioUploaderBtnSendLl;
    this.audioUploaderContent = audioUploaderContent;
    this.audioUploaderDetail = audioUploaderDetail;
    this.audioUploaderDetailContainer = audioUploaderDetailContainer;
    this.audioUploaderProgress = audioUploaderProgress;
    this.audioUploaderRecordBtn = audioUploaderRecordBtn;
    this.audioUploaderRecordIcon = audioUploaderRecordIcon;
    this.audioUploaderRecordLl = audioUploaderRecordLl;
    this.audioUploaderRecordRing = audioUploaderRecordRing;
    this.audioUploaderRecordRipple = audioUploaderRecordRipple;
    this.audioUploaderTimerTv = audioUploaderTimerTv;
    this.audioUploaderTitle = audioUploaderTitle;
    this.audioUploaderTopLine = audioUploaderTopLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind was given, not a newly built view.
    return rootView;
  }

  @NonNull
  public static AudioUploaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioUploaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself, because with true it would
    // return the parent instead of the inflated root and bind would then cast the wrong view.
    // Passing the parent still lets the root's layout parameters be built for that container.
    View root = inflater.inflate(R.layout.audio_uploader, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioUploaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any lookup that returns null breaks out of this labeled block, which skips the constructor
    // call and falls through to the exception below; only the first missing id is reported.
    missingId: {
      // Throws ClassCastException if the given root is not a FrameLayout, before any child lookup
      // runs.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.audio_uploader_btn_discard;
      // findChildViewById searches the root's descendants, not the root itself; a view of another
      // class under this id causes ClassCastException at this assignment.
      MaterialButton audioUploaderBtnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderBtnDiscard == null) {
        break missingId;
      }

      id = R.id.audio_uploader_btn_record;
      MaterialButton audioUploaderBtnRecord = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderBtnRecord == null) {
        break missingId;
      }

      id = R.id.audio_uploader_btn_record_ll;
      LinearLayout audioUploaderBtnRecordLl = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderBtnRecordLl == null) {
        break missingId;
      }

      id = R.id.audio_uploader_btn_send;
      MaterialButton audioUploaderBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderBtnSend == null) {
        break missingId;
      }

      id = R.id.audio_uploader_btn_send_ll;
      LinearLayout audioUploaderBtnSendLl = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderBtnSendLl == null) {
        break missingId;
      }

      id = R.id.audio_uploader_content;
      LinearLayout audioUploaderContent = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderContent == null) {
        break missingId;
      }

      id = R.id.audio_uploader_detail;
      TextView audioUploaderDetail = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderDetail == null) {
        break missingId;
      }

      id = R.id.audio_uploader_detail_container;
      LinearLayout audioUploaderDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderDetailContainer == null) {
        break missingId;
      }

      id = R.id.audio_uploader_progress;
      FillProgressLayout audioUploaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderProgress == null) {
        break missingId;
      }

      id = R.id.audio_uploader_record_btn;
      FrameLayout audioUploaderRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderRecordBtn == null) {
        break missingId;
      }

      id = R.id.audio_uploader_record_icon;
      ImageView audioUploaderRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderRecordIcon == null) {
        break missingId;
      }

      id = R.id.audio_uploader_record_ll;
      LinearLayout audioUploaderRecordLl = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderRecordLl == null) {
        break missingId;
      }

      id = R.id.audio_uploader_record_ring;
      // The ring is bound as a plain View, so only View methods are available on it without a
      // further cast.
      View audioUploaderRecordRing = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderRecordRing == null) {
        break missingId;
      }

      id = R.id.audio_uploader_record_ripple;
      WidgetRecordRipple audioUploaderRecordRipple = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderRecordRipple == null) {
        break missingId;
      }

      id = R.id.audio_uploader_timer_tv;
      TextView audioUploaderTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderTimerTv == null) {
        break missingId;
      }

      id = R.id.audio_uploader_title;
      TextView audioUploaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderTitle == null) {
        break missingId;
      }

      id = R.id.audio_uploader_top_line;
      View audioUploaderTopLine = ViewBindings.findChildViewById(rootView, id);
      if (audioUploaderTopLine == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups succeeded; rootView is passed twice, as the
      // private root and as the public audioUploader field.
      return new AudioUploaderBinding((FrameLayout) rootView, root, audioUploaderBtnDiscard,
          audioUploaderBtnRecord, audioUploaderBtnRecordLl, audioUploaderBtnSend,
          audioUploaderBtnSendLl, audioUploaderContent, audioUploaderDetail,
          audioUploaderDetailContainer, audioUploaderProgress, audioUploaderRecordBtn,
          audioUploaderRecordIcon, audioUploaderRecordLl, audioUploaderRecordRing,
          audioUploaderRecordRipple, audioUploaderTimerTv, audioUploaderTitle, audioUploaderTopLine);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // com.bralato.social:id/audio_uploader_title, so the message names the missing view; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
