package com.bralato.social.widgets

import androidx.viewpager2.widget.ViewPager2

/**
 * What PagerIndicatorView reads from a ViewPager2: the page count, the current page and page
 * changes.
 */
class ViewPager2PagerListener(private val viewPager2: ViewPager2) {

    val count: Int
        get() = viewPager2.adapter?.itemCount ?: 0

    val current: Int
        get() = viewPager2.currentItem

    private var mCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Replaces any earlier listener; the block gets the newly selected page.
     */
    fun setOnPageChangeListener(listener: (position: Int) -> Unit) {
        mCallback?.let { viewPager2.unregisterOnPageChangeCallback(it) }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                listener(position)
            }
        }
        mCallback = callback
        viewPager2.registerOnPageChangeCallback(callback)
    }
}
