/*
 * Chat bubble holder bound with the end-side message layout; both bind overloads forward to the
 * base holder unchanged, and it creates no user header.
 */
package com.bralato.social.ui.components.room.chat.holders.self

import android.view.View

import com.bralato.social.R
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.room.chat.holders.RoomChatHolderMessage

class RoomChatHolderSelfMessage(itemView: View, viewType: Int) :
    RoomChatHolderMessage(itemView, viewType) {

    override fun bind(chatMessage: ParamRoomChatMessage) {
        super.bind(chatMessage)
    }
    override fun bind(chatMessage: ParamRoomChatMessage, payloads: MutableList<Any>) {
        super.bind(chatMessage, payloads)
    }



    companion object{
        /**
         * A getter, so each access reads the layout resource id instead of storing it in a field.
         */
        val layoutRes: Int get()=R.layout.room_chat_bubble_message_end
    }
}
