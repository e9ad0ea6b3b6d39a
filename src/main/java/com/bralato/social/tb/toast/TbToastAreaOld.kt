/*
 * Builds a card from the tb_toast_area layout, attaches it to a parent found by walking up from
 * the given view, and later removes it. The first show(true) inflates the card, applies margin and
 * gravity and adds it to the parent; later show(false) calls only rebind text, color and icon
 * inside a transition. Setters only store values: margin and gravity are read once at creation,
 * while text, color and icon are read on every show. dismiss and show(false) need show(true) to
 * have run first, because mViewArea is lateinit.
 */
package com.bralato.social.tb.toast

import android.graphics.Color
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.bralato.social.R
import com.bralato.social.utils.UtilDpToPixel
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.find
import org.jetbrains.anko.info
import org.jetbrains.anko.margin

/**
 * id defaults to Int.MAX_VALUE; dismiss removes the card only when the caller passes this same id.
 */
class TbToastAreaOld(var view: View, var text: CharSequence, var id: Int = Int.MAX_VALUE): AnkoLogger {


    private lateinit var mViewArea: View

    private var mToastImage: ImageView? = null

    private var mColor = Color.DKGRAY
    var mRes = Int.MAX_VALUE

    private var mTextView: TextView? = null
    private var mCardView: CardView? = null
    private var mHasIcon: Boolean = false

    var mGravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    /**
     * Int.MIN_VALUE means no margin was set, so initView falls back to 24 dp.
     */
    var mMargin: Int = Int.MIN_VALUE
    var mIsFrameLayout: Boolean = false
    var mListener: OnTbToastAreaClickListener? = null

    fun show(isCreating: Boolean){
        if (isCreating){
            initView()
            bindModel()
        }else{
            // Calling this before show(true) throws, because mViewArea has not been assigned yet.
            TransitionManager.beginDelayedTransition(mViewArea as ViewGroup)
            bindModel()
        }
    }

    private fun initView(){
        val inflater = LayoutInflater.from(view.context)

        // Throws when neither a CoordinatorLayout nor a FrameLayout lies anywhere between the view
        // and its root.
        val parent: ViewGroup = findSuitableParent(view) ?: throw IllegalStateException("no parent found ")
        info { "ids: ${view.id} ${parent.id}" }
        val viewArea: View = inflater.inflate(R.layout.tb_toast_area, parent, false)

        // DKGRAY acts as the unset marker, so an explicit DKGRAY is also replaced by md_grey_800
        // at creation.
        if (mColor == Color.DKGRAY) mColor = ContextCompat.getColor(view.context, R.color.md_grey_800)


        mCardView = viewArea.find<CardView>(R.id.tb_toast_area_card)
        mTextView = viewArea.find<TextView>(R.id.tb_toast_area_text)
        mToastImage = viewArea.find<ImageView>(R.id.tb_toast_area_image)

        // For example, an unset margin gives 24 dp, which is converted to pixels and then
        // truncated by toInt.
        val defMargin = if (mMargin != Int.MIN_VALUE) mMargin else 24
        val margin: Int = UtilDpToPixel.convertDpToPixel(
            defMargin.toFloat(),
            view.context
        ).toInt()

        val viewArea_btn = viewArea.find<FrameLayout>(R.id.tb_toast_area_btn)
        viewArea_btn.setOnClickListener{ view ->
            mListener?.onTbToastClick()
        }

        mViewArea = viewArea
        showAsAction(parent, viewArea, margin)


    }


    private fun bindModel(){
        mCardView?.setCardBackgroundColor(mColor)
        //set background color

        mTextView?.text = text
        //set text

        if (mHasIcon) {
            // mRes is only used while mHasIcon is true; setIcon sets both together, so the
            // resource id is always a caller-supplied one.
            mToastImage?.setImageResource(mRes)
            mToastImage?.visibility = View.VISIBLE
        }else mToastImage?.visibility = View.GONE
        //set icon

    }


    /**
     * The layout params come from inflating with this parent, so their type matches the parent's.
     * The margin is applied to all four sides, and gravity is set only for the three params types
     * that carry it.
     */
    private fun showAsAction(parent: ViewGroup, area: View, margin: Int) {
        val lp: ViewGroup.LayoutParams = mViewArea.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.margin = margin
        }

        //gravity


        if (lp is FrameLayout.LayoutParams) {
            lp.gravity = mGravity
        } else if (lp is LinearLayout.LayoutParams) {
            lp.gravity = mGravity
        } else if (lp is CoordinatorLayout.LayoutParams) {
            lp.gravity = mGravity
        }

        parent.addView(mViewArea)
        TransitionManager.beginDelayedTransition(mViewArea as ViewGroup)
    }


    fun setOnClickListener(clickListener: OnTbToastAreaClickListener){
        mListener = clickListener
    }

    fun setGravity(gravity: Int){
        mGravity = gravity
    }

    fun setMargin(margin: Int){
        mMargin = margin
    }

    fun setIcon(resId: Int){
        mRes = resId
        mHasIcon = true
    }

    fun removeIcon(){
        mHasIcon = false
    }

    fun setBackgroundColorRes(color: Int){
        mColor = ContextCompat.getColor(view.context, color)
    }



    /**
     * A different id leaves the card in place and returns false, so a caller holding an older id
     * cannot remove a newer card.
     */
    fun dismiss(id: Int) : Boolean {
        if (this.id == id){
            removeArea()
            return true
        }
        return false
    }


    private fun removeArea(){

        TransitionManager.beginDelayedTransition(mViewArea as ViewGroup)
        // The card must still be attached; after an earlier removal its parent is null and this
        // cast throws.
        val parent = mViewArea.parent as ViewGroup
        parent.removeView(mViewArea)
    }


    /**
     * The first CoordinatorLayout found wins, and the android content FrameLayout stops the
     * search. Any other FrameLayout becomes the fallback, and later ones overwrite it, so the one
     * nearest the root is returned.
     */
    private fun findSuitableParent(view: View): ViewGroup? {
        var view: View? = view
        var fallback: ViewGroup? = null
        do {
            if (view is CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return view
            } else if (view is FrameLayout) {
                if (view.id == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return view
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = view
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                val parent = view.parent
                view = if (parent is View) parent else null
            }
        } while (view != null)

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback
    }

    /**
     * Called when the card's button frame is clicked.
     */
    interface OnTbToastAreaClickListener{
        fun onTbToastClick()
    }



}
