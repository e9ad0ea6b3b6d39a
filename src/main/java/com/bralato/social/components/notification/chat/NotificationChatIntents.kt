/*
 * Builds the PendingIntent a chat notification fires when tapped: a broadcast to
 * PushNotificationBroadcastReceiver that, given a log id, carries th, the sender name as title,
 * and a marker naming the chat activity.
 */
package com.bralato.social.components.notification.chat

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.notification.push.PushNotificationBroadcastReceiver
import com.bralato.social.ui.components.chat.chat.ActivityChat
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object NotificationChatIntents : AnkoLogger {

    @JvmStatic
    fun getPendingIntent(
        context: Context,
        logId: String?,
        chatMessage: ParamChatMessage
    ): PendingIntent {
        info("logid $logId")

        val toStartActivity = Intent(context, PushNotificationBroadcastReceiver::class.java)

        // Without a log id the broadcast carries no extras.
        if (logId != null) {
            with(toStartActivity){
                putExtra(ActivityChat.B_ARG_THREAD_ID, chatMessage.th)
                putExtra(ActivityChat.B_ARG_TITLE, chatMessage.user?.name)
                putExtra("activity_to_start", "activity_chat")
            }
        }

        // The current time truncated to an Int is the request code, so successive notifications
        // get separate PendingIntents instead of overwriting each other's extras under
        // FLAG_UPDATE_CURRENT.
        return PendingIntent.getBroadcast(
            context,
            System.currentTimeMillis().toInt(),
            toStartActivity,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
