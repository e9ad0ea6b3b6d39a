/*
 * Draws a circular count badge in the app's primary colour on a menu item or on an image view
 * through the Badger library. The two overloads differ only in the target and in where the circle
 * sits.
 */
package com.bralato.social.ui.common

import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.widget.ImageView

import androidx.core.content.ContextCompat

import berlin.volders.badger.BadgeShape
import berlin.volders.badger.Badger
import berlin.volders.badger.CountBadge

import com.bralato.social.R

object BadgeHelper {
    val BADGE_LAYER_ID = 121

    /**
     * Sets item badge.
     *
     * @param context  Context to get resources.
     * @param count number of notifications for badge.
     * @param menuItem Item to apply badge.
     */
    fun setBadge(context: Context, count: Int, menuItem: MenuItem) {
        // The same primary colour is passed for both colour arguments, and the circle is anchored
        // at the top end corner with a scale argument of 0.3.
        val builder = CountBadge.Factory(
            BadgeShape.circle(0.3f, Gravity.END or Gravity.TOP),
            ContextCompat.getColor(context, R.color.colorPrimary),
            ContextCompat.getColor(context, R.color.colorPrimary)
        )

        // Setting count on the returned badge is what changes the number drawn on the item.
        val badge: CountBadge = Badger.sett(menuItem, builder)
        badge.count = count
    }

    fun setBadge(context: Context, count: Int, view: ImageView) {
        // For images, the circle is centred along the bottom edge and uses a smaller scale
        // argument of 0.2.
        val builder = CountBadge.Factory(
            BadgeShape.circle(0.2f, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL),
            ContextCompat.getColor(context, R.color.colorPrimary),
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        val badge: CountBadge = Badger.sett(view, builder)
        badge.count = count
    }
}
