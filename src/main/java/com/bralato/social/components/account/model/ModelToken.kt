/*
 * Access token with its expiry in epoch milliseconds. The token counts as expired from expireAt
 * onward, and tokenFormatted prefixes a non-empty token with "bearer".
 */
package com.bralato.social.components.account.model

import android.text.TextUtils
import java.util.Calendar

data class ModelToken(
        var accessToken: String,
        var expireAt: Long
) {
    val isExpired: Boolean
        get() {
            val now = Calendar.getInstance().timeInMillis
            return now >= expireAt
        }

    val tokenFormatted: String
        get() = if (TextUtils.isEmpty(accessToken)) {
            ""
        }
        else {
            "bearer $accessToken"
        }
}
