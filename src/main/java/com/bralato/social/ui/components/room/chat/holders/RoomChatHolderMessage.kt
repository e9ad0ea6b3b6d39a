/*
 * Message row holder that binds the message delegate and then the bubble frame on a full bind. It
 * leaves payload binds to the bubble frame alone.
 */
package com.bralato.social.ui.components.room.chat.holders

import android.view.View

import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.room.chat.holders.delegates.RoomChatHolderDelegateMessage

open class RoomChatHolderMessage(
        itemView: View,
        viewType: Int) : RoomChatHolderBubble(
        itemView, viewType) {

    var mDelegateMessage: RoomChatHolderDelegateMessage? = RoomChatHolderDelegateMessage(
            itemView)

    override fun bind(chatMessage: ParamRoomChatMessage) {
        mDelegateMessage?.bind(chatMessage)
        // This call comes after the message delegate, so the bubble frame binds last.
        super.bind(chatMessage)
    }

    override fun bind(chatMessage: ParamRoomChatMessage, payloads: MutableList<Any>) {
        // Payload updates skip the message delegate, so only the bubble frame reacts to them.
        super.bind(chatMessage, payloads)
    }
}
