/*
 * Counts an opinion view once a timed display of it ends, through one shared instance that holds a
 * current and a next display record plus a queue of logs waiting to be sent. setLog passes a log
 * and callback to setTimer, which stages the record as next and then either dismisses the live
 * current record or shows the next one at once. onShown schedules a main-looper timeout that
 * dismisses the callback. onDismissed queues the log, and runApi sends queued logs one at a time,
 * moving each into mLogged. The lock guards only the record fields, not the log list or queue.
 */
package com.bralato.social.components.opinion

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.bralato.social.components.api.Postman
import com.bralato.social.components.firebase.auth.FirebaseToken

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.LinkedList
import java.util.Queue

import org.jetbrains.anko.AnkoLogger

class OpinionViewClockManager : AnkoLogger {


        var mCurrentLog : String? = null
        private var mCurrentRecord: OpinionViewHandlerRecord? = null
        private var mNextRecord: OpinionViewHandlerRecord? = null
        /**
         * Logs already sent. setLog won't show them again, and removeLog takes one out so it can
         * be counted again.
         */
        var mLogged: MutableList<String> = mutableListOf()
        /**
         * Logs waiting to be sent, head first. A log stays here until its request succeeds, and
         * onLogComplete never adds a duplicate.
         */
        var mUpdateQueueLog: Queue<String> = LinkedList()
        /**
         * Stays true while a request chain runs, including retry waits, so a new log only queues
         * and doesn't start a second chain.
         */
        var mIsApiRunning = false
        private val lock = Any()


    companion object {

        private val sOpinionViewClockManager : OpinionViewClockManager by lazy {
            HOLDER.INSTANCE
        }

        val TIME_DIFF = 100;

        fun getInstance(): OpinionViewClockManager {
            return sOpinionViewClockManager
        }

        const val MSG_TIMEOUT = 0

        private const val SHORT_DURATION_MS = 1500


        private const val LONG_DURATION_MS = 2750

        private const val BaseTransientBottomBar_LENGTH_SHORT = -1
        private const val BaseTransientBottomBar_LENGTH_NONE = -2

        // Event codes passed to Callback.dismiss: TIMEOUT when a record's time runs out,
        // CONSECUTIVE when another log displaces it.
        private const val BaseCallback_TIMEOUT = 2
        private const val BaseCallback_CONSECUTIVE = 4


    }

        /**
         * An already counted log only dismisses the current record. A log equal to mCurrentLog is
         * ignored, so repeated calls for one view don't restart its timer.
         */
        fun setLog(log: String, duration: Int, callback: Callback?) {
            if (mLogged.contains(log))
            {
                mCurrentRecord?.let { handleCancelLocked(it, BaseCallback_CONSECUTIVE) }
                return
            }
            if (this.mCurrentLog != log)
            {
                this.mCurrentLog = log
                setTimer(log, duration, callback)
            }
        }


        /**
         * A log already sent or already queued is dropped, so it is submitted once until removeLog
         * clears it.
         */
        private fun onLogComplete(log: String)
        {
            if (mLogged.contains(log)) return
            if (mUpdateQueueLog.contains(log)) return

            if (mCurrentLog == log)
            {
                mCurrentLog = null
            }

            mUpdateQueueLog.offer(log)

            if (!mIsApiRunning)
            {
                runApi()
            }
        }

        /**
         * Runs only after a successful request; the head polled here is the one runApi just sent,
         * because nothing else polls the queue.
         */
        private fun onLogSubmitted()
        {

            val logSubmitted = mUpdateQueueLog.poll()
            if (logSubmitted == null)
            {
                mIsApiRunning = false
                return
            }
            if (!mLogged.contains(logSubmitted))
            {
                mLogged.add(logSubmitted)
            }
            if (mUpdateQueueLog.size == 0)
            {
                mIsApiRunning = false
            }

        }

        private fun runApi()
        {
            // The head is only peeked, so it stays queued until onLogSubmitted polls it after
            // success. On error the same log is sent again one clock period later.
            val logToSubmit = mUpdateQueueLog.peek()
            mIsApiRunning = false
            logToSubmit ?: return

            mIsApiRunning = true

            // Gets a token, then PATCHes the log on the io scheduler; results arrive on the main
            // thread, where the handler also runs.
            FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap { token: String ->
                    Postman.apiOpinion().patch(
                        token,
                        logToSubmit
                    ).subscribeOn(Schedulers.io())
                }
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({
                    onLogSubmitted()
                    runApi()
                }, {
                    // The flag stays true during the wait, so the same head is retried and newer
                    // logs wait behind it.
                    handler.postDelayed({ runApi() }, OpinionViewClock.CLOCK_PERIOD.toLong())
                    it.printStackTrace()
                })

        }



        /**
         * Acts only if callback owns the current record, then shows any waiting next record; a
         * stale callback changes nothing.
         */
        fun runNext(callback: Callback?)
        {
            synchronized(lock){
                if (handlerIsCurrentRecordLocked(callback)){
                    mCurrentRecord = null
                    if (mNextRecord != null) {
                        handlerNextRecordLocked()
                    }
                }
            }
        }


        /**
         * The timeout starts only once the current record's callback reports it is shown.
         */
        fun onShown(callback: Callback?)
        {
            synchronized(lock)
            {
                if (handlerIsCurrentRecordLocked(callback)) {
                    handleScheduleTimeoutLocked(mCurrentRecord!!)
                }
            }
        }

        fun onDismissed(log: String, callback: Callback?)
        {
            onLogComplete(log)
        }

        private fun handleScheduleTimeoutLocked(r: OpinionViewHandlerRecord) {

            if (r.duration == BaseTransientBottomBar_LENGTH_NONE) {
                // If we're set to indefinite, we don't want to set a timeout
                return
            }

            // Worked values: a duration of 3000 gives 3000 ms, -1 gives 1500 ms, and 0 or another
            // negative other than -2 gives 2750 ms.
            var durationMs = LONG_DURATION_MS
            if (r.duration > 0) {
                durationMs = r.duration
            } else if (r.duration == BaseTransientBottomBar_LENGTH_SHORT) {
                durationMs = SHORT_DURATION_MS
            }
            // Dropping the record's pending messages first makes a repeated onShown restart the
            // timer instead of adding a second timeout.
            handler.removeCallbacksAndMessages(r)
            handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, r), durationMs.toLong())




        }

        private val handler = Handler(
            Looper.getMainLooper(),
            Handler.Callback { message ->
                when (message.what) {
                    MSG_TIMEOUT -> {
                        handleTimeout(message.obj as OpinionViewHandlerRecord)
                        return@Callback true
                    }
                    else -> {
                    }
                }
                false
            }
        )

        private fun handleTimeout(record: OpinionViewHandlerRecord) {
            synchronized(lock) {
                // A record that is neither current nor next was replaced, so its late timeout is
                // ignored.
                if (mCurrentRecord === record || mNextRecord === record) {
                    handleCancelLocked(record, BaseCallback_TIMEOUT)
                }
            }
        }

        /**
         * Returns false when the callback is null or collected; setTimer then shows the next
         * record at once.
         */
        private fun handleCancelLocked(record: OpinionViewHandlerRecord, event: Int): Boolean {
            val callback = record.callback?.get()
            if (callback != null) {
                // Make sure we remove any timeouts for the record now
                handler.removeCallbacksAndMessages(record)
                callback.dismiss(event)
                return true
            }
            return false
        }


    /**
     * A callback already current keeps its record. One already next only gets the new duration and
     * keeps its old log. Any other callback becomes the new next record and replaces one that was
     * waiting.
     */
    private fun setTimer(log: String, duration: Int, callback: Callback?) {
        synchronized(lock) {
            if (handlerIsCurrentRecordLocked(callback)) {
                return
            } else if (handlerIsNextRecordLocked(callback)) {
                mNextRecord!!.duration = duration
            } else {
                // Otherwise, create a new record to run next
                this.mNextRecord =
                    OpinionViewHandlerRecord(log, duration, callback)
            }

            // Dismiss the current record first, if its callback is still alive
            if (mCurrentRecord != null
                && this.handleCancelLocked(
                    mCurrentRecord!!,
                    BaseCallback_CONSECUTIVE
                )
            ) {
                // The next record is shown once the current one calls runNext
                return
            }

            // Reached with no current record, or with a current record whose callback is gone.
            mCurrentRecord = null
            handlerNextRecordLocked()
        }
    }



    /**
     * Promotes next to current. If its callback is null or was collected, nothing is shown and
     * current stays empty.
     */
    private fun handlerNextRecordLocked()
    {
        mNextRecord?.let {
            mCurrentRecord = it
            mNextRecord = null

            val callback = mCurrentRecord!!.callback?.get()
            callback?.show() ?: run {
                mCurrentRecord = null
            }

        }
    }

    private fun handlerIsCurrentRecordLocked(callback: Callback?): Boolean {
        mCurrentRecord?.let {
            return mCurrentRecord?.isTheSame(callback) ?: false
        }
        return false
    }

    private fun handlerIsNextRecordLocked(callback: Callback?): Boolean {
        mNextRecord?.let {
            return mNextRecord?.isTheSame(callback) ?: false
        }
        return false
    }


        /**
         * Lets a later dismissal count the log again; an unknown log changes nothing. The info
         * lines print only when the tag is loggable.
         */
        fun removeLog(log: String)
        {
            if (Log.isLoggable(this.loggerTag, Log.INFO))
            {
                Log.i(this.loggerTag, "Clocke remove 1: " + log + ",  " + mLogged.size)
            }
            if (mLogged.contains(log))
            {
                if (Log.isLoggable(this.loggerTag, Log.INFO))
                {
                    Log.i(this.loggerTag, "Clocke remove 2: " + log + ",  " + mLogged.size)
                }
                mLogged.remove(log)
                if (Log.isLoggable(this.loggerTag, Log.INFO))
                {
                    Log.i(this.loggerTag, "Clocke remove 3: " + log + ",  " + mLogged.size)
                }
            }
        }

       /**
        * show runs when a record becomes current; dismiss receives TIMEOUT or CONSECUTIVE.
        */
       public interface Callback
        {
            fun dismiss(event: Int)

            fun show()
        }

    private object HOLDER {
        val INSTANCE = OpinionViewClockManager()
    }

}
