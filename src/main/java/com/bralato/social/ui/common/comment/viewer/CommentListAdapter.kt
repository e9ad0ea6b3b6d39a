/*
 * Shows a paged list of comments as rows with the author's avatar, name and time, a reply count, a
 * like count with a Lottie heart, and text that may start with a clickable reply-to name. Row
 * clicks on profile, reply, like and the delete menu look up the current item through
 * adapterPosition and pass it to the OnAdapterListener given to setAdapterListener. Selection is
 * stored as an id plus a cached row position, so the old and new rows can be refreshed. Like
 * results come back through onLikeToggled, which updates the list item and triggers a payload
 * rebind that only redraws the row's content.
 */
package com.bralato.social.ui.common.comment.viewer

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.common.like.ModelCommentLike
import com.bralato.social.utils.UtilDatePretty
import com.bralato.social.widgets.ClickableMovementMethod
import com.bralato.social.widgets.FrameLayoutCheckable
import com.airbnb.lottie.LottieAnimationView
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * pShouldSelect becomes the initial mShouldSelect, which decides whether a reply click highlights
 * its row.
 */
class CommentListAdapter(pShouldSelect: Boolean) :
    PagedListAdapter<ParamComment, CommentListAdapter.ItemViewHolder>(ParamComment.getDiffCallback()), AnkoLogger {

    private lateinit var mContext: Context
    private var mOnAdapterListener: OnAdapterListener? = null
    /**
     * Cached row of the selected comment, filled during binding or by updateSelectedId, so the old
     * highlight can be refreshed when the selection moves.
     */
    private var mSelectedItemPosition: Int? = null
    /**
     * An empty id means no row is selected.
     */
    private var mSelectedItemId = ""
    private val likeToggledMap = mutableMapOf<String, ParamComment>()
    var mShouldSelect: Boolean = pShouldSelect
    /**
     * Read once when the adapter is built and compared with each comment's uId in bind to decide
     * whether the menu button shows.
     */
    private var mMyUserId: String? = ApplicationMy.instance.appAccount.userId
    /**
     * When true, every row shows the menu button, whoever wrote the comment.
     */
    var mIsMyOpinion: Boolean = false
    fun setIsMineOpinion(isMine:Boolean){
        mIsMyOpinion=isMine
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        mContext = parent.context
        val lItem: View = LayoutInflater.from(parent.context).inflate(R.layout.comment_item, parent, false)
        return ItemViewHolder(lItem)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // getItem returns null for paging placeholders, so such rows are neither bound nor given
        // listeners.
        getItem(position)?.let { lData ->
            if (!mSelectedItemId.isNullOrEmpty()) {
                if (lData.id == mSelectedItemId) mSelectedItemPosition = position
            }
            viewHolder.bind(lData, mSelectedItemId)

            // Each listener reads adapterPosition when clicked, not the bound position, because
            // rows can move after binding. A negative value means the holder is not attached to an
            // item, so the click is ignored.
            viewHolder.vProfileBtn.setOnClickListener {
                val lPos = viewHolder.adapterPosition
                if (lPos >= 0) {
                    val lData = getItem(lPos)
                    if (lData != null) {
                        val lUser = lData.user
                        if (lUser != null) {
                            mOnAdapterListener?.onCommentItemUserClick(lData, lUser)
                        }
                    }
                }
            }
            viewHolder.vReplyBtn.setOnClickListener {
                onReplyClicked(viewHolder)
            }
            viewHolder.vRepliesBtn.setOnClickListener {
                onReplyClicked(viewHolder)
            }

            viewHolder.vLikeBtn.setOnClickListener {
                val lPos = viewHolder.adapterPosition
                if (lPos >= 0) {
                    val lData = getItem(lPos)
                    if (lData != null) {
                        // The animation reflects the opposite of the current iLiked. This handler
                        // changes neither iLiked nor lc; onLikeToggled does that.
                        viewHolder.animateLottie(!lData.iLiked)
                        mOnAdapterListener?.onItemClickLike(lData)
                    }
                }
            }
            viewHolder.vMenuBtn.setOnClickListener {
                // The themed wrapper makes the popup use the dark menu style instead of the row's
                // theme.
                val wrapper = ContextThemeWrapper(it.context, R.style.App_ThemePopupMenu_Dark)
                val popupMenu = PopupMenu(wrapper, viewHolder.vMenuBtn)

                popupMenu.inflate(R.menu.comment_item_menu)
                popupMenu.setOnMenuItemClickListener {
                    // Only the delete entry is handled and reported as consumed. Any other menu
                    // item returns false.
                    return@setOnMenuItemClickListener if (it.itemId == R.id.menu_comment_item_action_delete) {
                        val lPos = viewHolder.adapterPosition
                        if (lPos >= 0) {
                            val lData = getItem(lPos)
                            if (lData != null) {
                                mOnAdapterListener?.onItemClickDelete(lData)
                            }
                        }
                        true
                    } else false
                }
                popupMenu.show()
            }
        }
    }

    /**
     * A non-empty payload (IS_SELECTED or IS_LIKED) only calls bind, so the click listeners from
     * the full bind stay in place. An empty payload falls through to super, which ends in the
     * two-argument overload.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        if (!payloads.isEmpty()) {
            getItem(position)?.let { lData ->
                holder.bind(lData, mSelectedItemId)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Shared by the reply button, the replies counter and the reply-to name span.
     */
    fun onReplyClicked(viewHolder: ItemViewHolder) {
        val lPos = viewHolder.adapterPosition
        if (lPos >= 0) {
            val lData = getItem(lPos)
            if (lData != null) {
                // With selection turned off, the row is unchecked on every reply click, so it is
                // never left highlighted.
                if (mShouldSelect) updateSelectedId(lData.id, lPos)
                else viewHolder.vCommentItem.setChecked(false)
                mOnAdapterListener?.onItemClick(lData)
            }
        }
    }

    /**
     * Finds the comment by id with a linear scan. It returns null if there is no current list, the
     * id is missing, or the slot is a placeholder. The list item and the clone each get their own
     * plus or minus one, so applying isLiked true twice to lc 4 leaves 6.
     */
    fun onLikeToggled(pModelLike: ModelCommentLike): ParamComment? {
        val lData = currentList ?: return null

        var lPos = -1
        for ((ind, v) in lData.withIndex()) {
            if (v != null && v.id == pModelLike.cId) {
                lPos = ind
                break
            }
        }
        if (lPos < 0) return null

        val lItem = lData[lPos] ?: return null
        val lClone = ParamComment.create(lItem)
        lClone.iLiked = pModelLike.isLiked
        lData[lPos]!!.iLiked = pModelLike.isLiked

        if (pModelLike.isLiked) {
            lClone.lc += 1
            lData[lPos]!!.lc += 1
        } else {
            lClone.lc -= 1
            lData[lPos]!!.lc -= 1
        }
        // Using the IS_LIKED payload redraws the count and the heart without rebinding the
        // listeners.
        notifyItemChanged(lPos, IS_LIKED)
        return lClone
    }

    fun setAdapterListener(pListener: OnAdapterListener?) {
        mOnAdapterListener = pListener
    }

    /**
     * Gives outside callers access to the protected getItem.
     */
    fun getPagedItem(pos: Int): ParamComment? {
        return getItem(pos)
    }

    /**
     * When pShouldNotify is true, only the previously cached row is refreshed and the cache is
     * cleared. The new row is highlighted, and its position recorded, when it is next bound. When
     * false, the cache is kept.
     */
    fun setSelectedId(id: String, pShouldNotify: Boolean) {
        mSelectedItemId = id
        if (pShouldNotify) {
            if (mSelectedItemPosition != null) notifyItemChanged(mSelectedItemPosition!!, IS_SELECTED)
            mSelectedItemPosition = null
        }
    }

    /**
     * Example: if row 3 is selected and row 7 is clicked, rows 3 and 7 are refreshed, and 7
     * becomes the cached position.
     */
    private fun updateSelectedId(id: String, positionClick: Int) {
        mSelectedItemId = id
        if (mSelectedItemPosition != null) notifyItemChanged(mSelectedItemPosition!!, IS_SELECTED)
        notifyItemChanged(positionClick, IS_SELECTED)
        mSelectedItemPosition = positionClick
    }

    companion object {
        /**
         * These payload markers only need to be non-empty, because the payload overload ignores
         * which one arrives.
         */
        private const val IS_SELECTED = 2
        private const val IS_LIKED = 3
    }

    /**
     * Declared as an inner class so it can call onReplyClicked and read the adapter's user id and
     * opinion flag.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), AnkoLogger {
        val vCommentItem = itemView.findViewById<FrameLayoutCheckable>(R.id.comment_item)

        val vProfileBtn = itemView.findViewById<FrameLayout>(R.id.comment_item_profile_btn)
        val vAvatar = itemView.findViewById<CircleImageView>(R.id.comment_item_avatar)
        val vAvatarTitle = itemView.findViewById<TextView>(R.id.comment_item_title)
        val vAvatarSubTitle = itemView.findViewById<TextView>(R.id.comment_item_susbtitle)
        val vMenuBtn = itemView.findViewById<FrameLayout>(R.id.comment_item_menu_action)

        val vReply = itemView.findViewById<TextView>(R.id.comment_item_replies)
        val vReplyBtn = itemView.findViewById<TextView>(R.id.comment_item_reply_btn)
        val vRepliesBtn = itemView.findViewById<FrameLayout>(R.id.comment_item_replies_btn)

        val vLikeBtn = itemView.findViewById<FrameLayout>(R.id.comment_item_like_btn)
        val vLikeCount = itemView.findViewById<TextView>(R.id.comment_item_like_count)
        val vLikeLottie = itemView.findViewById<LottieAnimationView>(R.id.comment_item_like_lottie)

        val vTxt = itemView.findViewById<TextView>(R.id.comment_item_text)

        fun bind(pData: ParamComment, selectedId: String) {
            if (pData.user != null) {
                vAvatarSubTitle.text = UtilDatePretty.getTimeAgo2(pData.ts, itemView.context)
                vAvatarTitle.text = pData.user?.name ?: ""
                val avatarResources = AvatarResources.getAvatarResources(pData.user?.avatarRes)
                UiHelper.bindImage(itemView.context, vAvatar, avatarResources, pData.user?.avatarUrl)

            }

            // cc is the reply count: 1 gives "1 Reply", 3 gives "3 Replies", and 0 hides the
            // label.
            if (pData.cc > 0) {
                if (pData.cc > 1) {
                    vReply.text = "${pData.cc} Replies"
                } else {
                    vReply.text = "${pData.cc} Reply"
                }
                vReply.visibility = View.VISIBLE
            } else {
                vReply.visibility = View.GONE
            }


            //Show Options Menu?
            if (pData.uId == mMyUserId) {
                vMenuBtn.visibility = View.VISIBLE
            } else if(mIsMyOpinion){
                vMenuBtn.visibility=View.VISIBLE
            } else {
                vMenuBtn.visibility = View.GONE
            }


            // A row is checked only when a non-empty selected id equals this comment's id.
            // Recycled rows are therefore always reset.
            if (!selectedId.isNullOrEmpty() && selectedId == pData.id) vCommentItem.setChecked(true)
            else vCommentItem.setChecked(false)

            if (pData.iLiked) {
                // Leave a running like animation untouched
                if (!vLikeLottie.isAnimating) vLikeLottie.progress = 1f

            } else {
                vLikeLottie.progress = 0f
            }
            vLikeCount.text = pData.lc.toString()

            // Replies get the span text, whose clickable prefix is the replied-to name. Other
            // comments get plain text.
            if (pData.replyTo != null) {
                setSpannableTxt(pData)
            } else {
                vTxt.text = pData.txt
            }

            info { }
        }

        private fun setColor(car: CardView, status: Int) {
        }

        /**
         * Builds "name text" with a span over only the name's characters. For a name of 3 letters
         * the span covers 0 to 3, and tapping it acts like the reply button.
         */
        private fun setSpannableTxt(pData: ParamComment) {
            // A null reply name prints as empty text. In that case the span length below falls to
            // 0 and nothing is clickable.
            val mMainText = "${pData.replyTo?.name ?: ""} ${pData.txt}"
            val span = SpannableString(mMainText)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    onReplyClicked(this@ItemViewHolder)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(itemView.context, R.color.bralato_500)
                    ds.isUnderlineText = false
                }
            }
            span.setSpan(clickableSpan, 0, pData.replyTo?.name?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            vTxt.text = span
            // ClickableMovementMethod delivers taps to the span. The TextView's own click, focus
            // and long-click are turned off.
            vTxt.movementMethod = ClickableMovementMethod.instance
            vTxt.isClickable = false
            vTxt.isFocusable = false
            vTxt.isLongClickable = false
        }

        /**
         * Liking restarts the heart from 0 and plays it once. Unliking jumps to 0 without
         * animation. bind leaves a running animation alone, so a quick payload rebind does not cut
         * it short.
         */
        fun animateLottie(pIsLiked: Boolean) {
            if (pIsLiked) {
                vLikeLottie.progress = 0f
                vLikeLottie.repeatCount = 0
                vLikeLottie.playAnimation()
            } else {
                vLikeLottie.progress = 0f
            }
        }
    }


    /**
     * Each callback receives the item at the row's current position when the click happens.
     */
    interface OnAdapterListener {
        fun onItemClick(pData: ParamComment)
        fun onItemClickLike(pData: ParamComment)
        fun onItemClickDelete(pData: ParamComment)
        fun onCommentItemUserClick(pComment: ParamComment, pUser: ParamUser)
    }
}
