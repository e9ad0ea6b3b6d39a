/*
 * Builds a room's voice panel and connects it to a per-room view-model delegate once the activity
 * reaches ON_CREATE. Channel users, emojis and speaker volumes flow from the delegate and callers
 * through LiveData into the RoomUserView, and taps on a user go back to the delegate as profile
 * requests. The public forwarding methods do nothing until onCreate has run, because the delegate
 * is still null before then. Initialize, share and user-profile events are exposed as read-only
 * LiveData. ON_DESTROY clears the disposables and the delegate.
 */
package com.bralato.social.ui.components.room.voice

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceUserProfile
import com.bralato.social.components.room.agora.AgoraAudioUserVolume
import com.bralato.social.databinding.ActivityRoomBinding
import com.bralato.social.databinding.RoomChatEmojiActionsBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.i
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.components.room.ActivityRoom
import com.bralato.social.ui.components.room.user.RoomUserView
import com.bralato.social.utils.UtilUi

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RoomVoice(
    var activity: ActivityRoom,
    var mRoomId: String,
    var parentBinding: ActivityRoomBinding
) : LifecycleObserver, AnkoLogger {
    /**
     * Stays null until iniViewModel runs, so the safe calls below silently drop any channel
     * updates sent before ON_CREATE.
     */
    private var mRoomVoiceViewModel: RoomVoiceViewModelDelegate? = null

    companion object {

        /**
         * Creating the object through this factory registers it with the activity lifecycle;
         * without that registration onCreate never fires and mUserView is never assigned.
         */
        @JvmStatic
        fun with(
            activity: ActivityRoom,
            roomId: String,
            binding: ActivityRoomBinding
        ): RoomVoice {

            val roomVoice = RoomVoice(
                activity,
                roomId,
                binding
            )
            roomVoice.activity.lifecycle.addObserver(roomVoice)

            return roomVoice
        }
    }

    /**
     * Assigned only in onCreate, so reading it before ON_CREATE throws.
     */
    private lateinit var mUserView: RoomUserView


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

        // The view must exist before setupUserView and iniViewModel, since both attach observers
        // to it.
        parentBinding.roomVoice.let { mUserView = RoomUserView(it) }
        setupUserView()
        iniViewModel()

        parentBinding.roomChatMessageBox.roomChatMessageBoxEmojiBtn.setOnClickListener {
            showPopupWindow()
        }
        // postValue delivers later on the main thread, so observers that attach right after this
        // call still receive the event.
        _mEventActionInitialize.postValue(LiveDataEvent(true))
    }

    private fun setupUserView() {
        mUserView.mEventActionShare.observe(
            activity,
            LiveDataObserver { _mEventActionShare.postValue(LiveDataEvent(it)) })
        // Volumes may be posted from any thread through updateSpeakers; this observer hands them
        // to the view on the main thread.
        this._mAgoraVolumes.observe(activity) {
            mUserView.updateSpeakers(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear() disposes the current subscriptions but leaves the container usable for later
        // additions.
        mDisposableAll.clear()
        mRoomVoiceViewModel?.onCleared()
    }

    private fun iniViewModel() {
        mRoomVoiceViewModel = RoomVoiceViewModelDelegate(mRoomId)
        mRoomVoiceViewModel?.mChannelUserLivedata?.observe(activity) {
            mUserView.bindUsers(it)
        }
        mRoomVoiceViewModel?.mEmojiLiveData?.observe(activity) {
            mUserView.onNewEmoji(it)
        }
        mRoomVoiceViewModel?.mUserProfileLivedata?.observe(activity) {
            // Assigned with value rather than posted, which is allowed because LiveData observers
            // run on the main thread.
            _mEventUserProfile.value = it
        }

        // A user tap asks the delegate for a profile, which comes back through
        // mUserProfileLivedata and is re-emitted as mEventUserProfile.
        mUserView.mEventActionUserDetail.observe(activity, LiveDataObserver {
            mRoomVoiceViewModel?.onRequestUserProfile(it)
        })
    }

    @Deprecated("replaced with broadcast receiver")
    fun updateSpeaker(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        mUserView.updateSpeaker(speakers.toMutableList())
    }

    fun updateSpeakers(speakers: List<AgoraAudioUserVolume>) {
        // Posting lets engine callbacks call this off the main thread; if several posts arrive
        // before dispatch, only the latest list is delivered.
        this._mAgoraVolumes.postValue(speakers)
    }

    fun onMyChannelUser(channelUser: ParamVoiceChannelUser) {
        i("onMyChannelUser: ${1}")
        mRoomVoiceViewModel?.onMyChannelUser(channelUser)
    }

    fun setUserJoined(uid: Int) {
        i("setUserJoined: $uid")
        mRoomVoiceViewModel?.setUserJoined(uid)
    }

    fun removeUser(uid: Int) {
        mRoomVoiceViewModel?.removeUser(uid)
    }

    fun updateUsers(list: List<ParamVoiceChannelUser>) {
        i("bindUsers updateUsers: $list")
        mRoomVoiceViewModel?.updateUsers(list)
    }

    fun setChannel(channel: ParamVoiceChannel) {
        mRoomVoiceViewModel?.setChannel(channel)
    }

    /**
     * 弹窗
     */
    fun showPopupWindow() {
        val emojiBtn = parentBinding
            .roomChatMessageBox
            .roomChatMessageBoxEmojiBtn

        val layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val emojiActions = RoomChatEmojiActionsBinding.inflate(layoutInflater, null, false)
        emojiActions.roomChatEmojiActionHappy.setOnClickListener {
            // The three actions send the emoji codes 1, 2 and 3 respectively.
            mRoomVoiceViewModel?.sendEmoji(1)
        }
        emojiActions.roomChatEmojiActionHeart.setOnClickListener {
            mRoomVoiceViewModel?.sendEmoji(2)
        }
        emojiActions.roomChatEmojiActionAngry.setOnClickListener {
            mRoomVoiceViewModel?.sendEmoji(3)
        }
        /**
         * 得到布局视图
         */
        val view = emojiActions.root

        // The popup is 72dp tall and focusable; the same height is subtracted below to position
        // it.
        val window = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            UtilUi.dipToPx(72f),
            true
        )
        window.setBackgroundDrawable(null)

        // Filled with the button's screen x and y of its top-left corner.
        val location = IntArray(2)
        emojiBtn.getLocationOnScreen(location)

        i("Avery -----------location[1] = ${location[1]}")

        // Popup's bottom edge is aligned with the emoji button's bottom edge
        window.showAtLocation(
            emojiBtn,
            Gravity.NO_GRAVITY,
            location[0],
            location[1] + emojiBtn.height - UtilUi.dipToPx(72f)
        )
    }

    /**
     * Each event is wrapped in LiveDataEvent; the volume list is a plain value that only feeds the
     * view internally.
     */
    private val _mEventActionInitialize: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    val mEventActionInitialize: LiveData<LiveDataEvent<Boolean>> = this._mEventActionInitialize
    private val _mEventActionShare = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventActionShare: LiveData<LiveDataEvent<Boolean>> = this._mEventActionShare
    private val _mAgoraVolumes: MutableLiveData<List<AgoraAudioUserVolume>> = MutableLiveData()
    private val _mEventUserProfile = MutableLiveData<LiveDataEvent<ParamVoiceUserProfile>>()
    val mEventUserProfile: LiveData<LiveDataEvent<ParamVoiceUserProfile>> = this._mEventUserProfile

    /**
     * Cleared on ON_DESTROY.
     */
    var mDisposableAll = CompositeDisposable()
}
