package com.bralato.social.components.opinion

import java.lang.ref.WeakReference

import org.jetbrains.anko.AnkoLogger

class OpinionViewHandlerRecord(
    var log: String,
    duration: Int = 0,
    pCallback: OpinionViewClockManager.Callback?
) : AnkoLogger {

    /**
     * A collected reference matches no callback.
     */
    var callback: WeakReference<OpinionViewClockManager.Callback>? = null

    /**
     * Nothing else keeps a clock's callback (which holds no view) alive until its timeout, so the
     * record holds it too, or a GC would drop the view count.
     */
    private val mCallbackHeld = pCallback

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
