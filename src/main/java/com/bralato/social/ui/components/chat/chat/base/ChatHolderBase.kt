/*
 * Sets the contract every chat row holder must meet: full bind, payload bind, user-switch update
 * and selection update. It also holds a shared helper that sets the vertical margins of a bubble.
 */
package com.bralato.social.ui.components.chat.chat.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.utils.UtilDpToPixel
import org.jetbrains.anko.AnkoLogger

abstract class ChatHolderBase(itemView: View) : RecyclerView.ViewHolder(itemView), AnkoLogger {

    abstract fun bind(chatMessage: ParamChatMessage, payloads: List<Any>)
    abstract fun bind(chatMessage: ParamChatMessage)
    abstract fun onUserSwitched(chatMessage: ParamChatMessage, switched: Boolean)
    abstract fun bindSelected(isSelected: Boolean)

    /**
     * Acts only on a visible bubble whose params are MarginLayoutParams. The top margin is 16dp
     * after a switch and 8dp otherwise, and the bottom margin is always 8dp.
     */
    protected open fun updateBubbleMarginOnSwitch(switched: Boolean, bubble: FrameLayout) {
        if (bubble.visibility == View.VISIBLE) {
            var layoutParams = bubble.layoutParams

            if (layoutParams !is ViewGroup.MarginLayoutParams)
                return

            if (switched) {
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin = UtilDpToPixel.convertDpToPixel(16f,itemView.context).toInt()
            } else {
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin = UtilDpToPixel.convertDpToPixel(8f,itemView.context).toInt()
            }
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = UtilDpToPixel.convertDpToPixel(8f,itemView.context).toInt()

            // Reassigning the params makes the view request a new layout, so the margin change
            // takes effect.
            bubble.layoutParams = layoutParams
        }
    }
}
