package com.bralato.social.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose flings start at FLING_FACTOR of the gesture's speed, so they travel less.
 */
class RecyclerViewSlow : RecyclerView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return super.fling((velocityX * FLING_FACTOR).toInt(), (velocityY * FLING_FACTOR).toInt())
    }

    companion object {
        private const val FLING_FACTOR = 0.5f
    }
}
