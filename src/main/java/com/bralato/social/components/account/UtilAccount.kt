/*
 * Token helpers. isValidToken accepts a non-empty token whose expiry, read from the bundle or else
 * from the account's user data, lies in the future. On success it writes that expiry back into the
 * bundle under both keys.
 */
package com.bralato.social.components.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.bralato.social.R
import java.util.Calendar

object UtilAccount {
    /**
     * Sentinel meaning the bundle has no expiry entry.
     */
    private const val NOT_FOUND = -1L
    /**
     * Minimum remaining lifetime, compared with the millisecond difference expiredAfter, required
     * only for app-start checks.
     */
    private const val EXPIRE_TIME_ON_START: Long = 1200 /* 20 * 60*/

    fun isValidToken(account: Account, accountManager: AccountManager, b: Bundle, isOnAppStartCheck: Boolean): Boolean {
        val accessToken = b.getString(AccountManager.KEY_AUTHTOKEN)
        if (TextUtils.isEmpty(accessToken)) return false

        var expiryTimeInMillis = b.getLong(AccountConstants.Token.TOKEN_EXPIRE_TIME, NOT_FOUND)
        // Fall back to the expiry time stored with the account
        if (expiryTimeInMillis == NOT_FOUND) {
            val accessTokenExpiryVal = accountManager.getUserData(account, AccountConstants.Token.Arguments.ACCESS_TOKEN_EXPIRE)
            if (TextUtils.isEmpty(accessTokenExpiryVal)) {
                return false
            }
            // toLong throws NumberFormatException if the stored value is not numeric.
            expiryTimeInMillis = accessTokenExpiryVal.toLong()
        }
        val today = Calendar.getInstance().time
        if (expiryTimeInMillis <= today.time) {
            return false
        }
        val expiredAfter = expiryTimeInMillis - today.time
        // With expiry at now + 1000, expiredAfter is 1000, which is below 1200. The token is
        // rejected on an app-start check and accepted otherwise.
        if (isOnAppStartCheck && expiredAfter < EXPIRE_TIME_ON_START) {
            return false
        }
        // Storing the resolved expiry lets a later check read it from the bundle without using the
        // account data.
        b.putLong(AccountConstants.Token.Arguments.ACCESS_TOKEN_EXPIRE, expiryTimeInMillis)
        b.putLong(AccountConstants.Token.TOKEN_EXPIRE_TIME, expiryTimeInMillis)
        return true
    }

    fun isExpiredTime(expireTime: Long): Boolean {
        val today = Calendar.getInstance()
        val timeInMillis = today.timeInMillis
        // An expiry equal to the current time counts as expired.
        if (expireTime > timeInMillis) return false
        return true
    }

    fun getAccountType(context: Context): String {
        return context.getString(R.string.account_authenticator_type)
    }

}
