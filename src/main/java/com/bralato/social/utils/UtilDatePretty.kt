/*
 * Turns a past timestamp into display text relative to now. getTimeAgo gives the clock time for
 * anything under a day, and a dd/MM h:mm a date after that. getTimeAgo2 gives phrases such as
 * minutes ago or hours ago. Future or non-positive times fall back to the clock time.
 */
package com.bralato.social.utils

import android.content.Context
import java.util.Calendar

/* Relative time texts; timestamps given in seconds are converted to millis */

object UtilDatePretty {

	private const val SECOND_MILLIS = 1000
	private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
	private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
	private const val DAY_MILLIS = 24 * HOUR_MILLIS


	fun getTimeAgo(pTime: Long, ctx: Context): String {
		var time = pTime
		// Values under 10^12 are taken as seconds, so 1500000000 becomes 1500000000000 ms.
		if (time < 1000000000000L) {
			time *= SECOND_MILLIS
		}
		val now = Calendar.getInstance().timeInMillis
		if (time <= now && time > 0) {
			val diff = now - time
			return if (diff < MINUTE_MILLIS) {
				UtilDate.getHourFromTimeStamp(time)
			} else if (diff < 2 * MINUTE_MILLIS) {
				UtilDate.getHourFromTimeStamp(time)
			} else if (diff < 50 * MINUTE_MILLIS) {
				UtilDate.getHourFromTimeStamp(time)
			} else if (diff < 90 * MINUTE_MILLIS) {
				UtilDate.getHourFromTimeStamp(time)
			} else if (diff < DAY_MILLIS) {
				UtilDate.getHourFromTimeStamp(time)
			} else if (diff < 48 * HOUR_MILLIS) {
				UtilDate.getFormattedDateTime(time, UtilDate.FORMAT_DATE_READABLE2, ctx)
			} else {
				UtilDate.getFormattedDateTime(time, UtilDate.FORMAT_DATE_READABLE2, ctx)
			}
		}
		return UtilDate.getHourFromTimeStamp(time)
	}


	/**
	 * Counts use integer division: a 45-minute gap gives 45 minutes ago, 5.7 hours gives 5 hours
	 * ago, and 24 to 48 hours gives yesterday plus the clock time.
	 */
	fun getTimeAgo2(pTime: Long, ctx: Context): String {
		var time = pTime
		if (time < 1000000000000L) {
			time *= SECOND_MILLIS
		}
		val now = Calendar.getInstance().timeInMillis
		if (time <= now && time > 0) {
			val diff = now - time
			return if (diff < MINUTE_MILLIS) {
				"just now"
			} else if (diff < 2 * MINUTE_MILLIS) {
				"a minute ago"
			} else if (diff < 50 * MINUTE_MILLIS) {
				"${diff / MINUTE_MILLIS} minutes ago"
			} else if (diff < 90 * MINUTE_MILLIS) {
				"an hour ago"
			} else if (diff < DAY_MILLIS) {
				"${diff / HOUR_MILLIS} hours ago"
			} else if (diff < 48 * HOUR_MILLIS) {
				"yesterday ${UtilDate.getHourFromTimeStamp(time)}"
			} else {
				UtilDate.getFormattedDateTime(time, UtilDate.FORMAT_DATE_READABLE2,ctx)
			}
		}
		return UtilDate.getHourFromTimeStamp(time)
	}
}
