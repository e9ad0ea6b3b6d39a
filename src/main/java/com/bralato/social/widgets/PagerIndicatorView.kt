/*
 * Draws a centred row of dots for a ViewPager2, reading the count and current page through
 * ViewPager2PagerListener each time it measures and draws. setPager registers a page-change
 * callback that only invalidates. A new selection therefore redraws the dots, but a changed page
 * count shows only after layout runs again.
 */
package com.bralato.social.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bralato.social.R
import com.bralato.social.utils.UtilDpToPixel

/**
 * A row of dots, one per page of the pager given to setPager, with the current page's dot
 * highlighted.
 */
class PagerIndicatorView : View {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Size and gap are converted from dp once, when the view is built.
     */
    private val mDotSize = UtilDpToPixel.convertDpToPixel(DOT_SIZE_DP, context)
    private val mDotGap = UtilDpToPixel.convertDpToPixel(DOT_GAP_DP, context)

    private val mPaintSelected = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.bralato_500)
    }
    private val mPaintUnselected = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.bralato_500_25)
    }

    private var mPager: ViewPager2PagerListener? = null

    fun setPager(pager: ViewPager2PagerListener) {
        mPager = pager
        // This replaces any listener set earlier on the same ViewPager2PagerListener.
        pager.setOnPageChangeListener { invalidate() }
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = mPager?.count ?: 0
        // Example: 3 dots of 8 px with 8 px gaps give 3*8 + 2*8 = 40 px, plus the side paddings.
        // Without a pager the content width is 0.
        val width = if (count > 0) count * mDotSize + (count - 1) * mDotGap else 0f
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(mDotSize.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pager = mPager ?: return
        val count = pager.count
        // An empty or missing adapter draws nothing.
        if (count <= 0) return
        val current = pager.current
        val radius = mDotSize / 2f
        // The row is centred in the space left between the paddings.
        val rowWidth = count * mDotSize + (count - 1) * mDotGap
        // Example: width 100 with no padding and rowWidth 40 gives startX 30, so the dot centres
        // fall at 34, 50 and 66 with radius 4.
        val startX = paddingLeft + (width - paddingLeft - paddingRight - rowWidth) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until count) {
            val cx = startX + i * (mDotSize + mDotGap) + radius
            canvas.drawCircle(cx, cy, radius, if (i == current) mPaintSelected else mPaintUnselected)
        }
    }

    companion object {
        private const val DOT_SIZE_DP = 8f
        private const val DOT_GAP_DP = 8f
    }
}
