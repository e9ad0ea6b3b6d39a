/*
 * Base for chat row holders. It declares the full bind, payload bind, user-switch and selection
 * hooks that subclasses implement, and it supplies the margin rule applied to the bubble when the
 * sender changes between rows.
 */
package com.bralato.social.ui.components.room.chat.holders.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.utils.UtilDpToPixel

import org.jetbrains.anko.AnkoLogger

abstract class RoomChatHolderBase(itemView: View) : RecyclerView.ViewHolder(itemView),
                                                            AnkoLogger {

    open fun updateBubbleMarginOnSwitch(
            isSwitched: Boolean,
            bubble: FrameLayout,
            isSelf: Boolean)
    {
        // A hidden bubble keeps its margins unchanged.
        if (bubble.visibility == View.VISIBLE) {
            val params = bubble.layoutParams

            // Without MarginLayoutParams the parent layout can't hold margins, so the method
            // leaves the bubble as it is.
            if (params !is ViewGroup.MarginLayoutParams) {
                return
            }

            // The top margin is 16dp for an own message after a switch, 8dp for another user's
            // message after a switch, and 6dp with no switch. Example: a switched message from
            // another user ends with 8dp top and 6dp bottom.
            if (isSwitched) {
                if (isSelf) {
                    params.topMargin = UtilDpToPixel.convertDpToPixel(
                            16f, itemView.context).toInt()

                }
                else {
                    params.topMargin = UtilDpToPixel.convertDpToPixel(
                            8f, itemView.context).toInt()
                }
            }
            else {
                params.topMargin = UtilDpToPixel.convertDpToPixel(
                        6f, itemView.context).toInt()
            }

            // The bottom margin is 6dp in every case.
            params.bottomMargin = UtilDpToPixel.convertDpToPixel(
                    6f, itemView.context).toInt()

            // Reassigning layoutParams makes the view request a new layout, so the changed margins
            // take effect.
            bubble.layoutParams = params
        }
    }


    abstract fun bind(chatMessage: ParamRoomChatMessage)
    abstract fun bind(chatMessage: ParamRoomChatMessage, payloads: MutableList<Any>)
    abstract fun onUserSwitched(
            chatMessage: ParamRoomChatMessage, isSwitched: Boolean)
    abstract fun bindSelected(isSelected: Boolean)
}
