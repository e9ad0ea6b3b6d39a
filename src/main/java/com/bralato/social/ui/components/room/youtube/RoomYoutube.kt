/*
 * RoomYoutube keeps an embedded YouTube player view in step with a room's shared playback, held by
 * a RoomYoutubeSync object. The `with` factory registers it as a lifecycle observer; on create it
 * wires the stop button, prepares the player view, starts listening for round-trip delay and
 * subscribes to the sync events. Sync events choose the shown video and, on non-server clients,
 * drive play, pause and seek. Player state changes and the current second flow back into the sync
 * object. A video requested before the player is ready waits in mDelayedVideoId until the ready
 * callback loads it.
 */
package com.bralato.social.ui.components.room.youtube

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.components.api.params.room.ParamRoomSuggestion
import com.bralato.social.components.room.rtt.RoomRttCalculator
import com.bralato.social.components.room.youtube.RoomYoutubePlayerModel
import com.bralato.social.components.room.youtube.RoomYoutubeSync
import com.bralato.social.databinding.ActivityRoomBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.common.youtube.utils.YoutubePlayerUtils
import com.bralato.social.ui.components.room.ActivityRoom
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

import kotlin.jvm.JvmStatic

class RoomYoutube(
    var activity: ActivityRoom,
    var roomId: String,
    var parentBinding: ActivityRoomBinding
) : LifecycleObserver, AnkoLogger {

    companion object {

        @JvmStatic
        fun with(
            activity: ActivityRoom,
            roomId: String,
            binding: ActivityRoomBinding
        ): RoomYoutube {

            // Adding the observer brings it up to the activity's current state, so onCreate runs
            // even if the activity is already created.
            val youtube = RoomYoutube(activity, roomId, binding)
            activity.lifecycle.addObserver(youtube)
            return youtube

        }

    }

    private var mYoutubePlayer: YouTubePlayer? = null
    private var mRoomYoutubeSync: RoomYoutubeSync? = null

    /**
     * Filled only by the player's onVideoId callback, and compared with sync model ids so events
     * for another video are ignored.
     */
    var mEventVideoId: String? = null
    /**
     * Target position in seconds, already shifted ahead; also used as the start position when a
     * client loads a video.
     */
    private var mEventSyncSeek: Float = 0f
    /**
     * Last second reported by onCurrentSecond, the reference for drift checks.
     */
    private var mCurrentSeek: Float = 0f

    private var mDelayedVideoId: String? = null
    /**
     * Latest delay from RoomRttCalculator, added to the remote seek before it is divided by 1000.
     */
    private var mRTTDelay = 0

    // 1 = playing, 2 = paused, 3 = stopped
    var mPlayerAction = 3
    private val _mEventPlayEnded = MutableLiveData<LiveDataEvent<ParamRoomSuggestion>>()
    val mEventPlayEnded: LiveData<LiveDataEvent<ParamRoomSuggestion>> = _mEventPlayEnded
    private val _mEventActionMute = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventActionMute: LiveData<LiveDataEvent<Boolean>> = _mEventActionMute
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

        // The stop button sits in the server actions panel, which is shown only while this client
        // is the server.
        parentBinding.roomYoutubeServerActions.roomYoutubeServerActionsBtnStop.setOnClickListener {
            mRoomYoutubeSync?.stop()
        }

        setupPlayerView()
        setUpRttServer()
        setUpSync()

    }

    private fun setUpRttServer() {
        RoomRttCalculator.getInstance().setRoomId(roomId)
        // Observed with the activity as owner, so updates arrive only while the activity is
        // active.
        RoomRttCalculator.getInstance().mRTTDelay.observe(activity) { delay ->
            mRTTDelay = delay
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        parentBinding.roomYoutubePlayer.roomYoutubePlayerView.release()
        mRoomYoutubeSync?.destroy()
    }

    private fun setUpSync() {

        mRoomYoutubeSync = RoomYoutubeSync(roomId)
        // Starts hidden and paused until the sync reports a suggestion.
        bind(null)

        // The boolean itself is not used; the current suggestion is read again and bound.
        mRoomYoutubeSync?.mEventHasSuggestion?.observe(
            activity,
            LiveDataObserver { hasSuggestion ->
                bind(mRoomYoutubeSync?.getSuggestion())
            })

        mRoomYoutubeSync?.mEventYoutubePlayer?.observe(
            activity,
            LiveDataObserver { model ->

                if (mEventVideoId == model.videoId && mYoutubePlayer != null) {
                    onEventYoutubePlayer(model)
                }

            })

        mRoomYoutubeSync?.mEventPlayEnded?.observe(
            activity,
            LiveDataObserver { suggestion ->
                _mEventPlayEnded.postValue(LiveDataEvent(suggestion))
            })

        mRoomYoutubeSync?.mEventIsServer?.observe(
            activity,
            LiveDataObserver { isServer ->

                if (isServer) {

                    parentBinding.roomYoutubeServerActions.root.visibility = View.VISIBLE

                    parentBinding.roomYoutubePlayer.roomYoutubePlayerView.playerUiController.showPlayPauseButton(
                        true
                    )

                    RoomRttCalculator.getInstance().setAsServer(true)

                } else {

                    parentBinding.roomYoutubeServerActions.root.visibility = View.GONE

                    parentBinding.roomYoutubePlayer.roomYoutubePlayerView.playerUiController.showPlayPauseButton(
                        false
                    )

                    RoomRttCalculator.getInstance().setAsServer(false)

                }

            })

    }

    private fun onEventYoutubePlayer(youtubePlayerModel: RoomYoutubePlayerModel) {

        // Volume is reset to unmuted 100 on every sync event.
        setMediaVolume()

        // The server is the source of playback, so it never follows sync events itself.
        if (mRoomYoutubeSync?.mIsServer == true) {
            return
        }

        // Acts only when the action changes; 2 and 3 both pause. Setting mPlayerAction first keeps
        // onStateChange from echoing the change back.
        if (mPlayerAction != youtubePlayerModel.action) {

            mPlayerAction = youtubePlayerModel.action

            if (youtubePlayerModel.action == 1) {

                mYoutubePlayer?.play()

            } else if (youtubePlayerModel.action == 2 || youtubePlayerModel.action == 3) {

                mYoutubePlayer?.pause()
            }

        }

        if (youtubePlayerModel.seek != null) {

            // Example: seek 60000 with delay 500 gives 60.5 s and a target of 62.5 s. With
            // mCurrentSeek 55 the first branch seeks; with 60 it stays, as drift between 2 s
            // behind and 3 s ahead is tolerated.
            val calculated = (youtubePlayerModel.seek!! + mRTTDelay) / 1000f
            mEventSyncSeek = calculated + 2

            if (calculated > mCurrentSeek + 3) {

                mYoutubePlayer?.seekTo(mEventSyncSeek)

            } else if (calculated < mCurrentSeek - 2) {

                mYoutubePlayer?.seekTo(mEventSyncSeek)

            }

        }

    }

    private fun loadVideo(youtubeCode: String) {

        if (mRoomYoutubeSync?.mIsServer == true) {

            // The server loads from the start; clients start at the last synced position.
            YoutubePlayerUtils.loadOrCueVideo(mYoutubePlayer, activity.lifecycle, youtubeCode, 0f)

        } else {

            YoutubePlayerUtils.loadOrCueVideo(
                mYoutubePlayer,
                activity.lifecycle,
                youtubeCode,
                mEventSyncSeek
            )

            // Keeps a client paused after loading unless the room is playing.
            if (mPlayerAction != 1) {
                mYoutubePlayer?.pause()
            }

        }

    }

    /**
     * A null suggestion hides and pauses the player; otherwise a new, non-null code is loaded or
     * held.
     */
    private fun bind(suggestion: ParamRoomSuggestion?) {

        if (suggestion == null) {

            mRoomYoutubeSync?.pause()
            mYoutubePlayer?.pause()
            parentBinding.roomYoutubePlayer.root.visibility = View.GONE

        } else {

            parentBinding.roomYoutubePlayer.root.visibility = View.VISIBLE
            // Nothing happens when the code is null or the player already reports this video.
            if (suggestion.code != null && mEventVideoId != suggestion.code) {

                if (mYoutubePlayer == null) {

                    // The player is not ready yet; only the latest code is kept.
                    mDelayedVideoId = suggestion.code

                } else {
                    loadVideo(suggestion.code!!)
                }

            }

        }

    }

    private fun setupPlayerView() {

        activity.lifecycle.addObserver(parentBinding.roomYoutubePlayer.roomYoutubePlayerView)

        // Runs once the player is ready, then loads any held video.
        parentBinding.roomYoutubePlayer.roomYoutubePlayerView.getYouTubePlayerWhenReady(object :
            YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {

                mYoutubePlayer = youTubePlayer

                setMediaVolume()

                if (mDelayedVideoId != null) {

                    loadVideo(mDelayedVideoId!!)
                    mDelayedVideoId = null

                }

            }

        })

        parentBinding.roomYoutubePlayer.roomYoutubePlayerView.addYouTubePlayerListener(object :
            YouTubePlayerListener {

            override fun onReady(youTubePlayer: YouTubePlayer) {
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {

                // Ignores state changes while the player's video differs from the one the sync is
                // tracking.
                if (mEventVideoId != mRoomYoutubeSync?.mCurrentPlayerModel?.videoId) {
                    return
                }

                // mPlayerAction changes only when the sync accepts the action, so a refused action
                // can be retried on a later state change.
                if (state == PlayerConstants.PlayerState.PLAYING && mPlayerAction != 1) {

                    if (mRoomYoutubeSync?.play() == true) {
                        mPlayerAction = 1
                    }

                } else if (state == PlayerConstants.PlayerState.PAUSED && mPlayerAction != 2) {

                    if (mRoomYoutubeSync?.pause() == true) {
                        mPlayerAction = 2
                    }

                } else if (state == PlayerConstants.PlayerState.ENDED) {

                    if (mRoomYoutubeSync?.stop() == true) {
                        mPlayerAction = 3
                    }

                }

            }

            override fun onPlaybackQualityChange(
                youTubePlayer: YouTubePlayer,
                playbackQuality: PlayerConstants.PlaybackQuality
            ) {
            }

            override fun onPlaybackRateChange(
                youTubePlayer: YouTubePlayer,
                playbackRate: PlayerConstants.PlaybackRate
            ) {
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {

            }

            override fun onApiChange(youTubePlayer: YouTubePlayer) {

            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {

                // Seconds are sent to the sync in milliseconds, e.g. 12.5 becomes 12500.
                mCurrentSeek = second
                mRoomYoutubeSync?.seek((second * 1000).toLong())

            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
            }

            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                // This is what lets bind and the sync observers know which video is actually
                // loaded.
                mEventVideoId = videoId
            }

            override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
            }

        })

    }

    private fun setMediaVolume() {
        mYoutubePlayer?.unMute()
        mYoutubePlayer?.setVolume(100)
    }

}
