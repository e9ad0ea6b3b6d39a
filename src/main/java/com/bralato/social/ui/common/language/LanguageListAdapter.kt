/*
 * Binds languages from a paged list into rows showing a label, a flag or globe icon, and a radio
 * button. The checked row follows mCurrentLanguage, which every bind compares by code. A tap
 * updates the selection and reports it to the listener. It then redraws the previous and new rows
 * through the payload bind path, so at most one row stays checked.
 */
package com.bralato.social.ui.common.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.google.android.material.radiobutton.MaterialRadioButton
import org.jetbrains.anko.AnkoLogger

class LanguageListAdapter : PagedListAdapter<ParamLanguage, LanguageListAdapter.OrderHistoryViewHolder>
(ParamLanguage.diffCallback), AnkoLogger {
    private lateinit var mContext: Context

    /**
     * Seeded from the application's language when the adapter is created. Each bind compares row
     * codes against it to set the radio button.
     */
    var mCurrentLanguage : ParamLanguage? = ApplicationMy.instance.appBralato.getLanguage()
    /**
     * Adapter position of the checked row. It is found the first time the matching row is bound,
     * so it stays null until that row is bound.
     */
    var mCurrentPosition: Int? = null
    private var mOnAdapterListener: OnAdapterListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder {
        mContext = parent.getContext()

        val view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_item, parent, false)

        return OrderHistoryViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: OrderHistoryViewHolder, position: Int) {
        val data = getItem(position)
        if (data != null) {
            viewHolder.bind(data)

            // Records the position once; later binds of other rows do not overwrite it.
            if (mCurrentPosition == null && mCurrentLanguage != null) {
                if (data.code == mCurrentLanguage!!.code) {
                    mCurrentPosition = position
                }
            }

            // The listener reads the holder's position at tap time rather than the bound position,
            // which can be stale after list changes.
            viewHolder.itemView.setOnClickListener {
                val mAdapterPosition = viewHolder.getAdapterPosition()
                // A negative value means the holder currently has no position, as during removal,
                // so the tap is ignored.
                if (mAdapterPosition < 0) return@setOnClickListener

                val data = getItem(mAdapterPosition)
                mCurrentLanguage = data

                // Example: with row 3 checked and row 5 tapped, rows 3 and 5 are both notified.
                // Rebinding unchecks 3 and checks 5, because only row 5's code now matches.
                val tempCurrentPosition = mCurrentPosition
                mCurrentPosition = mAdapterPosition

                data?.let {
                    mOnAdapterListener?.onItemClick(it)
                }

                if (tempCurrentPosition != null)
                    // Payload 2 only needs to be non-empty. It routes the rebind to the payload
                    // overload, which calls bind without replacing the click listener.
                    notifyItemChanged(tempCurrentPosition, 2)

                notifyItemChanged(mAdapterPosition, 2)
            }
        }
    }

    override fun onBindViewHolder(holder: OrderHistoryViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads fall back to super, which ends in the full bind above.
        if (!payloads.isNullOrEmpty()) {
            val data = getItem(position)
            if (data != null)
                holder.bind(data)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun setAdapterListener(pListener: OnAdapterListener) {
        mOnAdapterListener = pListener
    }

    interface OnAdapterListener {
        fun onItemClick(language: ParamLanguage)
    }

    /**
     * Declared inner so bind can read the adapter's mCurrentLanguage.
     */
    inner class OrderHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), AnkoLogger {
        val vImage: ImageView = itemView.findViewById<View>(R.id.language_item_image) as ImageView
        val vTitle: TextView = itemView.findViewById<View>(R.id.language_item_title) as TextView
        val vFlag: TextView = itemView.findViewById<View>(R.id.language_item_flag) as TextView
        val vRadioBtn: MaterialRadioButton = itemView.findViewById<View>(R.id.language_item_radio_btn) as MaterialRadioButton

        fun bind(pData: ParamLanguage) {
            vTitle.text = pData.label

            // "--" marks an entry without a country, shown with a globe icon
            if (pData.countryCode == "--") {
                vImage.visibility = View.VISIBLE
                vImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_world
                    )
                );

                vFlag.visibility = View.GONE
            }
            else {
                vImage.visibility = View.GONE

                vFlag.visibility = View.VISIBLE
                // Rows other than "--" must carry a non-null country code, because a null value
                // makes !! throw.
                vFlag.text = LanguageHelper.getFlag(pData.countryCode!!)
            }

            val code: String = pData.code
            // With no current language the code is compared to false, which never equals a String,
            // so the row is left unchecked.
            val currentCode = mCurrentLanguage?.code ?: false
            vRadioBtn.isChecked = code == currentCode
        }
    }
}
