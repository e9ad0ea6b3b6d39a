/*
 * Builds and posts the one ongoing notification shown by the labs foreground service, and tapping
 * it opens ActivityApp with optional channel and topic ids. The process-wide instance from
 * getInstance registers the "foreground_room" channel once, on Android O and later. Both public
 * builder methods set up one cached Builder the same way. getNotificationForegroundBuilder returns
 * that builder for the caller to post. updateNotificationForeground posts it under
 * NOTIFICATION_ID, which cancel removes.
 */
package com.bralato.social.components.labs

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.app.home.AppFragmentHome

class LabsNotification {

    /**
     * It is created on first use and then reused, so each later call reconfigures the same
     * Builder, and the context from the first call stays bound to it.
     */
    private var mNotificationBuilder: NotificationCompat.Builder? = null

    private val notificationManager: NotificationManagerCompat

    init {
        notificationManager =
            NotificationManagerCompat.from(ApplicationMy.instance.applicationContext)
        // Notification channels exist only from Android O, and the compat builder ignores the
        // channel id on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "foreground_room",
                    "Foreground Room",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    private fun getBuilder(context: Context): NotificationCompat.Builder {
        if (mNotificationBuilder == null) {
            mNotificationBuilder = NotificationCompat.Builder(context, "foreground_room")
        }
        return mNotificationBuilder!!
    }

    fun getNotificationForegroundBuilder(
        context: Context,
        channelId: String,
        topicId: String
    ): NotificationCompat.Builder {
       val intent = provideMainActivityPendingIntent(context, channelId, topicId)
        val builder = getBuilder(context)
        builder.setAutoCancel(false)
            .setSmallIcon(R.drawable.ic_flaticon_black)
            .setOngoing(true)
            .setDefaults(-1)
            .setContentTitle("Test Ongoing")
            .setContentIntent(intent)
        return builder
    }

    fun cancel() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    fun updateNotificationForeground(context: Context, channelId: String, topicId: String) {
        val intent = provideMainActivityPendingIntent(context, channelId, topicId)
        val builder = getBuilder(context)
        builder.setAutoCancel(false)
            .setSmallIcon(R.drawable.ic_flaticon_black)
            .setOngoing(true)
            .setDefaults(-1)
            .setContentTitle("Test Ongoing")
            .setContentIntent(intent)
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    private fun provideMainActivityPendingIntent(
        context: Context,
        channelId: String?,
        topicId: String?
    ): PendingIntent {
        // FLAG_IMMUTABLE is added only from API 23, where it exists.
        val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val intent = Intent(context, ActivityApp::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        channelId?.let {
            intent.putExtra(AppFragmentHome.B_ARG_CHANNEL_ID, it)
        }

        topicId?.let {
            intent.putExtra(AppFragmentHome.B_ARG_TOPIC_ID, it)
        }
        intent.putExtra("activity_to_start", ACTIVITY_VOICE_CHANNEL)
        // The fixed request code 101 with FLAG_UPDATE_CURRENT makes every call update one shared
        // PendingIntent and replace its extras, so a null id drops the value set before.
        return PendingIntent.getActivity(context, 101, intent, flags)
    }

    companion object {
        private var sAppPushNotification: LabsNotification? = null
        private val lock = Any()

        fun getInstance(): LabsNotification {
            // Every call takes the lock. The instance is never reset, so the !! after the block
            // cannot fail.
            synchronized(lock) {
                if (sAppPushNotification == null) {
                    sAppPushNotification = LabsNotification()
                }
            }
            return sAppPushNotification!!
        }
        const val ACTIVITY_VOICE_CHANNEL = "activity_voice_change"
        /**
         * This matches the id the service passes to startForeground, so notify replaces that
         * notification and cancel removes it.
         */
        const val NOTIFICATION_ID = 101
    }
}
