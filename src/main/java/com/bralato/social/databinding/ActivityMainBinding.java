/*
 * Binds the main screen's layout, a FrameLayout holding a column of buttons plus token and version
 * text views, to one public final field per view. inflate builds the tree from
 * R.layout.activity_main and hands the root to bind. bind resolves each child by id in a fixed
 * order and stops at the first one missing, throwing with that id's resource name. The FrameLayout
 * root is reached through getRoot() and frameContent alike, because both hold the same reference.
 */
package com.bralato.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralato.social.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button activityMainAudioBtn;

  @NonNull
  public final Button activityMainChatBtn;

  @NonNull
  public final Button activityMainLauncherBtn;

  @NonNull
  public final Button activityMainLoginBtn;

  @NonNull
  public final Button activityMainLottieBtn;

  @NonNull
  public final Button activityMainMyOpinionBtn;

  @NonNull
  public final Button activityMainOpinionBtn;

  @NonNull
  public final Button activityMainOpinionCreateBtn;

  @NonNull
  public final Button activityMainOpinionDetailBtn;

  @NonNull
  public final Button activityMainProfileBtn;

  @NonNull
  public final Button activityMainRoomSuggestionBtn;

  @NonNull
  public final Button activityMainTestBtn;

  /**
   * Typed as TextView, so a Button under this id would also be accepted, since Button extends
   * TextView.
   */
  @NonNull
  public final TextView activityMainToken;

  @NonNull
  public final TextView activityMainVersion;

  @NonNull
  public final Button activityMainVoiceBtn;

  @NonNull
  public final Button activityMainWalkBtn;

  @NonNull
  public final Button activityMainYoutubeDataBtn;

  @NonNull
  public final Button activityMainYoutubePlayBtn;

  @NonNull
  public final Button activityMainYoutubeSearchBtn;

  @NonNull
  public final Button activityMainYoutubeSyncBtn;

  @NonNull
  public final Button activityMainYoutubeTabBtn;

  @NonNull
  public final Button activityMainYoutubeWebBtn;

  /**
   * Not found by id: bind casts the root into this field, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final FrameLayout frameContent;

  /**
   * Takes views that bind has already resolved and checked for null. Being private, it cannot be
   * reached with a half-filled set.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull Button activityMainAudioBtn,
      @NonNull Button activityMainChatBtn, @NonNull Button activityMainLauncherBtn,
      @NonNull Button activityMainLoginBtn, @NonNull Button activityMainLottieBtn,
      @NonNull Button activityMainMyOpinionBtn, @NonNull Button activityMainOpinionBtn,
      @NonNull Button activityMainOpinionCreateBtn, @NonNull Button activityMainOpinionDetailBtn,
      @NonNull Button activityMainProfileBtn, @NonNull Button activityMainRoomSuggestionBtn,
      @NonNull Button activityMainTestBtn, @NonNull TextView activityMainToken,
      @NonNull TextView activityMainVersion, @NonNull Button activityMainVoiceBtn,
      @NonNull Button activityMainWalkBtn, @NonNull Button activityMainYoutubeDataBtn,
      @NonNull Button activityMainYoutubePlayBtn, @NonNull Button activityMainYoutubeSearchBtn,
      @NonNull Button activityMainYoutubeSyncBtn, @NonNull Button activityMainYoutubeTabBtn,
      @NonNull Button activityMainYoutubeWebBtn, @NonNull FrameLayout frameContent) {
    this.rootView = rootView;
    this.activityMainAudioBtn = activityMainAudioBtn;
    this.activityMainChatBtn = activityMainChatBtn;
    this.activityMainLauncherBtn = activityMainLauncherBtn;
    this.activityMainLoginBtn = activityMainLoginBtn;
    this.activityMainLottieBtn = activityMainLottieBtn;
    this.activityMainMyOpinionBtn = activityMainMyOpinionBtn;
    this.activityMainOpinionBtn = activityMainOpinionBtn;
    this.activityMainOpinionCreateBtn = activityMainOpinionCreateBtn;
    this.activityMainOpinionDetailBtn = activityMainOpinionDetailBtn;
    this.activityMainProfileBtn = activityMainProfileBtn;
    this.activityMainRoomSuggestionBtn = activityMainRoomSuggestionBtn;
    this.activityMainTestBtn = activityMainTestBtn;
    this.activityMainToken = activityMainToken;
    this.activityMainVersion = activityMainVersion;
    this.activityMainVoiceBtn = activityMainVoiceBtn;
    this.activityMainWalkBtn = activityMainWalkBtn;
    this.activityMainYoutubeDataBtn = activityMainYoutubeDataBtn;
    this.activityMainYoutubePlayBtn = activityMainYoutubePlayBtn;
    this.activityMainYoutubeSearchBtn = activityMainYoutubeSearchBtn;
    this.activityMainYoutubeSyncBtn = activityMainYoutubeSyncBtn;
    this.activityMainYoutubeTabBtn = activityMainYoutubeTabBtn;
    this.activityMainYoutubeWebBtn = activityMainYoutubeWebBtn;
    this.frameContent = frameContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the top FrameLayout of the inflated tree, identical to frameContent.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent, no layout params from a container, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only when asked. With attachToParent
    // true and parent null, the addView call throws a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish in bind, so an inflated layout missing any view fails right here.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its id, so the code below can name whichever lookup broke out.
      // findChildViewById returns a generic type, so a view of the wrong class under this id fails
      // with a ClassCastException at this assignment, not with the missing-view error.
      id = R.id.activity_main_audio_btn;
      Button activityMainAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainAudioBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_chat_btn;
      Button activityMainChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainChatBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_launcher_btn;
      Button activityMainLauncherBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainLauncherBtn == null) {
        break missingId;
      }

      // Worked case: if both the login and the voice buttons are absent, the break happens here
      // with id set to R.id.activity_main_login_btn. The voice button is never checked, because
      // only the first gap is reported.
      id = R.id.activity_main_login_btn;
      Button activityMainLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainLoginBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_lottie_btn;
      Button activityMainLottieBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainLottieBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_my_opinion_btn;
      Button activityMainMyOpinionBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainMyOpinionBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_opinion_btn;
      Button activityMainOpinionBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainOpinionBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_opinion_create_btn;
      Button activityMainOpinionCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainOpinionCreateBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_opinion_detail_btn;
      Button activityMainOpinionDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainOpinionDetailBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_profile_btn;
      Button activityMainProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainProfileBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_room_suggestion_btn;
      Button activityMainRoomSuggestionBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainRoomSuggestionBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_test_btn;
      Button activityMainTestBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainTestBtn == null) {
        break missingId;
      }

      // The two TextView lookups sit between the button lookups in the same chain, so their
      // position in this sequence decides which missing view is reported first.
      id = R.id.activity_main_token;
      TextView activityMainToken = ViewBindings.findChildViewById(rootView, id);
      if (activityMainToken == null) {
        break missingId;
      }

      id = R.id.activity_main_version;
      TextView activityMainVersion = ViewBindings.findChildViewById(rootView, id);
      if (activityMainVersion == null) {
        break missingId;
      }

      id = R.id.activity_main_voice_btn;
      Button activityMainVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainVoiceBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_walk_btn;
      Button activityMainWalkBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainWalkBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_youtube_data_btn;
      Button activityMainYoutubeDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainYoutubeDataBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_youtube_play_btn;
      Button activityMainYoutubePlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainYoutubePlayBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_youtube_search_btn;
      Button activityMainYoutubeSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainYoutubeSearchBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_youtube_sync_btn;
      Button activityMainYoutubeSyncBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainYoutubeSyncBtn == null) {
        break missingId;
      }

      id = R.id.activity_main_youtube_tab_btn;
      Button activityMainYoutubeTabBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainYoutubeTabBtn == null) {
        break missingId;
      }

      // Last child lookup, so reaching the line after it means every required view was found.
      id = R.id.activity_main_youtube_web_btn;
      Button activityMainYoutubeWebBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityMainYoutubeWebBtn == null) {
        break missingId;
      }

      // The root cast comes after all the lookups, so a layout with both a missing child and a
      // non-FrameLayout root reports the missing child first.
      FrameLayout frameContent = (FrameLayout) rootView;

      // rootView is cast again for the private root field, so rootView and frameContent end up
      // holding one reference.
      return new ActivityMainBinding((FrameLayout) rootView, activityMainAudioBtn,
          activityMainChatBtn, activityMainLauncherBtn, activityMainLoginBtn, activityMainLottieBtn,
          activityMainMyOpinionBtn, activityMainOpinionBtn, activityMainOpinionCreateBtn,
          activityMainOpinionDetailBtn, activityMainProfileBtn, activityMainRoomSuggestionBtn,
          activityMainTestBtn, activityMainToken, activityMainVersion, activityMainVoiceBtn,
          activityMainWalkBtn, activityMainYoutubeDataBtn, activityMainYoutubePlayBtn,
          activityMainYoutubeSearchBtn, activityMainYoutubeSyncBtn, activityMainYoutubeTabBtn,
          activityMainYoutubeWebBtn, frameContent);
    }
    // getResourceName returns "package:type/entry", for example
    // "com.bralato.social:id/activity_main_token".
    String missingId = rootView.getResources().getResourceName(id);
    // The type is NullPointerException even though nothing was dereferenced, so a caller that
    // guards against a malformed layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
