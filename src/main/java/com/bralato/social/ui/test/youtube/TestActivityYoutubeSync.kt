/*
 * Test screen that keeps a YouTube player in step across a room, switched between server and
 * client by two buttons. As server, it sends player state changes and each current-second tick
 * through RoomYoutubeSync. As client, it observes player events from RoomYoutubeSync and turns
 * them into play, pause, seek and video loads on the local player. RoomRttCalculator supplies a
 * delay that is shown on screen and added to incoming positions. The player reference is set only
 * once the view reports it ready, so earlier client events are ignored.
 */
package com.bralato.social.ui.test.youtube

import android.os.Bundle
import com.bralato.social.components.room.rtt.RoomRttCalculator
import com.bralato.social.components.room.youtube.RoomYoutubePlayerModel
import com.bralato.social.components.room.youtube.RoomYoutubeSync
import com.bralato.social.databinding.ActivityTestYoutubeSyncBinding
import com.bralato.social.tools.anko.logi
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.base.ActivityBase
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

class TestActivityYoutubeSync : ActivityBase() {

    /**
     * Stays null until getYouTubePlayerWhenReady calls back, and the client path checks it before
     * acting.
     */
    private var mYoutubePlayer: YouTubePlayer? = null

    /**
     * Latest delay from RoomRttCalculator, added to incoming millisecond seek values and divided
     * by 1000 for video loads.
     */
    private var mRTTDelay = 0
    /**
     * Last position in seconds from onCurrentSecond, which the client compares against incoming
     * seeks.
     */
    private var mCurrentSeek = 0f
    var mIsServer = false

    var mRoomYoutubeAction = RoomYoutubeSync("124")

    lateinit var vBinding: ActivityTestYoutubeSyncBinding

    var mCurrentVideoId: String? = "S0Q4gqBUs7c"
    /**
     * onStateChange compares this with 1 and 2 and skips broadcasting a matching state. The
     * starting value 3 matches neither, so both play and pause are sent.
     */
    var mPlayerAction = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityTestYoutubeSyncBinding.inflate(this.layoutInflater)
        setContentView(vBinding.root)
        lifecycle.addObserver(vBinding.youtubePlayerView)


        RoomRttCalculator.getInstance().setRoomId("124")
        // Each update is shown in the text view and stored for the seek and load offsets below.
        RoomRttCalculator.getInstance().mRTTDelay.observe(this) { integer ->
            vBinding.testActivityYoutubeSyncText.text = integer.toString()
            mRTTDelay = integer
        }
        vBinding.testActivityYoutubeSyncServerBtn.setOnClickListener {
            mIsServer = true
            mRoomYoutubeAction.mIsServer = true
            RoomRttCalculator.getInstance().setAsServer(true)
            // The server shows the play/pause button, and the client hides it, so client playback
            // is driven only by incoming events.
            vBinding.youtubePlayerView.playerUiController.showPlayPauseButton(true)
        }
        vBinding.testActivityYoutubeSyncClientBtn.setOnClickListener {
            mIsServer = false
            mRoomYoutubeAction.mIsServer = false
            RoomRttCalculator.getInstance().setAsServer(false)
            vBinding.youtubePlayerView.playerUiController.showPlayPauseButton(false)
        }

        setUpYoutubePlayer()
        mRoomYoutubeAction.mEventYoutubePlayer.observe(this, LiveDataObserver<RoomYoutubePlayerModel> {
            // Only clients react, and only once the player exists.
            if (!mIsServer && mYoutubePlayer != null) {
                // Action 1 plays and 2 pauses. Any other value leaves the play state alone, but
                // seek and video id are still applied.
                if (it.action == 1) {
                    mYoutubePlayer?.play()
                } else if (it.action == 2) {
                    mYoutubePlayer?.pause()
                }
                it.seek?.let { seek ->
                    val seekTo = (seek + mRTTDelay) / 1000f
                    logi { "seek $seekTo $mCurrentSeek" }
                    // Only jump when the local player lags more than 5 seconds behind
                    if (seekTo > mCurrentSeek + 5) {
                        mYoutubePlayer?.seekTo(seekTo + 2)
                    }
                }

                // A video is reloaded only when its id differs. It starts at the delay converted
                // to seconds, and the id is remembered so repeated events don't restart it.
                if (it.videoId != null
                    && mCurrentVideoId != it.videoId
                ) {
                    mYoutubePlayer?.loadVideo(it.videoId!!, (mRTTDelay / 1000f))
                    mCurrentVideoId = it.videoId
                }
            }
        })
    }

    private fun setUpYoutubePlayer() {


        vBinding.youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                mYoutubePlayer = youTubePlayer
            }
        })

        vBinding.youtubePlayerView.addYouTubePlayerListener(object : YouTubePlayerListener {
            override fun onReady(youTubePlayer: YouTubePlayer) {
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                logi { "youtubePlayerView onStateChange: $state" }

                if (mIsServer) {
                    // Only PLAYING and PAUSED are broadcast, so states such as buffering send
                    // nothing.
                    if (state == PlayerConstants.PlayerState.PLAYING && mPlayerAction != 1) {
                        mRoomYoutubeAction.play()
                    } else if (state == PlayerConstants.PlayerState.PAUSED && mPlayerAction != 2) {
                        mRoomYoutubeAction.pause()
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

            override fun onError(
                youTubePlayer: YouTubePlayer,
                error: PlayerConstants.PlayerError
            ) {
            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                logi { "youtubePlayerView onCurrentSecond: $second" }
                mCurrentSeek = second
                if (mIsServer) {
                    // Seconds are sent as whole milliseconds on every tick, for example 12.5 s
                    // becomes 12500.
                    mRoomYoutubeAction.seek((second * 1000).toLong())
                }
            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
            }

            override fun onVideoLoadedFraction(
                youTubePlayer: YouTubePlayer,
                loadedFraction: Float
            ) {
            }

            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {

            }

            override fun onApiChange(youTubePlayer: YouTubePlayer) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mRoomYoutubeAction.destroy()
    }
}
