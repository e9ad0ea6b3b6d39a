/*
 * Paged RecyclerView adapter that lists chat requests and uses ParamChatRequest.diffCallback to
 * work out row changes. Each row shows the sender's avatar, name, age and gender name. A tap on a
 * row hands its request to the OnAdapterListener set through setAdapterListener. A position whose
 * item is not loaded yet (getItem returns null) is not bound, so the row keeps whatever it last
 * showed.
 */
package com.bralato.social.ui.components.chat.request

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bralato.social.R
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources

import de.hdodenhof.circleimageview.CircleImageView

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class ChatRequestListAdapter : PagedListAdapter<ParamChatRequest, ChatRequestListAdapter.OrderHistoryViewHolder>(
        ParamChatRequest.diffCallback), AnkoLogger {

    private lateinit var mContext: Context
    private var mOnAdapterListener: OnAdapterListener? = null

    inner class OrderHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        AnkoLogger {
        /**
         * The three views are looked up once per holder and reused on every bind.
         */
        val vImage: CircleImageView = itemView.findViewById(R.id.chat_request_item_image)
        val vTitle: TextView = itemView.findViewById(R.id.chat_request_item_title)
        val vSubTitle: TextView = itemView.findViewById(R.id.chat_request_item_subtitle)
        fun bind(pData: ParamChatRequest, position: Int) {
            vTitle.text = pData.sender?.name
            val avatarResources = AvatarResources.getAvatarResources(pData.sender?.avatarRes)
            UiHelper.bindImage(itemView.context,vImage,avatarResources,pData.sender?.avatarUrl)
            // Same "Age <age>, <gender>" format as the accept dialog's profile subtitle.
            vSubTitle.text = "Age ${pData.sender?.age}, ${ParamUser.getGenderName(pData.sender?.gender)}"
            info(Unit)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder {
        mContext = parent.context
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.chat_request_item, parent, false)
        return OrderHistoryViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: OrderHistoryViewHolder, position: Int) {
        // getItem gives null for a position that is not loaded yet. Binding and the click listener
        // are then skipped.
        getItem(position)?.let { item ->
            viewHolder.bind(item, position)
            // The listener is replaced on every bind and captures this row's item. The check skips
            // taps on a holder that is no longer in the adapter, whose position is -1.
            viewHolder.itemView.setOnClickListener {
                if (viewHolder.adapterPosition >= 0) {
                    mOnAdapterListener?.onItemClick(item)
                }
            }
        }
    }

    interface OnAdapterListener {
        fun onItemClick(chatRequest: ParamChatRequest)
    }

    /**
     * Passing null stops row taps from being reported.
     */
    fun setAdapterListener(pListener: OnAdapterListener?) {
        mOnAdapterListener = pListener
    }
}
