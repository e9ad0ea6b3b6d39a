/*
 * Turns a Firebase RemoteMessage's data map into a ParamNotificationMessage, reading each field
 * under the keys in NotificationConstants.Message. Missing strings fall back to empty, a missing
 * type or subtype to 0, and a missing timestamp to the current time. Name, title, group, entity
 * and avatar may stay null.
 */
package com.bralato.social.components.notification.helper

import com.bralato.social.components.notification.NotificationConstants
import com.bralato.social.components.notification.NotificationConstants.Message
import com.bralato.social.components.notification.NotificationConstants.MessageType
import com.bralato.social.components.notification.chat.NotificationChatHelper
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.google.firebase.messaging.RemoteMessage
import java.util.Calendar
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object NotificationHelper : AnkoLogger {

    @JvmStatic
    fun getNotificationMessage(remoteMessage: RemoteMessage): ParamNotificationMessage {

        val id = remoteMessage.data[Message.ID] ?: ""
        // Stays null without a group, so the message gets a notification (and tag) of its own.
        val threadId = remoteMessage.data[Message.GROUP_ID]
        val name = remoteMessage.data[Message.NAME]
        val title = remoteMessage.data[Message.TITLE]
        val details = remoteMessage.data[Message.DETAILS] ?: ""
        val entityId = remoteMessage.data[Message.ENTITY_ID] ?: ""
        val entityType = remoteMessage.data[Message.ENTITY_TYPE] ?: ""
        // toInt and toLong throw NumberFormatException on a non-numeric value, and nothing here
        // catches it.
        val type = remoteMessage.data[Message.TYPE]?.toInt() ?: MessageType.DEFAULT
        val timeStamp = remoteMessage.data[Message.TS]?.toLong() ?: Calendar.getInstance().timeInMillis
        val subType = remoteMessage.data[Message.SUB_TYPE]?.toInt() ?: MessageType.DEFAULT
        val avatarRes = remoteMessage.data[Message.AVATAR_RES]?.toInt()
        info("NotificaitonHelper Type: $type ")
        val entity = remoteMessage.data[Message.ENTITY]
        if (entityType == NotificationConstants.EntityType.CHAT_MESSAGE){
            NotificationChatHelper.messageFromString(entity)
        }
        // The entity string is passed through as received, and the tenth argument is always null.
        return ParamNotificationMessage(
            id, threadId, title, details,
            name, type, entityType, entityId,
            entity, null, timeStamp, subType , avatarRes
        )
    }
}
