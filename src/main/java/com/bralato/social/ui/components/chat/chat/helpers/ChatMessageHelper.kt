/*
 * Turns chat text into link-bearing spans with Android's Linkify and picks a short preview label
 * for a message. The TextView and Spannable overloads mark links in place on what they are given.
 * The CharSequence and SpannableString overloads copy the input into a new SpannableString, mark
 * web addresses and phone numbers there, and return the copy.
 */
package com.bralato.social.ui.components.chat.chat.helpers

import android.text.Spannable
import android.text.SpannableString
import android.text.util.Linkify
import android.widget.TextView

import com.bralato.social.components.api.params.chat.ParamChatMessage

object ChatMessageHelper {
    @JvmStatic
    fun linkify(textView: TextView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
        // Runs a second pass over the same view text with the Linkify.ALL mask after the web and
        // phone pass.
        Linkify.addLinks(
            textView,
            (Linkify.ALL)
        )
        Linkify.addLinks(
            textView,
            (0)
        )
    }

    @JvmStatic
    fun linkify(text: Spannable) {
        Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
        Linkify.addLinks(
            text,
            (Linkify.ALL)
        )
        Linkify.addLinks(
            text,
            (0)
        )
    }

    @JvmStatic
    fun linkify(text: CharSequence): SpannableString {
        // Copying leaves the caller's text untouched. The message delegate reaches this overload
        // when it passes a CharSequence.
        val spanableText = SpannableString(text)
        Linkify.addLinks(spanableText, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
        return spanableText
    }

    @JvmStatic
    fun linkify(text: SpannableString): SpannableString {
        var spanableText = SpannableString(text)
        Linkify.addLinks(spanableText, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)
        return spanableText
    }

    fun entityMessage(message: ParamChatMessage): String {
        // Any t other than 2 keeps this generic label. For example, t = 5 yields "New message".
        var entityMessage = "New message"
        when (message.t) {
            2 -> entityMessage = "\uD83D\uDDBC Image"
        }
        return entityMessage
    }

}
