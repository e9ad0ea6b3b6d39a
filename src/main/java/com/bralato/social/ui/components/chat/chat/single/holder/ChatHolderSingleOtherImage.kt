/*
 * Shows the other side's image message using ChatHolderImage's binding as is, since both bind
 * overloads only forward to the parent, and the companion names the bubble layout.
 */
package com.bralato.social.ui.components.chat.chat.single.holder

import android.view.View
import com.bralato.social.R
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.holders.ChatHolderImage

class ChatHolderSingleOtherImage(itemView: View, viewType: Int) :
    ChatHolderImage(itemView, viewType) {
    override fun bind(chatMessage: ParamChatMessage) {
        super.bind(chatMessage)
    }

    override fun bind(chatMessage: ParamChatMessage, payloads: List<Any>) {
        super.bind(chatMessage, payloads)
    }
    companion object {
        /**
         * ChatAdapterSingle reads this to inflate the view before constructing this holder.
         */
        val layoutRes
            get() = R.layout.chat_bubble_media_start
    }
}
