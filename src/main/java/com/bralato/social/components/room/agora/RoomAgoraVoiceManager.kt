package com.bralato.social.components.room.agora

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.room.RoomConstants
import com.bralato.social.components.room.RoomErrorMessageModel
import com.bralato.social.components.room.RoomService
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException

/**
 * The room's voice connection, held by RoomService: one Agora engine for the service's life,
 * joined to one room at a time. What happens is reported through the mEvent* LiveData events.
 */
class RoomAgoraVoiceManager(private val context: Context) : AnkoLogger {

    companion object {
        fun with(service: RoomService): RoomAgoraVoiceManager {
            return RoomAgoraVoiceManager(service)
        }
    }

    private var mRtcEngine: RtcEngine? = null
    private val mDisposableAll = CompositeDisposable()
    private var mChannelUserMine: ParamVoiceChannelUser? = null

    // Agora calls back off the main thread; events are set on the main thread one by one, so
    // none is merged away as postValue would do.
    private val mMainHandler = Handler(Looper.getMainLooper())

    private val _mEventError = MutableLiveData<LiveDataEvent<RoomErrorMessageModel>>()
    val mEventError: LiveData<LiveDataEvent<RoomErrorMessageModel>> = _mEventError

    private val _mEventVolumes = MutableLiveData<LiveDataEvent<AgoraVolumeModel>>()
    val mEventVolumes: LiveData<LiveDataEvent<AgoraVolumeModel>> = _mEventVolumes

    private val _mEventUserJoin = MutableLiveData<LiveDataEvent<AgoraUserJoinModel>>()
    val mEventUserJoin: LiveData<LiveDataEvent<AgoraUserJoinModel>> = _mEventUserJoin

    private val _mEventChannelUserMine = MutableLiveData<LiveDataEvent<ParamVoiceChannelUser>>()
    val mEventChannelUserMine: LiveData<LiveDataEvent<ParamVoiceChannelUser>> =
        _mEventChannelUserMine

    /**
     * Creates the engine once; later calls keep it.
     */
    fun setup() {
        if (mRtcEngine != null) return
        try {
            mRtcEngine = RtcEngine.create(context, "YOUR_AGORA_APP_ID", mEngineHandler)
            mRtcEngine?.setChannelProfile(0)
            mRtcEngine?.setEnableSpeakerphone(true)
            mRtcEngine?.setAudioProfile(1, 5)
            mRtcEngine?.enableAudioVolumeIndication(150, 3, true)
        } catch (e: Exception) {
            e.printStackTrace()
            postError(RoomConstants.Error.CODE_DEFAULT, "Unable to start the voice engine")
        }
    }

    /**
     * Asks the server for this user's place and token in the room, reports the own channel user,
     * then joins the Agora channel named by the room's uniqueName with the channel user id as uid.
     */
    fun connect(roomId: String) {
        mDisposableAll.add(
            FirebaseToken.getUserIdToken().flatMap { t ->
                Postman.apiVoice().getToken(t, ApplicationMy.instance.appAccount.getUserId(), roomId)
                    .subscribeOn(Schedulers.io())
            }
                .subscribe({ user: ParamVoiceChannelUser ->
                    info("connect: $user")
                    mChannelUserMine = user
                    post(_mEventChannelUserMine, user)
                    joinChannel(user)
                }) {
                    it.printStackTrace()
                    // A 401 means the server gave no token for this room (e.g. it is full).
                    val apiError = if (it is HttpException) Postman.getError(it) else null
                    if (apiError != null && apiError.code == 401) {
                        postError(RoomConstants.Error.CODE_AGORA_NO_TOKEN_FOUND, apiError.message)
                    } else {
                        postError(
                            RoomConstants.Error.CODE_DEFAULT,
                            apiError?.message ?: "Something went wrong"
                        )
                    }
                }
        )
    }

    private fun joinChannel(user: ParamVoiceChannelUser) {
        // An empty token joins without one, as in a project without certificates.
        val token = if (user.token.isNullOrEmpty()) null else user.token
        mRtcEngine?.joinChannel(token, user.channel?.uniqueName, "Extra Optional Data", user.id)
    }

    /**
     * Drops a token request still in flight and leaves the channel; the engine stays for the next
     * connect.
     */
    fun disconnect() {
        mDisposableAll.clear()
        mChannelUserMine = null
        mRtcEngine?.leaveChannel()
    }

    /**
     * Drops the engine with the service: Agora keeps one engine per process, and the next
     * service's manager must create its own with its own event handler.
     */
    fun destroy() {
        disconnect()
        mRtcEngine = null
        RtcEngine.destroy()
    }

    /**
     * Silences the room: remote streams and the whole audio module, local capture included.
     */
    fun mute() {
        mRtcEngine?.muteAllRemoteAudioStreams(true)
        mRtcEngine?.disableAudio()
    }

    fun unMute() {
        mRtcEngine?.muteAllRemoteAudioStreams(false)
        mRtcEngine?.enableAudio()
    }

    private fun <T> post(liveData: MutableLiveData<LiveDataEvent<T>>, value: T) {
        mMainHandler.post { liveData.value = LiveDataEvent(value) }
    }

    private fun postError(code: Int, message: String) {
        post(_mEventError, RoomErrorMessageModel(code, message))
    }

    private val mEngineHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            info("onJoinChannelSuccess: $channel $uid")
            post(_mEventUserJoin, AgoraUserJoinModel(uid, true))
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            // 5: connection failed
            if (state == 5) {
                postError(RoomConstants.Error.CODE_DEFAULT, "Unable to connect")
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            post(_mEventUserJoin, AgoraUserJoinModel(uid, true))
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            post(_mEventUserJoin, AgoraUserJoinModel(uid, false))
        }

        override fun onAudioVolumeIndication(
            speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
            totalVolume: Int
        ) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            // Agora reports the local user as uid 0; the room keys users by channel user id, so
            // that entry is given our own id.
            val myUid = mChannelUserMine?.id
            val volumes = speakers?.map {
                val uid = if (it.uid == 0 && myUid != null) myUid else it.uid
                AgoraAudioUserVolume(it.channelId ?: "", uid, it.volume)
            } ?: emptyList()
            post(_mEventVolumes, AgoraVolumeModel(totalVolume, volumes))
        }
    }
}
