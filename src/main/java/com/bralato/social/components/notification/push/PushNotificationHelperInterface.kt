package com.bralato.social.components.notification.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bralato.social.components.notification.params.ParamNotificationMessage

/**
 * A subclass claims a notification type through isTarget and shapes its message through
 * parseMessage.
 */
abstract class PushNotificationHelperInterface {
    abstract fun isTarget(notificationType: Int): Boolean

    abstract fun parseMessage(message: ParamNotificationMessage): ParamNotificationMessage

    open fun getIntent(
        context: Context,
        notificationType: Int,
        id: String?,
        channel: String,
        hasTitle: Boolean,
        message: ParamNotificationMessage?
    ): PendingIntent? {
        // The default ignores every parameter and only reopens the launcher; subclasses override
        // this to open a specific screen.
        val intent = Intent(context, PushNotificationBroadcastReceiver::class.java)
        intent.putExtra(
            PushNotificationBroadcastReceiver.B_ARG_ACTIVITY_START,
            PushNotificationBroadcastReceiver.ACTIVITY_LAUNCH
        )
        // The request code changes every millisecond, so FLAG_UPDATE_CURRENT does not overwrite
        // the intents of earlier notifications. toInt keeps the low 32 bits, so the code can be
        // negative.
        return PendingIntent.getBroadcast(
            context, System.currentTimeMillis().toInt(),
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
