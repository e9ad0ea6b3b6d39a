/*
 * Gives chat row holders a selection highlight shared by every subclass.
 */
package com.bralato.social.ui.components.chat.chat.base

import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bralato.social.R

import org.jetbrains.anko.AnkoLogger

abstract class ChatHolderSelectedBase(itemView: View) : ChatHolderBase(itemView), AnkoLogger {

    /**
     * Looked up once at construction, so each subclass layout must contain a FrameLayout with the
     * chat_bubble id.
     */
    var vBubble: FrameLayout = itemView.findViewById(R.id.chat_bubble)

    /**
     * Tints with md_black_1000_20 when selected and resets to transparent otherwise.
     */
    override fun bindSelected(isSelected: Boolean) {
        if (isSelected) {
            vBubble.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.md_black_1000_20))
        } else {
            vBubble.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.transparent))
        }
    }
}
