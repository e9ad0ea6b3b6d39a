/*
 * Lists ages in a RecyclerView, one text row per number. The view holder also has two methods that
 * recolour a row's text to mark or unmark it, for a caller that holds the holder.
 */
package com.bralato.social.ui.components.profile.create

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bralato.social.R

/**
 * data is a public var, so after replacing it the list redraws only once a notify method is
 * called.
 */
class ProfileCreateAdapterAge(var data: List<Int>) : RecyclerView.Adapter<ProfileCreateAdapterAge.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.age_item, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.age_item_title)
        private val btn: FrameLayout = itemView.findViewById(R.id.age_item)

        fun bind(data: Int) {
            // The number is shown as plain decimal text, e.g. 18 becomes "18".
            title.text = "$data"
        }

        /**
         * Unmarks the row by turning its text colorPrimaryDark; only the text colour changes.
         */
        fun hideOutline() {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimaryDark))
        }

        fun showOutline() {
            title.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary))
        }
    }
}
