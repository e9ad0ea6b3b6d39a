package com.bralato.social.tb.toast

import android.accessibilityservice.AccessibilityServiceInfo
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.bralato.social.R
import com.bralato.social.tb.toast.inner.TbToastFrameLayout
import com.bralato.social.utils.UtilDpToPixel
import com.google.android.material.animation.AnimationUtils

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.find
import org.jetbrains.anko.setMargin

class TbToastArea(
    var rawView: View,
    var text : CharSequence,
    var id : Int = kotlin.Int.MAX_VALUE) : AnkoLogger
{
    companion object {
        private const val ANIMATION_SCALE_FROM_VALUE = 0.8f
        private const val ANIMATION_FADE_IN_DURATION = 150
        private const val ANIMATION_FADE_OUT_DURATION = 75
    }
    var mGravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    private lateinit var mContext : Context
    private lateinit var mParent : ViewGroup

    private lateinit var mView: TbToastFrameLayout
    private lateinit var mViewArea: View
    var mRes: Int = kotlin.Int.MAX_VALUE
    var mListener: TbToastAreaClickListener? = null
    private var mCardView : CardView? = null
    private var mTextView : TextView? = null
    private var mToastImage : ImageView? = null

    var mAnimationInListener : TbToastAreaAnimationListener? = null
    var mAnimationOutListener : TbToastAreaAnimationListener? = null

    var mIsFrameLayout: Boolean = false

    var mMargin: Int = Int.MIN_VALUE
    private var mColor: Int = Color.DKGRAY
    private var mHasIcon : Boolean = false
    private lateinit var mAccessibilityManager : AccessibilityManager

    init {


        initView()
        bindModel()

    }


    fun setGravity(gravity: Int) {
        mGravity = gravity
    }

    fun setMargin(margin: Int) {
        mMargin = margin
    }

    fun setIcon(res: Int) {
        mRes = res
        mHasIcon = true
    }

    fun removeIcon() {
        mHasIcon = false
    }

    fun setBackgroundColorRes(colorId: Int) {
        mColor = ContextCompat.getColor(mContext, colorId)
    }

    fun setOnClickListener(clickListener: TbToastAreaClickListener) {
        mListener = clickListener
    }


    private fun initView() {
        val parent = findSuitableParent(rawView) ?: throw IllegalStateException("no parent found ")
        mContext = parent.context
        val inflater = LayoutInflater.from(mContext)

        mAccessibilityManager = mContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        if (Log.isLoggable(loggerTag, Log.INFO)) {
            val ids = rawView.id.toString() + " " + parent.id
            Log.i(loggerTag, "ids: $ids")

        }

        val tbToastArea = inflater.inflate(R.layout.tb_toast_area, parent, false)

        if (mColor == Color.DKGRAY)
        {
            // set default color
            mColor = ContextCompat.getColor(rawView.context, R.color.md_grey_800)
        }
        mCardView = tbToastArea.find<CardView>(R.id.tb_toast_area_card)
        mTextView = tbToastArea.find<TextView>(R.id.tb_toast_area_text)
        mToastImage = tbToastArea.find<ImageView>(R.id.tb_toast_area_image)

        UtilDpToPixel.convertDpToPixel(24f, mContext)


        val area = tbToastArea.find<FrameLayout>(R.id.tb_toast_area_btn)
        area.setOnClickListener { mListener?.onTbToastClick() }

        mView = tbToastArea as TbToastFrameLayout
        mViewArea = tbToastArea
        mParent = parent

    }

    private fun bindModel() {
        mCardView?.setCardBackgroundColor(mColor)


        mTextView?.text = text

        if (mHasIcon) {
            mToastImage?.setImageResource(mRes)
            mToastImage?.visibility = View.VISIBLE
        } else {
            mToastImage?.visibility = View.GONE
        }
    }

    fun attachToParent() {
        if (mView.parent == null) {
            val lp = mView.layoutParams
            updateMargins()
            this.mParent.addView(mViewArea)
        }
    }

    private fun updateMargins() {
        val height = UtilDpToPixel.convertDpToPixel((if (mMargin != Int.MIN_VALUE) mMargin else 24).toFloat(), mContext)
        val lp = mView.layoutParams

        if (lp is ViewGroup.MarginLayoutParams) {
            lp.setMargin(height.toInt())
        }
        if (lp is FrameLayout.LayoutParams) {
            lp.gravity = mGravity
        } else if (lp is LinearLayout.LayoutParams) {
            lp.gravity = mGravity
        } else if (lp is CoordinatorLayout.LayoutParams) {
            lp.gravity = mGravity
        }
        mView.requestLayout()
    }


    fun onViewShown() {
        mView.visibility = View.VISIBLE
    }

    fun animateIn(listener: TbToastAreaAnimationListener) {
        mAnimationInListener = listener
        mView.visibility = View.VISIBLE

        val alphaAnimator = getAlphaAnimator(0f, 1f)
        val scaleAnimator = getScaleAnimator(ANIMATION_SCALE_FROM_VALUE, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alphaAnimator, scaleAnimator)
        animatorSet.duration = ANIMATION_FADE_IN_DURATION.toLong()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mAnimationInListener?.onAnimationEnd()
            }
        })

        animatorSet.start()
    }

    private fun getScaleAnimator(vararg floats: Float): ValueAnimator {
        val scaleAnimator = ValueAnimator.ofFloat(*floats)
        scaleAnimator.interpolator = AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR
        scaleAnimator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            mView.scaleX = scale
            mView.scaleY = scale
        }
        return scaleAnimator
    }

    fun shouldAnimateIn(): Boolean {
        return shouldAnimate()
    }

    fun shouldAnimateOut(): Boolean {
        return if (shouldAnimate()) {
            mView.visibility == View.VISIBLE
        } else {
            false
        }
    }

    private fun shouldAnimate(): Boolean {

        return mAccessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty()
    }


    fun animateOut(listener : TbToastAreaAnimationListener) {
        mAnimationOutListener = listener
        val alphaAnimator = getAlphaAnimator(1f, 0f)
        alphaAnimator.duration = ANIMATION_FADE_OUT_DURATION.toLong()
        alphaAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mAnimationOutListener?.onAnimationEnd()
            }
        })

        alphaAnimator.start()
    }

    private fun getAlphaAnimator(vararg alpha: Float): ValueAnimator {
        val alphaAnimator = ValueAnimator.ofFloat(*alpha)
        alphaAnimator.interpolator = AnimationUtils.LINEAR_INTERPOLATOR
        alphaAnimator.addUpdateListener { animation -> mView.alpha = (animation.animatedValue as Float) }
        return alphaAnimator
    }

    fun removeArea() {
        if (mView.parent == null) {
            return
        }

        val parent = mViewArea.parent as ViewGroup
        parent.removeView(mViewArea)
    }

    private fun findSuitableParent(view: View?): ViewGroup? {
        var view = view
        var fallback: ViewGroup? = null
        do {
            if (view is CoordinatorLayout) {
                return view
            } else if (view is FrameLayout) {
                if (view.id == android.R.id.content) {
                    // content
                    return view
                } else {
                    // found framelayout
                    fallback = view
                }
            }

            if (view != null) {
                val parent = view.parent
                view = if (parent is View) parent else null
            }
        } while (view != null)

        return fallback
    }

    val context: Context
        get() = mContext

    internal val view: TbToastFrameLayout
        get() = mView
    interface OnAttachStateChangeListener {
        fun onViewAttachedToWindow(v: View)
        fun onViewDetachedFromWindow(v: View)
    }

    interface TbToastAreaClickListener {
        fun onTbToastClick()
    }


    interface TbToastAreaAnimationListener {
        fun onAnimationEnd()
    }

    interface OnLayoutChangeListener {
        fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int)
    }


}
