/*
 * Paged list adapter that shows invitable friends, each row with a name and an avatar image; the
 * friend type's diff callback computes list changes. A click on a row looks the friend up again by
 * the holder's current adapter position and hands it to the listener set through
 * setAdapterListener, if there is one.
 */
package com.bralato.social.ui.components.room.invite

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bralato.social.R
import com.bralato.social.components.api.params.friend.ParamFriend
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.google.android.material.card.MaterialCardView

import de.hdodenhof.circleimageview.CircleImageView

import org.jetbrains.anko.AnkoLogger

class RoomInviteFriendListAdapter :
    PagedListAdapter<ParamFriend, RoomInviteFriendListAdapter.ItemViewHolder>(
        ParamFriend.DIFF_CALLBACK), AnkoLogger {


    private lateinit var mContext: Context
    private var mOnAdapterListener: OnAdapterListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.room_invite_friend_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // getItem returns null for placeholders that are not loaded yet, so such rows are neither
        // bound nor made clickable.
        getItem(position)?.let {
            viewHolder.bind(it)
            viewHolder.itemView.setOnClickListener {
                // The position is read at click time rather than captured at bind time, because
                // the row may have moved. A negative value (NO_POSITION, -1) means the holder no
                // longer stands for an item.
                viewHolder.adapterPosition.let { pos ->
                    if (pos >= 0) getItem(pos)?.let {
                        mOnAdapterListener?.onItemClick(it)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload list rebinds only the name and avatar and keeps the existing click
        // listener; an empty list falls back to the full bind through the superclass.
        if (payloads.isNotEmpty()) {
            getItem(position)?.let {
                holder.bind(it)
            }
        } else
            super.onBindViewHolder(holder, position, payloads)
    }

    inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), AnkoLogger {

        fun bind(pData: ParamFriend) {
            vTitle.text = pData.friend?.name
            // The friend's avatar reference, which may be null, is mapped through AvatarResources
            // before UiHelper loads it into the circular image.
            val avatarRes =    AvatarResources.getAvatarResources(pData.friend?.avatarRes)
            UiHelper.bindImage(
                vImage.context,
                vImage,
                avatarRes,
                null
            )
        }

        val vImage: CircleImageView = itemView.findViewById(R.id.room_invite_friend_item_image)
        val vTitle: TextView = itemView.findViewById(R.id.room_invite_friend_item_text)
        val vBtn: MaterialCardView = itemView.findViewById(R.id.room_invite_friend_item)
    }

    fun setAdapterListener(pListener: OnAdapterListener?) {
        mOnAdapterListener = pListener
    }

    interface OnAdapterListener {
        fun onItemClick(param: ParamFriend)
    }
}
