/*
 * Plays audio from a URL through an ExoPlayer and reports ready, play/pause and once-per-second
 * progress to an optional listener. The with factories register the player as an observer of an
 * activity's lifecycle or of a dialog fragment's view lifecycle. ON_START installs a fresh state
 * listener and restores the play flag saved at ON_PAUSE. ON_DESTROY stops and releases the player,
 * after which it cannot be reused. Progress ticks run as a runnable on a main-thread handler, and
 * each tick reschedules itself while the player is neither idle nor ended.
 */
package com.bralato.social.ui.common.audio

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * ExoPlayer wrapper driven by a lifecycle through the with factories: paused at ON_PAUSE, restored
 * to its earlier play state at ON_START, released at ON_DESTROY.
 */
@Suppress("DEPRECATION")
class AudioPayerSmall(
    var context: Context
) : LifecycleObserver,
    AnkoLogger {
    private var mCurrentUrl: String? = null
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var mDataSourceFactory: DefaultDataSourceFactory
    private val mDisposableAll = CompositeDisposable()
    private var mListener: AudioPlayerSmallListener? = null
    private var mCurrentAudioDuration: Long = 0
    private var mCurrentAudioSeekbar: Int = 0
    private var mCurrentAudioPosition: Long = 0
    private var mIsSeekbarDragging: Boolean = false
    private var mSeekbarDraggingPosition: Int = 0
    private var mExoPlayer: ExoPlayer
    /**
     * Starts as true so that the first ON_START plays as soon as media is ready; after that it
     * holds the play flag saved at ON_PAUSE.
     */
    private var shouldPlay: Boolean = true
    /**
     * A single shared Runnable lets handler.removeCallbacks cancel exactly the pending progress
     * tick.
     */
    private val updateProgressAction = Runnable { seekbarUpdate() }
    private var mPlayerListener: Player.EventListener? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

        info { "AudioPlayerSmall: onStart " }
        mExoPlayer.playWhenReady = shouldPlay
        // Removing the listener added by an earlier ON_START means repeated start cycles leave
        // just one listener, so each event is reported once.
        mPlayerListener?.let { mExoPlayer.removeListener(it) }
        mExoPlayer.addListener((object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                info { "onPlayre : $playbackState" }
                // READY reports the player both while playing and while paused: playing starts the
                // progress ticks, and pausing cancels the pending one.
                if (playbackState == Player.STATE_READY) {
                    info { "onPlayre ready: " }
                    if (playWhenReady) {
                        // playing
                        mListener?.onPlayerReady(mExoPlayer)
                        seekbarUpdate()
                        mListener?.onPlayerStateChange(true)
                    } else {
                        // Pause
                        mListener?.onPlayerReady(mExoPlayer)
                        handler.removeCallbacks(updateProgressAction)
                        mListener?.onPlayerStateChange(false)
                    }
                } else if (playWhenReady && playbackState == Player.STATE_ENDED) {
                    //play completed
                    mExoPlayer.playWhenReady = false
                    mListener?.onPlayerStateChange(false)
                } else {
                    info { "playback state: $playbackState when ready: $playWhenReady" }
                }
            }
        }).also { mPlayerListener = it })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Saves whether playback was on, so onStart resumes only what was already playing.
        shouldPlay = mExoPlayer.playWhenReady
        mExoPlayer.playWhenReady = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopMedia()
        mExoPlayer.release()
        mDisposableAll.clear()
    }

    /**
     * The LoadControl values are, in order: minimum buffered media, maximum buffered media, media
     * needed before playback starts, and media needed to resume after a rebuffer.
     */
    init {
        // Buffering limits in milliseconds
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                15000,
                30000,
                500,
                100
            )
            .build()

        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        mDataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(
                context,
                "mediaPlayerSample"
            ), bandwidthMeter
        )
        mExoPlayer = SimpleExoPlayer.Builder(
            context, DefaultRenderersFactory(context))
            .setTrackSelector(DefaultTrackSelector(context))
            .setLoadControl(loadControl)
            .build()

    }

    fun setListener(listener: AudioPlayerSmallListener?) {
        mListener = listener
    }

    /**
     * Each call replaces the current media and prepares it; playback then starts only if
     * playWhenReady is already true.
     */
    fun playUrl(url: String) {
        mCurrentUrl = url
        playAudio()
    }

    private fun playAudio() {
        val mediaSource = ProgressiveMediaSource.Factory(mDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(mCurrentUrl)))

        mExoPlayer.setMediaSource(mediaSource)
        mExoPlayer.prepare()
    }

    private fun stopMedia() {
        mExoPlayer.stop()
    }

    private fun seekbarUpdate() {
        // In the idle and ended states no tick is rescheduled, so the loop stops until a
        // READY-and-playing event calls this method again.
        if (mExoPlayer.playbackState != Player.STATE_IDLE && mExoPlayer.playbackState != Player.STATE_ENDED) {
            mCurrentAudioDuration = mExoPlayer.duration
            mCurrentAudioPosition = mExoPlayer.currentPosition
            // Progress is a whole percentage: a position of 30000 ms in a 120000 ms track gives
            // 0.25 × 100 = 25.
            mCurrentAudioSeekbar =
                ((mCurrentAudioPosition.toFloat() / mCurrentAudioDuration.toFloat()) * 100).toInt()
            val progress = mCurrentAudioSeekbar
            mListener?.onPlayerSeekBarProgressUpdate(
                mCurrentAudioPosition,
                progress,
                mCurrentAudioDuration
            )
            if (mCurrentAudioSeekbar == 100) {
                handler.removeCallbacks(updateProgressAction)
            }

            handler.postDelayed(updateProgressAction, 1000)
        }
    }

    fun setProgress(position: Int) {
        mIsSeekbarDragging = false
        // Converts a percentage back to milliseconds using the duration last read by
        // seekbarUpdate, so 25 of 120000 ms seeks to 30000. Before the first tick the duration is
        // 0, so any value seeks to the start.
        mExoPlayer.seekTo(((position.toFloat() / 100) * mCurrentAudioDuration).toLong())
    }

    fun setPlayingState(playing: Boolean) {
        mExoPlayer.playWhenReady = playing
    }

    companion object {
        @JvmStatic
        fun with(activity: AppCompatActivity): AudioPayerSmall {
            val player = AudioPayerSmall(activity)
            activity.lifecycle.addObserver(player)
            return player
        }

        @JvmStatic
        fun with(dialogFragment: DialogFragment): AudioPayerSmall {
            val player = AudioPayerSmall(dialogFragment.requireContext())
            dialogFragment.viewLifecycleOwner.lifecycle.addObserver(player)
            return player
        }

    }

    interface AudioPlayerSmallListener {
        fun onPlayerReady(exoPlayer: ExoPlayer)

        fun onPlayerStateChange(isPlaying: Boolean)
        fun onPlayerSeekBarProgressUpdate(pAudioCurrentPosition: Long, pAudioPositionInPercentage: Int, pAudioDuration: Long)

    }
}
