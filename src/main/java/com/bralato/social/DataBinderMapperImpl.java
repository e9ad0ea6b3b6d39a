/*
 * Maps Android layout resource ids to the binding classes of 35 layouts, for the androidx data
 * binding library to use when it binds an inflated view. The static block turns each R.layout id
 * into a private number from 1 to 35. getDataBinder switches on that number, checks the root
 * view's tag against the expected "layout/<name>_0" string and builds the matching BindingImpl.
 * getLayoutId goes the other way, from such a tag back to the R.layout id, and convertBrIdToString
 * reads bindable names from a small table. All tables are filled in static initializers and only
 * read afterwards.
 */
package com.bralato.social;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralato.social.databinding.ActivityAuthBindingImpl;
import com.bralato.social.databinding.AlertDialogBindingImpl;
import com.bralato.social.databinding.AppAccountFragmentBindingImpl;
import com.bralato.social.databinding.AppChatFragmentRequestBindingImpl;
import com.bralato.social.databinding.AppChatFragmentThreadBindingImpl;
import com.bralato.social.databinding.AppFragmentChatBindingImpl;
import com.bralato.social.databinding.AppHomeFragmentBindingImpl;
import com.bralato.social.databinding.AppNavigationHeaderBindingImpl;
import com.bralato.social.databinding.AppOpinionsFragmentBindingImpl;
import com.bralato.social.databinding.AudioUploaderDialogBindingImpl;
import com.bralato.social.databinding.ChatActionsDialogBindingImpl;
import com.bralato.social.databinding.ChatRequestAcceptAudioDialogBindingImpl;
import com.bralato.social.databinding.ChatRequestAcceptTxtDialogBindingImpl;
import com.bralato.social.databinding.ChatRequestOptionDialogBindingImpl;
import com.bralato.social.databinding.ChatRequestTxtDialogBindingImpl;
import com.bralato.social.databinding.LanguageDialogBindingImpl;
import com.bralato.social.databinding.NotificationListFragmentBindingImpl;
import com.bralato.social.databinding.OpinionCreateCategoryFragmentBindingImpl;
import com.bralato.social.databinding.OpinionCreateWriteFragmentBindingImpl;
import com.bralato.social.databinding.OpinionReportDialogBindingImpl;
import com.bralato.social.databinding.ProfileCreateFragmentAgeGenderBindingImpl;
import com.bralato.social.databinding.ProfileCreateFragmentAvatarBindingImpl;
import com.bralato.social.databinding.ProfileCreateFragmentNameBindingImpl;
import com.bralato.social.databinding.RoomBrowserYoutubeFragmentBindingImpl;
import com.bralato.social.databinding.RoomInviteOthersDialogBindingImpl;
import com.bralato.social.databinding.RoomItemBindingImpl;
import com.bralato.social.databinding.RoomSuggestionFragmentBindingImpl;
import com.bralato.social.databinding.RoomSuggestionItemBindingImpl;
import com.bralato.social.databinding.RoomSuggestionItemFooterBindingImpl;
import com.bralato.social.databinding.TbImageFragmentViewerBindingImpl;
import com.bralato.social.databinding.TbImageViewPagerBindingImpl;
import com.bralato.social.databinding.VoiceChannelProfileDialogBindingImpl;
import com.bralato.social.databinding.VoiceLeaveDialogBindingImpl;
import com.bralato.social.databinding.YoutubeSearchDialogBindingImpl;
import com.bralato.social.databinding.YoutubeSearchItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three tables must agree for each layout: a LAYOUT_ constant with its put in the static block, a
 * case in the single-view getDataBinder holding the tag literal, and an entry in
 * InnerLayoutIdLookup keyed by that same literal. Leaving one out breaks only one direction. For
 * example, a put with no matching case lets the switch fall through to return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats only values above 0 as known layouts. A constant of 0 could not be told
   * apart from a miss.
   */
  private static final int LAYOUT_ACTIVITYAUTH = 1;

  private static final int LAYOUT_ALERTDIALOG = 2;

  private static final int LAYOUT_APPACCOUNTFRAGMENT = 3;

  private static final int LAYOUT_APPCHATFRAGMENTREQUEST = 4;

  private static final int LAYOUT_APPCHATFRAGMENTTHREAD = 5;

  private static final int LAYOUT_APPFRAGMENTCHAT = 6;

  private static final int LAYOUT_APPHOMEFRAGMENT = 7;

  private static final int LAYOUT_APPNAVIGATIONHEADER = 8;

  private static final int LAYOUT_APPOPINIONSFRAGMENT = 9;

  private static final int LAYOUT_AUDIOUPLOADERDIALOG = 10;

  private static final int LAYOUT_CHATACTIONSDIALOG = 11;

  private static final int LAYOUT_CHATREQUESTACCEPTAUDIODIALOG = 12;

  private static final int LAYOUT_CHATREQUESTACCEPTTXTDIALOG = 13;

  private static final int LAYOUT_CHATREQUESTOPTIONDIALOG = 14;

  private static final int LAYOUT_CHATREQUESTTXTDIALOG = 15;

  private static final int LAYOUT_LANGUAGEDIALOG = 16;

  private static final int LAYOUT_NOTIFICATIONLISTFRAGMENT = 17;

  private static final int LAYOUT_OPINIONCREATECATEGORYFRAGMENT = 18;

  private static final int LAYOUT_OPINIONCREATEWRITEFRAGMENT = 19;

  private static final int LAYOUT_OPINIONREPORTDIALOG = 20;

  private static final int LAYOUT_PROFILECREATEFRAGMENTAGEGENDER = 21;

  private static final int LAYOUT_PROFILECREATEFRAGMENTAVATAR = 22;

  private static final int LAYOUT_PROFILECREATEFRAGMENTNAME = 23;

  private static final int LAYOUT_ROOMBROWSERYOUTUBEFRAGMENT = 24;

  private static final int LAYOUT_ROOMINVITEOTHERSDIALOG = 25;

  private static final int LAYOUT_ROOMITEM = 26;

  private static final int LAYOUT_ROOMSUGGESTIONFRAGMENT = 27;

  private static final int LAYOUT_ROOMSUGGESTIONITEM = 28;

  private static final int LAYOUT_ROOMSUGGESTIONITEMFOOTER = 29;

  private static final int LAYOUT_TBIMAGEFRAGMENTVIEWER = 30;

  private static final int LAYOUT_TBIMAGEVIEWPAGER = 31;

  private static final int LAYOUT_VOICECHANNELPROFILEDIALOG = 32;

  private static final int LAYOUT_VOICELEAVEDIALOG = 33;

  private static final int LAYOUT_YOUTUBESEARCHDIALOG = 34;

  /**
   * The constants run from 1 to 35 with no gaps or repeats, one per layout. The capacities of the
   * two lookup tables below are sized to this count; both grow on their own if more entries are
   * added, so a larger count only costs a resize.
   */
  private static final int LAYOUT_YOUTUBESEARCHITEM = 35;

  /**
   * Keyed by R.layout id and valued by LAYOUT_ constant. SparseIntArray holds int keys and values
   * without boxing, and a capacity of 35 fits the 35 puts below without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Put order does not matter, since SparseIntArray keeps its keys sorted and finds them by
    // binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog, LAYOUT_ALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_account_fragment, LAYOUT_APPACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_chat_fragment_request, LAYOUT_APPCHATFRAGMENTREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_chat_fragment_thread, LAYOUT_APPCHATFRAGMENTTHREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_fragment_chat, LAYOUT_APPFRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_home_fragment, LAYOUT_APPHOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_navigation_header, LAYOUT_APPNAVIGATIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_opinions_fragment, LAYOUT_APPOPINIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_uploader_dialog, LAYOUT_AUDIOUPLOADERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_actions_dialog, LAYOUT_CHATACTIONSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_request_accept_audio_dialog, LAYOUT_CHATREQUESTACCEPTAUDIODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_request_accept_txt_dialog, LAYOUT_CHATREQUESTACCEPTTXTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_request_option_dialog, LAYOUT_CHATREQUESTOPTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_request_txt_dialog, LAYOUT_CHATREQUESTTXTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.language_dialog, LAYOUT_LANGUAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_list_fragment, LAYOUT_NOTIFICATIONLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.opinion_create_category_fragment, LAYOUT_OPINIONCREATECATEGORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.opinion_create_write_fragment, LAYOUT_OPINIONCREATEWRITEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.opinion_report_dialog, LAYOUT_OPINIONREPORTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_create_fragment_age_gender, LAYOUT_PROFILECREATEFRAGMENTAGEGENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_create_fragment_avatar, LAYOUT_PROFILECREATEFRAGMENTAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_create_fragment_name, LAYOUT_PROFILECREATEFRAGMENTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_browser_youtube_fragment, LAYOUT_ROOMBROWSERYOUTUBEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_invite_others_dialog, LAYOUT_ROOMINVITEOTHERSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_item, LAYOUT_ROOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_suggestion_fragment, LAYOUT_ROOMSUGGESTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_suggestion_item, LAYOUT_ROOMSUGGESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_suggestion_item_footer, LAYOUT_ROOMSUGGESTIONITEMFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tb_image_fragment_viewer, LAYOUT_TBIMAGEFRAGMENTVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tb_image_view_pager, LAYOUT_TBIMAGEVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_channel_profile_dialog, LAYOUT_VOICECHANNELPROFILEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_leave_dialog, LAYOUT_VOICELEAVEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.youtube_search_dialog, LAYOUT_YOUTUBESEARCHDIALOG);
    // After this put the table holds 35 entries, one per constant. Nothing writes to it again, so
    // every later read sees the same contents.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.youtube_search_item, LAYOUT_YOUTUBESEARCHITEM);
  }

  /**
   * Returns the binding for a single root view inflated from layoutId, or null when layoutId is
   * not in INTERNAL_LAYOUT_ID_LOOKUP. Traced for R.layout.room_item: the lookup yields 26, the
   * switch reaches LAYOUT_ROOMITEM, and a tag of "layout/room_item_0" produces a
   * RoomItemBindingImpl. Any other tag throws IllegalArgumentException, and a null tag throws
   * RuntimeException. The component argument goes unchanged to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put in the table comes back as 0, the SparseIntArray default.
    // That skips the whole block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only inside this branch, so a view from an unknown layout that has no tag
    // gives null rather than an exception.
    if(localizedLayoutId > 0) {
      // The tag is compared with String literals using equals, so it must be a String with exactly
      // the expected text. A tag object of any other type never matches and ends in its case's
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag fails here, before the switch, with a plain RuntimeException
        // rather than the IllegalArgumentException that a wrong tag gets.
        throw new RuntimeException("view must have a tag");
      }
      // Every value the lookup can yield, 1 to 35, has a case below, and each case either returns
      // or throws. For a known layout, control therefore never reaches the final return null, and
      // no default branch is needed.
      switch(localizedLayoutId) {
        // The literal must match the InnerLayoutIdLookup key for this layout character for
        // character, because getLayoutId uses that key to find the same layout id again.
        case  LAYOUT_ACTIVITYAUTH: {
          if ("layout/activity_auth_0".equals(tag)) {
            return new ActivityAuthBindingImpl(component, view);
          }
          // The received tag is joined into the message by string concatenation, which calls its
          // toString, so a non-String tag shows its own text here.
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        // Cases follow constant order for reading only; the switch jumps straight to the matching
        // label whatever the order.
        case  LAYOUT_ALERTDIALOG: {
          if ("layout/alert_dialog_0".equals(tag)) {
            return new AlertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACCOUNTFRAGMENT: {
          if ("layout/app_account_fragment_0".equals(tag)) {
            return new AppAccountFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_account_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APPCHATFRAGMENTREQUEST: {
          if ("layout/app_chat_fragment_request_0".equals(tag)) {
            return new AppChatFragmentRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_chat_fragment_request is invalid. Received: " + tag);
        }
        case  LAYOUT_APPCHATFRAGMENTTHREAD: {
          if ("layout/app_chat_fragment_thread_0".equals(tag)) {
            return new AppChatFragmentThreadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_chat_fragment_thread is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTCHAT: {
          if ("layout/app_fragment_chat_0".equals(tag)) {
            return new AppFragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_APPHOMEFRAGMENT: {
          if ("layout/app_home_fragment_0".equals(tag)) {
            return new AppHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APPNAVIGATIONHEADER: {
          if ("layout/app_navigation_header_0".equals(tag)) {
            return new AppNavigationHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_navigation_header is invalid. Received: " + tag);
        }
        case  LAYOUT_APPOPINIONSFRAGMENT: {
          if ("layout/app_opinions_fragment_0".equals(tag)) {
            return new AppOpinionsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_opinions_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOUPLOADERDIALOG: {
          if ("layout/audio_uploader_dialog_0".equals(tag)) {
            return new AudioUploaderDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_uploader_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATACTIONSDIALOG: {
          if ("layout/chat_actions_dialog_0".equals(tag)) {
            return new ChatActionsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_actions_dialog is invalid. Received: " + tag);
        }
        // The audio and text accept dialogs, 12 and 13, have near-identical names, but each
        // literal names its own layout, so each tag matches only its own case.
        case  LAYOUT_CHATREQUESTACCEPTAUDIODIALOG: {
          if ("layout/chat_request_accept_audio_dialog_0".equals(tag)) {
            return new ChatRequestAcceptAudioDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_request_accept_audio_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATREQUESTACCEPTTXTDIALOG: {
          if ("layout/chat_request_accept_txt_dialog_0".equals(tag)) {
            return new ChatRequestAcceptTxtDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_request_accept_txt_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATREQUESTOPTIONDIALOG: {
          if ("layout/chat_request_option_dialog_0".equals(tag)) {
            return new ChatRequestOptionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_request_option_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATREQUESTTXTDIALOG: {
          if ("layout/chat_request_txt_dialog_0".equals(tag)) {
            return new ChatRequestTxtDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_request_txt_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGEDIALOG: {
          if ("layout/language_dialog_0".equals(tag)) {
            return new LanguageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for language_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONLISTFRAGMENT: {
          if ("layout/notification_list_fragment_0".equals(tag)) {
            return new NotificationListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OPINIONCREATECATEGORYFRAGMENT: {
          if ("layout/opinion_create_category_fragment_0".equals(tag)) {
            return new OpinionCreateCategoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for opinion_create_category_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OPINIONCREATEWRITEFRAGMENT: {
          if ("layout/opinion_create_write_fragment_0".equals(tag)) {
            return new OpinionCreateWriteFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for opinion_create_write_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OPINIONREPORTDIALOG: {
          if ("layout/opinion_report_dialog_0".equals(tag)) {
            return new OpinionReportDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for opinion_report_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILECREATEFRAGMENTAGEGENDER: {
          if ("layout/profile_create_fragment_age_gender_0".equals(tag)) {
            return new ProfileCreateFragmentAgeGenderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_create_fragment_age_gender is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILECREATEFRAGMENTAVATAR: {
          if ("layout/profile_create_fragment_avatar_0".equals(tag)) {
            return new ProfileCreateFragmentAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_create_fragment_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILECREATEFRAGMENTNAME: {
          if ("layout/profile_create_fragment_name_0".equals(tag)) {
            return new ProfileCreateFragmentNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_create_fragment_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMBROWSERYOUTUBEFRAGMENT: {
          if ("layout/room_browser_youtube_fragment_0".equals(tag)) {
            return new RoomBrowserYoutubeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_browser_youtube_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMINVITEOTHERSDIALOG: {
          if ("layout/room_invite_others_dialog_0".equals(tag)) {
            return new RoomInviteOthersDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_invite_others_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMITEM: {
          if ("layout/room_item_0".equals(tag)) {
            return new RoomItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMSUGGESTIONFRAGMENT: {
          if ("layout/room_suggestion_fragment_0".equals(tag)) {
            return new RoomSuggestionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_suggestion_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMSUGGESTIONITEM: {
          if ("layout/room_suggestion_item_0".equals(tag)) {
            return new RoomSuggestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_suggestion_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMSUGGESTIONITEMFOOTER: {
          // The test is exact equality, not a prefix check, so "layout/room_suggestion_item_0"
          // never matches this footer case even though the footer name begins with the same text.
          if ("layout/room_suggestion_item_footer_0".equals(tag)) {
            return new RoomSuggestionItemFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_suggestion_item_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_TBIMAGEFRAGMENTVIEWER: {
          if ("layout/tb_image_fragment_viewer_0".equals(tag)) {
            return new TbImageFragmentViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tb_image_fragment_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_TBIMAGEVIEWPAGER: {
          if ("layout/tb_image_view_pager_0".equals(tag)) {
            return new TbImageViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tb_image_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICECHANNELPROFILEDIALOG: {
          if ("layout/voice_channel_profile_dialog_0".equals(tag)) {
            return new VoiceChannelProfileDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_channel_profile_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICELEAVEDIALOG: {
          if ("layout/voice_leave_dialog_0".equals(tag)) {
            return new VoiceLeaveDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_leave_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_YOUTUBESEARCHDIALOG: {
          if ("layout/youtube_search_dialog_0".equals(tag)) {
            return new YoutubeSearchDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for youtube_search_dialog is invalid. Received: " + tag);
        }
        // The last case, for the highest constant, 35; its pattern is the same as every case
        // above.
        case  LAYOUT_YOUTUBESEARCHITEM: {
          if ("layout/youtube_search_item_0".equals(tag)) {
            return new YoutubeSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for youtube_search_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is unknown, since every known case returns or throws. Null here
    // means this mapper has no binding for that layout.
    return null;
  }

  /**
   * Handles a layout whose content arrives as several root views. A null or empty array gives
   * null. Otherwise no binding is ever built: for a known layout it only requires a tag on the
   * first view, throwing RuntimeException if there is none, and then returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes first so that views[0] below cannot throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the other views are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known and unknown layouts both end here with null once the tag check passes.
    return null;
  }

  /**
   * Reverses the tag strings used in getDataBinder: "layout/room_item_0" returns
   * R.layout.room_item. A null tag, or any string not among the 35 keys such as "layout/room_item"
   * without the suffix, returns 0, the same miss value INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 before touching the map, so null never reaches the lookup and the result matches
    // that of an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a bindable id; for example, 2 gives "bOnButtonClick". An id
   * outside 0 to 4 gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access to InnerBrLookup starts its class initialization, which fills sKeys before
    // this read. The JVM runs that static block once, even if several threads reach it at the same
    // time.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the further mappers this one depends on: a single DataBinderMapperImpl from the base
   * adapters package. Each call builds a new list and a new instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because, inside this file, the simple name
    // DataBinderMapperImpl refers to this class itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only when convertBrIdToString first uses it, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 5 fits the five keys, 0 through 4, put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Keys run without gaps from 0 to 4, one per put, so no valid key is missing from that
      // range.
      sKeys.put(0, "_all");
      sKeys.put(1, "bModel");
      sKeys.put(2, "bOnButtonClick");
      sKeys.put(3, "bOnClick");
      sKeys.put(4, "bViewModel");
    }
  }

  /**
   * The tag-to-layout-id table for getLayoutId, also built lazily on first use. Its keys are the
   * same literals tested in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, an initial capacity of 35 becomes a table of 64
     * slots with a resize threshold of 48. The 35 puts below therefore never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Every value here is also a key of INTERNAL_LAYOUT_ID_LOOKUP, so an id returned by
      // getLayoutId reaches a case in getDataBinder. A tag missing from this table makes
      // getLayoutId return 0 for its layout, even though getDataBinder would still accept that
      // tag.
      sKeys.put("layout/activity_auth_0", R.layout.activity_auth);
      sKeys.put("layout/alert_dialog_0", R.layout.alert_dialog);
      sKeys.put("layout/app_account_fragment_0", R.layout.app_account_fragment);
      sKeys.put("layout/app_chat_fragment_request_0", R.layout.app_chat_fragment_request);
      sKeys.put("layout/app_chat_fragment_thread_0", R.layout.app_chat_fragment_thread);
      sKeys.put("layout/app_fragment_chat_0", R.layout.app_fragment_chat);
      sKeys.put("layout/app_home_fragment_0", R.layout.app_home_fragment);
      sKeys.put("layout/app_navigation_header_0", R.layout.app_navigation_header);
      sKeys.put("layout/app_opinions_fragment_0", R.layout.app_opinions_fragment);
      sKeys.put("layout/audio_uploader_dialog_0", R.layout.audio_uploader_dialog);
      sKeys.put("layout/chat_actions_dialog_0", R.layout.chat_actions_dialog);
      sKeys.put("layout/chat_request_accept_audio_dialog_0", R.layout.chat_request_accept_audio_dialog);
      sKeys.put("layout/chat_request_accept_txt_dialog_0", R.layout.chat_request_accept_txt_dialog);
      sKeys.put("layout/chat_request_option_dialog_0", R.layout.chat_request_option_dialog);
      sKeys.put("layout/chat_request_txt_dialog_0", R.layout.chat_request_txt_dialog);
      sKeys.put("layout/language_dialog_0", R.layout.language_dialog);
      sKeys.put("layout/notification_list_fragment_0", R.layout.notification_list_fragment);
      sKeys.put("layout/opinion_create_category_fragment_0", R.layout.opinion_create_category_fragment);
      sKeys.put("layout/opinion_create_write_fragment_0", R.layout.opinion_create_write_fragment);
      sKeys.put("layout/opinion_report_dialog_0", R.layout.opinion_report_dialog);
      sKeys.put("layout/profile_create_fragment_age_gender_0", R.layout.profile_create_fragment_age_gender);
      sKeys.put("layout/profile_create_fragment_avatar_0", R.layout.profile_create_fragment_avatar);
      sKeys.put("layout/profile_create_fragment_name_0", R.layout.profile_create_fragment_name);
      sKeys.put("layout/room_browser_youtube_fragment_0", R.layout.room_browser_youtube_fragment);
      sKeys.put("layout/room_invite_others_dialog_0", R.layout.room_invite_others_dialog);
      sKeys.put("layout/room_item_0", R.layout.room_item);
      sKeys.put("layout/room_suggestion_fragment_0", R.layout.room_suggestion_fragment);
      sKeys.put("layout/room_suggestion_item_0", R.layout.room_suggestion_item);
      sKeys.put("layout/room_suggestion_item_footer_0", R.layout.room_suggestion_item_footer);
      sKeys.put("layout/tb_image_fragment_viewer_0", R.layout.tb_image_fragment_viewer);
      sKeys.put("layout/tb_image_view_pager_0", R.layout.tb_image_view_pager);
      sKeys.put("layout/voice_channel_profile_dialog_0", R.layout.voice_channel_profile_dialog);
      sKeys.put("layout/voice_leave_dialog_0", R.layout.voice_leave_dialog);
      sKeys.put("layout/youtube_search_dialog_0", R.layout.youtube_search_dialog);
      // The last of the 35 entries, matching LAYOUT_YOUTUBESEARCHITEM = 35 and the final case in
      // getDataBinder.
      sKeys.put("layout/youtube_search_item_0", R.layout.youtube_search_item);
    }
  }
}
