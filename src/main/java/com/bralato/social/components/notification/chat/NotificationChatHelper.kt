/*
 * Converts chat messages to and from notification form. createNotificationMessage serialises a
 * ParamChatMessage to JSON and wraps it, with a preview text, in a chat-message
 * ParamNotificationMessage. message and messageFromString go the other way through Gson.
 */
package com.bralato.social.components.notification.chat

import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.notification.NotificationConstants
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object NotificationChatHelper {

    @JvmStatic
    fun createNotificationMessage(paramChatMessage: ParamChatMessage): ParamNotificationMessage {
        val gsonBuilder = Gson()
        val jsonEntity = gsonBuilder.toJson(paramChatMessage)
        // Arguments are positional, in the order NotificationHelper uses: the chat id fills both
        // id and entity id, th takes the group slot, and the title stays null.
        return ParamNotificationMessage(
            paramChatMessage.id,
            paramChatMessage.th,
            null,
            getDetails(paramChatMessage),
            paramChatMessage.user?.name,
            NotificationConstants.MessageType.CHAT_MESSAGES,
            NotificationConstants.EntityType.CHAT_MESSAGE,
            paramChatMessage.id,
            jsonEntity,
            null,
            paramChatMessage.ts,
            NotificationConstants.MessageSubType.DEFAULT,
            paramChatMessage.user?.avatarRes
        )
    }

    /**
     * Text wins when present; otherwise e set with et equal to "image" gives a fixed image label,
     * and anything else gives an empty string.
     */
    private fun getDetails(paramChatMessage: ParamChatMessage) =
        if (paramChatMessage.txt != null) paramChatMessage.txt ?: ""
        else if (paramChatMessage.e != null && paramChatMessage.et == "image") "\uD83D\uDDBC\uFE0F Image" else ""

    @JvmStatic
    fun message(chatMessage: Any?): ParamChatMessage {
        val gsonBuilder = GsonBuilder()
        val gson = gsonBuilder.create()
        var message = ParamChatMessage()
        try {
            chatMessage?.let {
                // Round-trips through JSON, so a map or any object with matching fields becomes a
                // ParamChatMessage; null input or a parse error returns the empty default
                // instance.
                message = gson.fromJson(gson.toJson(it), ParamChatMessage::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return message
    }
    @JvmStatic
    fun messageFromString(chatMessage: String?): ParamChatMessage {
        val gsonBuilder = GsonBuilder()
        val gson = gsonBuilder.create()
        var message = ParamChatMessage()
        try {
            chatMessage?.let {
                message = gson.fromJson(it, ParamChatMessage::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return message
    }
}
