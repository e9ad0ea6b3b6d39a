package com.bralato.social.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bralato.social.R
import com.bralato.social.utils.UtilColor

/**
 * Draws two filled circles around the view's centre whose size follows a sound level: an outer
 * ripple and an inner one at RATIO_INNER of it, both in one translucent colour.
 */
class WidgetRecordRipple : View {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = UtilColor.getColorForAlpha(ContextCompat.getColor(context, R.color.colorAccent), 0.2f)
    }

    /**
     * Current size as a share of half the view's smaller side, between 0 and 1.
     */
    private var mRadiusFactor = 0f

    private var mAnimator: ValueAnimator? = null

    /**
     * Animates the ripples to the given level: 0 hides them, 1 fills the view. Levels above 1 are
     * drawn as 1.
     */
    fun animateRadius(radius: Float) {
        val target = radius.coerceIn(0f, 1f)
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(mRadiusFactor, target).apply {
            duration = ANIMATION_DURATION
            addUpdateListener {
                mRadiusFactor = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun changeColor(color: Int) {
        mPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maxRadius = Math.min(width, height) / 2f
        val radius = maxRadius * mRadiusFactor
        if (radius <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, radius, mPaint)
        canvas.drawCircle(cx, cy, radius * RATIO_INNER, mPaint)
    }

    override fun onDetachedFromWindow() {
        mAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val ANIMATION_DURATION = 150L
        private const val RATIO_INNER = 0.7f
    }
}
