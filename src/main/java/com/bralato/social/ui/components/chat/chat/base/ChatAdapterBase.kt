/*
 * Adds message selection and next-message comparison on top of a paging adapter that diffs lists
 * with ParamChatMessage.DIFF_CALLBACK. Selection is kept by message id in two structures, an
 * ordered id list and an id-to-message map, and toggleSelection and clearSelection change both
 * together. Each change is pushed out as notifyItemChanged with ITEM_SELECTED_PAYLOAD. The payload
 * bind answers that by rebinding only the selected state. A full bind also tells the holder
 * whether the next message has a different s.
 */
package com.bralato.social.ui.components.chat.chat.base

import android.util.ArrayMap
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import com.bralato.social.components.api.params.chat.ParamChatMessage
import org.jetbrains.anko.AnkoLogger

abstract class ChatAdapterBase<ChatHolder: ChatHolderBase>() :
    PagedListAdapter<ParamChatMessage, ChatHolder>(ParamChatMessage.DIFF_CALLBACK),  AnkoLogger {
    interface OnSelectionChangeListener {
        fun onItemSelectionChange(currentCount: Int, isSelected: Boolean)
    }

    companion object {
        const val ITEM_UNSELECTED = "ChatAdapterBase.itemUnSelected"
        const val ITEM_SELECTED_PAYLOAD = ParamChatMessage.PAYLOAD_ITEM_SELECTED
    }

    var mSelectionChangeListener: OnSelectionChangeListener? = null

    fun setSelectionListener(listener: OnSelectionChangeListener?) {
        mSelectionChangeListener = listener
    }


    override fun onBindViewHolder(holder: ChatHolder, position: Int) {

        val userSwitched = checkIfUserSwitched(position)

        getItem(position)?.let {
            holder.onUserSwitched(it, userSwitched)
        }

        checkIfSelected(holder, position)
    }

    /**
     * Payloads other than ITEM_SELECTED_PAYLOAD are ignored here; an empty list falls back to
     * RecyclerView's default, which performs the full bind.
     */
    override fun onBindViewHolder(holder: ChatHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                when (payload) {
                    ITEM_SELECTED_PAYLOAD -> {
                        checkIfSelected(holder, position)
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun checkIfSelected(holder: ChatHolder, position: Int) {
        if (position >= itemCount)
            return


        getItem(position)?.let {
            if (isSelected(it)) {
                holder.bindSelected(true)
            } else {
                holder.bindSelected(false)
            }
        }
    }

    /**
     * Returns null for a position past the end and for a placeholder that is not loaded yet.
     */
    fun getDate(itemPosition: Int) : Long? {
        if (itemPosition >= itemCount)
            return null

        return getItem(itemPosition)?.ts
    }

    /**
     * Ids in selection order; currentSelectedModel and selectedItemsPosition read this order, and
     * selectedModelMap holds an entry for every id here.
     */
    private val selectedItemIds = ArrayList<String>()
    private val selectedModelMap =  ArrayMap<String, ParamChatMessage>()

    fun isSelected(chatMessage: ParamChatMessage): Boolean {
        return selectedItemIds.contains(chatMessage.id)
    }

    /**
     * Flips membership and returns the new state. The payload notify means the row gets only a
     * selection rebind, not a full one.
     */
    fun toggleSelection(chatModel: ParamChatMessage, position: Int): Boolean {
        val isSelected: Boolean
        if (isSelected(chatModel)) {
            selectedItemIds.remove(chatModel.id)
            selectedModelMap.remove(chatModel.id)
            isSelected = false
        } else {
            selectedItemIds.add(chatModel.id)
            selectedModelMap[chatModel.id] = chatModel
            isSelected = true
        }

        notifyItemChanged(position, ITEM_SELECTED_PAYLOAD)

        onItemSelected(selectedItemIds.size)
        return isSelected
    }

    fun onItemSelected(currentSelectedCount: Int) {

    }

    fun clearSelection() {
        // Positions are read before clearing because selectedItemsPosition looks messages up
        // through selectedModelMap.
        val selectedPositions = selectedItemsPosition
        selectedItemIds.clear()
        selectedModelMap.clear()
        for (selectedPosition in selectedPositions) {
            notifyItemChanged(selectedPosition, ITEM_SELECTED_PAYLOAD)
        }
    }

    val selectedItemCount: Int
        get() = selectedItemIds.size


    val selectedItems: List<ParamChatMessage>
        get() = selectedModelMap.values.toList()

    val selectedItemsPosition: List<Int>
        get() {
            val items = ArrayList<Int>(selectedItemIds.size)
            for (i in selectedItemIds.indices) {
                // Each selected message is found with indexOf in the current PagedList, so the
                // positions reflect the list as it is now.
                items.add((this.currentList as PagedList<ParamChatMessage>).indexOf(selectedModelMap[selectedItemIds[i]]))
            }
            return items
        }

    val currentSelectedModel: ParamChatMessage?
        get() = if (selectedItemIds.size == 1) {
            selectedModelMap[selectedItemIds[0]]
        } else null

    /**
     * The last item always counts as switched. Any other item is compared with position + 1, and a
     * missing or placeholder item gives false. For s values [a, a, b], position 0 gives false,
     * position 1 gives true, and position 2 is last, so it gives true.
     */
    fun checkIfUserSwitched(position: Int): Boolean {
        val message = getItem(position)


        if (message != null) {
            if (position == itemCount - 1) {
                return true
            } else if (position < itemCount - 1) {
                val next = getItem(position + 1)?: return false

                return isSwitchedUser(message, message.s, next, next.s)

            }
        }

        return false
    }

    open fun isSwitchedUser(
        message1: ParamChatMessage,
        senderId1: String?,
        message2: ParamChatMessage,
        senderId2: String?
    ): Boolean {
        // Plain equality, so two null values count as the same.
        return senderId1 != senderId2
    }


}
