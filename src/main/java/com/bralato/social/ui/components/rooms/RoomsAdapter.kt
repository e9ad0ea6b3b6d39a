/*
 * Lists voice channels in a RecyclerView, diffing submitted lists with
 * ParamVoiceChannel.diffCallback. Live user counts arrive through setUserCounter and are kept per
 * room id, overriding each item's own activeUserCounts. A full bind draws the item and then
 * applies any stored count, while a bind with payloads redraws only the count indicator, which
 * derives its text, icon and animation from that one number.
 */
package com.bralato.social.ui.components.rooms

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.firebase.db.params.FbParamRoomUserCounter
import com.bralato.social.databinding.RoomItemBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.components.api.ApiConstants

class RoomsAdapter(
    private val viewModel: RoomsViewModel
) : ListAdapter<ParamVoiceChannel, RoomsAdapter.ItemViewHolder>(ParamVoiceChannel.diffCallback) {


    /**
     * Room id to latest live count; a newer count for a room overwrites the old one, and entries
     * survive new submitted lists, so a count stored before its room appears is applied at its
     * first full bind.
     */
    private val mUserCounterMap = HashMap<String, Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder.from(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, viewModel)
        mUserCounterMap[item.id]?.let { holder.setIndicator(it) }
    }


    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload means only the count changed: the stored live count wins, else the
        // item's own count is shown; an empty list falls through to the full bind.
        if (payloads.isNotEmpty()) {
            getItem(position)?.let { paramVoiceChannel ->
                val userCount = mUserCounterMap[paramVoiceChannel.id]
                holder.setIndicator(userCount ?: paramVoiceChannel.activeUserCounts)
            }
        } else
            super.onBindViewHolder(holder, position, payloads)
    }


    fun setUserCounter(roomUserCounter: FbParamRoomUserCounter, notify: Boolean) {
        mUserCounterMap[roomUserCounter.roomId] = roomUserCounter.count
        if (notify)
            // A room missing from the current list gives -1 and is not notified, though its count
            // stays stored. E.g. a room at index 2 with count 5 stores 5 and notifies position 2
            // with a payload.
            currentList.indexOfFirst {
                it.id == roomUserCounter.roomId
            }.also { position ->
                if (position >= 0)
                    notifyItemChanged(position, 2)
            }
    }

    class ItemViewHolder private constructor(val binding: RoomItemBinding)
        : RecyclerView.ViewHolder(binding.root), AnkoLogger {

        fun bind(item: ParamVoiceChannel, position: Int, viewModel: RoomsViewModel) {
            if (Log.isLoggable(loggerTag, Log.INFO))
                Log.i(loggerTag, "ItemViewHolder bind: $item ")
            binding.bModel = item
            binding.bOnClick = viewModel::onItemClick
            // Applies the binding now rather than on the next frame, so a recycled view does not
            // briefly show the previous room.
            binding.executePendingBindings()
            // A full bind shows the item's own count; the adapter then applies any stored live count.
            setIndicator(item.activeUserCounts)
        }


        fun setIndicator(counter: Int) {
            binding.roomItemIndicatorText.text = "$counter people gossiping"
            // A count equal to or above CHANNEL_MAX_USER shows the full icon.
            val d = if (counter >= ApiConstants.Voice.CHANNEL_MAX_USER)
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_room_full
                ) else
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_room_available
                )

            binding.roomItemIndicatorImage.setImageDrawable(d)
            // A positive count restarts the animation from its first frame after 50 ms on the main
            // thread; zero or less leaves it paused at the first frame.
            if (counter > 0) {
                binding.roomItemIndicatorLottie.progress = 0F
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.roomItemIndicatorLottie.playAnimation()
                }, 50)
            } else {
                binding.roomItemIndicatorLottie.progress = 0F
                binding.roomItemIndicatorLottie.pauseAnimation()
            }
        }

        companion object {
            fun from(parent: ViewGroup): ItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the item view itself.
                val binding = RoomItemBinding.inflate(layoutInflater, parent, false)
                return ItemViewHolder(binding)
            }
        }
    }

}
