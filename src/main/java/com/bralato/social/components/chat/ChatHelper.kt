/*
 * Builds display helpers for chat: a preview text for a message, and the other participant of a
 * thread based on the current account id.
 */
package com.bralato.social.components.chat

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.api.params.chat.ParamChatMessageUser

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object ChatHelper : AnkoLogger {
    fun entityMessage(message: ParamChatMessage) : String {
        // Only the image type gets its own label; every other type, including DEFAULT, gets the
        // generic text.
        if (message.t == ChatConstants.MessageType.IMAGE) {
            info("message image: ${message.t}")
            return "🖼 Image"
        }

        return "New message"
    }

    fun getOpponent(users: List<ParamChatMessageUser>?) : ParamChatMessageUser? {
        val currentUserId = ApplicationMy.getInstance().appAccount.userId

        if (users == null)
            return null

        // Returns the first user in list order whose id differs from the current account's, or
        // null if none does.
        for (user in users) {
            if (user.id != currentUserId)
                return user
        }

        return null
    }
}
