// Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core 10.x):
// the player view. The real view holds a web player (a WebView running YouTube's IFrame API) that
// can't play here. This one takes the real view's 16:9 area and shows it black; its player keeps
// the state a web player would have (video id, position advancing while playing, playing or
// paused) and reports it to the listeners
// on the main thread, as the real view does: ready once initialized, video id, state changes and
// the current second while playing. It knows no video's length, so it never reports a duration
// or ENDED.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val player = Player()
    private val listeners = LinkedHashSet<YouTubePlayerListener>()
    private val readyCallbacks = ArrayList<YouTubePlayerCallback>()
    private var isReady = false
    private var isReleased = false

    val playerUiController = PlayerUiController()

    init {
        setBackgroundColor(Color.BLACK)
        // The real view starts loading its player when it is made; it is ready a moment later.
        mainHandler.post {
            if (isReleased) return@post
            isReady = true
            readyCallbacks.toList().forEach { it.onYouTubePlayer(player) }
            readyCallbacks.clear()
            listeners.toList().forEach { it.onReady(player) }
        }
    }

    /** As the real view: 16:9 of its width, unless its height is given. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
            else MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, height)
    }

    /** Calls [callback] with the player once it is ready, at once if it already is. */
    fun getYouTubePlayerWhenReady(callback: YouTubePlayerCallback) {
        if (isReleased) return
        if (isReady) callback.onYouTubePlayer(player) else readyCallbacks.add(callback)
    }

    fun addYouTubePlayerListener(listener: YouTubePlayerListener): Boolean = listeners.add(listener)

    /** Stops the player for good: no more callbacks. */
    fun release() {
        isReleased = true
        player.stopTicking()
        listeners.clear()
        readyCallbacks.clear()
    }

    /** Added as a lifecycle observer, the player pauses when its screen stops and is released with it. */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> player.pause()
            Lifecycle.Event.ON_DESTROY -> release()
            else -> {}
        }
    }

    /** Runs [event] for every listener later on the main thread, as the web player's events arrive. */
    private fun report(event: (YouTubePlayerListener) -> Unit) {
        mainHandler.post {
            if (!isReleased) listeners.toList().forEach(event)
        }
    }

    private inner class Player : YouTubePlayer {

        private var videoId: String? = null
        private var state: PlayerConstants.PlayerState? = null
        /** The position in seconds; while playing, the position at [startedAt]. */
        private var second = 0f
        /** SystemClock.uptimeMillis() when the position was last set while playing. */
        private var startedAt = 0L
        private var isMuted = false
        private var volume = 100

        private val tick = object : Runnable {
            override fun run() {
                val now = currentSecond()
                report { it.onCurrentSecond(this@Player, now) }
                mainHandler.postDelayed(this, TICK_MILLIS)
            }
        }

        private fun currentSecond(): Float =
            if (state == PlayerConstants.PlayerState.PLAYING)
                second + (SystemClock.uptimeMillis() - startedAt) / 1000f
            else second

        private fun changeState(newState: PlayerConstants.PlayerState) {
            state = newState
            report { it.onStateChange(this, newState) }
        }

        private fun open(videoId: String, startSeconds: Float) {
            stopTicking()
            this.videoId = videoId
            state = null
            second = startSeconds
            report { it.onVideoId(this, videoId) }
        }

        fun stopTicking() {
            mainHandler.removeCallbacks(tick)
        }

        override fun loadVideo(videoId: String, startSeconds: Float) {
            if (isReleased) return
            open(videoId, startSeconds)
            play()
        }

        override fun cueVideo(videoId: String, startSeconds: Float) {
            if (isReleased) return
            open(videoId, startSeconds)
            changeState(PlayerConstants.PlayerState.VIDEO_CUED)
            report { it.onCurrentSecond(this, startSeconds) }
        }

        override fun play() {
            if (isReleased || videoId == null || state == PlayerConstants.PlayerState.PLAYING) return
            startedAt = SystemClock.uptimeMillis()
            changeState(PlayerConstants.PlayerState.PLAYING)
            mainHandler.post(tick)
        }

        override fun pause() {
            if (isReleased || state != PlayerConstants.PlayerState.PLAYING) return
            second = currentSecond()
            stopTicking()
            changeState(PlayerConstants.PlayerState.PAUSED)
            report { it.onCurrentSecond(this, second) }
        }

        override fun seekTo(time: Float) {
            if (isReleased || videoId == null) return
            second = time
            startedAt = SystemClock.uptimeMillis()
            report { it.onCurrentSecond(this, time) }
        }

        override fun unMute() {
            isMuted = false
        }

        override fun setVolume(volumePercent: Int) {
            volume = volumePercent
        }
    }

    private companion object {
        /** The web player reports the current second about ten times a second. */
        const val TICK_MILLIS = 100L
    }
}
