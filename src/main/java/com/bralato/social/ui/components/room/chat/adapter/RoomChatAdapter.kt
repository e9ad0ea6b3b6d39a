/*
 * Builds the room chat list on RoomChatAdapterBase: each message gets a bit-packed view type, a
 * stable id, a holder and a click handler on its bubble. getItemViewType builds the type in a
 * fixed order (sender, kind, bubble, header), and onCreateViewHolder reads it back to pick a
 * layout. A full bind runs the base binding and then attaches the click listener. A partial bind
 * lets the base apply selection payloads and then passes any non-empty payload list to the holder.
 * A click goes to multi-selection while any item is selected, to OnChatAdapterListener for one
 * message kind, and otherwise to onSingleClickListener.
 */
package com.bralato.social.ui.components.room.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatMessageUser
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.room.chat.holders.RoomChatHolderBubble
import com.bralato.social.ui.components.room.chat.holders.base.RoomChatHolderSelectedBase
import com.bralato.social.ui.components.room.chat.holders.self.RoomChatHolderSelfMessage
import com.bralato.social.utils.UtilBitOperation
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

abstract class RoomChatAdapter : RoomChatAdapterBase<RoomChatHolderSelectedBase>(), AnkoLogger {

    /**
     * View types are bit fields: bit 0 is the sender, bit 1 marks a bubble, bits 8–15 hold the
     * message kind and bit 16 asks for a user header; the constants equal to 0 are the empty value
     * of their field.
     */
    companion object {
        const val VIEW_TYPE_NONE = 0

        const val VIEW_TYPE_FOR_SELF = 0
        const val VIEW_TYPE_FOR_OTHER = 1

        const val VIEW_TYPE_MESSAGE_IMAGE = 1 shl 9
        const val VIEW_TYPE_HAS_BUBBLE = 2

        //message
        const val VIEW_TYPE_MESSAGE = 0
        const val VIEW_TYPE_MESSAGE_VIDEO = 1 shl 10
        const val VIEW_TYPE_MESSAGE_PRODUCT = 1 shl 12
        const val VIEW_TYPE_MESSAGE_PREINVOICE =
            1 shl 13

        const val VIEW_TYPE_MESSAGE_ORDER =
            1 shl 14

        //show header user for first user entry
        const val VIEW_TYPE_GROUP_HEADER_USER =
            1 shl 16

        const val MASK_VIEW_TYPE_GROUP_HEADER_USER = VIEW_TYPE_GROUP_HEADER_USER
        const val MASK_VIEW_TYPE_FOR = VIEW_TYPE_FOR_OTHER
        /**
         * Covers bits 8–15. The kind constants 0x200, 0x400, 0x1000, 0x2000 and 0x4000 fall inside
         * it, and the header bit 0x10000 falls outside.
         */
        const val MASK_VIEW_TYPE_MESSAGE = 0xFF00
        const val MASK_VIEW_TYPE_BUBBLE = VIEW_TYPE_HAS_BUBBLE
    }

    /**
     * Read once when the adapter is built; viewTypeFor compares every sender against this value.
     */
    var mMyUserId: String = ApplicationMy.getInstance().appAccount.getUserId()

    init {
        // With stable ids on, getItemId must give the same value for the same message on every
        // bind.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RoomChatHolderSelectedBase {
        // The self message layout is used only for own messages whose kind field equals
        // VIEW_TYPE_MESSAGE (t of 0); the bubble and header bits play no part.
        if (UtilBitOperation.containValue(viewType, MASK_VIEW_TYPE_FOR, VIEW_TYPE_FOR_SELF) && UtilBitOperation.getValue(viewType,
                MASK_VIEW_TYPE_MESSAGE
            ) == VIEW_TYPE_MESSAGE
        ) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(
                    RoomChatHolderSelfMessage.layoutRes,
                    parent,
                    false)
            return RoomChatHolderSelfMessage(
                itemView,
                viewType)
        }

        // Every other case, including messages from others, inflates chat_bubble_none but still
        // uses RoomChatHolderSelfMessage with the full viewType.
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.chat_bubble_none,
                parent,
                false)
        return RoomChatHolderSelfMessage(
            itemView,
            viewType)
    }

    override fun onBindViewHolder(
        holder: RoomChatHolderSelectedBase,
        position: Int
    ) {
        // The base bind sets the user-switch flag and the selection look first. The listener is
        // attached again on every full bind and replaces the one left from the holder's previous
        // item.
        super.onBindViewHolder(holder,
            position)
        val positionSelected = holder.adapterPosition
        attachListener(holder,
            position)
    }

    override fun onBindViewHolder(
        holder: RoomChatHolderSelectedBase,
        position: Int,
        payloads: MutableList<Any>
    ) {
        info { "onBindViewHolder pay 1: $position ${payloads.size}${payloads}" }

        // The base applies selection payloads, or does a full bind when the list is empty; only a
        // non-empty list reaches holder.bind below.
        super.onBindViewHolder(holder,
            position,
            payloads)
        val positionStart = holder.adapterPosition
        // adapterPosition can be -1 or stale while the list changes, so it is range-checked, and
        // placeholders are skipped.
        if (positionStart in 0 until itemCount && payloads.isNotEmpty()) {
            getItem(positionStart)?.let { model ->
                holder.bind(model,
                    payloads)
            }
        }
    }

    /**
     * The timestamp is the id when it differs from both neighbours, or from the single neighbour
     * at either end; otherwise the message id's hash is used. Example: timestamps [5, 5, 7] give
     * position 2 the id 7, while positions 0 and 1 fall back to id.hashCode().
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        if (position > 0) {
            val itemBefore = getItem(position - 1)
            if (item != null && itemBefore != null && item.ts != itemBefore.ts) {
                if (position + 1 < itemCount) {
                    val itemAfter = getItem(position + 1)
                    if (itemAfter != null && itemAfter.ts != item.ts) {
                        return item.ts
                    }
                } else {
                    return item.ts
                }
            }
        } else if (item != null) {
            if (position + 1 >= itemCount) {
                return item.ts
            }
            val itemAfter = getItem(position + 1)
            if (itemAfter != null && itemAfter.ts != item.ts) {
                return item.ts
            }
        }

        // A placeholder gets Long.MAX_VALUE; a null neighbour also leads here.
        val itemDefault = getItem(position) ?: return Long.MAX_VALUE
        return itemDefault.id.hashCode().toLong()
    }

    /**
     * The order matters: the bubble step reads the kind field that viewTypMessage writes, and the
     * header step reads the sender bit that viewTypeFor writes. Example: a t = 0 message from
     * another user, followed by a different sender, gets sender bit 1, bubble bit 2 and header bit
     * 0x10000.
     */
    override fun getItemViewType(position: Int): Int {
        val message = getItem(position) ?: return VIEW_TYPE_NONE
        var vtReturn = VIEW_TYPE_MESSAGE
        vtReturn =
            viewTypeFor(
                message,
                vtReturn)
        vtReturn =
            viewTypMessage(
                message,
                vtReturn)

        vtReturn =
                viewTypeCheckHasBubble(
                    message,
                    vtReturn)

        vtReturn =
                viewTypeHeaderUser(
                    position,
                    vtReturn)

        return vtReturn
    }

    /**
     * The bubble bit is set only when the kind field holds VIEW_TYPE_MESSAGE; for any other kind
     * it is cleared.
     */
    private fun viewTypeCheckHasBubble(chatMessage: ParamRoomChatMessage, viewType: Int): Int {
        return if (UtilBitOperation.containValue(viewType,
                MASK_VIEW_TYPE_MESSAGE,
                VIEW_TYPE_MESSAGE
            )
        ) {
            UtilBitOperation.attachValue(
                viewType, MASK_VIEW_TYPE_BUBBLE,
                VIEW_TYPE_HAS_BUBBLE
            )
        } else {
            UtilBitOperation.attachValue(
                viewType,
                MASK_VIEW_TYPE_BUBBLE, 0
            )
        }
    }

    /**
     * who sent this message for self or other
     */
    protected open fun viewTypeFor(chatMessage: ParamRoomChatMessage, pViewType: Int): Int {
        // A null sender never equals mMyUserId, so it counts as another user.
        if (chatMessage.by == this.mMyUserId) {
            return UtilBitOperation.attachValue(pViewType,
                MASK_VIEW_TYPE_FOR,
                VIEW_TYPE_FOR_SELF)
        }
        return UtilBitOperation.attachValue(pViewType,
            MASK_VIEW_TYPE_FOR,
            VIEW_TYPE_FOR_OTHER)
    }

    /**
     * Example: t = 2 becomes 0x200 in the kind bits; subclasses may encode kinds differently.
     */
    protected open fun viewTypMessage(chatMessage: ParamRoomChatMessage, viewType: Int): Int {
        //message type is shifted by 8 to fit into the message mask
        val type = chatMessage.t
            .shl(8)
        return UtilBitOperation.attachValue(viewType,
            MASK_VIEW_TYPE_MESSAGE,
            type)
    }

    /**
     * Own messages always have the header bit cleared; other users' messages get it when the next
     * item's sender differs or the item is last.
     */
    fun viewTypeHeaderUser(position: Int, viewType: Int): Int {
        val userSwitched = checkIfUserSwitched(position)
        return if (UtilBitOperation.containValue(viewType,
                MASK_VIEW_TYPE_FOR,
                VIEW_TYPE_FOR_OTHER
            ) && userSwitched
        ) {
            UtilBitOperation.attachValue(viewType,
                MASK_VIEW_TYPE_GROUP_HEADER_USER,
                VIEW_TYPE_GROUP_HEADER_USER)
        } else {
            UtilBitOperation.attachValue(viewType,
                MASK_VIEW_TYPE_GROUP_HEADER_USER,
                0)
        }
    }

    /**
     * The position is read again at click time, because the bound position may be stale; -1 means
     * the holder has left the list.
     */
    private fun attachListener(holder: RoomChatHolderSelectedBase, position: Int) {
        if (holder is RoomChatHolderBubble) {
            holder.mDelegateBubbleFrame?.vBubbleFrame?.setOnClickListener {
                info { "cliekc vBubbleFrame" }

                val positionClick = holder.adapterPosition
                if (positionClick < 0) {
                    return@setOnClickListener
                }

                val model = getItem(positionClick) ?: return@setOnClickListener

                // While anything is selected, a click toggles the item and reports the count
                // instead of opening it.
                if (selectedItemCount > 0 && shouldSelectItem(model)) {
                    val isSelectedItem = toggleSelection(model,
                        positionClick)
                    mSelectionChangeListener?.onItemSelectionChange(
                        selectedItemCount,
                        isSelectedItem)

                    return@setOnClickListener
                }

                // If the low byte of t is 2, the click goes to the host listener; with no listener
                // set, nothing happens.
                if (UtilBitOperation.getValue(
                        model.t,
                        0xff
                    ) == 2
                ) {
                    mChatAdapterListener?.onAdapterItemClick(model)
                    return@setOnClickListener
                }

                onSingleClickListener(
                    holder,
                    positionClick,
                    model)
            }
        }
    }

    abstract fun onSingleClickListener(
        holder: RoomChatHolderSelectedBase,
        position: Int,
        chatModel: ParamRoomChatMessage
    )

    interface OnChatAdapterListener {
        fun onAdapterProfileClick(user: ParamChatMessageUser)

        fun onAdapterItemClick(chatMessage: ParamRoomChatMessage?)
    }

    var mChatAdapterListener: OnChatAdapterListener? = null
    fun setAdapterListener(listener: OnChatAdapterListener?) {
        this.mChatAdapterListener = listener
    }

    /**
     * Every message is accepted, so in selection mode any bubble click toggles.
     */
    private fun shouldSelectItem(chatMessage: ParamRoomChatMessage): Boolean {
        return true
    }


}
