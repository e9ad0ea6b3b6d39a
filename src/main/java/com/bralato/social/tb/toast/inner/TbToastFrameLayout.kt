/*
 * Subclasses FrameLayout to report attach, detach and layout events to listener objects of
 * TbToastArea types. Each event calls super first and then notifies the matching listener, so
 * listeners see the view already attached or detached, and children already positioned. Each
 * listener type has a single slot, and a later setter call replaces the earlier listener.
 */
package com.bralato.social.tb.toast.inner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bralato.social.tb.toast.TbToastArea

internal class TbToastFrameLayout : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The four-argument FrameLayout constructor needs API 21 or later, and here attrs cannot be
     * null.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * One listener at most; with no listener set, attach and detach callbacks are skipped.
     */
    private var onAttachStateChangeListener: TbToastArea.OnAttachStateChangeListener? = null
    private var onLayoutChangeListener: TbToastArea.OnLayoutChangeListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttachStateChangeListener?.onViewAttachedToWindow(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onAttachStateChangeListener?.onViewDetachedFromWindow(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Fires on every layout pass, even when changed is false, so listeners must tolerate
        // repeated identical bounds.
        onLayoutChangeListener?.onLayoutChange(this, left, top, right, bottom)
    }

    fun setOnAttachStateChangeListener(listener: TbToastArea.OnAttachStateChangeListener) {
        this.onAttachStateChangeListener = listener
    }

    /**
     * Passing null stops layout notifications.
     */
    fun setOnLayoutChangeListener(onLayoutChangeListener: TbToastArea.OnLayoutChangeListener?) {
        this.onLayoutChangeListener = onLayoutChangeListener
    }
}
