/*
 * Builds a bubble background code from bit flags and adjusts the bubble's top margin when the user
 * switch changes. The code keeps a first-bubble flag in bit 0 and a type in bits 4 to 7. The
 * Boolean bind builds it with getBackgroundType and hands it to updateBubbleBg. The plain and
 * payload bind overloads do nothing here.
 */
package com.bralato.social.ui.components.chat.chat.holders.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bralato.social.R
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.base.ChatHolderDelegateBase
import com.bralato.social.utils.UtilBitOperation
import com.bralato.social.utils.UtilDpToPixel

import org.jetbrains.anko.AnkoLogger

class ChatHolderDelegateBubbleFrame(itemView: View) : ChatHolderDelegateBase(itemView), AnkoLogger {
    var vBubbleFrame: FrameLayout

    init {
        vBubbleFrame = itemView.findViewById(R.id.chat_bubble_frame)
    }

    companion object {
        /**
         * Bit 0 holds the first flag: its masked value is 0x01 when set and 0 when not. The type
         * constants are 0x10, 0x20 and 0x40, which all lie inside MASK_BUBBLE_BG_TYPE 0xF0 and
         * outside bit 0, so the two fields never overlap.
         */
        const val BUBBLE_BG_NOT_FIRST = 0 shl 0

        const val BUBBLE_BG_FIRST = 1 shl 0

        const val BUBBLE_BG_TYPE_NORMAL = 1 shl 4

        const val BUBBLE_BG_TYPE_TTL = 1 shl 5

        const val BUBBLE_BG_TYPE_ANNONYMOUS = 1 shl 6

        const val MASK_BUBBLE_BG_FIRST = 1 shl 0

        const val MASK_BUBBLE_BG_TYPE = 0xF0
    }

    override fun bind(chatMessage: ParamChatMessage) {

    }

    fun bind(chatMessage: ParamChatMessage, isSwitched: Boolean) {
        // isSwitched is passed through as the isFirst argument.
        var backgroundType = getBackgroundType(chatMessage, isSwitched)
        updateBubbleBg(chatMessage, backgroundType)
    }

    /**
     * Returns false for any input, and the Boolean bind ignores the result.
     */
    open fun updateBubbleBg(chatMessage: ParamChatMessage, backgroundType: Int): Boolean {
        UtilBitOperation.containValue(backgroundType, MASK_BUBBLE_BG_FIRST, BUBBLE_BG_FIRST)
        return false
    }

    open fun getBackgroundType(chatMessage: ParamChatMessage, isFirst: Boolean): Int {
        var bubbleBg = if (isFirst)
            BUBBLE_BG_FIRST
        else
            BUBBLE_BG_NOT_FIRST

        // The type is NORMAL for every message; the TTL and ANNONYMOUS constants are not chosen
        // here.
        var bubbleBgType = BUBBLE_BG_TYPE_NORMAL

        bubbleBg = UtilBitOperation.attachValue(bubbleBg, MASK_BUBBLE_BG_TYPE, bubbleBgType)
        return bubbleBg
    }

    protected open fun updateBubbleMarginOnSwitch(isSwitched: Boolean, bubble: FrameLayout) {
        // Hidden bubbles, bubbles without layout params, and bubbles whose params hold no margins
        // all keep their margin unchanged.
        if (bubble.visibility == View.VISIBLE) {
            var layoutParams = bubble.layoutParams ?: return

            if (layoutParams is ViewGroup.MarginLayoutParams) {
                if (isSwitched) {
                    // When switched, the top margin is 8 dp converted by UtilDpToPixel and
                    // truncated to Int. Otherwise it is reset to 0.
                    layoutParams.topMargin =
                        UtilDpToPixel.convertDpToPixel(8f, itemView.context)
                            .toInt()
                } else {
                    layoutParams.topMargin =
                        UtilDpToPixel.convertDpToPixel(0f, itemView.context)
                            .toInt()
                }

                // Assigning the params back makes the view apply the new margin on its next
                // layout.
                bubble.layoutParams = layoutParams
            }
        }
    }

    override fun bind(chatMessage: ParamChatMessage, payloads: List<Any>) {
    }
}
