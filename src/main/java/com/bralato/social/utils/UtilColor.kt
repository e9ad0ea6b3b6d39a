package com.bralato.social.utils

import android.graphics.Color
import kotlin.math.roundToInt

object UtilColor {

	/**
	 * Returns the colour with its alpha replaced: alpha 0.2 gives 51 of 255.
	 */
	@JvmStatic
	fun getColorForAlpha(color: Int, alpha: Float): Int {
		return Color.argb((alpha * 255).roundToInt().coerceIn(0, 255), Color.red(color), Color.green(color), Color.blue(color))
	}
}
