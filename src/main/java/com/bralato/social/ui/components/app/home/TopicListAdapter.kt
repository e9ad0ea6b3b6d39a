/*
 * Shows paged topics in a RecyclerView, switching between a left and a right row layout by
 * position parity, and colours each card from a live user count. Counts given to setUserCounter
 * are kept in a map keyed by topic id and take precedence over the item's own roomUserCount
 * whenever a row binds. A full bind sets the label, image and indicator. A notified count change
 * instead triggers a partial rebind through the payload overload that only calls setIndicator. Row
 * clicks go to the listener set by setAdapterListener, which may be null.
 */
package com.bralato.social.ui.components.app.home

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bralato.social.R
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.firebase.db.params.FbParamTopicUserCounter
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.topic.TopicResources
import com.airbnb.lottie.LottieAnimationView

class TopicListAdapter :
    PagedListAdapter<ParamTopic, TopicListAdapter.OrderHistoryViewHolder>(ParamTopic.diffCallback), AnkoLogger {

    private lateinit var mContext: Context
    /**
     * Maps topic id to the latest pushed count. Entries are only added or overwritten, never
     * removed, so a count survives paging and rebinding.
     */
    private val mUserCounterMap = HashMap<String, Int>()
    private var mOnAdapterListener: OnAdapterListener? = null

    fun setAdapterListener(pListener: OnAdapterListener?) {
        mOnAdapterListener = pListener
    }

    interface OnAdapterListener {
        fun onItemClick(topic: ParamTopic)
    }

    /**
     * The viewType from getItemViewType picks the layout: VIEW_TYPE_LEFT inflates topic_item_left,
     * and every other value inflates topic_item_right.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder {
        mContext = parent.context
        return OrderHistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                when (viewType) {
                    VIEW_TYPE_LEFT -> R.layout.topic_item_left
                    else -> R.layout.topic_item_right
                },
                parent,
                false
            )
        )
    }

    /**
     * A null item leaves the holder untouched. The click listener is replaced on each bind so it
     * captures the item currently shown in this recycled holder.
     */
    override fun onBindViewHolder(viewHolder: OrderHistoryViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            viewHolder.bind(item)
            viewHolder.itemView.setOnClickListener {
                // adapterPosition is negative (NO_POSITION) while the holder is detached or its
                // change is pending, so clicks in that window are dropped.
                if (viewHolder.adapterPosition >= 0) {
                    mOnAdapterListener?.onItemClick(item)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: OrderHistoryViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, super routes to the two-argument onBindViewHolder for a full bind; any
        // payload means only the indicator needs refreshing.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            //PARTIAL VIEW
            val item = getItem(position)
            if (item != null) {
                // The cached count wins over the item's value; for example, if the map holds 5 and
                // roomUserCount is 2, the indicator shows 5.
                holder.setIndicator((mUserCounterMap[item.id] ?: item.roomUserCount), item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 gives LEFT, 1 gives RIGHT, 2 gives LEFT again, so the rows alternate sides.
        return if (position % 2 == 0) {
            VIEW_TYPE_LEFT
        } else {
            VIEW_TYPE_RIGHT
        }
    }

    inner class OrderHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        AnkoLogger {

        val vImage = itemView.findViewById<ImageView>(R.id.topic_item_image)
        val vText = itemView.findViewById<TextView>(R.id.topic_item_text)
        val vBtn = itemView.findViewById<FrameLayout>(R.id.topic_item_btn)
        val vCard = itemView.findViewById<CardView>(R.id.topic_item)
        val vTopicIndicator = itemView.findViewById<LinearLayout>(R.id.topic_item_indicator)
        val vImageRipple = itemView.findViewById<ImageView>(R.id.topic_ripple_image)
        val vIndicatorText = itemView.findViewById<TextView>(R.id.topic_item_indicator_text)
        private val vIndicatorLottie = itemView.findViewById<LottieAnimationView>(R.id.topic_item_indicator_lottie)

        /**
         * Bind view with data
         */
        fun bind(pData: ParamTopic) {
            info { "OrderHistoryViewHolder bind" }

            vText.text = pData.label
            vCard.setCardBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorToolbar
                )
            )
            vImageRipple.alpha = 0.4f

            // A non-null avatarRes is used as a key into TopicResources.TOPIC. Otherwise null is
            // passed and bindImage is left with avatarUrl.
            val imageRes = if (pData.avatarRes != null) {
                TopicResources.TOPIC[pData.avatarRes!!]
            } else {
                null
            }
            UiHelper.bindImage(itemView.context, vImage, imageRes, pData.avatarUrl)

            // Map.getOrDefault exists only from API 24. Both branches yield the cached count if
            // present, else roomUserCount.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                var counter = mUserCounterMap.getOrDefault(pData.id, pData.roomUserCount)
                setIndicator(counter, pData)
            } else {
                if (mUserCounterMap.containsKey(pData.id)) {
                    setIndicator(mUserCounterMap[pData.id] ?: pData.roomUserCount, pData)
                } else {
                    setIndicator(pData.roomUserCount, pData)
                }
            }
            info { Unit }
        }

        /**
         * Every branch writes the visibility, card colour, text colour, ripple alpha and animation
         * state, so a recycled holder keeps nothing from its previous row. A count above 0 shows
         * the highlighted style; 0 or a negative count shows the plain style.
         */
        fun setIndicator(
            counter: Int,
            pData: ParamTopic
        ) {
            vIndicatorText.text = counter.toString()
            if (counter > 0) {
                vTopicIndicator.visibility = View.VISIBLE
                vCard.setCardBackgroundColor(Color.parseColor(pData.color))
                vText.setTextColor(Color.WHITE)

                // Rewinding to frame 0 and starting playback after a 50 ms main-thread post makes
                // the animation restart on each refresh.
                vIndicatorLottie.progress = 0f
                vImageRipple.alpha = 0.75f
                Handler(Looper.getMainLooper()).postDelayed({
                    vIndicatorLottie.playAnimation()
                }, 50)
            } else {
                vText.setTextColor(Color.parseColor("#735447"))
                vTopicIndicator.visibility = View.GONE
                vCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorToolbar
                    )
                )
                vImageRipple.alpha = 0.3f

                vIndicatorLottie.progress = 0f
                vIndicatorLottie.pauseAnimation()
            }
        }
    }

    /**
     * The count is always cached, so even without notify it appears the next time that topic
     * binds.
     */
    fun setUserCounter(
        topicUSerCounter: FbParamTopicUserCounter,
        notify: Boolean
    ) {
        mUserCounterMap[topicUSerCounter.topicId] = topicUSerCounter.count
        if (notify) {
            // When currentList is null or holds no topic with this id, nothing is notified.
            val pos = currentList?.indexOfFirst {
                it?.id == topicUSerCounter.topicId
            }
            if (pos != null && pos >= 0) {
                // A non-null payload sends this row down the partial, indicator-only bind path.
                notifyItemChanged(pos, 2)
            }
        }
    }

    companion object {
        /**
         * These values are returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val VIEW_TYPE_LEFT = 1
        private const val VIEW_TYPE_RIGHT = 2
    }
}
