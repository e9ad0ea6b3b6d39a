package com.bralato.social.utils

import android.content.res.Resources
import android.os.Bundle
import kotlin.math.roundToInt

object UtilUi {

	/**
	 * Uses the system display metrics, so no Context is needed: at 2.0 density, 72 dp is 144 px.
	 */
	@JvmStatic
	fun dipToPx(dip: Float): Int {
		return (dip * Resources.getSystem().displayMetrics.density).roundToInt()
	}

	/**
	 * For logging: {key=value, ...}, or "null" for a missing bundle.
	 */
	@JvmStatic
	fun bundle2string(bundle: Bundle?): String {
		if (bundle == null) return "null"
		return bundle.keySet().joinToString(", ", "{", "}") { key -> "$key=${bundle.get(key)}" }
	}
}
