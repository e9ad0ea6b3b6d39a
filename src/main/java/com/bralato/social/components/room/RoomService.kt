/*
 * Keeps one voice-room connection alive in a lifecycle-bound Android service, driven by intent
 * actions. onStartCommand routes the start, stop, mute and unmute actions. A start either opens
 * the first connection, switches to a different channel, or re-sends the cached own-user info.
 * Events from the voice manager's LiveData are relayed as broadcasts with the payload under
 * "arg_data". The mIsRunning and mIsAttachedForeground flags gate start/stop and foreground state,
 * and leaving a channel fires a server request to drop the own user from it.
 */
package com.bralato.social.components.room

import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.PostmanCoroutine
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceInvalidateUserReq
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.room.agora.AgoraUserJoinModel
import com.bralato.social.components.room.agora.AgoraVolumeModel
import com.bralato.social.components.room.agora.RoomAgoraVoiceManager
import com.bralato.social.components.voice.VoiceHelper
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class RoomService : LifecycleService(), AnkoLogger {

    companion object {
        const val ACTION_START_SERVICE = "action.start"
        const val ACTION_STOP_SERVICE = "action.stop"
        const val ACTION_MUTE = "action.mute"
        const val ACTION_UN_MUTE = "action.unMute"
        const val ARG_CHANNEL = "arg.channel"
    }

    private var mRoomAgoraVoiceManager: RoomAgoraVoiceManager? = null
    /**
     * True from a first accepted start until the next stop; compareAndSet lets only one START take
     * the connect branch, while later STARTs switch channels or re-broadcast.
     */
    private val mIsRunning = AtomicBoolean(false)
    private var mCurrentChannelId: String? = null
    private val mIsAttachedForeground = AtomicBoolean(false)
    private var mCurrentChannel: ParamVoiceChannel? = null
    /**
     * Last own-user value emitted by mEventChannelUserMine; its id is the uid passed to
     * invalidateUser, and it is re-broadcast on a repeated start.
     */
    private var mChannelUserMine: ParamVoiceChannelUser? = null

    override fun onCreate() {
        super.onCreate()
        info("on Create")
        // Created once per service instance and released in onDestroy.
        mRoomAgoraVoiceManager = RoomAgoraVoiceManager.with(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            info("onStartCommand ${intent.action}")

            if (it.action == ACTION_START_SERVICE) {
                // A start intent without a ParamVoiceChannel extra is ignored.
                it.extras?.getParcelable<ParamVoiceChannel>(ARG_CHANNEL)?.let { channel ->
                    startListener(channel)
                }
            } else if (it.action == ACTION_STOP_SERVICE) {
                // stopListener runs here and again in onDestroy; the second call is a no-op
                // because mIsRunning is already false.
                stopListener()
                stopSelf()
            } else if (it.action == ACTION_MUTE) {
                mRoomAgoraVoiceManager?.mute()
            } else if (it.action == ACTION_UN_MUTE) {
                mRoomAgoraVoiceManager?.unMute()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopListener()
        mRoomAgoraVoiceManager?.destroy()
    }

    private fun startListener(currentChannel: ParamVoiceChannel) {
        info("startListener 1 ${mIsRunning.get()}")
        if (mIsRunning.compareAndSet(false, true)) {
            info("startListener 2 ${mIsRunning.get()}")
            mCurrentChannel = currentChannel
            mCurrentChannelId = currentChannel.id

            // connect to room
            setupAgoraManager()
            attachForeground()
            connectAgora()
        } else if (mCurrentChannelId != null && mCurrentChannelId != currentChannel.id) {
            info("startListener 3 ${mIsRunning.get()}")

            // disconnect and start a new connection
            disconnectAgora()
            // Must run before mCurrentChannelId is overwritten, since it sends the old room id.
            invalidateUser(mChannelUserMine?.id, mCurrentChannelId)

            mCurrentChannel = currentChannel
            mCurrentChannelId = currentChannel.id

            updateNotification()

            connectAgora()
        } else {
            // Repeated start for the same channel: the cached own-user info is broadcast again so
            // a receiver registered later still gets it.
            info("startListener #123 4 $mChannelUserMine")
            mChannelUserMine?.let { paramVoiceChannelUser ->
                sendBraodcastForUserMine(paramVoiceChannelUser)
            }
        }
    }

    private fun connectAgora() {
        mCurrentChannelId?.let { roomId ->
            mRoomAgoraVoiceManager?.connect(roomId)
        }
    }

    private fun stopListener() {
        info("stopListener 1 ${mIsRunning.get()}")
        // Only a true-to-false transition tears down, so stopping an idle service does nothing.
        if (mIsRunning.compareAndSet(true, false)) {
            info("stopListener 2 ${mIsRunning.get()}")

            detachForeground()
            disconnectAgora()
            // Uses the ids of the channel being left, before the id is cleared.
            invalidateUser(mChannelUserMine?.id, mCurrentChannelId )
            mCurrentChannelId = null
        }
    }

    private fun disconnectAgora() {
        mRoomAgoraVoiceManager?.disconnect()
    }

    private fun invalidateUser(uid: Int?, roomId: String?) {
        info("invalidateUser: $uid $roomId")
        // Not the service's lifecycleScope: the call must outlive the service that stops itself.
        GlobalScope.launch {
            // The request is skipped when either id is missing or no token is available; a failing
            // call is only printed.
            if (uid == null || roomId == null) return@launch
            val token = FirebaseToken.getToken() ?: return@launch
            try {
                PostmanCoroutine.apiVoice().invalidateUser(
                    token,
                    ParamVoiceInvalidateUserReq(
                        uid,
                        roomId
                    )
                )
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setupAgoraManager() {
        mRoomAgoraVoiceManager?.setup()
        // Each observer is bound to the service lifecycle and forwards its event as a broadcast.
        mRoomAgoraVoiceManager?.mEventError?.observe(this, LiveDataObserver<RoomErrorMessageModel> { event ->
            val intent = Intent()
            intent.action = "com.bralato.room.broadcast.error"
            intent.putExtra(
                "arg_data",
                event
            )
            sendBroadcast(intent)
        })

        mRoomAgoraVoiceManager?.mEventVolumes?.observe(this, LiveDataObserver<AgoraVolumeModel> { event ->
            val intent = Intent()
            intent.action = "com.bralato.room.broadcast.agoraVolumes"
            intent.putExtra(
                "arg_data",
                event
            )
            sendBroadcast(intent)
        })

        mRoomAgoraVoiceManager?.mEventUserJoin?.observe(this, LiveDataObserver<AgoraUserJoinModel> { event ->
            info("Room User Join: $event")
            val intent = Intent()
            intent.action = "com.bralato.room.broadcast.userJoiningEvent"
            intent.putExtra(
                "arg_data",
                event
            )
            sendBroadcast(intent)

            // A remote user leaving triggers VoiceHelper.invalidateUser with the current channel
            // id and that user's uid.
            if (!event.isJoining) {
                mCurrentChannel?.let {
                    VoiceHelper.invalidateUser(ApplicationMy.instance, it.id, event.uid)
                }
            }
        })

        mRoomAgoraVoiceManager?.mEventChannelUserMine?.observe(this, LiveDataObserver<ParamVoiceChannelUser> { event ->
            mChannelUserMine = event
            sendBraodcastForUserMine(event)
        })
    }

    private fun sendBraodcastForUserMine(paramVoiceChannelUser: ParamVoiceChannelUser) {
        val intent = Intent()
        intent.action = "com.bralato.room.broadcast.channelUser"
        intent.putExtra(
            "arg_data",
            paramVoiceChannelUser as android.os.Parcelable
        )
        sendBroadcast(intent)
    }

    private fun attachForeground() {
        info("attachForeground")
        // Without a channel no notification can be built, and the flag stays false.
        if (mCurrentChannel == null) return
        if (mIsAttachedForeground.compareAndSet(false, true)) {
            info("attachForeground 2")

            // startForeground runs inside the coroutine, only after the notification builder
            // returns.
            lifecycleScope.launch {
                info("attachForeground 3")
                val notification =
                    RoomNotification.getInstance().getNotificationForegroundBuilder(
                        this@RoomService,
                        mCurrentChannel!!.id,
                        mCurrentChannel!!.topicId
                    )
                startForeground(101, notification.build())
            }
        }
    }

    private fun updateNotification() {
        // Only refreshes when the foreground notification is attached; otherwise nothing happens.
        if (mIsAttachedForeground.get()) {
            lifecycleScope.launch {
                RoomNotification.getInstance().updateNotificationForeground(
                    this@RoomService,
                    mCurrentChannel!!.id,
                    mCurrentChannel!!.topicId
                )
            }
        }
    }

    private fun detachForeground() {
        if (mIsAttachedForeground.compareAndSet(true, false)) {
            RoomNotification.getInstance().cancel()
            // Passing true also removes the foreground notification.
            stopForeground(true)
        }
    }
}
