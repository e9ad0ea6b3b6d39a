/*
 * Makes a FrameLayout Checkable: setChecked and toggle keep one flag, and onCreateDrawableState
 * adds state_checked while that flag is set, so a selector drawable follows it.
 */
package com.bralato.social.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.FrameLayout

/**
 * A FrameLayout that can be checked; while checked its drawables get the state_checked state, so
 * a selector background shows the selection.
 */
class FrameLayoutCheckable : FrameLayout, Checkable {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var mChecked = false

    override fun isChecked(): Boolean = mChecked

    override fun setChecked(checked: Boolean) {
        // A call with the current value does nothing, so no needless drawable refresh happens.
        if (mChecked != checked) {
            mChecked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        setChecked(!mChecked)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the state merged below; mergeDrawableStates writes into
        // this array and needs the room.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET)
        }
        return state
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
