/*
 * Finds the chat_bubble frame and toggles its background to mark whether the row is selected.
 */
package com.bralato.social.ui.components.room.chat.holders.base

import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bralato.social.R

import org.jetbrains.anko.AnkoLogger

abstract class RoomChatHolderSelectedBase(itemView: View) : RoomChatHolderBase(itemView),
                                                                    AnkoLogger {
    /**
     * The lookup runs once at construction. Each layout for this holder needs a chat_bubble
     * FrameLayout, or construction fails.
     */
    var vBubble: FrameLayout = itemView.findViewById(R.id.chat_bubble)

    /**
     * A selected row gets the md_white_1000_10 background and any other row gets transparent, so
     * rebinding with false clears an earlier highlight.
     */
    override fun bindSelected(isSelected: Boolean) {
        if (isSelected) {
            vBubble.setBackgroundColor(ContextCompat.getColor(
                    itemView.context, R.color.md_white_1000_10
            ))
        }
        else {
            vBubble.setBackgroundColor(ContextCompat.getColor(
                    itemView.context, R.color.transparent
            ))

        }
    }
}
