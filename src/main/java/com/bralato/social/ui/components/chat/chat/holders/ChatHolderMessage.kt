/*
 * Text chat row: a full bind fills in the text, time and links through the message delegate before
 * the bubble base binds the frame.
 */
package com.bralato.social.ui.components.chat.chat.holders

import android.view.View

import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.holders.delegates.ChatHolderDelegateMessage

open class ChatHolderMessage(itemView: View, viewType: Int) : ChatHolderBubble(itemView, viewType) {

    var mDelegateMessage: ChatHolderDelegateMessage? = null

    init {
        mDelegateMessage = ChatHolderDelegateMessage(
            itemView
        )
    }

    override fun bind(chatMessage: ParamChatMessage) {
        mDelegateMessage?.bind(chatMessage)
        super.bind(chatMessage)
    }

    override fun bind(chatMessage: ParamChatMessage, payloads: List<Any>) {

        // Payload binds go only to the bubble frame, and the message text is left as it was.
        super.bind(chatMessage, payloads)
    }
}
