/*
 * Converts dp to pixels from the display's dpi over 160, so at 480 dpi 16dp becomes 48px.
 */
package com.bralato.social.utils

import android.content.Context
import android.content.res.Resources

object UtilDpToPixel {

	@JvmStatic
	fun convertDpToPixel(dp: Float, context: Context): Float {

		val resources: Resources = context.resources
		val metrics = resources.displayMetrics
		val density = metrics.densityDpi / 160.0f


		return dp * density
	}
}
