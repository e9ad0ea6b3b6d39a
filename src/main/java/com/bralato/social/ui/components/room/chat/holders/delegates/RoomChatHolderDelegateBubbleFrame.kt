/*
 * Chooses a background state for a chat message bubble and sets the bubble's top margin when the
 * view is switched. The bind taking isSwitched feeds getBackgroundType, and its packed int goes to
 * updateBubbleBg; both are open, so a subclass can override either step.
 */
package com.bralato.social.ui.components.room.chat.holders.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bralato.social.R
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.room.chat.holders.base.RoomChatHolderDelegateBase
import com.bralato.social.utils.UtilBitOperation
import com.bralato.social.utils.UtilDpToPixel
import org.jetbrains.anko.AnkoLogger

open class RoomChatHolderDelegateBubbleFrame(
    itemView: View
) : RoomChatHolderDelegateBase(itemView), AnkoLogger {

    /**
     * Bit 0 holds first-or-not and bits 4 to 7 hold the type, so one int carries both; each type
     * sets its own bit.
     */
    companion object {
        const val BUBBLE_BG_FIRST = 0x01 /* 0000 0001 */
        const val BUBBLE_BG_NOT_FIRST = 0x00 /* 0000 0000 */
        const val MASK_BUBBLE_BG_FIRST = 0x01 /* 0000 0001 */

        const val BUBBLE_BG_TYPE_NORMAL = 0x10 /* 0001 0000 */
        const val BUBBLE_BG_TYPE_TTL = 0x20 /* 0010 0000 */
        const val BUBBLE_BG_TYPE_ANNONYMOUS = 0x40 /* 0100 0000 */
        const val MASK_BUBBLE_BG_TYPE = 0xF0 /* 1111 0000 */
    }

    var vBubbleFrame: FrameLayout = itemView.findViewById(R.id.chat_bubble_frame)

    fun bind(
        chatMessage: ParamRoomChatMessage,
        isSwitched: Boolean
    ) {
        // isSwitched is passed as the isFirst argument.
        val bgType = getBackgroundType(chatMessage, isSwitched)
        updateBubbleBg(chatMessage, bgType)
    }

    /**
     * Does nothing; the isSwitched overload binds.
     */
    override fun bind(chatMessage: ParamRoomChatMessage) {

    }

    override fun bind(
        chatMessage: ParamRoomChatMessage,
        payloads: List<Any>
    ) {

    }

    /**
     * @param backgroundType state of first or not and normal or TTL of background type.
     * @return always false.
     */
    open fun updateBubbleBg(
        chatMessage: ParamRoomChatMessage,
        backgroundType: Int
    ): Boolean {
        UtilBitOperation.containValue(backgroundType, MASK_BUBBLE_BG_FIRST, BUBBLE_BG_FIRST)
        return false
    }

    open fun getBackgroundType(
        chatMessage: ParamRoomChatMessage,
        isFirst: Boolean
    ): Int {
        // Starts from the first-or-not bit and attaches BUBBLE_BG_TYPE_NORMAL under the type mask;
        // chatMessage is not read.
        return UtilBitOperation.attachValue(
            if (isFirst) BUBBLE_BG_FIRST else BUBBLE_BG_NOT_FIRST,
            MASK_BUBBLE_BG_TYPE,
            BUBBLE_BG_TYPE_NORMAL
        )
    }

    open fun updateBubbleMarginOnSwitch(
        isSwitched: Boolean,
        bubble: FrameLayout
    ) {
        // Only a visible bubble with margin params changes: 8dp top margin, converted to pixels,
        // when switched, else 0.
        if (bubble.visibility == View.VISIBLE
            && bubble.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = bubble.layoutParams as ViewGroup.MarginLayoutParams
            if (isSwitched) {
                layoutParams.topMargin = UtilDpToPixel.convertDpToPixel(8f, itemView.context)
                    .toInt()
            } else {
                layoutParams.topMargin = UtilDpToPixel.convertDpToPixel(0f, itemView.context)
                    .toInt()
            }
            // Assigning the params back makes the view request a layout so the margin applies.
            bubble.layoutParams = layoutParams
        }
    }

}
