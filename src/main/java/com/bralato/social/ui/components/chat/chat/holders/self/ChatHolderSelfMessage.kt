/*
 * Shows a text message using ChatHolderMessage's binding as is, since both bind overloads only
 * forward to the parent, and the companion names the bubble layout to inflate.
 */
package com.bralato.social.ui.components.chat.chat.holders.self

import android.view.View
import com.bralato.social.R
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.holders.ChatHolderMessage

class ChatHolderSelfMessage(itemView: View, viewType: Int) :
    ChatHolderMessage(itemView, viewType) {
    override fun bind(chatMessage: ParamChatMessage) {
        super.bind(chatMessage)
    }

    override fun bind(chatMessage: ParamChatMessage, payloads: List<Any>) {
        super.bind(chatMessage, payloads)
    }

    companion object {
        /**
         * Kept in the companion so the layout can be inflated before any holder instance exists.
         */
        val layoutRes
            get() = R.layout.chat_bubble_message_end
    }

}
