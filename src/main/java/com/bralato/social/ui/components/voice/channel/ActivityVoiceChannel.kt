/*
 * Runs a live voice-channel screen. It reads the channel id, title, topic and color from the
 * launching intent and uses the color to theme a card and two ripple views. It registers a
 * user-tile view and an Agora handler as lifecycle observers and creates a permission manager.
 * VoiceChannelViewModel LiveData drives the user list, join toasts, emojis, progress overlays and
 * profile replies. Public methods such as onUserJoinedChannel, updateSpeaker, updateAmplitude and
 * onUserLeft pass per-user audio events to the view model or user view. A clicked user's profile
 * can lead to an audio-clip chat request or to leaving for a chat thread, and leaving always goes
 * through a non-cancelable dialog.
 */
package com.bralato.social.ui.components.voice.channel

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.chat.ParamChatRequestReq
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.params.voice.ParamResDynamicLink
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceUserProfile
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.voice.VoiceHelper
import com.bralato.social.databinding.ActivityVoiceChannelBinding
import com.bralato.social.tb.toast.TbToast
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.audio.AudioUploaderDialog
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.voice.channel.dialog.VoiceLeaveDialog
import com.bralato.social.ui.components.voice.channel.profile.VoiceChannelProfileDialog
import com.bralato.social.utils.UtilColor
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.bralato.social.ui.UiConstants

class ActivityVoiceChannel : ActivityBase(),
    VoiceChannelProfileDialog.VoiceChannelProfileDialogListener,
    AudioUploaderDialog.AudioUploaderDialogListener,
    VoiceLeaveDialog.VoiceLeaveDialogListener {

    /**
     * Decides whether back opens the leave dialog or finishes directly. It starts false and
     * onBackPressed only writes false, so each back press shows the dialog.
     */
    private var misBackPressedFirstTime = false
    private lateinit var vBinding: ActivityVoiceChannelBinding

    /**
     * Filled by initData before any parseColor call in onCreate; the empty initial value is never
     * parsed.
     */
    private var mColor: String = ""
    private var mTopicName: String = "Music"

    private var mUser: ParamUser? = null
    private lateinit var mVoiceChannelViewModel: VoiceChannelViewModel

    /**
     * Holds the uid of the last clicked user, so a profile reply is shown only if it matches the
     * latest click.
     */
    private var mCurrentUserProfileRequest: Int? = null
    /**
     * The matched profile, used for the profile dialog, the recording dialog's labels and the chat
     * request's recipient id.
     */
    private var mCurrentUserProfileProfile: ParamVoiceUserProfile? = null

    private var mTitle: String? = null
    private var mChatThreadId: String? = null
    private var mChatName: String? = null
    /**
     * Caches the share link after the first successful fetch, so later shares skip the network
     * call.
     */
    private var mDynamicLink: String? = null
    /**
     * Set from outside through setMyUid; stays null until then, and onDestroy skips invalidation
     * in that case.
     */
    private var mMyUid: Int? = null

    private var mChannelId: String? = null
    private lateinit var mVoiceChannelUserView: VoiceChannelUserView
    private lateinit var mVoiceChannelAgoraHandler: VoiceChannelAgoraHandler
    private lateinit var mVoiceChannelPermissionManager: VoiceChannelPermissionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityVoiceChannelBinding.inflate(layoutInflater)
        val view = vBinding.root
        setContentView(view)
        val vToolbar = vBinding.toolbar
        initToolbar(R.drawable.ic_back, vToolbar)
        // initData must run before the title, colors and initViewModel, because all of them read
        // the intent values it stores, and the view-model factory needs mChannelId to be non-null.
        initData()
        mTitle?.let {
            setToolbarTitle(it)
        }
        mVoiceChannelUserView = VoiceChannelUserView(this)
        lifecycle.addObserver(mVoiceChannelUserView)
        mVoiceChannelAgoraHandler = VoiceChannelAgoraHandler(this)
        lifecycle.addObserver(mVoiceChannelAgoraHandler)
        mVoiceChannelPermissionManager = VoiceChannelPermissionManager.with(this)
        lifecycle.addObserver(mVoiceChannelAgoraHandler)
        initViewModel()
        vBinding.activityVoiceChannelEmojiHappy.setOnClickListener {
            mVoiceChannelViewModel.sendEmoji(1)
        }
        vBinding.activityVoiceChannelEmojiHeart.setOnClickListener {
            mVoiceChannelViewModel.sendEmoji(2)
        }
        vBinding.activityVoiceChannelEmojiAngry.setOnClickListener {
            mVoiceChannelViewModel.sendEmoji(3)
        }
        vBinding.activityVoiceChannelExitBtn.setOnClickListener {
            finishWithEnd()
        }
        vBinding.activityVoiceChannelName.text = mTopicName
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "ase 2 color: ${mColor} ${Build.VERSION.SDK_INT} ${Build.VERSION_CODES.M}")
        }
        // Color.parseColor throws IllegalArgumentException on a malformed string, so a bad color
        // extra fails here; a missing extra falls back to "#D19478".
        vBinding.activityVoiceChannelCard.setCardBackgroundColor(
            ColorStateList.valueOf(
                Color.parseColor(mColor)
            )
        )
        // Both ripples use the channel color with a 0.2f alpha factor; only their animated radius
        // differs (see updateAmplitude).
        vBinding.activityVoiceChannelRipple2.changeColor(
            UtilColor.getColorForAlpha(
                Color.parseColor(
                    mColor
                ),
                0.2f
            )
        )
        vBinding.activityVoiceChannelRipple.changeColor(
            UtilColor.getColorForAlpha(
                Color.parseColor(
                    mColor
                ),
                0.2f
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home opens the leave dialog with chat fields cleared, then still returns the superclass
        // result.
        if (item.itemId == android.R.id.home) openVoiceLeaveDialog(false)
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        mMyUid?.also {
            // Requires the channel id extra, since it is force-unwrapped here.
            VoiceHelper.invalidateUser(ApplicationMy.instance, mChannelId!!, it)
        }

        super.onDestroy()
    }


    override fun onBackPressed() {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "onbackPressed")
        }
        // With the flag false, this branch runs and shows the leave dialog; the dialog's OK
        // callback does the actual finish.
        if (misBackPressedFirstTime.not()) {
            misBackPressedFirstTime = false
            openVoiceLeaveDialog(false)

        } else {
            super.onBackPressed()
        }

    }

    fun setMyUid(uid: Int) {
        mMyUid = uid
    }

    private fun initViewModel() {
        // The factory gets the channel id, so the view model is bound to this channel; a missing
        // B_ARG_CHANNEL_ID extra makes this fail.
        val mViewModelFactory = VoiceChannelViewModelFactory(mChannelId!!)

        mVoiceChannelViewModel = ViewModelProvider(
            this,
            mViewModelFactory
        ).get(VoiceChannelViewModel::class.java)
        // isLoading toggles the thin top-line progress, while isRunning below toggles the
        // full-frame progress used by apiSendRequest.
        mVoiceChannelViewModel.isLoadingLivedata.observe(this) { isLoading ->
            if (isLoading) {
                vBinding.frameProgressTopLine.root.visibility = View.VISIBLE
            } else {
                vBinding.frameProgressTopLine.root.visibility = View.GONE
            }
        }

        mVoiceChannelViewModel.mChannelUserLivedata.observe(this) { users ->
            mVoiceChannelUserView.bindUsers(users)
        }
        mVoiceChannelViewModel.mUserJoinLiveData.observe(this) { text ->
            showTbToast(text)
        }
        mVoiceChannelViewModel.mEmojiLiveData.observe(this) { emoji ->
            mVoiceChannelUserView.onNewEmoji(emoji)
        }
        mVoiceChannelViewModel.isRunningLivedata.observe(this) { isRunning ->
            if (isRunning) {
                showProgress()
            } else {
                closeProgress()
            }
        }
        mVoiceChannelViewModel.mUserProfileLivedata.observe(
            this,
            LiveDataObserver { profile ->
                // Open the profile only when it belongs to the user that was clicked
                profile.uid.also {
                    // A profile reply for any other uid is ignored and opens no dialog, so a late
                    // reply for an earlier click cannot open the wrong profile.
                    if (mCurrentUserProfileRequest != null && mCurrentUserProfileRequest == it) {
                        mCurrentUserProfileProfile = profile
                        startUserProfile()
                    }
                }
            })
    }

    /**
     * Toasts are attached to frameContent and last 3000 ms.
     */
    private fun showTbToast(text: String) {
        TbToast.make(
            vBinding.frameContent,
            text,
            3000
        ).show()
    }

    /**
     * Falls back to "Music" for the topic and "#D19478" for the color; title and channel id stay
     * null when absent.
     */
    fun initData() {
        mChannelId = intent.getStringExtra(B_ARG_CHANNEL_ID)
        mTitle = intent.getStringExtra(B_ARG_TITLE)
        mTopicName = intent.getStringExtra(B_ARG_TOPIC_NAME) ?: "Music"
        mColor = intent.getStringExtra(B_ARG_COLOR) ?: "#D19478"
        mUser = ApplicationMy.instance.appAccount.user
    }

    fun updateAmplitude(volume: Int) {
        // Scales the volume by 1/256 for the outer ripple and half that for the inner one; a
        // volume of 128 gives 0.5 and 0.25.
        val result = volume / 256f
        vBinding.activityVoiceChannelRipple2.animateRadius(result)
        vBinding.activityVoiceChannelRipple.animateRadius(result * 0.5f)
    }

    fun onShare() {
        // Reuses the cached link when present; otherwise fetches it, and onDynamicLinkSuccess
        // stores it and shares.
        mDynamicLink?.let {
            share(it)
        } ?: apiGetDynamicLink()
    }

    fun onUserJoinedChannel(uid: Int, elapsed: Int) {
        // Defers the view-model update by 50 ms through a Handler on the calling thread's looper;
        // the elapsed value is not passed on.
        Handler().postDelayed({
            mVoiceChannelViewModel.setUserJoined(uid)
        }, 50)
    }

    fun getChannelId(): String {
        return mChannelId!!
    }

    fun onMyUserInfo(voiceChannelUser: ParamVoiceChannelUser) {
        mVoiceChannelViewModel.onMyUserInfo(voiceChannelUser)
    }

    fun updateSpeaker(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        // Converts the engine's array into a list for the user view.
        mVoiceChannelUserView.updateSpeaker(speakers.toList())
    }

    fun onUserLeft(uid: Int) {
        // Removes the user from the view-model list and then passes the uid to
        // VoiceHelper.invalidateUser for this channel.
        mVoiceChannelViewModel.removeUser(uid)
        VoiceHelper.invalidateUser(ApplicationMy.instance, mChannelId!!, uid)
    }

    fun showProgress() {
        vBinding.frameProgress.root.visibility = View.VISIBLE
    }

    fun closeProgress() {
        vBinding.frameProgress.root.visibility = View.GONE
    }

    private fun startAudioRecordingDialog() {
        val bundle = Bundle()
        // A missing profile or name yields the text "null", because toString is called on the
        // nullable name.
        bundle.putString(
            AudioUploaderDialog.B_ARG_PROFILE_TITLE,
            mCurrentUserProfileProfile?.user?.name.toString()
        )
        // The subtitle is built as "Age <age>, <gender name>", using ParamUser.getGenderName on
        // the possibly null gender.
        bundle.putString(
            AudioUploaderDialog.B_ARG_PROFILE_SUBTITLE,
            "Age ${mCurrentUserProfileProfile?.user?.age}, ${
                ParamUser.getGenderName(
                    mCurrentUserProfileProfile?.user?.gender
                )
            }"
        )
        bundle.putInt(
            AudioUploaderDialog.B_ARG_PROFILE_RES,
            mCurrentUserProfileProfile?.user?.avatarRes ?: 0
        )
        val dialog = AudioUploaderDialog.newInstance(UiConstants.Dialog.AUDIO_UPLOADER_DIALOG, bundle)
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "AudioUploaderDialog")
        // Mutes the channel while the recording dialog is open; both upload callbacks below unmute
        // it again.
        mVoiceChannelAgoraHandler.mute()
    }

    override fun onUploadDialogDone(url: String) {
        // Sends the uploaded clip's URL as a chat request before unmuting.
        apiSendRequest(url)
        mVoiceChannelAgoraHandler.unMute()
    }

    override fun onUploadDialogCancel() {
        mVoiceChannelAgoraHandler.unMute()
    }

    private fun openVoiceLeaveDialog(isForChat: Boolean) {
        // Clearing the chat fields makes onVoiceLeaveDialogOk pick finishWithEnd; the chat path
        // keeps them so it picks finishForChat.
        if (!isForChat) {
            mChatThreadId = null
            mChatName = null
        }
        val bundle = Bundle()
        val dialog = VoiceLeaveDialog.newInstance(UiConstants.Dialog.VOICE_LEAVE_DIALOG, bundle)
        // Non-cancelable, so the user must choose through the dialog's buttons.
        dialog.isCancelable = false
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "VoiceChannelProfileDialog")
    }

    override fun onVoiceLeaveDialogOk() {
        // Only mChatName is checked; it is set together with mChatThreadId in
        // onVoiceChannelProfileDialogOpenChat.
        if (mChatName != null) {
            finishForChat()
        } else {
            finishWithEnd()
        }
    }

    fun onUserClicked(uid: Int) {
        // Records the clicked uid before the request, so the profile observer can match the reply
        // against it.
        mCurrentUserProfileRequest = uid
        mVoiceChannelViewModel.onRequestUserProfile(mCurrentUserProfileRequest!!)
    }

    private fun startUserProfile() {
        val bundle = Bundle()
        // The profile is passed as a Serializable argument, so the dialog gets it through its
        // bundle.
        bundle.putSerializable(
            VoiceChannelProfileDialog.B_ARG_PARAM_VOICE_USER,
            mCurrentUserProfileProfile
        )
        val dialog =
            VoiceChannelProfileDialog.newInstance(UiConstants.Dialog.VOICE_USER_PROFILE_DIALOG, bundle)
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "VoiceChannelProfileDialog")
    }

    override fun onVoiceChannelProfileDialogCancel() {

    }

    override fun onVoiceChannelProfileDialogRequestChat(user: ParamUser) {
        // Starts the permission check; the recording dialog itself is opened from
        // onPermissionGrantedForAudio.
        mVoiceChannelPermissionManager.permissionCheckForVoice()
    }

    override fun onVoiceChannelProfileDialogReply(user: ParamUser) {

    }

    /**
     * Keeps the thread id and name, then asks to leave; on OK they are returned to the caller as
     * the activity result.
     */
    override fun onVoiceChannelProfileDialogOpenChat(name: String?, thread: ParamChatThread) {
        mChatName = name
        mChatThreadId = thread.id
        openVoiceLeaveDialog(true)
    }

    fun onPermissionGrantedForAgora() {
        mVoiceChannelAgoraHandler.setup()
    }

    fun onPermissionGrantedForAudio() {
        startAudioRecordingDialog()
    }

    fun showMessage(message: String) {
        Snackbar.make(vBinding.coordinatorLayout, message, Snackbar.LENGTH_LONG).show()
    }

    fun finishWithFailed() {
        finish()
    }

    private fun finishWithEnd() {
        finish()
    }

    private fun finishForChat() {
        // The caller receives RESULT_OK with ActivityChat's thread-id and title keys, which it can
        // use to open that chat.
        val returnIntent = Intent()
        returnIntent.putExtra(ActivityChat.B_ARG_THREAD_ID, mChatThreadId)
        returnIntent.putExtra(ActivityChat.B_ARG_TITLE, mChatName)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun onDynamicLinkSuccess(result: ParamResDynamicLink) {
        mDynamicLink = result.dynamicUrl
        share(mDynamicLink!!)
    }

    private fun share(dynamicLink: String) {
        // Sends the link as plain text through a system chooser titled "Send To".
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, dynamicLink)
        sharingIntent.type = "text/plain"
        startActivity(Intent.createChooser(sharingIntent, "Send To"))
    }


    fun apiSendRequest(url: String) {
        // Returns without a request when no profile has been matched, since the recipient id comes
        // from it.
        if (mCurrentUserProfileProfile == null) {
            return
        }
        // Sets running so the isRunning observer shows the full-frame progress; both result paths
        // below reset it.
        mVoiceChannelViewModel.setIsRunning(true)
        // Fetches the Firebase ID token on the io scheduler, then posts the chat request with
        // recipient id, sender id, clip URL and "audio/m4a" type; mUser must be non-null here.
        val observerFriendsResult: Observable<ParamChatRequest> =
            FirebaseToken.userIdToken.subscribeOn(
                Schedulers.io()
            )
                .flatMap { idToken ->
                    Postman.apiChat().request(
                        idToken,
                        ParamChatRequestReq(
                            mCurrentUserProfileProfile!!.user.id,
                            mUser!!.id,
                            url,
                            "audio/m4a",
                            null
                        )
                    )
                        .subscribeOn(Schedulers.io())
                }

        // Results come back on the main thread, and bindUntilEvent disposes the subscription on
        // ON_DESTROY, so no callback reaches a destroyed activity.
        observerFriendsResult
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe({ result ->
                Snackbar.make(
                    vBinding.coordinatorLayout,
                    "Friend Request Sent to ${mCurrentUserProfileProfile?.user?.name}",
                    4000
                ).show()
                mVoiceChannelViewModel.setIsRunning(false)
            }, { error ->
                mVoiceChannelViewModel.setIsRunning(false)
                error.printStackTrace()
                showMessage("Request could not be sent")
            })
    }

    fun apiGetDynamicLink() {
        // Uses the full-frame progress directly rather than the view-model running flag.
        showProgress()
        // Same token-then-request chain as apiSendRequest, here asking the voice-channel API for
        // this channel's share link.
        val observerFriendsResult: Observable<ParamResDynamicLink> =
            FirebaseToken.userIdToken.subscribeOn(
                Schedulers.io()
            )
                .flatMap { idToken ->
                    Postman.apiVoiceChannel().getLink(idToken, mChannelId!!)
                        .subscribeOn(Schedulers.io())
                }

        observerFriendsResult
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe({ result ->

                onDynamicLinkSuccess(result)

                closeProgress()

            }, { error ->
                if (Log.isLoggable(loggerTag, Log.INFO)) {
                    error.printStackTrace()
                    Log.i(loggerTag, error.toString())
                }
                closeProgress()
                showMessage("Could not get share link")
            })
    }

    companion object {
        /**
         * Intent extra keys are prefixed with the class name to keep them apart from other
         * activities' keys.
         */
        val B_ARG_TITLE = "ActivityVoiceChannel" + ".b_arg_title"
        val B_ARG_TOPIC_NAME = "ActivityVoiceChannel" + ".b_arg_topic_name"
        val B_ARG_COLOR = "ActivityVoiceChannel" + ".b_arg_color"
        val B_ARG_CHANNEL_ID = "ActivityVoiceChannel" + ".b_arg_channel_id"
    }

}
