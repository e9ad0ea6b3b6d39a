/*
 * Runs a foreground service driven by start and stop action intents, and keeps one ongoing
 * notification from LabsNotification while it is active. Two atomic flags make each change happen
 * once. mIsRunning decides in startListener whether to start or only refresh, and
 * mIsAttachedForeground guards moving into and out of the foreground. A repeated start only
 * refreshes the posted notification, while a stop or onDestroy cancels it and leaves the
 * foreground.
 */
package com.bralato.social.components.labs

import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class LabsNotificationService : LifecycleService(), AnkoLogger{

    private val mIsRunning = AtomicBoolean()
    private val mIsAttachedForeground = AtomicBoolean()

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null)
            info { "onStartCommand ${intent.action}" }
        intent?.run {
            // A null intent or any other action changes nothing.
            if (action == ACTION_START_SERVICE) {
                startListener()
            } else if (action == ACTION_STOP_SERVICE) {
                stopListener()
            }

        }
        return super.onStartCommand(intent, flags, startId)
    }



    override fun onDestroy() {
        super.onDestroy()
        stopListener()
    }





    private fun startListener() {
        info { "startListener 1 ${mIsRunning.get()}" }

        // Only the first start after a stop moves the service into the foreground, and later
        // starts only refresh the notification.
        if (mIsRunning.compareAndSet(false, true)) {
            attachForeground()
        } else {
            updateNotification()
        }
    }

    private fun stopListener() {
        info { "stopListener 1 ${mIsRunning.get()}" }
        if (mIsRunning.compareAndSet(true, false)) {
            info { "stopListener 2 ${mIsRunning.get()}" }
            detachForeground()
        }
    }

    private fun attachForeground() {
        info { "attachForeground" }
        if (mIsAttachedForeground.compareAndSet(false, true)) {
            info { "attachForeground 2" }

            // The notification is built and started inside lifecycleScope, so the coroutine is
            // cancelled if the service is destroyed before it runs.
            lifecycleScope.launch {
                info { "attachForeground 3" }
                val notificationService =
                    LabsNotification.getInstance().getNotificationForegroundBuilder(
                        this@LabsNotificationService,
                        "mCurrentChannel",
                        "mCurrentChannel!!.topicId"
                    )
                // Id 101 matches LabsNotification.NOTIFICATION_ID, so later updates and cancel act
                // on this notification.
                startForeground(101, notificationService.build())
            }
        }
    }

    private fun updateNotification() {
        // Nothing happens until attachForeground has set the flag.
        if (mIsAttachedForeground.get()) {
            lifecycleScope.launch {
                LabsNotification.getInstance().updateNotificationForeground(
                    this@LabsNotificationService, "mCurrentChannel", "mCurrentChannel!!.topicId")
            }
        }
    }

    private fun detachForeground() {
        // compareAndSet makes cancel and stopForeground(true), which also removes the
        // notification, run only once per attach.
        if (mIsAttachedForeground.compareAndSet(true, false)) {
            LabsNotification.getInstance().cancel()
            stopForeground(true)
        }
    }

    companion object {
        const val ACTION_START_SERVICE = "action.start"
        const val ACTION_STOP_SERVICE = "action.stop"
    }
}
