/*
 * Builds the PendingIntent an order notification fires: a broadcast to
 * PushNotificationBroadcastReceiver that, given a log id, names the order activity to start.
 */
package com.bralato.social.components.notification.order

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bralato.social.components.notification.push.PushNotificationBroadcastReceiver
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object NotificationOrderIntents : AnkoLogger {

    @JvmStatic
    fun getPendingIntent(context: Context, logId:String?): PendingIntent? {

        info("logid $logId")

        val toStartActivity = Intent(context, PushNotificationBroadcastReceiver::class.java)

        if(logId!=null){
            toStartActivity.apply {
                putExtra("activity_to_start", "activity_order")
            }
        }

        // A time-based request code keeps each PendingIntent distinct; FLAG_IMMUTABLE is required
        // when targeting Android 12 or later.
        return PendingIntent.getBroadcast(
            context,
            System.currentTimeMillis().toInt(),
            toStartActivity,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
