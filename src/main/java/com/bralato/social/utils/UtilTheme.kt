/*
 * Sets the status bar colour and whether its icons are drawn dark. Each method acts only on API 23
 * and above and leaves older devices unchanged. Each call writes both the view's system UI flags
 * and the window's bar colour, so the last call made decides both.
 */
package com.bralato.social.utils

import android.app.Activity
import android.graphics.Color.WHITE
import android.os.Build
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import androidx.core.content.ContextCompat
import com.bralato.social.R

object UtilTheme {
    @JvmStatic
    fun setLightStatusBar(view: View, activity: Activity) {
        // The light flag makes the icons dark, so they stay visible on the white bar set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.systemUiVisibility =
                view.systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            activity.window.statusBarColor = WHITE
        }
    }

    @JvmStatic
    fun setAccentStatusBar(view: View, activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.systemUiVisibility =
                view.systemUiVisibility
            // The flags are left as they were, and the colour comes from the colorAccent resource.
            activity.window.statusBarColor = ContextCompat.getColor(activity.applicationContext, R.color.colorAccent)
        }
    }

    @JvmStatic
    fun setStatusBar(view: View, activity: Activity, color: Int, isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When isLight is false the light flag is cleared, so the icons are drawn light.
            view.systemUiVisibility =
                if (isLight) view.systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else view.systemUiVisibility and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            activity.window.statusBarColor = color
        }
    }
}
