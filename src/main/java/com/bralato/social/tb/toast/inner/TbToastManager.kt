/*
 * Queues toast display as a process-wide singleton holding at most one current and one pending
 * TbToastRecord, guarded by a lock. show stores the request as next, asks the current toast to
 * dismiss, and promotes next once onDismissed reports the current one gone. The timeout clock
 * starts only when the toast calls onShown, and it fires through a main-looper Handler that posts
 * the record as the message object. Callbacks are held weakly, so a collected callback is dropped
 * instead of shown or dismissed.
 */
package com.bralato.social.tb.toast.inner

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class TbToastManager {

    companion object{
        private const val SHORT_DURATION_MS = 1500
        private const val LONG_DURATION_MS = 2750
        const val MSG_TIMEOUT =0

        val TIME_DIFF = 100

        private val sTbToastManager by lazy {
            HOLDER.INSTANCE
        }
        val instance:TbToastManager
            @JvmName("instance") get() = sTbToastManager

        fun getInstance(): TbToastManager = instance
    }

    private val lock = Any()
    private var currentSnackbar: TbToastRecord? = null
    private var nextSnackbar: TbToastRecord? = null
    /**
     * Runs on the main thread; any message other than MSG_TIMEOUT returns false and is left
     * unhandled.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
        when(message.what) {
            MSG_TIMEOUT -> {
                handleTimeout(message.obj as TbToastRecord)
                return@Callback true
            }
        }
        false
    })

    private fun scheduleTimeoutLocked(r: TbToastRecord) {
        if (r.duration == -2) {
            // 无限期，那么它将停留在屏幕上，直到它被隐藏
            return
        }
        var durationMs =
            LONG_DURATION_MS// 正数为具体毫秒数，-1 使用短时长，其余值使用长时长
        // For example, 3000 gives 3000 ms, -1 gives 1500 ms, and 0 or -3 gives 2750 ms.
        durationMs = if (r.duration > 0) {
            r.duration
        } else if (r.duration == -1) {
            SHORT_DURATION_MS
        } else {
            LONG_DURATION_MS
        }
        // The record is the message token, so this clears any earlier timeout for the same record
        // and leaves only one pending.
        handler.removeCallbacksAndMessages(r)
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, r), durationMs.toLong())
    }

    fun handleTimeout(record: TbToastRecord) {
        synchronized(lock) {
            // The record may have been replaced after the timer was posted; a stale timeout does
            // nothing.
            if (currentSnackbar == record || nextSnackbar == record) {
                // 2：超时消失
                cancelSnackbarLocked(record, 2)
            }
        }
    }

    private fun isCurrentSnackbarLocked(callback: Callback): Boolean {
        return currentSnackbar?.isSnackbar(callback) ?: false
    }

    private fun isNextSnackbarLocked(callback: Callback): Boolean {
        return nextSnackbar?.isSnackbar(callback) ?: false
    }

    private fun showNextSnackbarLocked() {
        nextSnackbar?.let {
            currentSnackbar = it

            nextSnackbar = null

            val callback:Callback? = it.callback!!.get()
            if (callback != null) {
                callback.show()
            } else {
                // callback 已经被回收，那么开始清理，避免内存泄露
                currentSnackbar = null
            }
        }
    }

    /**
     * Returns false when the callback was collected; in that case no dismiss callback will come,
     * so callers must clear the slot themselves.
     */
    private fun cancelSnackbarLocked(r:TbToastRecord, event:Int):Boolean{
        val callback = r.callback?.get()
        if (callback != null) {
            handler.removeCallbacksAndMessages(r)
            callback.dismiss(event)
            return true
        }
        return false
    }

    fun isCurrentOrNext(callback: Callback): Boolean {
        synchronized(lock) { return (isCurrentSnackbarLocked(callback) || isNextSnackbarLocked(callback)) }
    }

    fun show(duration: Int, callback: Callback) {
        synchronized(lock) {
            // Calling show again for a visible toast restarts its timer with the new duration and
            // leaves the queue unchanged.
            if (isCurrentSnackbarLocked(callback)) {
                // 当前提示已在显示：更新持续时间并重新开始计时
                currentSnackbar!!.duration = duration
                handler.removeCallbacksAndMessages(currentSnackbar)
                scheduleTimeoutLocked(currentSnackbar!!)
                return
            } else if (isNextSnackbarLocked(callback)) {
                // 已在等待显示，只更新持续时间
                nextSnackbar!!.duration = duration
            } else {
                // 立即开始处理新的 TbToast 请求
                nextSnackbar = TbToastRecord(duration, callback)
            }

            currentSnackbar?.let {
                // 4：被后续提示顶替；取消成功后等其消失回调再显示下一个
                if (cancelSnackbarLocked(
                        it,
                        4
                    )
                ) {
                    // The current toast is now dismissing; its onDismissed call will promote the
                    // pending record.
                    return
                }

            }

            // Reached with no current toast or one whose callback was collected, so the next
            // record is shown at once.
            currentSnackbar = null

            showNextSnackbarLocked()
        }
    }

    fun dismiss(callback: Callback, event: Int) {
        synchronized(lock) {
            if (isCurrentSnackbarLocked(callback)) {
                cancelSnackbarLocked(currentSnackbar!!, event)
            } else if (isNextSnackbarLocked(callback)) {
                cancelSnackbarLocked(nextSnackbar!!, event)
            }
        }
    }

    /**
     * Timing starts here rather than in show, so the time spent before the toast reports itself
     * shown does not shorten its duration.
     */
    fun onShown(callback: Callback) {
        synchronized(lock) {
            if (isCurrentSnackbarLocked(callback)) {
                scheduleTimeoutLocked(currentSnackbar!!)
            }
        }
    }

    fun onDismissed(callback: Callback) {
        synchronized(lock) {
            // Dismiss reports from toasts that are no longer current are ignored.
            if (isCurrentSnackbarLocked(callback)) {
                currentSnackbar = null

                if (nextSnackbar != null) {
                    showNextSnackbarLocked()
                }
            }
        }
    }

    interface Callback {
        fun show()
        fun dismiss(event: Int)
    }

    /**
     * Holder object plus lazy gives one instance, created on first access.
     */
    private object HOLDER {
        val INSTANCE = TbToastManager()
    }
}
