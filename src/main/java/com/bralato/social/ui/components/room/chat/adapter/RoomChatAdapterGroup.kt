/*
 * Binds room chat messages to RecyclerView holders, extending RoomChatAdapter with
 * RoomChatHolderOtherMessage holders. Matching view types get that holder, and every other type
 * goes to the base adapter. Binding wires the holder's user header to the profile callback before
 * the base binding runs, and single taps update the selection and report it to
 * mChatAdapterListener.
 */
package com.bralato.social.ui.components.room.chat.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.room.chat.holders.base.RoomChatHolderSelectedBase
import com.bralato.social.ui.components.room.chat.holders.others.RoomChatHolderOtherMessage
import com.bralato.social.utils.UtilBitOperation
import org.jetbrains.anko.AnkoLogger

class RoomChatAdapterGroup : RoomChatAdapter(), AnkoLogger {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomChatHolderSelectedBase {
        var holder: RoomChatHolderSelectedBase? = null
        // This holder is built only when viewType passes both UtilBitOperation checks; otherwise
        // holder stays null and the base adapter creates it at the return.
        if (UtilBitOperation.containValue(viewType, 1, 1) && UtilBitOperation.getValue(viewType, 0xFF00) == 0) {
            val view = LayoutInflater.from(parent.context).inflate(RoomChatHolderOtherMessage.layoutRes, parent, false)
            holder = RoomChatHolderOtherMessage(view, viewType)
        }
        return holder ?: super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RoomChatHolderSelectedBase, position: Int) {
        val chatModel = getItem(position)
        if (chatModel != null) {
            holder.bind(chatModel)
        }
        if (holder is RoomChatHolderOtherMessage && holder.mDelegateHeaderUser != null) {
            holder.mDelegateHeaderUser?.vUserHeader?.setOnClickListener {
                // The position is read at click time, not captured at bind time, so a recycled
                // holder resolves its current item; a negative value means the holder is no longer
                // bound.
                val adapterPosition = holder.adapterPosition
                if (adapterPosition >= 0) {
                    val currentItem = getItem(adapterPosition)
                    val user = currentItem?.user
                    if (user != null) {
                        mChatAdapterListener?.onAdapterProfileClick(user)
                    }
                }
            }
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onSingleClickListener(
        holder: RoomChatHolderSelectedBase,
        position: Int,
        chatModel: ParamRoomChatMessage
    ) {
        // Taps on any other holder type are ignored, leaving the selection and the listener
        // untouched.
        if (holder !is RoomChatHolderOtherMessage) return

        if (Log.isLoggable(loggerTag, Log.INFO))
            Log.i(loggerTag, "onSingleClickListener $position")
        // When updateSelectedModel returns false, the listener receives null instead of the model.
        if (updateSelectedModel(chatModel, position)) {
            mChatAdapterListener?.onAdapterItemClick(chatModel)
        } else {
            mChatAdapterListener?.onAdapterItemClick(null)
        }
    }
}
