/*
 * Android account authenticator for this app. addAccount refuses with an error bundle when an
 * account of the requested type already exists. Otherwise it reads the setup flags and vendor from
 * options, picks a token type, and returns an intent for ActivityAuth that carries those values
 * and the authenticator response. The system starts that activity, which reports its result back
 * through the response. Every other callback returns null.
 */
package com.bralato.social.components.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.bralato.social.ui.components.auth.ActivityAuth
import org.jetbrains.anko.AnkoLogger

class AppAuthenticator(context: Context) : AbstractAccountAuthenticator(context), AnkoLogger {

    /**
     * Context given at construction, used both for the AccountManager lookup and to build the
     * ActivityAuth intent.
     */
    private var mContext: Context = context

    @Throws(NetworkErrorException::class)
    override fun addAccount(accountAuthenticatorResponse: AccountAuthenticatorResponse,
                            accountType: String,
                            pAuthTokenType: String?,
                            requiredFeatures: Array<String>?,
                            options: Bundle?): Bundle {

        if (Log.isLoggable(loggerTag, Log.WARN)) {
            Log.w(loggerTag, "come here add")
        }
        val existingAccounts = AccountManager.get(mContext).getAccountsByType(accountType)
        // Only a single account of this type is allowed
        if (existingAccounts.isNotEmpty()) {
            // Returning an error code instead of KEY_INTENT makes AccountManager report a failure,
            // and no activity is started.
            val data = Bundle()
            data.putInt(AccountManager.KEY_ERROR_CODE, AccountConstants.Error.ERROR_CODE_ONE_ACCOUNT_ALLOWED)
            data.putString(AccountManager.KEY_ERROR_MESSAGE, AccountConstants.Error.ERROR_VAL_ONE_ACCOUNT_ALLOWED)
            return data
        }

        // These defaults match the getter fallbacks below, so a null options bundle and one
        // missing keys behave alike. For example, options holding only IS_REMOVE_ACCOUNT=true
        // gives re-authenticate false, new true, remove true and vendor 100.
        var isReAuthenticate = false
        var isNewAccount = true
        var isRemoveAccount = false
        var vendor = 100
        if (options != null) {
            isReAuthenticate = options.getBoolean(AccountConstants.Acccount.IS_RE_AUTHENTICATE, false)
            isNewAccount = options.getBoolean(AccountConstants.Acccount.IS_NEW_ACCOUNT, true)
            isRemoveAccount = options.getBoolean(AccountConstants.Acccount.IS_REMOVE_ACCOUNT, false)
            vendor = options.getInt(AccountConstants.Acccount.VENDOR, 100)
        }
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "addaccount option not null")
        }
        // A null or empty token type becomes TOKEN_TYPE_FULL_ACCESS. The !! is only reached after
        // isEmpty has ruled out null.
        val accountAuthType = if (TextUtils.isEmpty(pAuthTokenType)) AccountConstants.Token.TOKEN_TYPE_FULL_ACCESS else pAuthTokenType!!

        val bundle = Bundle()
        val intent = createIntentForAccountCreation(mContext)
        intent.putExtra(AccountConstants.Acccount.IS_RE_AUTHENTICATE, isReAuthenticate)
        intent.putExtra(AccountConstants.Acccount.IS_NEW_ACCOUNT, isNewAccount)
        intent.putExtra(AccountConstants.Acccount.IS_REMOVE_ACCOUNT, isRemoveAccount)
        intent.putExtra(AccountConstants.Acccount.ACCOUNT_TYPE, accountType)
        intent.putExtra(AccountConstants.Acccount.AUTH_TYPE, accountAuthType)
        intent.putExtra(AccountConstants.Acccount.VENDOR, vendor)
        // The activity needs this response to deliver its result, or an error, to the caller
        // waiting on AccountManager.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, accountAuthenticatorResponse)
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle
    }


    /**
     * The context may be a Service rather than an Activity, and starting an activity from such a
     * context requires FLAG_ACTIVITY_NEW_TASK.
     */
    fun createIntentForAccountCreation(context: Context): Intent {
        val intent = Intent(context, ActivityAuth::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * This override and the five others that follow return null without calling the response.
     */
    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? {
        return null
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? {
        return null
    }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?, options: Bundle?): Bundle? {
        return null
    }

    override fun getAuthTokenLabel(authTokenType: String?): String? {
        return null
    }

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<String>?): Bundle? {
        return null
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? {
        return null
    }
}
