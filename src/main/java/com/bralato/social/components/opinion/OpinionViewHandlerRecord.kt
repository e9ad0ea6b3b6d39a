package com.bralato.social.components.opinion

import java.lang.ref.WeakReference

import org.jetbrains.anko.AnkoLogger

class OpinionViewHandlerRecord(
    var log: String,
    duration: Int = 0,
    pCallback: OpinionViewClockManager.Callback?
) : AnkoLogger {

    /**
     * Held weakly so the singleton manager doesn't keep the view alive. A collected reference
     * matches no callback.
     */
    var callback: WeakReference<OpinionViewClockManager.Callback>? = null

    var duration: Int = 0

    var paused: Boolean = false

    /**
     * Matches by identity; a null callback never matches.
     */
    fun isTheSame(callback: OpinionViewClockManager.Callback?): Boolean {
        return callback != null && this.callback?.get() === callback
    }

    init {
        pCallback?.let {
            this.callback = WeakReference(pCallback)
        }
        this.duration = duration
    }



}
