/*
 * Chat row holder that hands full binds, payload binds and user-switch updates to a bubble-frame
 * delegate, and also resets the bubble's vertical margins on a switch. The delegate is nullable,
 * so clearing it turns those binds into no-ops while the margin update still runs.
 */
package com.bralato.social.ui.components.room.chat.holders

import android.view.View

import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.room.chat.holders.base.RoomChatHolderSelectedBase
import com.bralato.social.ui.components.room.chat.holders.delegates.RoomChatHolderDelegateBubbleFrame
import com.bralato.social.utils.UtilBitOperation

abstract class RoomChatHolderBubble(
        itemView: View,
        var viewType: Int) : RoomChatHolderSelectedBase(itemView) {

    var mDelegateBubbleFrame: RoomChatHolderDelegateBubbleFrame? = RoomChatHolderDelegateBubbleFrame(
            itemView)

    override fun bind(chatMessage: ParamRoomChatMessage) {
        mDelegateBubbleFrame?.bind(chatMessage)
    }

    override fun bind(chatMessage: ParamRoomChatMessage, payloads: MutableList<Any>) {
        mDelegateBubbleFrame?.bind(chatMessage, payloads)
    }

    override fun onUserSwitched(
            chatMessage: ParamRoomChatMessage,
            isSwitched: Boolean)
    {
        mDelegateBubbleFrame?.bind(chatMessage, isSwitched)

        // A zero result from UtilBitOperation.getValue for viewType and 1 marks the message as the
        // user's own. After a switch, an own message gets a 16dp top margin and any other message
        // gets 8dp.
        val isSelf = UtilBitOperation.getValue(viewType, 1) == 0
        updateBubbleMarginOnSwitch(isSwitched, vBubble, isSelf)
    }
}
