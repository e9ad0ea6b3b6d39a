/*
 * Builds two kinds of Notification through PushNotificationBuilder: a group summary for a channel,
 * and a notification for one notification type whose inbox lines come from a list of messages.
 * Both choose a plural summary text by channel. Both then ask the first helper whose isTarget
 * accepts the type for a content PendingIntent. makeGrouper falls back to a broadcast to
 * PushNotificationBroadcastReceiver when no helper matches. makeNormal maps type codes to a
 * channel and a line mode, and takes the title, text, avatar and intent from the first message.
 */
package com.bralato.social.components.notification.push.builder

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.bralato.social.R
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.push.PushNotificationBroadcastReceiver
import com.bralato.social.components.notification.push.PushNotificationHelperInterface
import com.bralato.social.components.notification.push.PushNotificationUtils
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object PushNotificationBuilderHelper : AnkoLogger{



    /**
     * messageCount is both the plural quantity and its format argument, so a count of 3 selects
     * the plural form for 3 and inserts 3 into it.
     */
    @JvmStatic
    fun makeGrouper(context : Context,
                    notificationType: Int,
                    @PushNotificationBuilder.Channel channel : String,
                    messageCount: Int,
                    chatCount: Int,
                    helpers : List<PushNotificationHelperInterface>) : Notification {

        val inboxStyle = androidx.core.app.NotificationCompat.InboxStyle()

        // Only "Normal_Chat" uses the message wording; every other channel uses the notification
        // wording.
        when (channel) {
            "app_level" -> {
                inboxStyle.setSummaryText(context.resources
                        .getQuantityString(R.plurals.notification_x_notification_grouper,
                                messageCount, messageCount))
            }
            "Normal_Chat" -> {
                inboxStyle.setSummaryText(context.resources
                        .getQuantityString(R.plurals.notification_x_message_grouper,
                                messageCount, messageCount))
            }
            else -> {
                inboxStyle.setSummaryText(context.resources
                        .getQuantityString(R.plurals.notification_x_notification_grouper,
                                messageCount, messageCount))
            }

        }

        // Marking this as group summary ties it to the other notifications of the same channel,
        // because build() uses the channel as the group key.
        val builder = PushNotificationBuilder.with(context)
                .setChannel(channel)
                .setStyle(inboxStyle)
                .setGroupSummary(true)
                .setAutoCancel(true)

        // The first matching helper wins, so list order decides which helper is used when several
        // accept the same type.
        val pnhi = helpers.firstOrNull { it.isTarget(notificationType) }

        if (pnhi != null) {
            info { "activity to start 2" }
            // The group id and message are null because a summary stands for the whole group
            // rather than one message.
            val intent = pnhi.getIntent(context, notificationType, null, channel, false, null)
            if (intent != null) {
                builder.setContentIntent(intent)
            }

        } else {
            info { "activity to start 1 launch " }
            // The receiver gets the extra "activity_to_start" = "activity_launch" to decide what
            // to open.
            val intent = Intent(context, PushNotificationBroadcastReceiver::class.java)
            intent.putExtra("activity_to_start", "activity_launch")
            // A new request code keeps this PendingIntent from matching and updating an earlier
            // one.
            val activity = PendingIntent.getBroadcast(context, PushNotificationHelperInterface.nextRequestCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            builder.setContentIntent(activity)
        }


        return builder.build()
    }


    /**
     * notificationMessages must not be empty, because index 0 is read outside the try block. When
     * messageCount > 4, the list must also hold at least four entries, or indexing throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic fun makeNormal(context : Context,
                      notificationType: Int,
                      messageCount: Int,
                      notificationMessages: List<ParamNotificationMessage>,
                      helpers : List<PushNotificationHelperInterface>) : Notification{

        val mode : Boolean

        val channel : String
        // Types 100, 102 and 110 go to "app_level" with mode true, 101 goes to "Normal_Chat" with
        // mode false, and any other type goes to "app_level" with mode false. The mode is passed
        // to makeMessageLine for each line.
        when (notificationType) {
            100, 102, 110 -> {
                mode = true
                channel = "app_level"
            }
            101 -> {
                mode = false
                channel = "Normal_Chat"
            }
            else -> {
                mode = false
                channel = "app_level"
            }
        }


        val inboxStyle = androidx.core.app.NotificationCompat.InboxStyle()


        when (channel) {
            "app_level" -> {
                inboxStyle.setSummaryText(context.resources
                        .getQuantityString(R.plurals.notification_x_new_notification,
                                messageCount, messageCount))
            }
            "Normal_Chat" -> {
                inboxStyle.setSummaryText(context.resources
                        .getQuantityString(R.plurals.notification_x_new_message,
                                messageCount, messageCount))
            }
            else -> {
                inboxStyle.setSummaryText(context.resources
                        .getQuantityString(R.plurals.notification_x_new_notification,
                                messageCount, messageCount))
            }
        }



        info { "Make normal: 1 " }
        // messageCount and the list size are independent. With a count of 6, lines come from
        // indices 3, 2, 1 and 0. With a count of 4 or less, every message in the list is added in
        // reverse, so 3 messages give lines from indices 2, 1 and 0.
        if (messageCount > 4) {

            notificationMessages.forEach {
                info { "make noarmal: " + it.detail }
            }

            // Only the first four messages get a line, in reverse order
            for (i in 3 downTo 0) {

                val remoteMessageData = notificationMessages[i]
                inboxStyle.addLine(PushNotificationUtils.makeMessageLine(remoteMessageData.name, remoteMessageData.detail, mode))

            }

        }  else {
            notificationMessages.reversed().forEach {
                inboxStyle.addLine(PushNotificationUtils.makeMessageLine(it.name, it.detail, mode))
            }
        }

        info { "makeNormal 2" }

        val builder = PushNotificationBuilder.with(context).setChannel(channel)
        info { "makeNormal 3" }
        // Any failure while loading the avatar is caught and printed, so the notification still
        // builds without a large icon.
        try {
            val avatarResource = AvatarResources.getAvatarResources(notificationMessages[0].avatarRes)

            info { "makeNormal 31: ${avatarResource}" }
            if (avatarResource != null) {
                 val bitmap : Bitmap?  = UiHelper.getBitmap(context, avatarResource)
                info { "makeNormal 32: bitmap" }
                builder.setLargeIcon(bitmap)
            }

        } catch (e : Throwable){
            e.printStackTrace()
        }



        // setOnlyAlertOnce keeps a repost of a notification that is already showing from sounding
        // or vibrating again.
        builder.setStyle(inboxStyle)
                .setContentText(notificationMessages[0].detail)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)


        // The title falls back to the sender name when the first message has no title.
        setContentTitle(builder, notificationMessages[0])


        val pnhi = helpers.firstOrNull { it.isTarget(notificationType) }


        info { "makeNormal 4" }
        if (pnhi != null) {



            // Unlike the summary, this intent carries the first message's groupId and the message
            // itself.
            val intent = pnhi.getIntent(context, notificationType, notificationMessages[0].groupId, channel,false,notificationMessages[0])

            if (intent != null) {

                info { "makeNormal 6" }
                builder.setContentIntent(intent)

            }
        }


            info { "makeNormal 7" }



        info { "makeNormal here: checking 1234" }
        // build() applies the channel id, group, icon and color through
        // PushNotificationBuilder.initBuild.
        return  builder.build()
    }

    /**
     * Sets title from the message's title, or from its name when title is null.
     */
    private fun setContentTitle(appNotificationBuilder: PushNotificationBuilder,
                                notificationEntity: ParamNotificationMessage) {

        if (notificationEntity.title != null) {
            appNotificationBuilder.setContentTitle(notificationEntity.title)
        } else {
            appNotificationBuilder.setContentTitle(notificationEntity.name)
        }
    }

}
