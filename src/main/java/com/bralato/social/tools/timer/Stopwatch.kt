/*
 * Adapts Android's CountDownTimer to a listener: each tick and the final expiry are passed to the
 * callback given to setCallback, and with no callback both are dropped.
 */
package com.bralato.social.tools.timer

import android.os.CountDownTimer

class Stopwatch(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    private var callback: StopwatchCallback? = null

    override fun onTick(millisUntilFinished: Long) {
        callback?.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        // An exception thrown by the listener on expiry is printed here and does not propagate out
        // of onFinish.
        try {
            callback?.timerExpired()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCallback(callback: StopwatchCallback?) {
        this.callback = callback
    }


    interface StopwatchCallback {
        fun onTick(millisUntilFinished: Long)
        fun timerExpired()
    }

}
