/*
 * Chat bubble holder for messages from other users, bound with the start-side layout. It reuses
 * the base message binding and adds an optional user header. Whether the header exists is fixed at
 * construction by a bit in the view type, and it is filled only when onUserSwitched is called with
 * isSwitched true.
 */
package com.bralato.social.ui.components.room.chat.holders.others

import android.view.View

import com.bralato.social.R
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.room.chat.holders.RoomChatHolderMessage
import com.bralato.social.ui.components.room.chat.holders.delegates.RoomChatHolderDelegateHeaderUser
import com.bralato.social.utils.UtilBitOperation

class RoomChatHolderOtherMessage(itemView: View, viewType: Int) :
    RoomChatHolderMessage(itemView, viewType) {

    /**
     * Stays null unless the view type carries the header bit, so every use goes through a safe
     * call.
     */
    var mDelegateHeaderUser: RoomChatHolderDelegateHeaderUser? = null

    init {
        // the header-user bit in the view type enables the user header
        if ((UtilBitOperation.containValue(viewType, 65536, 65536))){
            mDelegateHeaderUser = RoomChatHolderDelegateHeaderUser(itemView)
        }
    }

    override fun bind(chatMessage: ParamRoomChatMessage) {
        super.bind(chatMessage)
    }
    override fun bind(chatMessage: ParamRoomChatMessage, payloads: MutableList<Any>) {
        super.bind(chatMessage, payloads)
    }

    override fun onUserSwitched(chatMessage: ParamRoomChatMessage, isSwitched: Boolean) {
        super.onUserSwitched(chatMessage, isSwitched)
        if (isSwitched){
            mDelegateHeaderUser?.bind(chatMessage, isSwitched)
        }
    }

    companion object{
        val layoutRes: Int get()=R.layout.room_chat_bubble_message_start
    }
}
