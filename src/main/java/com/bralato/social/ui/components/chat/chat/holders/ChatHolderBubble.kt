/*
 * Abstract view holder that gives every chat bubble row a bubble-frame delegate and forwards both
 * bind calls to it. Subclasses bind their own delegate first and then call super. When the user
 * switch changes, the flag goes to the delegate's Boolean bind overload to pick a background type,
 * and then the bubble's top margin is updated.
 */
package com.bralato.social.ui.components.chat.chat.holders

import android.view.View

import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.base.ChatHolderSelectedBase
import com.bralato.social.ui.components.chat.chat.holders.delegates.ChatHolderDelegateBubbleFrame

abstract class ChatHolderBubble(itemView: View, viewType: Int) : ChatHolderSelectedBase(itemView) {

    var mDelegateBubbleFrame: ChatHolderDelegateBubbleFrame? = null

    init {
        mDelegateBubbleFrame = ChatHolderDelegateBubbleFrame(itemView)
    }

    override fun bind(chatMessage: ParamChatMessage) {

        mDelegateBubbleFrame?.bind(chatMessage)

    }

    override fun bind(chatMessage: ParamChatMessage, payloads: List<Any>) {

        mDelegateBubbleFrame?.bind(chatMessage, payloads)
    }

    override fun onUserSwitched(chatMessage: ParamChatMessage, isSwitched: Boolean) {
        // The Boolean argument selects the (message, isSwitched) overload rather than the payload
        // one.
        mDelegateBubbleFrame?.bind(chatMessage, isSwitched)
        updateBubbleMarginOnSwitch(isSwitched, vBubble)
    }
}
