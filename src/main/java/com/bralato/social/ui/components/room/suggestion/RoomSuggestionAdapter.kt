/*
 * Shows room suggestions followed by one footer row. The adapter reports one more row than the
 * submitted list holds, treats the last position as the footer and binds data only to suggestion
 * rows. Each suggestion row chooses its action button label and view model handler from the item's
 * s value and whether its oId equals the view model's mUserId, then numbers the row, loads the
 * owner's avatar and flushes the binding.
 */
package com.bralato.social.ui.components.room.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.components.api.params.room.ParamRoomSuggestion
import com.bralato.social.databinding.RoomSuggestionItemBinding
import com.bralato.social.databinding.RoomSuggestionItemFooterBinding
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.components.room.suggestion.viewmodel.RoomSuggestionViewModel

/**
 * Rows are diffed with ParamRoomSuggestion.diffCallback when a new list is submitted, and every
 * row shares one view model for click handlers and the user comparison.
 */
class RoomSuggestionAdapter(
    private val viewModel: RoomSuggestionViewModel
)
    : ListAdapter<ParamRoomSuggestion, RecyclerView.ViewHolder>(ParamRoomSuggestion.diffCallback) {

    /**
     * The final position is the footer. With 3 suggestions, itemCount is 4, so position 3 gives
     * VIEW_TYPE_FOOTER and positions 0 to 2 give VIEW_TYPE_ITEM. An empty list still yields one
     * footer row at position 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            itemCount == position + 1 -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_ITEM
        }
    }

    // One extra row at the end for the footer
    override fun getItemCount() = super.getItemCount() + 1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when(viewType){
        VIEW_TYPE_ITEM -> ItemViewHolder.from(parent)
        else -> ItemFooterViewHolder.from(parent)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders are skipped, so getItem is never called with the footer position, which
        // lies past the end of the list.
        when(holder){
            is ItemViewHolder -> getItem(position).let {
                holder.bind(
                    item = it,
                    position = position,
                    viewModel = viewModel
                )
            }
        }

    }

    companion object {
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_FOOTER = 2
    }

    class ItemViewHolder private constructor(val binding: RoomSuggestionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: ParamRoomSuggestion,
            position: Int,
            viewModel: RoomSuggestionViewModel
        ) {
            // Every branch sets the button visibility because a recycled holder keeps whatever
            // state it had for its previous row.
            when (item.s) {
                1 -> {
                    // When s is 1, the matching user gets Remove and everyone else gets a vote-out
                    // button that shows the voteOut count.
                    when (item.oId == viewModel.mUserId) {
                        true -> {
                            binding.roomSuggestionItemActionBtn.text = "Remove"
                            binding.roomSuggestionItemActionBtn.visibility = View.VISIBLE
                            binding.bOnButtonClick = viewModel::bRemoveItem
                        }
                        else -> {
                            binding.roomSuggestionItemActionBtn.text =
                                "Vote Out (${item.voteOut})"
                            binding.roomSuggestionItemActionBtn.visibility = View.VISIBLE
                            binding.bOnButtonClick = viewModel::bVoteOutItem
                        }
                    }
                }
                else -> {
                    // For any other s, only the matching user sees Replace and the button is
                    // hidden for everyone else.
                    when (item.oId == viewModel.mUserId) {
                        true -> {
                            binding.roomSuggestionItemActionBtn.text = "Replace"
                            binding.bOnButtonClick = viewModel::bReplaceItem
                            binding.roomSuggestionItemActionBtn.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.roomSuggestionItemActionBtn.visibility = View.GONE
                        }
                    }
                }
            }
            binding.bModel = item
            // Positions are zero-based, so the first row shows 1.
            binding.roomSuggestionItemOrderText.text = "${position + 1}"
            UiHelper.bindImage(
                itemView.context,
                binding.roomSuggestionItemAvatar,
                AvatarResources.getAvatarResources(item.owner?.avatarRes),
                null
            )
            // Applies pending binding changes now rather than on the next frame, so a reused row
            // does not briefly show the old item.
            binding.executePendingBindings()
        }

        companion object {
            /**
             * Inflates without attaching to the parent because RecyclerView attaches the view
             * itself.
             */
            fun from(parent: ViewGroup): ItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = RoomSuggestionItemBinding.inflate(layoutInflater, parent, false)
                return ItemViewHolder(binding)
            }
        }
    }

    /**
     * Footer rows hold no data and are never bound.
     */
    class ItemFooterViewHolder private constructor(val binding: RoomSuggestionItemFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): ItemFooterViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = RoomSuggestionItemFooterBinding.inflate(layoutInflater, parent, false)
                return ItemFooterViewHolder(binding)
            }
        }
    }
}
