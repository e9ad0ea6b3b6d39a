/*
 * Shows a screen of buttons that open feature and test screens, sign in to Firebase anonymously
 * and show the user's ID token. It also adds YouTube browser and room suggestion fragments into
 * frame_content. The view binding, Firebase auth instance and Chrome YouTube tab helper are set up
 * in onCreate, and the click listeners read them later. Back presses go first to a YouTube browser
 * fragment on top of frame_content. The activity falls back to the default behaviour only when
 * that fragment does not handle the press.
 */
package com.bralato.social

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.databinding.ActivityMainBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.youtube.YoutubeSearchDialog
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.launcher.ActivityLauncher
import com.bralato.social.ui.components.launcher.LauncherAccountValidator
import com.bralato.social.ui.components.opinion.create.ActivityOpinionCreate
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import com.bralato.social.ui.components.opinion.my.ActivityMyOpinion
import com.bralato.social.ui.components.profile.create.ActivityProfileCreate
import com.bralato.social.ui.components.profile.detail.ActivityProfileDetail
import com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeFragment
import com.bralato.social.ui.components.room.browser.RoomChromeYoutubeTab
import com.bralato.social.ui.components.room.suggestion.RoomSuggestionFragment
import com.bralato.social.ui.components.walkthrough.ActivityWalkThrough
import com.bralato.social.ui.test.audio.TestActivityAudio
import com.bralato.social.ui.test.lottie.TestActivityLottie
import com.bralato.social.ui.test.voice.TestActivityVoice
import com.bralato.social.ui.test.youtube.TestActivityYoutubeData
import com.bralato.social.ui.test.youtube.TestActivityYoutubePlayer
import com.bralato.social.ui.test.youtube.TestActivityYoutubeSync
import com.google.firebase.auth.FirebaseAuth
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity
import com.bralato.social.ui.UiConstants

class MainActivity : ActivityBase() {
  /**
   * Created in onCreate after the listeners are attached, so the click handler uses a safe call.
   */
  private var mRoomChromeYoutubeTab: RoomChromeYoutubeTab? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must be assigned before initButton, because every listener there is registered
    // on vBinding views.
    vBinding = ActivityMainBinding.inflate(layoutInflater)
    setContentView(vBinding.root)

    initButton()
    mRoomChromeYoutubeTab = RoomChromeYoutubeTab.with(this)

    // Assigning auth after initButton works because listeners only read it when clicked, which
    // happens after onCreate returns.
    auth = FirebaseAuth.getInstance()
  }

  override fun onBackPressed() {
    // Only a RoomBrowserYoutubeFragment that returns true from its own onBackPressed skips the
    // default. For example, with no fragment or a RoomSuggestionFragment on top, super pops the
    // back stack or finishes the activity.
    val fragment = supportFragmentManager.findFragmentById(R.id.frame_content)
    if (fragment !is RoomBrowserYoutubeFragment || !fragment.onBackPressed()) {
      super.onBackPressed()
    }
  }

  private fun initButton() {
    vBinding.activityMainLauncherBtn.setOnClickListener { startLauncher() }
    vBinding.activityMainLoginBtn.setOnClickListener { login() }
    vBinding.activityMainYoutubeTabBtn.setOnClickListener {
      mRoomChromeYoutubeTab?.openYoutube()
    }
    vBinding.activityMainYoutubeWebBtn.setOnClickListener { startYoutubeWebFragment() }
    vBinding.activityMainYoutubeSearchBtn.setOnClickListener { startYoutubeSearchDialog() }
    vBinding.activityMainRoomSuggestionBtn.setOnClickListener { startRoomSuggestionFragment() }

    vBinding.activityMainYoutubePlayBtn.setOnClickListener {
      startActivity(
        Intent(
          this@MainActivity,
          TestActivityYoutubePlayer::class.java
        )
      )
    }
    vBinding.activityMainYoutubeDataBtn.setOnClickListener {
      startActivity(
        Intent(
          this@MainActivity,
          TestActivityYoutubeData::class.java
        )
      )
    }
    vBinding.activityMainYoutubeSyncBtn.setOnClickListener {
      startActivity(
        Intent(
          this@MainActivity,
          TestActivityYoutubeSync::class.java
        )
      )
    }
    // internalStartActivity with an empty array starts the activity with no extras, as the
    // startActivity<T>() calls below do.
    vBinding.activityMainChatBtn.setOnClickListener { AnkoInternals.internalStartActivity(this, ActivityChat::class.java, emptyArray()) }
    vBinding.activityMainTestBtn.setOnClickListener { getToken() }
    vBinding.activityMainWalkBtn.setOnClickListener { AnkoInternals.internalStartActivity(this, ActivityWalkThrough::class.java, emptyArray()) }
    vBinding.activityMainProfileBtn.setOnClickListener { AnkoInternals.internalStartActivity(this, ActivityProfileCreate::class.java, emptyArray()) }
    vBinding.activityMainAudioBtn.setOnClickListener { AnkoInternals.internalStartActivity(this, TestActivityAudio::class.java, emptyArray()) }
    vBinding.activityMainVoiceBtn.setOnClickListener { AnkoInternals.internalStartActivity(this, TestActivityVoice::class.java, emptyArray()) }
    vBinding.activityMainLottieBtn.setOnClickListener { AnkoInternals.internalStartActivity(this, TestActivityLottie::class.java, emptyArray()) }
    vBinding.activityMainOpinionCreateBtn.setOnClickListener {
      // The created opinion's outcome comes back to this activity under the
      // ACTIVITY_OPINION_CREATE request code.
      AnkoInternals.internalStartActivityForResult(
        this,
        ActivityOpinionCreate::class.java,
        UiConstants.Intent.ACTIVITY_OPINION_CREATE,
        emptyArray()
      )
    }
    // This opinion button opens ActivityProfileDetail.
    vBinding.activityMainOpinionBtn.setOnClickListener {
      startActivity<ActivityProfileDetail>()
    }
    vBinding.activityMainOpinionDetailBtn.setOnClickListener {
      startActivity<ActivityOpinion>()
    }
    vBinding.activityMainMyOpinionBtn.setOnClickListener {
      startActivity<ActivityMyOpinion>()
    }
  }

  /**
   * Set in onCreate; reading a lateinit before assignment throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var auth: FirebaseAuth
  private lateinit var vBinding: ActivityMainBinding
  /**
   * Must be assigned before checkIfHasAccount runs, because that method reads it directly.
   */
  private lateinit var mAccountValidator: LauncherAccountValidator

  /**
   * The listener is tied to this activity's lifecycle. A failed sign-in produces no log and no
   * token request. A successful one logs the current user and then fetches that user's token.
   */
  private fun login() {
    auth.signInAnonymously()
      .addOnCompleteListener(this) { task ->
        if (task.isSuccessful) {
          val user = auth.currentUser
          info("usre: : $user")
          getToken()
        }
      }
  }

  fun getToken() {
    // map is used only to write the token into activity_main_token. The empty error handler
    // swallows failures, so on error the field keeps its previous text.
    FirebaseToken.getUserIdToken()
      .map {
        vBinding.activityMainToken.setText(it)
      }.subscribe({}, {})
  }

  fun startWalkThrough() {
    AnkoInternals.internalStartActivity(this, ActivityWalkThrough::class.java, emptyArray())
  }

  fun startApp() {
    AnkoInternals.internalStartActivity(this, ActivityApp::class.java, emptyArray())
  }

  fun startLauncher() {
    AnkoInternals.internalStartActivity(this, ActivityLauncher::class.java, emptyArray())
  }

  fun startYoutubeSearchDialog() {
    // Opens the search dialog with an empty argument bundle under a fixed tag.
    YoutubeSearchDialog.newInstance(UiConstants.Dialog.YOUTUBE_SEARCH_DIALOG, bundleOf())
      .show(supportFragmentManager, "YoutubeSearchDialog")
  }

  private fun startYoutubeWebFragment() {
    val args = Bundle()
    args.putString(RoomBrowserYoutubeFragment.B_ARG_ROOM_ID, "f2eca1f0-422e-4884-81bb-679b411f5224")
    // add stacks the fragment over whatever frame_content already holds instead of replacing it.
    // addToBackStack lets a back press that the fragment does not consume remove it again.
    val transaction = supportFragmentManager.beginTransaction()
    transaction
      .add(
        R.id.frame_content,
        RoomBrowserYoutubeFragment.newInstance(UiConstants.Fragment.ROOM_YOUTUBE_BROWSER, args),
        "RoomBrowserYoutubeFragment"
      )
      .addToBackStack("RoomBrowserYoutubeFragment")
    transaction.commit()

    // The listener is registered on every button press. A listener set for the same key replaces
    // the earlier one. Results are delivered while this activity is at least started, and the
    // parcelable room browser from the result is logged.
    supportFragmentManager.setFragmentResultListener(
      RoomBrowserYoutubeFragment.FRAGMENT_RESULT,
      this
    ) { requestKey, result ->
      val roomBrowser =
        result.getParcelable<Parcelable>(RoomBrowserYoutubeFragment.B_RESULT_ARG_ROOM_BROWSER)
      info("youtuberesult: $roomBrowser")
    }
  }

  private fun startRoomSuggestionFragment() {
    val args = Bundle()
    args.putString(RoomSuggestionFragment.B_ARG_ROOM_ID, "f2eca1f0-422e-4884-81bb-679b411f5224")
    // Uses the same add-and-back-stack pattern as the YouTube fragment but registers no result
    // listener.
    val transaction = supportFragmentManager.beginTransaction()
    transaction
      .add(
        R.id.frame_content,
        RoomSuggestionFragment.newInstance(601, args),
        "RoomSuggestionFragment"
      )
      .addToBackStack("RoomSuggestionFragment")
    transaction.commit()
  }

  private fun checkIfHasAccount(): Boolean {
    // The account check is stored on the application's account state before it is returned, so
    // other screens can read it without validating again.
    val hasAccount = mAccountValidator.hasAccount()
    (application as ApplicationMy).appAccount.setHasAccount(hasAccount)
    info("has account: $hasAccount")
    return hasAccount
  }
}
