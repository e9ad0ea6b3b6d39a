/*
 * Shows an image message using ChatHolderImage's binding as is, since both bind overloads only
 * forward to the parent, and the companion names the bubble layout to inflate.
 */
package com.bralato.social.ui.components.chat.chat.holders.self

import android.view.View
import com.bralato.social.R
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.holders.ChatHolderImage

class ChatHolderSelfImage(itemView: View, viewType: Int) :
    ChatHolderImage(itemView, viewType) {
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
            get() = R.layout.chat_bubble_media_end
    }

}
