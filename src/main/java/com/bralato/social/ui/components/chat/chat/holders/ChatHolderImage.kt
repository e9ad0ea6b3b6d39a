/*
 * Image chat row: a full bind loads the picture and time through the image delegate, then lets the
 * bubble base bind the frame.
 */
package com.bralato.social.ui.components.chat.chat.holders

import android.view.View

import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.holders.delegates.ChatHolderDelegateImage

open class ChatHolderImage (itemView: View, viewType: Int) : ChatHolderBubble(itemView, viewType) {

    var mDelegateImage: ChatHolderDelegateImage? = null

    init {

        mDelegateImage = ChatHolderDelegateImage(itemView)
    }

    override fun bind(chatMessage: ParamChatMessage) {
        mDelegateImage?.bind(chatMessage)
        super.bind(chatMessage)
    }

    override fun bind(chatMessage: ParamChatMessage, payloads: List<Any>) {
        // Partial updates with payloads skip the image delegate, so the image is not reloaded.
        super.bind(chatMessage, payloads)
    }

}
