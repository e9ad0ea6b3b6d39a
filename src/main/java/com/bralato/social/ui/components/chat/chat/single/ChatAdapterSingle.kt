/*
 * Creates and fills view holders for a chat list, building the other side's text and image holders
 * here and passing every other view type to ChatAdapter. onCreateViewHolder tests viewType,
 * inflates the matching companion layout and constructs the holder, using null to mean the type is
 * not handled here. onBindViewHolder binds the item first and then lets the base class run.
 */
package com.bralato.social.ui.components.chat.chat.single

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.adapter.ChatAdapter
import com.bralato.social.ui.components.chat.chat.base.ChatHolderSelectedBase
import com.bralato.social.ui.components.chat.chat.single.holder.ChatHolderSingleOtherImage
import com.bralato.social.ui.components.chat.chat.single.holder.ChatHolderSingleOtherMessage
import com.bralato.social.utils.UtilBitOperation
import org.jetbrains.anko.AnkoLogger

class ChatAdapterSingle : ChatAdapter(), AnkoLogger {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolderSelectedBase {
        // Bit 0 of viewType selects the other side's holders; bits 8-15 carry the content kind.
        return if (UtilBitOperation.containValue(
                viewType,
                1,
                1
            )
        ) {
            // Only 0 and 512 from the masked value get a holder here, so any other result, such as
            // 256, becomes null.
            when (UtilBitOperation.getValue(viewType, 0xFF00)) {
                0 -> {
                    val view =
                        LayoutInflater.from(parent.context).inflate(
                            ChatHolderSingleOtherMessage.layoutRes,
                            parent,
                            false
                        )
                    ChatHolderSingleOtherMessage(view, viewType)

                }
                512 -> {
                    val view =
                        LayoutInflater.from(parent.context).inflate(
                            ChatHolderSingleOtherImage.layoutRes,
                            parent,
                            false
                        )
                    ChatHolderSingleOtherImage(view, viewType)
                }
                else -> {
                    null
                }
            }
        } else {
            // Both null branches end at this Elvis, so a type not handled here still gets a holder
            // from ChatAdapter instead of failing.
            null
        } ?: super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ChatHolderSelectedBase, position: Int) {
        val chatMessage = getItem(position)
        // getItem can return null, and that position then skips bind, but super.onBindViewHolder
        // still runs afterwards.
        chatMessage?.let {
            holder.bind(it)
        }
        super.onBindViewHolder(holder, position)
    }

}
