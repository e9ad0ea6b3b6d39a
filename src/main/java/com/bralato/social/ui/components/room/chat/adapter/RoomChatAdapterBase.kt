/*
 * Adapts paged room chat messages and keeps two separate selections: several messages stored as
 * ids plus an id-to-model map, and one message stored as a model plus its row. Each change calls
 * notifyItemChanged with its own payload, the string "item_selected_payload" or the Int 21. The
 * partial bind sends each payload to the matching check, so only the selection look is redrawn. A
 * full bind gives the holder its model with the user-switch result and applies the multi-selection
 * look.
 */
package com.bralato.social.ui.components.room.chat.adapter

import android.util.ArrayMap
import androidx.paging.PagedListAdapter
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.room.chat.holders.base.RoomChatHolderBase
import org.jetbrains.anko.AnkoLogger

abstract class RoomChatAdapterBase<ChatHolder : RoomChatHolderBase> :
    PagedListAdapter<ParamRoomChatMessage, ChatHolder>(ParamRoomChatMessage.DIFF_CALLBACK) , AnkoLogger {

    companion object {
        const val ITEM_UNSELECTED = "RoomChatAdapterBase.itemUnSelected"
    }

    /**
     * Ids in selection order; selectedModelMap maps the same ids to their models, and the two
     * always change together.
     */
    private val selectedItems =
        ArrayList<String>()
    private val selectedModelMap =
        ArrayMap<String, ParamRoomChatMessage>()

    interface OnSelectionChangeListener {
        //also can use for deselect
        fun onItemSelectionChange(currentCount: Int, isSelected: Boolean)
    }

    var mSelectionChangeListener: OnSelectionChangeListener? = null
    fun setSelectionListener(listener: OnSelectionChangeListener?) {
        mSelectionChangeListener = listener
    }

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        //detect if user switched
        val userSwitched = checkIfUserSwitched(position)
        val model = getItem(position)
        model?.let {
            holder.onUserSwitched(model, userSwitched)
        }
        checkIfSelected(holder,
            position)
    }

    /**
     * A String payload equal to "item_selected_payload" redraws the multi-selection look. Any
     * non-String payload redraws the single-selection look if 21 is anywhere in the list. Empty
     * payloads fall through to the default full bind.
     */
    override fun onBindViewHolder(holder: ChatHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val size: Int = payloads.size
            var i = 0
            if (0 < size) while (true) {
                if (i < size) {
                    if (payloads[i] is String) {
                        if (payloads[i] == "item_selected_payload") {
                            checkIfSelected(holder,
                                position)
                        }
                    } else {
                        // 21 marks a single selection change
                        if (payloads.contains(21)) {
                            checkIfSingleSelected(holder,
                                position)
                        }
                    }
                    if (++i >= size) break
                }
            }
        } else {
            super.onBindViewHolder(holder,
                position,
                payloads)
        }
    }

    /**
     * For a position past the end or a placeholder, the holder keeps its current look.
     */
    private fun checkIfSelected(holder: ChatHolder, position: Int) {
        if (position >= itemCount) {
            return
        }
        val model = getItem(position) ?: return
        if (isSelected(model)) {
            holder.bindSelected(true)
        } else {
            holder.bindSelected(false)
        }
    }

    fun getDate(itemPosition: Int): Long? {
        return if (itemPosition < itemCount) {
            getItem(itemPosition)?.ts
        } else null
    }

    fun isSelected(chatMessage: ParamRoomChatMessage): Boolean {
        return selectedItems.contains(chatMessage.id)
    }

    /**
     * isSelected stops an id from being added twice; only this row is redrawn, through the
     * selection payload.
     */
    fun toggleSelection(chatModel: ParamRoomChatMessage, position: Int): Boolean {
        val isSelected: Boolean
        if (isSelected(chatModel)) {
            selectedItems.remove(chatModel.id)
            selectedModelMap.remove(chatModel.id)

            isSelected = false
        } else {
            selectedItems.add(chatModel.id)
            selectedModelMap[chatModel.id] = chatModel

            isSelected = true
        }
        notifyItemChanged(position, "item_selected_payload")

        onItemSelected(selectedItems.size)
        return isSelected
    }

    /**
     * Positions are taken before clearing, since selectedItemsPosition finds each one through
     * selectedModelMap.
     */
    fun clearSelection() {
        val selectedItemPositions: List<Int> = selectedItemsPosition
        selectedItems.clear()
        selectedModelMap.clear()
        for (i in selectedItemPositions.indices) {
            notifyItemChanged(selectedItemPositions[i],
                "item_selected_payload")
        }
    }

    val selectedItemCount: Int
        get() = selectedItems.size

    fun getSelectedItems(): List<ParamRoomChatMessage> {
        return selectedModelMap.values.toList()
    }

    /**
     * Each id is looked up in the map and then in currentList; this needs a submitted list, and a
     * model no longer present gives -1.
     */
    val selectedItemsPosition: List<Int>
        get() {
            val items: ArrayList<Int> =
                ArrayList<Int>(selectedItems.size)
            val selectedItemCount = selectedItems.size
            var i = 0
            if (0 < selectedItemCount) while (true) {
                if (i < selectedItemCount) {
                    items.add(currentList!!.indexOf(selectedModelMap[this.selectedItems[i]]))
                    if (++i >= selectedItemCount) break
                }
            }
            return items
        }


    /**
     * The chosen model and the row last refreshed for it; checkIfSingleSelected compares models,
     * not positions.
     */
    private var mSingleSelectedItemPosition: Int? = null
    private var mSingleSelectedModel: ParamRoomChatMessage? = null
    private fun checkIfSingleSelected(holder: ChatHolder, position: Int) {
        if (position >= itemCount) {
            return
        }

        val model = getItem(position) ?: return

        if (model == mSingleSelectedModel) {
            holder.bindSelected(true)
        } else {
            holder.bindSelected(false)
        }
    }

    /**
     * With notify, the stored row is refreshed and forgotten; without it, the stored row is kept.
     */
    fun setSingleSelectedModel(model: ParamRoomChatMessage, notify: Boolean) {
        mSingleSelectedModel = model
        if (notify) {
            if (mSingleSelectedItemPosition != null) {
                notifyItemChanged(mSingleSelectedItemPosition!!,
                    21)
            }
            mSingleSelectedItemPosition = null
        }
    }

    /**
     * Returns whether the clicked row is now selected. Example: with nothing selected, a click on
     * 4 stores 4 and returns true. A second click on 4 clears the model, refreshes 4 and returns
     * false. A click on 7 while 4 is stored refreshes both rows and stores 7.
     */
    fun updateSelectedModel(model: ParamRoomChatMessage, positionClick: Int): Boolean {
        val currentPositionLastClick = mSingleSelectedItemPosition
        mSingleSelectedModel = if (currentPositionLastClick == null || (currentPositionLastClick != positionClick)) {
            model
        } else {
            null
        }

        if (currentPositionLastClick != null) {
            notifyItemChanged(currentPositionLastClick,
                21)
        }

        // The stored position still equals currentPositionLastClick here.
        if (mSingleSelectedItemPosition == null ||
            (positionClick != mSingleSelectedItemPosition)
        ) {
            notifyItemChanged(positionClick,
                21)
            mSingleSelectedItemPosition = positionClick
            return true
        }

        mSingleSelectedItemPosition = null
        return false
    }

    val currentSingleSelectedModel: ParamRoomChatMessage?
        get() = mSingleSelectedModel

    fun clearSingleSelection() {
        mSingleSelectedModel = null
        if (mSingleSelectedItemPosition != null) {
            notifyItemChanged(mSingleSelectedItemPosition!!,
                21)
        }
        mSingleSelectedItemPosition = null
    }

    /**
     * check if current user switched to other user
     *
     * @return true if switched or if it is the last item, false in other cases
     */
    fun checkIfUserSwitched(position: Int): Boolean {
        // Placeholders give false, the last item gives true, and any other item is compared with
        // the next one's sender; a null next item gives false. Example: senders [A, A, B] give
        // false, true, true.
        val item = getItem(position) ?: return false

        if (position == itemCount - 1) {
            return true
        }

        if (position < itemCount - 1) {
            getItem(position + 1)?.let {
                return isSwitchedUser(item,
                    item.by,
                    it,
                    it.by)
            }
        }

        return false
    }

    /**
     * Editing this function for custom compare between user
     */
    open fun isSwitchedUser(
        message1: ParamRoomChatMessage,
        senderId1: String?,
        message2: ParamRoomChatMessage,
        senderId2: String?
    ): Boolean {
        // Two null senders count as the same user.
        return senderId1 != senderId2
    }

    fun onItemSelected(size: Int) {}
}
