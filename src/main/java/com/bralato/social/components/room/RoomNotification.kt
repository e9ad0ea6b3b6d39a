/*
 * Builds and shows the ongoing room notification on the "foreground_room" channel; tapping it
 * opens ActivityApp with the room's channel and topic ids. getInstance hands out one shared
 * instance, whose init creates the channel once on Android O and later. That instance keeps a
 * single NotificationCompat.Builder. getNotificationForegroundBuilder returns it unbuilt, and
 * updateNotificationForeground builds it and posts it under NOTIFICATION_ID. cancel removes the
 * notification with that same id. Because the builder is shared, settings carry over between
 * calls, and each call sets every field again.
 */
package com.bralato.social.components.room

import android.app.Notification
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
import com.bralato.social.components.notification.push.PushNotificationBroadcastReceiver
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.app.home.AppFragmentHome

class RoomNotification {
    companion object {
        private val lock = Object()
        private var sAppPushNotification: RoomNotification? = null
        /**
         * Creates the instance lazily under lock, so concurrent first calls get the same object.
         */
        fun getInstance(): RoomNotification {
            synchronized(lock) {
                when(sAppPushNotification){
                    null -> {sAppPushNotification = RoomNotification()}
                }
            }
            return sAppPushNotification!!
        }
        /**
         * Sent under the ACTIVITY_TO_START extra to mark which screen the tap should open.
         */
        const val ACTIVITY_VOICE_CHANNEL =  "activity_voice_change"
        /**
         * Used by both notify and cancel, so cancel removes exactly the notification that
         * updateNotificationForeground posted.
         */
        const val NOTIFICATION_ID = 101
    }

    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(ApplicationMy.getInstance().applicationContext)

    init {
        // Creating a channel that already exists does not replace it, and its importance cannot be
        // changed after the first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create or update.
            val channel = NotificationChannel("foreground_room", "Foreground Room",
                NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private var mNotificationBuilder: NotificationCompat.Builder? = null
    /**
     * Created with the context of the first caller and then reused for every later call.
     */
    private fun getBuilder(context: Context): NotificationCompat.Builder {
       if (mNotificationBuilder == null) {
            mNotificationBuilder = NotificationCompat.Builder(context, "foreground_room")
        }
        return mNotificationBuilder!!
    }

    /**
     * Only configures the builder and does not post anything; the caller has to build and show it.
     */
    fun getNotificationForegroundBuilder(context: Context,channelId: String,topicId:String): NotificationCompat.Builder {
        val onClickIntent = provideMainActivityPendingIntent(context, channelId,topicId)
        return getBuilder(context)
            .setAutoCancel(false)
            .setSmallIcon(R.drawable.ic_flaticon_black)
            .setOngoing(true)
             .setDefaults(Notification.DEFAULT_ALL)
            .setContentTitle("Welcome to the dark room xD")
            .setContentText("Anonymously watch videos and gossip together.")
            .setContentIntent(onClickIntent)
    }
    /**
     * The request code is fixed at 101 and FLAG_UPDATE_CURRENT is set, so each call overwrites the
     * extras of the same PendingIntent. An older notification that is tapped therefore delivers
     * the latest channel and topic ids.
     */
    private fun provideMainActivityPendingIntent(context: Context?, channelId: String?,topicId: String?): PendingIntent {
        val flags: Int
        // FLAG_IMMUTABLE is only added from API 23 on, where the constant exists.
        flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else PendingIntent.FLAG_UPDATE_CURRENT

        val intent = Intent(context, ActivityApp::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // A null id leaves that extra out entirely rather than storing null.
        channelId?.apply {
            intent.putExtra(AppFragmentHome.B_ARG_CHANNEL_ID, channelId)
        }
        topicId?.apply {
            intent.putExtra(AppFragmentHome.B_ARG_TOPIC_ID, topicId)
        }
        intent.putExtra(PushNotificationBroadcastReceiver.ACTIVITY_TO_START,ACTIVITY_VOICE_CHANNEL)
        return PendingIntent.getActivity(context, 101, intent, flags)
    }

    fun cancel(){
        notificationManager.cancel(NOTIFICATION_ID)
    }

    /**
     * Posting again with NOTIFICATION_ID replaces the visible notification in place instead of
     * adding a second one.
     */
    fun updateNotificationForeground(context: Context,channelId: String,topicId:String) {
        val onClickIntent = provideMainActivityPendingIntent(context, channelId,topicId)
        val builder = getBuilder(context)
            .setAutoCancel(false)
            .setSmallIcon(R.drawable.ic_flaticon_black)
            .setOngoing(true)
             .setDefaults(Notification.DEFAULT_ALL)
            .setContentTitle("Welcome to the dark room xD")
            .setContentText("Anonymously watch videos and gossip together.")
            .setContentIntent(onClickIntent)
        notificationManager.notify(NOTIFICATION_ID,builder.build())
    }
}
