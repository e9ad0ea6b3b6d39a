/*
 * Drives a small looping Lottie animation so that it reflects a play state pushed in from outside.
 * A caller gets an instance from one of the `with` factories, which register it as an observer of
 * an activity's lifecycle or a dialog's view lifecycle. The caller then binds the animation view
 * with `setView`, toggles it through `setPlayState`, and calls `onPlayerReady` when the player can
 * play.
 */
package com.bralato.social.ui.common.audio

import android.content.Context
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.R
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.find
import org.jetbrains.anko.info

class AudioPlayerViewer(var context: Context): LifecycleObserver, AnkoLogger {

    /**
     * Stays null until `setView` runs, so earlier play or pause calls change nothing on screen.
     */
    private var vLottie: LottieAnimationView? = null

    /**
     * Last value passed to `setPlayState`. The delayed start in `onPlayerReady` reads it when it
     * fires, so a change made within those 50 ms decides whether the animation starts.
     */
    private var mIsPlaying: Boolean = false
    private var mIsSeekbarDragging: Boolean = false
    private var mSeekbarPregress: Int? = null

    fun setView(view:View){
        vLottie = view.find(R.id.audio_player_small_playing_lottie)
    }

    /**
     * Reports the recorded progress only when one exists; with a null progress the listener hears
     * nothing.
     */
    private fun onSeekbarStopDragging() {
        mSeekbarPregress?.let { progress ->
            mListener?.onAudioPlayerViewerSeekBarAction(progress)
        }
    }

    private fun onSeekBarDragging(progress:Int) {
        mSeekbarPregress = progress
    }

    fun setSeekbar(progress: Int) {
    }

    /**
     * The state is stored before binding so that the delayed start callback sees the newest value.
     */
    fun setPlayState(isPlaying:Boolean){
        mIsPlaying = isPlaying
        bindViewState(isPlaying)
    }

    private fun bindViewState(playing: Boolean) {
        if (playing) {
            vLottie?.playAnimation()
        } else {
            vLottie?.pauseAnimation()
        }
    }

    private var mListener: AudioPlayerViewerListener? = null
    fun setAudioPlayerViewerListener(pListener: AudioPlayerViewerListener?) {
        mListener = pListener
    }

    /**
     * Makes only the first `onPlayerReady` schedule the start; later calls just log.
     */
    private var mIsPlayingStarted = false
    fun onPlayerReady() {
        info("play ready")
        if (!mIsPlayingStarted) {
            mIsPlayingStarted = true;
            // Start the animation only once, shortly after the player first becomes ready, if the play state is playing
            Handler().postDelayed({
                info("play starting")
                if (mIsPlaying) vLottie?.playAnimation()
            }, 50)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }


    companion object {

        /**
         * Uses the activity as context and subscribes the viewer to the activity's lifecycle.
         */
        @JvmStatic
        fun with(activity: AppCompatActivity): AudioPlayerViewer {
            val adp = AudioPlayerViewer(activity)
            activity.lifecycle.addObserver(adp)
            return adp
        }

        /**
         * `viewLifecycleOwner` throws while the fragment has no view, so call this from
         * `onViewCreated` or later.
         */
        @JvmStatic
        fun with(dialogFragment: DialogFragment): AudioPlayerViewer {
            val adp = AudioPlayerViewer(dialogFragment.requireContext())
            dialogFragment.viewLifecycleOwner.lifecycle.addObserver(adp)
            return adp
        }
    }

    /**
     * Lets the hosting screen turn play-toggle and seek gestures into player commands.
     */
    interface AudioPlayerViewerListener {
        fun onAudioPlayerViewerPlayAction(isPlaying: Boolean)
        fun onAudioPlayerViewerSeekBarAction(pPosition: Int)
    }
}
