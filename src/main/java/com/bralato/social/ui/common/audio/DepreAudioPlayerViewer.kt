/*
 * Connects a small player control (a play/pause button, its icon and a progress slider) to an
 * outside player through a listener. `setView` finds the views and installs click, touch and
 * change listeners. Slider moves are stored as an integer progress and reported once when the
 * touch ends. `setSeekbar` and `setPlayState` push the player's state back into the views. The
 * `with` factories register the instance on an activity or dialog view lifecycle.
 */
package com.bralato.social.ui.common.audio

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.slider.Slider
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.find

class DepreAudioPlayerViewer(var context: Context): LifecycleObserver, AnkoLogger {

    /**
     * All four views are null until `setView`, and every use is null-safe.
     */
    private var vSeekbar: Slider? = null
    private var vLottie: LottieAnimationView? = null
    private var vBtn: FrameLayout? = null
    private var vIcon: ImageView? = null

    private var mIsPlaying: Boolean = false
    /**
     * True from touch start to touch end; `setSeekbar` ignores player updates meanwhile, so the
     * thumb does not jump under the finger.
     */
    private var mIsSeekbarDragging: Boolean = false
    /**
     * Null means the user has not moved the slider since the last release.
     */
    private var mSeekbarPregress: Int? = null

    fun setView(view:View){
        vLottie = view.find(R.id.audio_player_small_playing_lottie)
        vBtn = view.find(R.id.audio_player_small_btn)
        vSeekbar = view.find(R.id.audio_player_small_seekbar)
        vIcon = view.find(R.id.audio_player_small_icon)

        // Asks the listener for the opposite state instead of flipping it here; the icon changes
        // only when `setPlayState` is called back.
        vBtn?.setOnClickListener {
            mListener?.onAudioPlayerViewerPlayAction(!mIsPlaying)
        }
        vSeekbar?.addOnSliderTouchListener(object: Slider.OnSliderTouchListener{
            override fun onStartTrackingTouch(slider: Slider) {
                mIsSeekbarDragging = true
            }

            override fun onStopTrackingTouch(slider: Slider) {
                onSeekbarStopDragging()
            }

        })
        vSeekbar?.addOnChangeListener(object: Slider.OnChangeListener{
            override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
                // Only user moves are recorded, so values set by `setSeekbar` are never reported
                // back as seeks; a slider value of 0.37 is stored as 37.
                if (fromUser) {
                    onSeekBarDragging((value * 100f).toInt())
                }
            }

        })

    }

    /**
     * Clears the drag flag, reports the last progress, then resets it to null, so a touch without
     * a move sends nothing.
     */
    private fun onSeekbarStopDragging() {
        mIsSeekbarDragging = false
        mSeekbarPregress?.let { progress ->
            mListener?.onAudioPlayerViewerSeekBarAction(progress)
        }
        mSeekbarPregress = null
    }

    private fun onSeekBarDragging(progress:Int) {
        mSeekbarPregress = progress
    }

    fun setSeekbar(progress: Int) {
        if (mIsSeekbarDragging) return
        // Reverses the drag scaling: 37 becomes 0.37, which must lie inside the slider's
        // configured range.
        vSeekbar?.value = progress / 100f
    }

    fun setPlayState(isPlaying:Boolean){
        mIsPlaying = isPlaying
        bindViewState(isPlaying)
    }

    /**
     * Shows the pause icon while playing and the play icon while paused.
     */
    private fun bindViewState(playing: Boolean) {
        if (playing ) {
            vIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause_black_24dp));
        } else {
            vIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_black_24dp));
        }
    }

    private var mListener: AudioPlayerViewerListener? = null
    fun setAudioPlayerViewerListener(pListener: AudioPlayerViewerListener?) {
        mListener = pListener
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
        fun with(activity: AppCompatActivity): DepreAudioPlayerViewer {
            val adp = DepreAudioPlayerViewer(activity)
            activity.lifecycle.addObserver(adp)
            return adp
        }

        /**
         * `viewLifecycleOwner` throws while the fragment has no view, so call this from
         * `onViewCreated` or later.
         */
        @JvmStatic
        fun with(dialogFragment: DialogFragment): DepreAudioPlayerViewer {
            val adp = DepreAudioPlayerViewer(dialogFragment.requireContext())
            dialogFragment.viewLifecycleOwner.lifecycle.addObserver(adp)
            return adp
        }
    }

    /**
     * Carries the toggle request from the button and the seek progress from the slider release.
     */
    interface AudioPlayerViewerListener {
        fun onAudioPlayerViewerPlayAction(isPlaying: Boolean)
        fun onAudioPlayerViewerSeekBarAction(pPosition: Int)
    }
}
