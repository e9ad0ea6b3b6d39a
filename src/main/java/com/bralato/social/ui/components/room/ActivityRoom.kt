/*
 * Runs a voice room screen that ties together the voice strip (RoomVoice), a YouTube player
 * (RoomYoutube), the room chat, a broadcast receiver and RoomViewModel, with RoomService started
 * and controlled through intents. RoomVoice's initialize event makes the view model load the
 * channel. The loaded channel is handed to RoomVoice and triggers a permission check, and only a
 * granted permission starts RoomService with that channel. Receiver events and view-model events
 * then feed the voice strip, and the user's choices go back as service actions such as mute,
 * unMute and stop. Leaving goes through a leave dialog and can return a chat thread to the caller.
 */
package com.bralato.social.ui.components.room

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentResultListener
import com.bralato.social.R
import com.bralato.social.components.api.params.chat.ParamChatMessageUser
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.friend.ParamFriend
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.params.user.ParamUserProfile
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceUserProfile
import com.bralato.social.components.room.RoomBroadcastReceiver
import com.bralato.social.components.room.RoomService
import com.bralato.social.databinding.ActivityRoomBinding
import com.bralato.social.tb.toast.TbToast
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.chat.request.ChatRequestHandler
import com.bralato.social.ui.common.room.suggestion.ActivityRoomSuggestion
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeFragment
import com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeResultModel
import com.bralato.social.ui.components.room.chat.RoomChat
import com.bralato.social.ui.components.room.invite.RoomInviteOtherDialog
import com.bralato.social.ui.components.room.suggestion.RoomSuggestionFragment
import com.bralato.social.ui.components.room.voice.RoomVoice
import com.bralato.social.ui.components.room.voice.RoomVoicePermissionManager
import com.bralato.social.ui.components.room.youtube.RoomYoutube
import com.bralato.social.ui.components.voice.channel.dialog.VoiceLeaveDialog
import com.bralato.social.ui.components.voice.channel.profile.VoiceChannelProfileDialog
import com.google.android.material.snackbar.Snackbar
import io.agora.rtc.IRtcEngineEventHandler
import kotlin.properties.Delegates
import com.bralato.social.ui.UiConstants

/**
 * The activity is itself the callback target for the profile dialog, the leave dialog and
 * ChatRequestHandler, so every dialog it shows calls back into the methods below.
 */
class ActivityRoom : ActivityBase(),
    VoiceChannelProfileDialog.VoiceChannelProfileDialogListener,
    VoiceLeaveDialog.VoiceLeaveDialogListener, ChatRequestHandler.ChatRequestHandlerListener {
    /**
     * Set in onCreate and passed to RoomVoice and RoomYoutube, which work on the same view tree.
     */
    lateinit var vBinding: ActivityRoomBinding
    /**
     * The notNull delegate throws IllegalStateException on any read before setupRoomYoutube
     * assigns it.
     */
    private var mRoomYoutube by Delegates.notNull<RoomYoutube>()
    private val mViewModel by viewModels<RoomViewModel>()
    private lateinit var mRoomVoicePermissionManager: RoomVoicePermissionManager
    private lateinit var mRoomBroadcastReceiver: RoomBroadcastReceiver
    /**
     * Reading this before initData assigns it throws, so every setup step that uses the id must
     * run after initData.
     */
    private var mChannelId: String by Delegates.notNull()
    private var mTitle: String? = null
    private var mChatThreadId: String? = null
    private var mChatName: String? = null
    private var mTopicName: String = "Music"
    private lateinit var mRoomVoice: RoomVoice
    /**
     * Holds the last measured chat box height, so the layout listener can tell when the height has
     * really changed.
     */
    var mChatBoxHeight = 0
    private var mRoomChat: RoomChat? = null
    private var mChatRequestHandler: ChatRequestHandler? = null
    /**
     * The two profile slots are read by startUserProfile and chatRequest, which take the
     * voice-strip one first and the view-model one second.
     */
    private var mCurrentVoiceUserProfile: ParamVoiceUserProfile? = null
    private var mCurrentUserProfile: ParamUserProfile? = null
    private var mCurrentUserProfileRequest: Int? = null
    var mActivitySuggestion =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityRoomBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        initToolbar(R.drawable.ic_back, vBinding.toolbar)
        // Must come before the setup calls below, because RoomVoice, RoomChat and RoomYoutube are
        // all built with mChannelId.
        initData()

        // setting the title
        if(mTitle != null){
            setToolbarTitle(mTitle!!)
        }

        // Both must run before setupViewModel, whose observers call the lateinit mRoomVoice and
        // mRoomVoicePermissionManager.
        setupVoice()
        setupPermissionManager()
        vBinding.activityRoomExitBtn.setOnClickListener {
            finishWithEnd()
        }

        vBinding.roomChatMessageBox.roomChatMessageBoxYoutubeBtn.setOnClickListener {
            startFragmentSuggestion(mChannelId)
        }

        mRoomChat = RoomChat.with(this, mChannelId)
        // Keeps the content frame above the chat box by tracking the box's height.
        chatboxAdjust()
        setupBroadcastReceiver()
        setupViewModel()
        setupRoomYoutube()
        setUpNavigation()
    }

    /**
     * The toolbar home button asks for confirmation through the leave dialog and clears any
     * pending chat thread, while the event is still passed on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            openVoiceLeaveDialog(false)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A RoomBrowserYoutubeFragment shown in app_frame_content gets the back press first; when its
     * onBackPressed returns false, the default handling pops the back stack or closes the screen.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.app_frame_content)
        if(fragment is RoomBrowserYoutubeFragment){
            if(!fragment.onBackPressed()){
                super.onBackPressed()
            }
            return
        }
        super.onBackPressed()
    }

    /**
     * Sends stop to RoomService, then unregisters from the application context, the same context
     * setupBroadcastReceiver registered with.
     */
    override fun onDestroy() {
        super.onDestroy()
        roomServiceAction("action.stop")
        applicationContext.unregisterReceiver(mRoomBroadcastReceiver)
    }

    /**
     * An intent without a channel id becomes "" and triggers finish(); a missing topic falls back
     * to "Music".
     */
    fun initData() {
        mChannelId = intent.getStringExtra(B_ARG_CHANNEL_ID) ?: ""
        if(mChannelId.isEmpty()){
            finish()
        }
        mTitle = intent.getStringExtra(B_ARG_TITLE)
        mTopicName = intent.getStringExtra(B_ARG_TOPIC_NAME) ?: "Music"
    }

    /**
     * A grant starts RoomService only when the view model already holds a channel; a denial closes
     * the screen.
     */
    private fun setupPermissionManager() {
        mRoomVoicePermissionManager = RoomVoicePermissionManager.with(this)
        mRoomVoicePermissionManager.mEventPermissionGranted.observe(this, LiveDataObserver{
            if(it){
                mViewModel.channel?.apply {
                    roomServiceStart(this)
                }
            } else{
                finishWithFailed()
            }
        })
    }

    /**
     * isLoading drives the thin top progress line, while isRunning drives the full progress
     * overlay.
     */
    private fun setupViewModel() {
        mViewModel.isLoadingLivedata.observe(this){
            if(it){
                vBinding.frameProgressTopLine.root.visibility = View.VISIBLE
            } else{
                vBinding.frameProgressTopLine.root.visibility = View.GONE
            }
        }

        mViewModel.isRunningLivedata.observe(this){
            if(it){
                showProgress()
            } else{
                closeProgress()
            }
        }

        mViewModel.mChannelUserLivedata.observe(this){
            mRoomVoice.updateUsers(it)
        }

        // A channel arrival sets up the voice strip and then checks permission; the permission
        // manager's grant event then starts the service, so the service never starts before a
        // channel exists.
        mViewModel.mEventChannel.observe(this, LiveDataObserver{
            mRoomVoice.setChannel(it)
            mRoomVoicePermissionManager.permissionCheckForAgora()
        })

        // Clearing the voice profile makes startUserProfile show this plain user profile instead
        // of an older voice-strip one.
        mViewModel.mEventUserProfile.observe(this, LiveDataObserver {
            mCurrentVoiceUserProfile = null
            mCurrentUserProfile = it
            startUserProfile()
        })

        // Completes inviteDynamicLink when no link was cached and one had to be fetched.
        mViewModel.mEventDynamicUrl.observe(this, LiveDataObserver {
            share(it)
        })

        mViewModel.mEventMessage.observe(this, LiveDataObserver {
            showMessage(it)
        })

        mViewModel.mEventActionBrowserYoutube.observe(this, LiveDataObserver {
            if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "mEventActionBrowserYoutube: 3")
            startBrowserYoutubeFragment()
        })

    }

    private fun setupVoice() {
        mRoomVoice = RoomVoice.with(this, mChannelId, vBinding)
        mRoomVoice.mEventActionShare.observe(this, LiveDataObserver {
            if(it){
                startDialogInvite()
            }
        })
        // This is the point at which the view model first loads the room for mChannelId.
        mRoomVoice.mEventActionInitialize.observe(this, LiveDataObserver {
            if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "mEventActionInitialize: initial")
            mViewModel.initData(mChannelId)
        })
        // A member's profile from the voice strip; startUserProfile prefers it over any other.
        mRoomVoice.mEventUserProfile.observe(this, LiveDataObserver {
            mCurrentVoiceUserProfile = it
            startUserProfile()
        })


    }

    /**
     * Registered on the application context and unregistered in onDestroy; its LiveData events are
     * observed with this activity as lifecycle owner.
     */
    private fun setupBroadcastReceiver() {
        mRoomBroadcastReceiver = RoomBroadcastReceiver()
        // Newer targets need the receiver to say whether other apps may reach it; only RoomService sends here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            applicationContext.registerReceiver(mRoomBroadcastReceiver, RoomBroadcastReceiver.getActionsIntentFilters(), Context.RECEIVER_NOT_EXPORTED)
        } else {
            applicationContext.registerReceiver(mRoomBroadcastReceiver, RoomBroadcastReceiver.getActionsIntentFilters())
        }

        // Our own channel user is given to both the view model and the voice strip.
        mRoomBroadcastReceiver.mEventMyChannelUser.observe(this, LiveDataObserver{
            if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "mEventMyChannelUser")
            mViewModel.onMyUserInfo(it)
            mRoomVoice.onMyChannelUser(it)
        })

        // The joining flag picks add or remove for the given uid in the voice strip.
        mRoomBroadcastReceiver.mEventUserJoining.observe(this, LiveDataObserver{
            if(it.isJoining!!) mRoomVoice.setUserJoined(it.uid)
            else mRoomVoice.removeUser(it.uid)
        })

        mRoomBroadcastReceiver.mEventAgoraVolumes.observe(this, LiveDataObserver {
            mRoomVoice.updateSpeakers(it.speakersVolume)
        })

    }

    /**
     * A finished video makes the view model play the next item, and the player's mute toggle is
     * forwarded to RoomService as mute or unMute.
     */
    private fun setupRoomYoutube() {
        mRoomYoutube = RoomYoutube.with(this, mChannelId, vBinding)
        mRoomYoutube.mEventPlayEnded.observe(this, LiveDataObserver {
            mViewModel.playNext(it!!)
        })
        mRoomYoutube.mEventActionMute.observe(this, LiveDataObserver {
            if(it){
                roomServiceAction("action.mute")
            } else{
                roomServiceAction("action.unMute")
            }
        })
    }

    /**
     * The listener is bound to this activity's lifecycle and receives the browser fragment's
     * result under FRAGMENT_RESULT; a null result is ignored and anything else is cast to
     * RoomBrowserYoutubeResultModel.
     */
    private fun setUpNavigation() {
        supportFragmentManager.setFragmentResultListener(RoomBrowserYoutubeFragment.FRAGMENT_RESULT, this, FragmentResultListener { requestKey, result ->
            val resultModel = result.getParcelable<Parcelable>(RoomBrowserYoutubeFragment.B_RESULT_ARG_ROOM_BROWSER)
            if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "youtuberesult: $resultModel")
            if(resultModel != null){
                mViewModel.onBrowserYoutubeResult(resultModel as RoomBrowserYoutubeResultModel)
            }
        })
    }

    /**
     * Launches the suggestion screen for the room through the launcher registered as
     * mActivitySuggestion.
     */
    private fun startActivitySuggestion(channelId: String) {
        if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, Unit.toString())
        val intent = Intent(this, ActivityRoomSuggestion::class.java)
        intent.putExtra(ActivityRoomSuggestion.B_ARG_ROOM_ID, channelId)
        mActivitySuggestion.launch(intent)
    }

    /**
     * Adds rather than replaces the suggestion fragment in app_frame_content and puts it on the
     * back stack, so Back removes it and shows the room again.
     */
    private fun startFragmentSuggestion(channelId: String) {
        val bundle = Bundle()
        bundle.putString(RoomSuggestionFragment.B_ARG_ROOM_ID, channelId)
        supportFragmentManager.beginTransaction().add(
            R.id.app_frame_content,
            RoomSuggestionFragment.newInstance(
                601,
                bundle
            ),
            "RoomSuggestionFragment"
        ).addToBackStack("RoomSuggestionFragment")
            .commit()

    }

    /**
     * Uses the same add-and-back-stack pattern; onBackPressed finds this fragment by its place in
     * app_frame_content.
     */
    private fun startBrowserYoutubeFragment() {
        val bundle = Bundle()
        bundle.putString(RoomBrowserYoutubeFragment.B_ARG_ROOM_ID, mChannelId)
        supportFragmentManager.beginTransaction()
            .add(R.id.app_frame_content, RoomBrowserYoutubeFragment.newInstance(UiConstants.Fragment.ROOM_YOUTUBE_BROWSER, bundle), "RoomBrowserYoutubeFragment")
            .addToBackStack("RoomBrowserYoutubeFragment")
            .commit()
    }

    /**
     * The channel travels as a Parcelable extra under "arg.channel" with the "action.start"
     * action.
     */
    private fun roomServiceStart(channel: ParamVoiceChannel){
        val serviceIntent = Intent(this, RoomService::class.java)
        serviceIntent.action = "action.start"
        serviceIntent.putExtra("arg.channel", channel as Parcelable)
        startService(serviceIntent)
    }

    /**
     * Only the action string is sent; this file uses "action.stop", "action.mute" and
     * "action.unMute".
     */
    private fun roomServiceAction(action: String){
        val serviceIntent = Intent(this, RoomService::class.java)
        serviceIntent.action = action
        startService(serviceIntent)
    }

    /**
     * The global layout listener runs on every layout pass, so the height check keeps layout
     * params from being reset on each pass. For example, a chat box that grows from 120 to 180 px
     * gives a 180 px bottom margin once, and later passes at 180 change nothing.
     */
    private fun chatboxAdjust() {
        vBinding.roomChatMessageBox.root.viewTreeObserver
            .addOnGlobalLayoutListener {
                if (mChatBoxHeight != vBinding.roomChatMessageBox.root.height) {
                    mChatBoxHeight = vBinding.roomChatMessageBox.root.height
                    val params: CoordinatorLayout.LayoutParams =
                        vBinding.frameContent.layoutParams as CoordinatorLayout.LayoutParams
                    params.bottomMargin = mChatBoxHeight
                    vBinding.frameContent.layoutParams = params
                }
            }
    }

    /**
     * Shows a TbToast on the content frame with a 3000 duration and no extra options.
     */
    private fun showTbToast(t: String) {
        if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "showTbToast: $t")
        TbToast.make(vBinding.frameContent,
            t, 3000, null, null,
            null
        ).show()
    }

    /**
     * Exposes the room id, which is fixed once initData has run.
     */
    fun getChannelId(): String {
        return mChannelId
    }

    fun showProgress() {
        vBinding.frameProgress.root.visibility = View.VISIBLE
    }

    fun closeProgress(){
        vBinding.frameProgress.root.visibility = View.GONE
    }

    @Deprecated("replace with service")
    fun onPermissionGrantedForAgora() {
    }

    @Deprecated("replaced with service")
    fun setMyUid(id: Int) {
    }

    @Deprecated("implemented in room voice")
    fun onUserJoinedChannel(uid: Int, elapsed: Int) {

    }

    fun updateAmplitude(volume: Int) {
    }

    @Deprecated("replaced with broadcast receiver")
    fun updateSpeaker(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        // Forwards speaker volumes straight to the voice strip.
        mRoomVoice.updateSpeaker(speakers)
    }

    @Deprecated("replaced with broadcast receiver")
    fun onUserLeft(uid: Int) {
    }

    /**
     * Uses the voice-strip user first and the view-model user second, and returns silently when
     * neither is set. A single handler is created once and then re-targeted with setUser for later
     * requests.
     */
    fun chatRequest() {
        val paramUser: ParamUser = mCurrentVoiceUserProfile?.user ?: mCurrentUserProfile?.user ?: return
        if (mChatRequestHandler == null) {
            mChatRequestHandler = ChatRequestHandler.with(this, paramUser)
            mChatRequestHandler?.setListener(this)
        } else {
            mChatRequestHandler?.setUser(paramUser)
        }
        mChatRequestHandler?.startRequest()
    }

    override fun onChatRequestHandlerMessage(message: String) {
        showMessage(message)
    }

    /**
     * The handler's progress state drives the same full overlay that isRunning uses.
     */
    override fun onChatRequestHandlerProgress(isInProgress: Boolean) {
        if (isInProgress) {
            showProgress()
        } else {
            closeProgress()
        }
    }

    override fun onChatRequestHandlerResponse(chatRequest: ParamChatRequest?) {
        closeProgress()
    }

    /**
     * State 3 mutes the room audio, and every other state unmutes it.
     */
    override fun onChatRequestHandlerStateUpdate(state: Int) {
        if (state == 3) {
            roomServiceAction("action.mute")
        } else {
            roomServiceAction("action.unMute")
        }
    }

    /**
     * Passing false clears the stored chat thread and name, so confirming just ends the room. The
     * dialog is not cancelable, so the user must pick Ok or Cancel.
     */
    private fun openVoiceLeaveDialog(retainChatInfo: Boolean) {
        if (!retainChatInfo) {
            mChatThreadId = null
            mChatName = null
        }
        val bundle = Bundle()
        val dialog = VoiceLeaveDialog.newInstance(DIALOG_REQUEST_CODE, bundle)
        dialog.setCancelable(false)
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "VoiceChannelProfileDialog")
    }

    /**
     * Stops the service before finishing, and the choice between ending and opening a chat depends
     * only on whether mChatName is set.
     */
    override fun onVoiceLeaveDialogOk() {
        roomServiceAction("action.stop")
        if (mChatName != null) {
            finishForChat()
        } else {
            finishWithEnd()
        }
    }

    override fun onVoiceLeaveDialogCancel() {

    }

    fun requestOpenProfile(userId: String) {
        mViewModel.requestOpenUserProfile(userId)
    }

    @Deprecated("added in viewmodel")
    private fun apiUserDetails(userId: String) {
    }

    /**
     * A voice-strip profile wins over a plain user profile, and the bundle carries whichever one
     * is found under its own key.
     */
    private fun startUserProfile() {
        val bundle = Bundle()
        if (mCurrentVoiceUserProfile != null) {
            bundle.putSerializable(VoiceChannelProfileDialog.B_ARG_PARAM_VOICE_USER, mCurrentVoiceUserProfile)
        } else if (mCurrentUserProfile != null) {
            bundle.putSerializable(VoiceChannelProfileDialog.B_ARG_PARAM_USER, mCurrentUserProfile)
        }
        val dialog = VoiceChannelProfileDialog.newInstance(USER_PROFILE_DIALOG_REQUEST_CODE, bundle)
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "VoiceChannelProfileDialog")
    }

    /**
     * A null name is sent as "", and a missing RoomChat skips the reply.
     */
    override fun onVoiceChannelProfileDialogReply(user: ParamUser) {
        if (mRoomChat == null) return
        mRoomChat!!.replyTo(
            ParamChatMessageUser(
                user.id, user.name ?: "",
                user.avatarRes, user.avatarUrl
            )
        )
    }

    override fun onVoiceChannelProfileDialogCancel() {

    }

    override fun onVoiceChannelProfileDialogRequestChat(user: ParamUser) {
        chatRequest()
    }

    /**
     * Stores the thread before the leave dialog, so that confirming finishes through finishForChat
     * with this thread.
     */
    override fun onVoiceChannelProfileDialogOpenChat(name: String?, thread: ParamChatThread) {
        mChatName = name
        mChatThreadId = thread.id
        openVoiceLeaveDialog(true)
    }

    @Deprecated("from broadcast receiver")
    fun onMyUserInfo(paramVoiceChannelUser: ParamVoiceChannelUser) {
    }

    /**
     * Shows a long Snackbar anchored to the coordinator layout.
     */
    fun showMessage(message: String) {
        Snackbar.make(vBinding.coordinatorLayout, message, Snackbar.LENGTH_LONG).show()
    }

    fun finishWithFailed() {
        finish()
    }

    private fun finishWithEnd() {
        finish()
    }

    /**
     * Returns RESULT_OK with the thread id and title under ActivityChat's keys, for the caller to
     * open that chat.
     */
    private fun finishForChat() {
        val intent = Intent()
        intent.putExtra(ActivityChat.B_ARG_THREAD_ID, mChatThreadId)
        intent.putExtra(ActivityChat.B_ARG_TITLE, mChatName)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Choosing "other" shares a dynamic link, while choosing a friend makes the view model invite
     * that friend.
     */
    private fun startDialogInvite() {
        val bundle = Bundle()
        val dialog: RoomInviteOtherDialog =
            RoomInviteOtherDialog.newInstance(REQUEST_CODE_INVITE, bundle)
        dialog.setListener(object : RoomInviteOtherDialog.RoomInviteOtherDialogListener{
            override fun onRoomInviteOther() {
                inviteDynamicLink()
            }

            override fun onRoomInviteFriend(friend: ParamFriend) {
                mViewModel.inviteFriend(friend)
            }

        })
        dialog.show(supportFragmentManager, "RoomInviteOtherDialog")
    }


    /**
     * A cached link is shared at once; otherwise the view model fetches one, and the
     * mEventDynamicUrl observer shares it when it arrives.
     */
    fun inviteDynamicLink(){
        if(mViewModel.mDynamicLink != null){
            share(mViewModel.mDynamicLink!!.dynamicUrl!!)
        } else{
            mViewModel.getDynamicLink()
        }
    }

    /**
     * Sends the link as plain text through the system chooser.
     */
    private fun share(link: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, "Send To"))
    }

    /**
     * The extra keys are prefixed with the class's simple name, so B_ARG_TITLE becomes
     * "ActivityRoom.b_arg_title".
     */
    companion object {
        val B_ARG_TITLE = ActivityRoom::class.java.simpleName + ".b_arg_title"
        val B_ARG_TOPIC_NAME = ActivityRoom::class.java.simpleName + ".b_arg_topic_name"
        val B_ARG_COLOR = ActivityRoom::class.java.simpleName + ".b_arg_color"
        val B_ARG_CHANNEL_ID = ActivityRoom::class.java.simpleName + ".b_arg_channel_id"
        /**
         * These request codes are passed to the dialogs' newInstance factories.
         */
        private const val DIALOG_REQUEST_CODE = 6001
        private const val USER_PROFILE_DIALOG_REQUEST_CODE = 3001
        private const val REQUEST_CODE_INVITE = 1025
    }

}
