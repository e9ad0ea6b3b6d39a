/*
 * Picks a row layout for each paged chat message and wires bubble taps either to selection or to
 * an item click. getItemViewType packs three fields into one int. Bit 0 comes from comparing the
 * message's s with mMyUserId. Bits 8-15 hold t shifted left by 8. Bit 1 is set when those message
 * bits are zero. onCreateViewHolder reads the packed type back to choose a holder. Binding first
 * runs the base class's user-switch and selection checks, then replaces the click listeners, which
 * look up the message when tapped.
 */
package com.bralato.social.ui.components.chat.chat.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.base.ChatAdapterBase
import com.bralato.social.ui.components.chat.chat.base.ChatHolderSelectedBase
import com.bralato.social.ui.components.chat.chat.holders.ChatHolderBubble
import com.bralato.social.ui.components.chat.chat.holders.self.ChatHolderSelfImage
import com.bralato.social.ui.components.chat.chat.holders.self.ChatHolderSelfMessage
import com.bralato.social.utils.UtilBitOperation

@SuppressLint("SetTextI18n")
abstract class ChatAdapter : ChatAdapterBase<ChatHolderSelectedBase>() {

    /**
     * Reached only from a bubble-frame tap made outside selection mode; see attachListener for
     * which messages qualify.
     */
    interface OnChatAdapterListener {
        fun onAdapterItemClick(chatMessage: ParamChatMessage)
    }

    /**
     * Read once when the adapter is built, and used by viewTypeFor for every message, so a later
     * account change is seen only if this field is reassigned.
     */
    var mMyUserId = ApplicationMy.getInstance().appAccount.userId
    var mChatAdapterListener: OnChatAdapterListener? = null

    init {
        // Makes RecyclerView track rows by getItemId across list changes.
        setHasStableIds(true)
    }

    companion object {
        const val MASK_VIEW_TYPE_FOR = 0b1
        const val MASK_VIEW_TYPE_BUBBLE = 0b10
        /**
         * Covers bits 8-15 (0xFF00); message codes are stored there shifted left by 8.
         */
        const val MASK_VIEW_TYPE_MESSAGE = 0b1111111100000000

        // Bit 0: message for : self(0) or other(1)
        const val VIEW_TYPE_FOR_SELF = 0b0
        const val VIEW_TYPE_FOR_OTHER = 0b1

        // 2 :has bubble or not
        const val VIEW_TYPE_HAS_BUBBLE = 0b10

        // Bits 8-15: message type
        const val VIEW_TYPE_NONE = 0b0
        const val VIEW_TYPE_MESSAGE = 0b0
        const val VIEW_TYPE_MESSAGE_VIDEO = 0b10000000000
        /**
         * Equals 2 shl 8, so a message whose t is 2 lands here; attachListener tests the same code
         * before calling the item click listener.
         */
        const val VIEW_TYPE_MESSAGE_IMAGE = 0b1000000000
        const val VIEW_TYPE_MESSAGE_PRODUCT = 0b10000 shl 8
        const val VIEW_TYPE_MESSAGE_PREINVOICE = 0b100000 shl 8
        const val VIEW_TYPE_MESSAGE_ORDER = 0b1000000 shl 8
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolderSelectedBase {
        val forSelf = (UtilBitOperation.containValue(viewType, MASK_VIEW_TYPE_FOR, VIEW_TYPE_FOR_SELF))
        if (forSelf) {
            // Only two self layouts exist; any other message code, and every other-user type,
            // falls through to the generic layout below.
            when (UtilBitOperation.getValue(viewType, MASK_VIEW_TYPE_MESSAGE)) {
                VIEW_TYPE_MESSAGE -> {
                    val view: View = LayoutInflater.from(parent.context).inflate(ChatHolderSelfMessage.layoutRes, parent, false)

                    return ChatHolderSelfMessage(view, viewType)
                }
                VIEW_TYPE_MESSAGE_IMAGE -> {
                    val view: View = LayoutInflater.from(parent.context).inflate(ChatHolderSelfImage.layoutRes, parent, false)

                    return ChatHolderSelfImage(view, viewType)
                }
            }
        }


        // Fallback for all remaining view types: the chat_bubble_none layout in a
        // ChatHolderSelfMessage, which still receives the full packed viewType.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.chat_bubble_none, parent, false)

        return ChatHolderSelfMessage(view, viewType)
    }

    override fun onBindViewHolder(holder: ChatHolderSelectedBase, position: Int) {
        super.onBindViewHolder(holder, position)

        val adapterPosition = holder.adapterPosition

        // Reassigned on every bind; the handlers look up the message at tap time rather than
        // keeping this position.
        attachListener(holder, position)
    }

    override fun onBindViewHolder(holder: ChatHolderSelectedBase, position: Int, payloads: MutableList<Any>) {
        // With empty payloads the base falls through to the full bind, which runs the two-argument
        // override above; with payloads it refreshes only the selected state.
        super.onBindViewHolder(holder, position, payloads)
        val adapterPosition = holder.adapterPosition
        // Partial updates skip a stale or -1 adapter position, then hand the whole payload list to
        // the holder.
        if (!(adapterPosition < 0 || adapterPosition > itemCount - 1) && payloads.isNotEmpty()) {
            val item = getItem(adapterPosition) ?: return
            holder.bind(item, payloads)
        }
    }

    /**
     * Returns item.ts when that timestamp differs from each neighbor that exists, otherwise the
     * hash of the message id, and Long.MAX_VALUE for a placeholder. For ts values [100, 100, 200],
     * positions 0 and 1 share 100 with a neighbor and get id hashes, while position 2 differs from
     * position 1 and is last, so its id is 200.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)

        if (position > 0) {
            val previousItem = getItem(position - 1)
            if (item != null && previousItem != null) {
                if (item.ts != previousItem.ts) {
                    if (position + 1 < itemCount) {
                        val followingItem = getItem(position + 1)

                        if (followingItem != null && followingItem.ts != item.ts) {
                            return item.ts
                        }
                    } else {
                        return item.ts
                    }
                }
            }
        } else {
            // First item: a lone item, or one whose next neighbor has a different ts, uses its
            // timestamp.
            if (item != null) {
                if (position + 1 < itemCount) {
                    val nextItem = getItem(position + 1)
                    if (nextItem != null) {
                        if (nextItem.ts != item.ts)
                            return item.ts
                    }
                } else {
                    return item.ts
                }
            }
        }

        // All placeholders (null items) share Long.MAX_VALUE.
        val currentItem = getItem(position) ?: return Long.MAX_VALUE

        return currentItem.id.hashCode().toLong()

    }

    /**
     * A message from another user with t of 2 gets bit 0 set, 512 in bits 8-15 and bit 1 clear,
     * because its message bits are non-zero.
     */
    override fun getItemViewType(position: Int): Int {
        getItem(position)?.let {
            val viewTypePrepare = viewTypMessage(it, viewTypeFor(it, 0))

            return viewTypeCheckHasBubble(it, viewTypePrepare)
        }

        // Placeholders get 0: the self bit, the plain message code and no bubble bit.
        return 0
    }


    /**
     * Any s that does not equal mMyUserId is treated as another user's.
     */
    protected open fun viewTypeFor(chatMessage: ParamChatMessage, pViewType: Int): Int {
        val viewTypeFor: Int
        if (chatMessage.s != mMyUserId) {
            viewTypeFor = VIEW_TYPE_FOR_OTHER
        } else {
            viewTypeFor = VIEW_TYPE_FOR_SELF
        }

        return UtilBitOperation.attachValue(pViewType, MASK_VIEW_TYPE_FOR, viewTypeFor)
    }

    protected open fun viewTypMessage(chatMessage: ParamChatMessage, viewType: Int): Int {
        // A t of 0 leaves bits 8-15 at zero, which viewTypeCheckHasBubble then marks with the
        // bubble bit.
        val messageType = chatMessage.t shl 8

        return UtilBitOperation.attachValue(viewType, MASK_VIEW_TYPE_MESSAGE, messageType)
    }

    protected fun viewTypeCheckHasBubble(chatMessage: ParamChatMessage, viewType: Int): Int {
        val viewTypeFor: Int
        // Only the zero message code gets VIEW_TYPE_HAS_BUBBLE; every other code clears bit 1.
        if (UtilBitOperation.containValue(viewType, MASK_VIEW_TYPE_MESSAGE, VIEW_TYPE_NONE)) {
            viewTypeFor = VIEW_TYPE_HAS_BUBBLE
        } else {
            viewTypeFor = 0b0

        }

        return UtilBitOperation.attachValue(viewType, MASK_VIEW_TYPE_BUBBLE, viewTypeFor)
    }

    /**
     * Both handlers toggle the tapped message only while at least one message is already selected;
     * a tap here never starts a selection.
     */
    private fun attachListener(holder: ChatHolderSelectedBase, position: Int) {
        holder.vBubble.setOnClickListener(View.OnClickListener {
            // Resolved at tap time because rows can move after binding; a negative value means the
            // holder no longer has a position.
            val adapterPosition =holder.adapterPosition
            if (adapterPosition < 0) {
                return@OnClickListener
            }
            val chatMessage = getItem(adapterPosition) ?: return@OnClickListener

            if (selectedItemCount > 0 && shouldSelectItem(chatMessage)) {
                val isSelected = toggleSelection(chatMessage, adapterPosition)

                mSelectionChangeListener?.onItemSelectionChange(selectedItemCount, isSelected)
            }
        })

        if (holder is ChatHolderBubble) {
            holder.mDelegateBubbleFrame?.vBubbleFrame?.setOnClickListener(View.OnClickListener {
                val adapterPosition = holder.adapterPosition
                if (adapterPosition < 0) {
                    return@OnClickListener
                }
                val chatMessage = getItem(adapterPosition) ?: return@OnClickListener

                if (selectedItemCount > 0 && shouldSelectItem(chatMessage)) {
                    val isSelected = toggleSelection(chatMessage, adapterPosition)

                    mSelectionChangeListener?.onItemSelectionChange(selectedItemCount, isSelected)
                } else {
                    // Only messages whose low eight bits of t equal 2 reach mChatAdapterListener,
                    // the same code that maps to VIEW_TYPE_MESSAGE_IMAGE.
                    if (UtilBitOperation.getValue(chatMessage.t, 255) == 2)
                        mChatAdapterListener?.onAdapterItemClick(chatMessage)
                }
            })
        }

    }

    fun setAdapterListener(listener: OnChatAdapterListener?) {
        mChatAdapterListener = listener
    }

    private fun shouldSelectItem(chatMessage: ParamChatMessage): Boolean {
        return true
    }

}
