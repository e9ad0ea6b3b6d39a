package com.bralato.social.ui.components.voice.channel

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView

/**
 * Added for one emoji play: callers hide the avatar and show the lottie before playing. When the
 * animation ends or is cancelled the avatar comes back, the lottie is hidden and this listener
 * removes itself, since callers add a new one for every emoji.
 */
class LottieAnimationListener(
    private val avatar: ImageView,
    private val lottie: LottieAnimationView
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        restore()
    }

    override fun onAnimationCancel(animation: Animator) {
        restore()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    private fun restore() {
        lottie.removeAnimatorListener(this)
        // INVISIBLE, as the callers hide the avatar, so the slot keeps its size.
        lottie.visibility = View.INVISIBLE
        avatar.visibility = View.VISIBLE
    }
}
