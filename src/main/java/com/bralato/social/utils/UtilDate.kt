/*
 * Formats epoch-millisecond times and ISO 8601 strings as locale-aware text, and turns durations
 * into clock-style strings. Templates go through getLocalizedPattern, which lets the platform
 * adapt a skeleton to the locale, and then SimpleDateFormat or android DateFormat renders them in
 * the device default time zone. The parsing and timestamp helpers print failures and return null
 * or an empty string instead of throwing.
 */
package com.bralato.social.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object UtilDate {

	/**
	 * 12-hour clock with an AM/PM marker, e.g. 3:07 PM.
	 */
	const val DATE_FORMAT_HOUR = "h:mm aa"
	const val FORMAT_DATE_READABLE: String = "dd MMM yyyy"
	const val FORMAT_DATE_READABLE2: String = "dd/MM h:mm a"

	/**
	 * The locale comes from the context configuration, falling back to the JVM default, and time
	 * is read as epoch millis; nothing is caught here.
	 */
	fun getFormattedDateTime(
		time: Long,
		template: String,
		context: Context,


		): String {
		val locale = getCurrentLocale(context) ?: Locale.getDefault()
		val localizedPattern = getLocalizedPattern(template, locale)


		return SimpleDateFormat(localizedPattern, locale).format(
				Date(time)
			)
	}


	/**
	 * From API 18 the template is a skeleton whose fields the platform reorders and punctuates for
	 * the locale; older versions only translate it into localized pattern letters.
	 */
	fun getLocalizedPattern(template: String, locale: Locale): String {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			DateFormat.getBestDateTimePattern(locale, template)
		} else {
			SimpleDateFormat(template, locale).toLocalizedPattern()
		}
	}


	fun getFormattedDateTimeFromIso(
		dateIso: String,
		template: String
	): String? {
		val locale = Locale.getDefault()
		val localizedPattern = getLocalizedPattern(template, locale)


		try {
			// ISO 8601 is parsed first, then Date(String) for other formats it recognises; any
			// failure is printed and null returned.
			val formattedTime =
				SimpleDateFormat(localizedPattern, Locale.getDefault()).format(
					parseIsoDate(dateIso)
				)

			return formattedTime

		} catch (e: Exception) {
			e.printStackTrace()
		}

		return null
	}

	/**
	 * Fractions longer than three digits are cut, a trailing Z becomes +0000 and +05:30 becomes
	 * +0530, so 30.123456Z ends as 30.123+0000. Each strict parser must consume the whole string,
	 * and zone-less forms are read in the default zone. The deprecated Date(String) is the last
	 * resort and throws IllegalArgumentException on text it cannot read.
	 */
	private fun parseIsoDate(dateIso: String): Date {
		val normalized = dateIso.trim()
			.replace(Regex("(\\.\\d{3})\\d+"), "$1")
			.replace(Regex("[Zz]$"), "+0000")
			.replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2")
		val patterns = arrayOf(
			"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
			"yyyy-MM-dd'T'HH:mm:ssZ",
			"yyyy-MM-dd'T'HH:mm:ss.SSS",
			"yyyy-MM-dd'T'HH:mm:ss"
		)
		for (pattern in patterns) {
			val parser = SimpleDateFormat(pattern, Locale.US)
			parser.isLenient = false
			val position = ParsePosition(0)
			val date = parser.parse(normalized, position)
			if (date != null && position.index == normalized.length) return date
		}
		return Date(dateIso)
	}

	/**
	 * Returns true when millis is at most span units after millisPrev, and whenever millis is
	 * earlier; a 299000 ms gap within 5 MINUTES is true.
	 */
	fun isWithin(millis: Long, millisPrev: Long, span: Long, unit: TimeUnit): Boolean {
		return millis - millisPrev <= unit.toMillis(span)
	}

	/**
	 * A non-numeric string throws NumberFormatException and yields null; only the millis reach
	 * DateFormat.format, so the output uses the device zone and not the UTC calendar's.
	 */
	fun getHourFromTimeStamp(timestamp: String): String? {
		try {
			val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
			val currenttimestamp = timestamp.toLong()
			calendar.timeInMillis = currenttimestamp
			return DateFormat.format(DATE_FORMAT_HOUR, calendar.timeInMillis).toString()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		return null
	}

	fun getHourFromTimeStamp(timestamp: Long): String {
		try {
			return DateFormat.format(DATE_FORMAT_HOUR, timestamp).toString()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		return ""
	}

	fun getDateFromUTCTimestamp(mTimestamp: Long, dateFormat: String): String? {

		try {
			val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
			val currenttimestamp = mTimestamp
			calendar.timeInMillis = currenttimestamp

			return DateFormat.format(dateFormat, calendar.timeInMillis).toString()
		} catch (e: Exception) {
			e.printStackTrace()
		}




		return null
	}


	/**
	 * 3725000 ms gives 3725 s, shown as 1:02:05; under an hour only minutes and seconds appear, so
	 * 65000 ms gives 01:05.
	 */
	fun convertTimeToHourMinSec(timeMs: Int): String {
		val stringBuilder = StringBuilder()
		val formatter = Formatter(stringBuilder, Locale.getDefault())
		val totalSeconds = timeMs / 1000

		val seconds = totalSeconds % 60
		val minutes = totalSeconds / 60 % 60
		val hours = totalSeconds / 3600

		stringBuilder.setLength(0)

		return if (hours > 0) formatter.format(
			"%d:%02d:%02d",
			hours,
			minutes,
			seconds
		).toString() else formatter.format(
			"%02d:%02d",
			minutes,
			seconds
		).toString()
	}

	@SuppressLint("ObsoleteSdkInt")
	@Suppress("DEPRECATION")
	private fun getCurrentLocale(context: Context): Locale? {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			context.resources.configuration.locales[0]
		} else {
			context.resources.configuration.locale
		}
	}
}
