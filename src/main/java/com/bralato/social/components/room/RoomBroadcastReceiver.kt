/*
 * Turns broadcast intents that carry a Parcelable under ARG_DATA into LiveData events, with one
 * stream for each of the four actions. The receiver must be registered with
 * getActionsIntentFilters so that those actions reach onReceive. onReceive chooses the stream by
 * action, reads the payload and posts it wrapped in LiveDataEvent. Observers subscribe to the
 * public read-only LiveData fields, and only onReceive can emit because the mutable backing fields
 * are private.
 */
package com.bralato.social.components.room

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.room.agora.AgoraUserJoinModel
import com.bralato.social.components.room.agora.AgoraVolumeModel
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.event.lifedata.LiveDataEvent

class RoomBroadcastReceiver : BroadcastReceiver(),AnkoLogger {
    companion object {
        const val ARG_DATA = "arg_data"

        const val ACTION_ERROR = "com.bralato.room.broadcast.error"
        const val ACTION_USER_JOINING_EVENT = "com.bralato.room.broadcast.userJoiningEvent"
        const val ACTION_AGORA_VOLUMES = "com.bralato.room.broadcast.agoraVolumes"
        const val ACTION_CHANNEL_USER_MINE = "com.bralato.room.broadcast.channelUser"


        /**
         * Matches exactly the actions that onReceive handles, so a new action has to be added both
         * here and in the when branch, or it is never delivered.
         */
        fun getActionsIntentFilters(): IntentFilter {
            val filter = IntentFilter()
            filter.addAction(ACTION_ERROR)
            filter.addAction(ACTION_USER_JOINING_EVENT)
            filter.addAction(ACTION_AGORA_VOLUMES)
            filter.addAction(ACTION_CHANNEL_USER_MINE)
            return filter
        }
    }

    /**
     * Private mutable source with a public read-only view; the same pattern repeats for every
     * stream below.
     */
    private val _mEventError = MutableLiveData<LiveDataEvent<RoomErrorMessageModel>>()
    val mEventError: LiveData<LiveDataEvent<RoomErrorMessageModel>> = _mEventError

    private val _mEventMyChannelUser = MutableLiveData<LiveDataEvent<ParamVoiceChannelUser>>()
    val mEventMyChannelUser: LiveData<LiveDataEvent<ParamVoiceChannelUser>> = _mEventMyChannelUser

    private val _mEventUserJoining = MutableLiveData<LiveDataEvent<AgoraUserJoinModel>>()
    val mEventUserJoining: LiveData<LiveDataEvent<AgoraUserJoinModel>> = _mEventUserJoining

    private val _mEventAgoraVolumes = MutableLiveData<LiveDataEvent<AgoraVolumeModel>>()
    val mEventAgoraVolumes: LiveData<LiveDataEvent<AgoraVolumeModel>> = _mEventAgoraVolumes


    /**
     * postValue lets this run off the main thread. If several values are posted before the main
     * thread picks them up, LiveData keeps only the last one. A null intent or an unknown action
     * matches no branch and does nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when(intent?.action){
            ACTION_ERROR -> {
                // The extra must have been written as this exact type under ARG_DATA. If it is
                // missing or has another type, the result is null and nothing is posted; the same
                // holds for each branch.
                intent.getParcelableExtra<RoomErrorMessageModel>(ARG_DATA)?.let {
                    _mEventError.postValue(LiveDataEvent(it))
                }
            }
            ACTION_USER_JOINING_EVENT -> {
                intent.getParcelableExtra<AgoraUserJoinModel>(ARG_DATA)?.let {
                    _mEventUserJoining.postValue(LiveDataEvent(it))
                }
            }
            ACTION_AGORA_VOLUMES -> {
                intent.getParcelableExtra<AgoraVolumeModel>(ARG_DATA)?.let {
                    _mEventAgoraVolumes.postValue(LiveDataEvent(it))
                }
            }
            ACTION_CHANNEL_USER_MINE -> {
                intent.getParcelableExtra<ParamVoiceChannelUser>(ARG_DATA)?.let {
                    _mEventMyChannelUser.postValue(LiveDataEvent(it))
                }
            }
        }
    }


}
