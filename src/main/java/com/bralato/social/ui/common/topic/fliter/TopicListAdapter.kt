/*
 * A paged RecyclerView adapter that shows topics as coloured cards and tracks a single selection
 * by topic id. A full bind records where the selected topic sits, and a click changes the id. It
 * then redraws the old and new rows with a partial payload and reports the topic to the listener.
 * setSelectedId lets outside code change the selection. A bind with a payload only refreshes
 * visuals and does not set up the click listener again.
 */
package com.bralato.social.ui.common.topic.fliter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bralato.social.R
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.topic.TopicResources

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * isHorizontal picks one of two item layouts, and both must contain every view id that
 * TopicViewHolder looks up.
 */
class TopicListAdapter constructor(var isHorizontal: Boolean = false) : PagedListAdapter<ParamTopic, TopicListAdapter.TopicViewHolder>(ParamTopic.diffCallback), AnkoLogger {
    private var mContext: Context? = null
    private var mOnAdapterListener: OnAdapterListener? = null
    /**
     * An empty string means nothing is selected, and both binding paths check for emptiness first.
     */
    private var mSelectedItemId: String = ""
    /**
     * Position of the selected row as last seen by a full bind or a click. It is null until then,
     * and again after setSelectedId clears it.
     */
    private var mSelectedItemPosition: Int? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopicViewHolder {
        mContext = parent.context
        var layoutId = if (isHorizontal) {
            R.layout.opinion_filter_topic_item
        } else {
            R.layout.opinion_create_options_topic_item
        }
        val view =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return TopicViewHolder(view)
    }

    override fun onBindViewHolder(
        viewHolder: TopicViewHolder,
        position: Int
    ) {
        // A paged list can return null placeholders, and such rows are left unbound.
        getItem(position)?.let { data ->
            if (!TextUtils.isEmpty(mSelectedItemId)) {
                if (data.id == mSelectedItemId) {
                    mSelectedItemPosition = position
                }
            }
            viewHolder.bind(data, mSelectedItemId)
            viewHolder.itemView.setOnClickListener {
                // The position is read at click time because rows can move after binding; a
                // detached holder gives -1, so the check skips the click.
                val position = viewHolder.adapterPosition
                if (position >= 0) {
                    getItem(position)?.let { topic ->
                        updateSelectedId(topic.id, position)
                        mOnAdapterListener?.onItemClick(topic)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload falls through to the two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Any payload, such as the 2 sent on a selection change, only rebinds the visuals.
            getItem(position)?.let { data ->
                holder.bind(data, mSelectedItemId)
            }
        }
    }


    fun setAdapterListener(pListener: OnAdapterListener?) {
        mOnAdapterListener = pListener
    }

    fun setSelectedId(id: String, notify: Boolean) {
        mSelectedItemId = id
        if (notify) {
            // Only the old remembered row is redrawn. The new selection shows its ring on its next
            // bind, and that full bind records its position again.
            mSelectedItemPosition?.let { ID ->
                notifyItemChanged(ID, 2)
            }
            mSelectedItemPosition = null
        }
    }

    private fun updateSelectedId(id: String, positionClick: Int) {
        mSelectedItemId = id
        // Example: with the selection at 3, a click on 7 notifies rows 3 and 7. Row 3 loses its
        // ring, row 7 gains it, and the stored position becomes 7.
        mSelectedItemPosition?.let { ID ->
            notifyItemChanged(ID, 2)
        }
        notifyItemChanged(positionClick, 2)
        mSelectedItemPosition = positionClick
    }

    companion object

    inner class TopicViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), AnkoLogger {
        val vImage: ImageView
        val vText: TextView
        val vBtn: FrameLayout
        val vCard: CardView
        val vRing: View
        init {
            vImage = itemView.findViewById(R.id.opinion_create_options_topic_item_image)
            vText = itemView.findViewById(R.id.opinion_create_options_topic_item_text)
            vBtn = itemView.findViewById(R.id.opinion_create_options_topic_item)
            vCard = itemView.findViewById(R.id.opinion_create_options_topic_item_image_card)
            vRing = itemView.findViewById(R.id.opinion_create_options_topic_item_image_ring)
        }

        fun bind(pData: ParamTopic, selectedId: String) {
            vText.text = pData.label
            // A null avatarRes gives a null img, and an avatarRes outside 1..28 gives 0.
            val img = pData.avatarRes?.let {
                TopicResources.TOPIC[it]
            }
            if (!TextUtils.isEmpty(selectedId) && selectedId == pData.id) {
                vRing.visibility = View.VISIBLE
                vCard.setCardBackgroundColor(Color.TRANSPARENT)
            } else {
                // Color.parseColor throws IllegalArgumentException if pData.color is not a colour
                // string it can parse.
                vCard.setCardBackgroundColor(Color.parseColor(pData.color))
                vRing.visibility = View.GONE
            }
            UiHelper.bindImage(itemView.context, vImage, img, pData.avatarUrl)
            info(Unit.toString())
        }

        private fun setColor(car: CardView, status: Int) {
        }
    }

    interface OnAdapterListener {
        fun onItemClick(topic: ParamTopic)
    }
}
