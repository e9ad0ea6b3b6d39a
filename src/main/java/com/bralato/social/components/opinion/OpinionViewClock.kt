/*
 * Queues a named timed entry, identified by its log string, through OpinionViewClockManager. make
 * sets the duration, defaulting to CLOCK_PERIOD, and exec hands log, duration and managerCallback
 * to the manager. When the manager calls show or dismiss, the callback posts a message to a shared
 * main-looper Handler. That Handler then runs onAttached or onDismiss on the main thread, and each
 * of these reports back to the manager.
 */
package com.bralato.social.components.opinion

import android.os.Handler
import android.os.Looper
import android.util.Log
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class OpinionViewClock(
    var log: String
) : AnkoLogger {
    companion object {
        const val LENGTH_SHORT = -1
        const val LENGTH_LONG = 0
        const val LENGTH_INDEFINITE = -2

        const val MSG_SHOW = 0
        const val MSG_DISMISS = 1

        const val CLOCK_PERIOD = 4000

        @JvmStatic
        fun make(log: String, duration: Int = CLOCK_PERIOD): OpinionViewClock =
            OpinionViewClock(log).setDuration(duration)

        /**
         * One Handler shared by every clock; message.obj carries the target clock and arg1 carries
         * the dismiss event.
         */
        val sHandler: Handler by lazy {
            Handler(Looper.getMainLooper(), Handler.Callback { message ->
                when (message.what) {
                    MSG_SHOW -> {
                        (message.obj as OpinionViewClock).onAttached()
                        return@Callback true
                    }
                    MSG_DISMISS -> {
                        (message.obj as OpinionViewClock).onDismiss(message.arg1)
                        return@Callback true
                    }
                    else -> return@Callback false
                }
            })
        }
    }

    private var mDuration: Int = 0

    object Callback {
        const val DISMISS_EVENT_SWIPE = 0
        const val DISMISS_EVENT_ACTION = 1
        const val DISMISS_EVENT_TIMEOUT = 2
        const val DISMISS_EVENT_MANUAL = 3
        const val DISMISS_EVENT_CONSECUTIVE = 4

    }

    /**
     * The same callback object goes to setLog, onShown, onDismissed and runNext, so the manager
     * can match calls to this clock by it.
     */
    var managerCallback: OpinionViewClockManager.Callback = object : OpinionViewClockManager.Callback {
        override fun show() {
            sHandler.sendMessage(sHandler.obtainMessage(MSG_SHOW, this@OpinionViewClock))
        }

        override fun dismiss(event: Int) {
            sHandler.sendMessage(sHandler.obtainMessage(MSG_DISMISS, event, 0, this@OpinionViewClock))
        }
    }


    /** Sets the duration of the Cloke. */
    private fun setDuration(duration: Int): OpinionViewClock {
        this.mDuration = duration
        return this
    }

    fun resetPrev() : OpinionViewClock {
        // Removes an entry with the same log from the manager before a new exec.
        OpinionViewClockManager.getInstance().removeLog(log)
        return this
    }

    fun exec() {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            info("Clocke exec: $log")
        }
        OpinionViewClockManager.getInstance().setLog(log, mDuration, managerCallback)
    }

    internal fun onDismiss(event: Int) {
        // Only a timeout reports onDismissed; every dismiss event, timeout or not, still asks the
        // manager to run the next entry.
        if (event == Callback.DISMISS_EVENT_TIMEOUT) {
            OpinionViewClockManager.getInstance().onDismissed(log, managerCallback)
        }
        OpinionViewClockManager.getInstance().runNext(managerCallback)
    }

    internal fun onAttached() {
        OpinionViewClockManager.getInstance().onShown(managerCallback)
    }

}
