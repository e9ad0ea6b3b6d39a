/*
 * Builds and posts app notifications; tapping one sends a broadcast to
 * PushNotificationBroadcastReceiver carrying a message's group and id. makeSingle posts one
 * message under an id chosen by the caller. makeInbox posts an inbox-style group summary for a
 * list of messages under that list's group key, so single notifications with the same groupId
 * collect beneath it. Both methods draw PendingIntent request codes from one shared atomic
 * counter, and both take the channel, priority and auto-cancel setting from a
 * PopsPushBuilderConfig.
 */
package com.bralato.social.components.pops.builder

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.concurrent.atomic.AtomicInteger
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.push.PushNotificationBroadcastReceiver
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.components.app.home.AppFragmentHome
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object PopsPushBuilder : AnkoLogger {

    /**
     * incrementAndGet is atomic, so concurrent callers never receive the same code; the counter
     * wraps past Int.MAX_VALUE instead of failing.
     */
    private val nextRequestCode = AtomicInteger(System.currentTimeMillis().toInt())

    @JvmStatic
    fun makeSingle(
        notificationManager: NotificationManagerCompat,
        builderConfig: PopsPushBuilderConfig,
        id: Int,
        message: ParamNotificationMessage
    ) {
        info { "makeSingle intent: $id " }
        // The receiver reads the group as the topic id and the message id as the channel id, along
        // with a fixed flag of 1 and the activity name to start.
        val broadcastIntent = Intent(
            ApplicationMy.instance,
            PushNotificationBroadcastReceiver::class.java
        )
            .putExtra(AppFragmentHome.B_ARG_TOPIC_ID, message.groupId)
            .putExtra(AppFragmentHome.B_ARG_CHANNEL_ID, message.id)
            .putExtra(AppFragmentHome.B_ARG_ROOM_MESSAGE_INTENT_SET, 1)
            .putExtra(
                "activity_to_start",
                "activity_voice_change"
            )

        // Extras do not count toward PendingIntent identity. A new request code on each call stops
        // FLAG_UPDATE_CURRENT from overwriting the extras of a notification still on screen. The
        // counter starts from the low 32 bits of the millisecond time.
        val pendingIntent = PendingIntent.getBroadcast(
            ApplicationMy.instance,
            nextRequestCode.incrementAndGet(), broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(
            ApplicationMy.instance,
            builderConfig.channelId
        )

        // Title and detail are joined with no separator, so "Hi" and "there" display as "Hithere".
        // Setting the group to the message's groupId lets a makeInbox summary with the same key
        // bundle this notification.
        builder.setSmallIcon(R.drawable.ic_flaticon_black).setContentTitle(null)
            .setContentText(message.title + message.detail).setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message.title + message.detail)
            )
            .setGroup(message.groupId).setPriority(builderConfig.priority)
            .setContentIntent(pendingIntent)
            .setAutoCancel(builderConfig.autoCancel)
        // A failed avatar lookup or bitmap load is only printed; the notification is still posted,
        // and a null resource just leaves out the large icon.
        try {
            val avatarResource = AvatarResources.getAvatarResources(message.avatarRes)
            if (avatarResource != null) {
                builder.setLargeIcon(UiHelper.getBitmap(ApplicationMy.instance, avatarResource))
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        val notificationCompatManager = NotificationManagerCompat.from(ApplicationMy.instance)

        // Posting again with an id that is already showing replaces that notification rather than
        // adding another.
        notificationManager.notify(id, builder.build())

    }

    @JvmStatic
    fun makeInbox(
        notificationManager: NotificationManagerCompat,
        builderConfig: PopsPushBuilderConfig,
        groupLocalId: Int,
        messages: List<ParamNotificationMessage>
    ) {
        info { "makeInbox intent: $groupLocalId " }
        // An empty list posts nothing and leaves any earlier summary in place.
        if (messages.isEmpty()) return
        info { "makeInbox: message Size: ${messages.size} $groupLocalId" }
        val lines = messages.map { it.title + it.detail }.toList()
        // The first list element supplies the group key and the ids the tap sends, whatever order
        // the caller uses.
        val lastMessage = messages[0]

        val broadcastIntent = Intent(
            ApplicationMy.instance,
            PushNotificationBroadcastReceiver::class.java
        )
            .putExtra(AppFragmentHome.B_ARG_TOPIC_ID, lastMessage.groupId)
            .putExtra(AppFragmentHome.B_ARG_CHANNEL_ID, lastMessage.id)
            .putExtra(AppFragmentHome.B_ARG_ROOM_MESSAGE_INTENT_SET, 1)
            .putExtra(
                "activity_to_start",
                "activity_voice_change"
            )

        val pendingIntent = PendingIntent.getBroadcast(
            ApplicationMy.instance,
            nextRequestCode.incrementAndGet(), broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )



        val inboxStyle = NotificationCompat.InboxStyle()
        lines.forEach {
            inboxStyle.addLine(it)
        }

        // The summary flag makes this the parent for the group, and its text counts the list, so
        // three messages show "3 messages".
        val builder = NotificationCompat.Builder(
            ApplicationMy.instance,
            builderConfig.channelId
        ).setSmallIcon(R.drawable.ic_flaticon_black).setContentTitle("Explore")
            .setContentText("${messages.size} messages")
            .setStyle(inboxStyle).setGroup(lastMessage.groupId)
            .setGroupSummary(true).setPriority(builderConfig.priority)
            .setContentIntent(pendingIntent)
            .setAutoCancel(builderConfig.autoCancel)
            .build()

        val notificationCompatManager = NotificationManagerCompat.from(ApplicationMy.instance)

        // If groupLocalId equals an id used by makeSingle, this summary replaces that single
        // notification.
        notificationManager.notify(groupLocalId, builder)
    }

}
