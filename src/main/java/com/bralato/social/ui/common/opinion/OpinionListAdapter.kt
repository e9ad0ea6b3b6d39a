/*
 * Shows a paged list of ParamOpinion items as cards in a RecyclerView, and lets PagedListAdapter
 * work out item changes through ParamOpinion.diffCallback. onCreateViewHolder inflates each card,
 * and OpinionViewHolder caches its views. Its bind method fills in the text, topic, counts,
 * relative time and avatar from one item. onBindViewHolder adds a card click and a popup-menu
 * report action. Both read the item again at the holder's current position and pass it to the
 * listener given through setAdapterListener, so clicks do nothing until a listener is set.
 */
package com.bralato.social.ui.common.opinion

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.cardview.widget.CardView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.utils.UtilDatePretty
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.find
import org.jetbrains.anko.info

class OpinionListAdapter : PagedListAdapter<ParamOpinion, OpinionListAdapter.OpinionViewHolder>(
        ParamOpinion.diffCallback), AnkoLogger {

    /**
     * Set each time onCreateViewHolder runs, so reading it before the first holder is created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private var mOnAdapterListener: OnAdapterListener? = null

    companion object {}

    /**
     * Callbacks for the host screen: a plain card tap, or the report entry in the card's popup
     * menu.
     */
    interface OnAdapterListener {
        fun onItemClickReport(opinion: ParamOpinion)
        fun onItemClick(opinion: ParamOpinion)
    }

    inner class OpinionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), AnkoLogger {

        val vAvatar: CircleImageView = itemView.find(R.id.opinion_user_avatar)
        val vAvatarTitle: TextView = itemView.find(R.id.opinion_user_title)
        val vAvatarSubTitle: TextView = itemView.find(R.id.opinion_user_susbtitle)
        val vTopicLabel: TextView = itemView.find(R.id.opinion_label_topic)
        val vViewCount: TextView = itemView.find(R.id.opinion_label_view_count)
        val vCommentCount: TextView = itemView.find(R.id.opinion_label_comment_count)
        val vMenuBtn: FrameLayout = itemView.find(R.id.opinion_card_menu_btn)
        val vCard: CardView = itemView.find(R.id.opinion_card)
        val vTxt: TextView = itemView.find(R.id.opinion_card_txt)
        val vTxtArrow: ImageView = itemView.find(R.id.opinion_card_txt_arrow)

        fun bind(pData: ParamOpinion) {
            info("bind: $pData")
            vTxt.text = pData.txt
            // A missing topic or view score falls back to an empty label or "0" instead of showing
            // "null".
            vTopicLabel.text = pData.topic?.label ?: ""
            vViewCount.text = pData.vScore?.toString() ?: "0"
            vCommentCount.text = "${pData.cc}"
            vAvatarSubTitle.text = UtilDatePretty.getTimeAgo2(pData.ts, itemView.context)

            vAvatarTitle.text = pData.user?.name ?: ""

            // Passes both the looked-up avatar resource and the avatar URL, and UiHelper.bindImage
            // chooses which one to show.
            val avatarRes = AvatarResources.getAvatarResources(pData.user?.avatarRes)
            UiHelper.bindImage(itemView.context, vAvatar, avatarRes, pData.user?.avatarUrl)

            info(Unit)

        }

        private fun setColor(car: CardView, status: Int) {
        }

    }

    fun setAdapterListener(pListener: OnAdapterListener?) {
        mOnAdapterListener = pListener
    }

    /**
     * Returns null when the adapter holds no items. Otherwise it returns what getItem gives for
     * pos, which can still be null for a placeholder that has not loaded yet.
     */
    fun getPagedItem(pos: Int): ParamOpinion? {
        val curQty = itemCount
        if (curQty > 0) {
            return getItem(pos)
        }

        return null
    }

    //======================================
    // Adapter
    //======================================
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpinionViewHolder {
        // Keeps the parent's context in mContext.
        mContext = parent.context
        val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.opinion_card, parent, false)

        return OpinionViewHolder(inflatedView)
    }

    override fun onBindViewHolder(viewHolder: OpinionViewHolder, position: Int) {

        // A null item is a paged placeholder, so binding and the card click listener are skipped
        // for it.
        getItem(position)?.let {
            viewHolder.bind(it)

            viewHolder.itemView.setOnClickListener {
                // The position is read when the click happens, because the position seen at bind
                // time can go stale after inserts or removals. NO_POSITION is -1, which the check
                // rejects.
                val pos = viewHolder.adapterPosition
                if (pos >= 0) {
                    getItem(pos)?.let { dta ->
                        mOnAdapterListener?.onItemClick(dta)
                    }
                }
            }
        }

        viewHolder.vMenuBtn.setOnClickListener { view ->
            val wrapper = ContextThemeWrapper(view.context, R.style.App_ThemePopupMenu_Dark)
            val popupMenu = PopupMenu(wrapper, viewHolder.vMenuBtn)

            popupMenu.inflate(R.menu.opinion_card_menu)

            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.menu_opinion_card_action_report -> {
                        val pos = viewHolder.adapterPosition
                        if (pos >= 0) {
                            getItem(pos)?.let { dta ->
                                mOnAdapterListener?.onItemClickReport(dta)
                            }
                        }
                        // Returning true marks the report action as handled, while any other menu
                        // id falls through and returns false.
                        return@setOnMenuItemClickListener true
                    }
                    else -> {
                    }
                }
                return@setOnMenuItemClickListener false
            }
            popupMenu.show()
        }
    }

}
