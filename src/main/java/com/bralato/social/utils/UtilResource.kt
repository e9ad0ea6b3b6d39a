/*
 * Resolves a dimension resource to whole pixels for the current display.
 */
package com.bralato.social.utils

import android.content.Context
import android.util.TypedValue

object UtilResource {
	fun getResourceDimenValue(context: Context, resource: Int): Int {
		val resources = context.resources
		val value = TypedValue()
		resources.getValue(resource, value, true)
		// toInt truncates, so 10.7 px becomes 10.
		return value.getDimension(resources.displayMetrics).toInt()
	}
}
