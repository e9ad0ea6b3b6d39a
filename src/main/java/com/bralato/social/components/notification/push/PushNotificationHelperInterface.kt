package com.bralato.social.components.notification.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bralato.social.components.notification.params.ParamNotificationMessage
import java.util.concurrent.atomic.AtomicInteger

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
        // A new request code for each notification keeps FLAG_UPDATE_CURRENT from overwriting the
        // intents of earlier ones.
        return PendingIntent.getBroadcast(
            context, nextRequestCode(),
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        private val sRequestCode = AtomicInteger(System.currentTimeMillis().toInt())

        /**
         * A notification and its group's summary are built in the same millisecond, so the codes
         * count up from the time instead of being the time.
         */
        fun nextRequestCode(): Int = sRequestCode.incrementAndGet()
    }
}
