/*
 * Builds one line of a notification message: the sender name, colored and direction-isolated, then
 * two spaces, then the message.
 */
package com.bralato.social.components.notification.push

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.annotation.ColorInt
import androidx.core.text.BidiFormatter

object PushNotificationUtils {
    @JvmStatic
    fun makeMessageLine(name: String?, message: String?, wantThis: Boolean): CharSequence {
        // With wantThis false, the message is returned unstyled, or an empty string when it is
        // null.
        if (wantThis) {
            val formatter = BidiFormatter.getInstance()
            val sb = SpannableStringBuilder()

            @ColorInt var color: Int
            // The name is black on Lollipop and later, and white on older versions.
            color =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Color.BLACK else Color.WHITE


            if (name != null) {
                // unicodeWrap isolates the name's text direction, so a right-to-left name does not
                // reorder the message after it; the span is placed from the end using the wrapped
                // length.
                val wrappedName = formatter.unicodeWrap(name)
                sb.append(wrappedName)
                sb.setSpan(
                    makeFontColorSpan(color),
                    sb.length - wrappedName.length,
                    sb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb.append("  ")
                sb.append(
                    formatter.unicodeWrap(message as CharSequence)
                )
            } else {
                sb.append(
                    formatter.unicodeWrap(message as CharSequence)
                )
            }

            return sb
        }
        return message ?: ""
    }

    private fun makeFontColorSpan(color: Int): TextAppearanceSpan {
        // Only the text color is set; the null family and zero style and size leave the rest of
        // the appearance unchanged.
        return TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(color), null)
    }

}
