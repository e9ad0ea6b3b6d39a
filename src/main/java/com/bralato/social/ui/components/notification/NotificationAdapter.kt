/*
 * Renders notification messages as RecyclerView rows, each with an avatar, a title, a detail line
 * and a relative timestamp. The list comes from the constructor or from resetData, which replaces
 * it with a newest-first copy and redraws every row. onBindViewHolder fills an ItemViewHolder
 * through bind and routes the row's click to the optional OnAdapterListener, which receives the
 * clicked message.
 */
package com.bralato.social.ui.components.notification

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.utils.UtilDatePretty
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.AnkoLogger

class NotificationAdapter(pData: List<ParamNotificationMessage>) :
    RecyclerView.Adapter<NotificationAdapter.ItemViewHolder>(), AnkoLogger {

    private lateinit var mContext: Context
    var data : List<ParamNotificationMessage>
    private var mOnAdapterListener: OnAdapterListener? = null

    init {
        data = pData
    }


    interface OnAdapterListener {
        fun onNotificationAdapterItemClick(pData: ParamNotificationMessage)
    }


    override fun getItemCount(): Int {
        return data.size
    }

    fun resetData(pData: List<ParamNotificationMessage>) {
        // sortedByDescending puts the latest ts first and any null ts last. The list passed to the
        // constructor is used as given, unsorted.
        data = pData.sortedByDescending { it.ts }.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        mContext = parent.context
        // inflate the custom layout
        val contactView = LayoutInflater.from(parent.context)
            .inflate(R.layout.notification_item, parent, false)

        // return a new holder instance
        return ItemViewHolder(contactView)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        // Get the data model based on position
        val item = data[position]
        viewHolder.bind(item)

        viewHolder.vBtn.setOnClickListener {
            // The position is read at click time because the row may have moved since it was
            // bound. A negative value (NO_POSITION) means the holder no longer matches an item, so
            // the click is dropped.
            val pos = viewHolder.adapterPosition
            if (pos <0)
                return@setOnClickListener
            // Without a listener the click does nothing.
            mOnAdapterListener?.onNotificationAdapterItemClick(data[pos])
        }
    }

    fun setAdapterListener(pListener: OnAdapterListener?) {
        mOnAdapterListener = pListener
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), AnkoLogger {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        val vImage: CircleImageView
        val vTitle: TextView
        val vText: TextView
        val vCaption: TextView
        val vBtn: FrameLayout

        /**
         * Views are looked up once per holder, so bind makes no findViewById calls.
         */
        init {
            vImage = itemView.findViewById(R.id.notification_item_image)
            vTitle = itemView.findViewById(R.id.notification_item_title)
            vText = itemView.findViewById(R.id.notification_item_detail)
            vCaption = itemView.findViewById(R.id.notification_item_caption)
            vBtn = itemView.findViewById(R.id.notification_item)
        }

        fun bind(pData: ParamNotificationMessage) {
            // The image is cleared first because holders are reused. A row whose avatar is missing
            // or not found would otherwise keep the previous row's image.
            vImage.setImageDrawable(null)
            if (pData.avatarRes != null){
                val avatar = AvatarResources.getAvatarResources(pData.avatarRes!!)
                if (avatar != null) {
                    try {
                        UiHelper.bindImage(itemView.context, vImage, avatar, null)
                    } catch (e: Resources.NotFoundException) {
                        // A missing drawable is reported with the message's text as context, and
                        // the row stays without an image.
                        FirebaseCrashlytics.getInstance().recordException(Throwable(pData.toString(), e))
                    }
                }
            }
            if (pData.ts == null) vCaption.visibility = View.GONE
            else {
                // Visibility is set on both branches because a reused row may arrive with its
                // caption hidden.
                vCaption.visibility = View.VISIBLE
                vCaption.text = UtilDatePretty.getTimeAgo(pData.ts!!, itemView.context)
            }

            setSpannableTxt(pData)
        }

        private fun setSpannableTxt(pData: ParamNotificationMessage) {

            var text = pData.title
            // Type 101 replaces the title; for example, name X gives "X sent a message". Type 102
            // and every other type keep title unchanged.
            if (pData.type == 101) {
                text ="${pData.name} sent a message"
            } else if (pData.type == 102) {
                 text = pData.title
            }
            vTitle.text = text
            text = pData.detail
            // For type 102 with a name, the detail is prefixed by the name in bold. Name "ab" and
            // detail "hi" give "ab: hi", with characters 0 to 2 bold. An empty name leaves the
            // plain detail with a zero-length span.
            if (pData.type == 102 && pData.name != null) {
                val string = if (pData.name != null && !TextUtils.isEmpty(pData.name))
                    "${pData.name}: ${pData.detail}"
                else pData.detail
                val spannable = SpannableString(string)
                val span = StyleSpan(Typeface.BOLD)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the bold
                // range.
                spannable.setSpan(span,0,pData.name!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                vText.text = spannable
            } else {
                vText.text = text
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_LEFT = 1
        private const val VIEW_TYPE_RIGHT = 2
    }

}
