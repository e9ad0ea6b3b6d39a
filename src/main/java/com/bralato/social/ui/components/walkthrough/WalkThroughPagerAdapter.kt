/*
 * Supplies the pages of an onboarding walkthrough pager from a fixed list of three models. Each
 * page is inflated from walk_through_pager_view and filled by the view holder's bind, which sets a
 * title, an image and up to two lines of detail text. Page count and order follow the data list,
 * so changing that list changes the pager with no other edits. A click listener can be stored
 * through the setter.
 */
package com.bralato.social.ui.components.walkthrough

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bralato.social.R

class WalkThroughPagerAdapter : RecyclerView.Adapter<WalkThroughPagerAdapter.PagerViewHolder>() {

    /**
     * Positions 0, 1 and 2 map to these entries in order. Each messages array holds a single
     * string, so bind hides the second text view on every page.
     */
    var data: ArrayList<WalkThroughModel> = arrayListOf(
        WalkThroughModel(
            "Speak your mind",
            arrayOf("We’re living in the age of information with no privacy. Whisperly lets you talk to like-minded people sharing same interests without disclosing your personal information."),
            R.drawable.ic_onboarding_2
        ),
        WalkThroughModel(
            "Secrets",
            arrayOf("Secrets are costly. Read the deepest darkest secrets and stories of people around the world in 27 languages. Share yours being anonymous."),
            R.drawable.ic_onboarding_1
        ),
        WalkThroughModel(
            "Make Friends",
            arrayOf("Be friends with strangers through voice requests. Send unlimited text messages. Invite old friends anonymously and all of it is absolutely free!"),
            R.drawable.ic_onboarding_3
        )
    )
    /**
     * Nullable so that no listener is needed; passing null to the setter clears it.
     */
    var mListener: WalkThroughPagerAdapterListener? = null


    /**
     * Callback that takes the adapter position of the clicked page.
     */
    interface WalkThroughPagerAdapterListener {
        fun onWalkThroughPagerAdapterItemClicked(position: Int)
    }

    fun setWalkThroughPagerAdapterListener(pListener: WalkThroughPagerAdapterListener?) {
        mListener = pListener
    }


    /**
     * attachToRoot is false because RecyclerView attaches the item itself. Passing parent still
     * lets the layout's root parameters be resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.walk_through_pager_view, parent, false)
        return PagerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Indexing is safe because getItemCount reports data.size, so position stays in 0 until size.
     */
    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        holder.bind(data[position])
    }


    /**
     * The four views are looked up once per holder, so recycled holders reuse them on each bind.
     */
    inner class PagerViewHolder constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var vImageView: ImageView = itemView.findViewById(R.id.walk_through_pager_view_image)
        var vTitle: TextView = itemView.findViewById(R.id.walk_through_pager_view_title)
        var vTextView1: TextView = itemView.findViewById(R.id.walk_through_pager_view_detail_text1)
        var vTextView2: TextView = itemView.findViewById(R.id.walk_through_pager_view_detail_text2)


        /**
         * If messages is empty, neither text view is touched, so a recycled holder keeps the
         * previous page's detail text. With one message, text1 is set and text2 goes GONE. With
         * two or more, both are shown and later entries are ignored.
         */
        fun bind(model: WalkThroughModel) {
            if (model.messages.isNotEmpty()) {
                vTextView1.text = model.messages[0]
                if (model.messages.size > 1) {
                    vTextView2.text = model.messages[1]
                    vTextView2.visibility = View.VISIBLE
                } else {
                    vTextView2.visibility = View.GONE
                }
            }
            vTitle.text = model.title
            // asset is used as a drawable resource id resolved against the item view's context.
            vImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    model.asset
                )
            )
        }
    }


}
