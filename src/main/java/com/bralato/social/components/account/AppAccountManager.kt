/*
 * Wraps the Android AccountManager for this app's account type and keeps a user profile as string
 * key/value user data on each account, under keys from AccountConstants. createAccount finds or
 * adds the account by name, then saveAccountUser writes the account-level fields and hands the
 * nested ParamUser to setUser. getUser reverses that and rebuilds a ParamUser. Numbers are stored
 * as strings and parsed back with toIntOrNull, with fallbacks. Removal picks an API by SDK level,
 * and token validity reads an expiry stored per adda id.
 */
package com.bralato.social.components.account

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.bralato.social.R
import com.bralato.social.components.account.model.ModelAccountUser
import com.bralato.social.components.api.params.user.ParamUser
import java.io.IOException
import java.util.Calendar
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class AppAccountManager constructor(private val mContext: Context) : AnkoLogger {

    /**
     * The AccountManager instance is obtained once from the constructor's context, and every read
     * and write in this class goes through it.
     */
    var accountManger: AccountManager

    init {
        accountManger = AccountManager.get(mContext)
    }

    fun hasAccount(): Boolean {
        return getAccounts().isNotEmpty()

    }

    /**
     * Only accounts of the type that UtilAccount.getAccountType gives are visible, so hasAccount
     * and getAccountByName ignore accounts of any other type.
     */
    fun getAccounts(): Array<Account> {
        val accountType = UtilAccount.getAccountType(mContext)
        return accountManger.getAccountsByType(accountType)
    }

    fun getAccountByName(accountName: String): Account? {
        // This is a linear scan that returns the first account whose name matches exactly, or null
        // when none matches or no accounts exist.
        getAccounts().forEach { account -> if (accountName == account.name) return account }
        return null
    }

    /**
     * An existing account with the same name is reused and its data overwritten, so calling this
     * twice with one name gives one account. The method returns null for a null user or when the
     * system refuses to add the account.
     */
    fun createAccount(context: Context, user: ModelAccountUser?): Account? {
        val accountType = UtilAccount.getAccountType(context)
        if (Log.isLoggable(loggerTag, Log.WARN)) Log.w(loggerTag, "createaccount: $user")
        if (user == null) return null
        var account: Account? = getAccountByName(user.accountName)
        if (account == null) {
            account = Account(user.accountName, accountType)
            // The account is added with a null password and no initial user data, so every field
            // comes from saveAccountUser below.
            if (!accountManger.addAccountExplicitly(account, null, null)) return null
            if (saveAccountUser(account, user)) return account
        } else {
            if (saveAccountUser(account, user)) return account
        }
        return null
    }

    /**
     * This method always returns true, so createAccount's null result only comes from a null user
     * or a failed add.
     */
    private fun saveAccountUser(account: Account, modelAccountUser: ModelAccountUser): Boolean {
        info("Account Save User Start. " + Calendar.getInstance().timeInMillis)
        this.saveUserData(account, AccountConstants.AccountUser.UID, modelAccountUser.uid)
        modelAccountUser.puid?.let {
            this.saveUserData(account, AccountConstants.AccountUser.PROVIDER_UID, it)
        }
        this.saveUserData(account, AccountConstants.AccountUser.ACCOUNT_NAME, modelAccountUser.accountName)
        // The role is stored as its text form and parsed back by getRole, which falls back to 0
        // when the text is not an Int.
        this.saveUserData(account, AccountConstants.AccountUser.ROLE, modelAccountUser.role.toString())
        modelAccountUser.user?.let {
            setUser(account, it)
        }
        info("Account Save User End. " + Calendar.getInstance().timeInMillis)
        return true
    }

    /**
     * The fields id, puid and role are always written, but each nullable field is written only
     * when present. A null field therefore leaves any value from an earlier save in place.
     */
    fun setUser(account: Account, user: ParamUser) {
        saveUserData(account, AccountConstants.User.id, user.id)
        saveUserData(account, AccountConstants.User.puid, user.puid)
        user.name?.let { saveUserData(account, AccountConstants.User.name, it) }
        user.avatarUrl?.let { saveUserData(account, AccountConstants.User.avatarUrl, it) }
        user.avatarRes?.let { saveUserData(account, AccountConstants.User.avatarRes, it.toString()) }
        user.gender?.let { saveUserData(account, AccountConstants.User.gender, it) }
        user.age?.let { saveUserData(account, AccountConstants.User.age, it.toString()) }
        saveUserData(account, AccountConstants.User.role, user.role.toString())
    }

    /**
     * The method reads UID from the AccountUser keys but id and puid from the User keys, so a
     * profile written by setUser on an account with no UID still reads as null.
     */
    fun getUser(account: Account): ParamUser? {
        val uid = getUserData(account, AccountConstants.AccountUser.UID)
        // A missing id or puid returns null, as does a missing UID below.
        val id = getUserData(account, AccountConstants.User.id) ?: return null
        val puid = getUserData(account, AccountConstants.User.puid) ?: return null
        val name = getUserData(account, AccountConstants.User.name)
        val gender = getUserData(account, AccountConstants.User.gender)
        val avatarUrl = getUserData(account, AccountConstants.User.avatarUrl)
        val avatarRes = getUserData(account, AccountConstants.User.avatarRes)?.toIntOrNull()
        // A stored age or role that does not parse falls back to 0: for example, "27" gives 27 and
        // "x" gives 0. An unparseable avatarRes stays null.
        val age = getUserData(account, AccountConstants.User.age)?.toIntOrNull() ?: 0
        val role = getUserData(account, AccountConstants.User.role)?.toIntOrNull() ?: 0
        // An empty UID counts as missing, just like an absent one.
        if (TextUtils.isEmpty(uid)) return null
        if (uid != null) return ParamUser(id, puid, name, age, gender, avatarUrl, avatarRes, role)
        return null
    }

    //-------------------- Extended data from account manager --------------------//

    protected fun saveUserData(account: Account, dataKey: String, data: String) {
        accountManger.setUserData(account, dataKey, data)
    }

    /**
     * This returns null when the key was never written to this account.
     */
    protected fun getUserData(account: Account, dataKey: String): String? {
        return accountManger.getUserData(account, dataKey)
    }

    fun getUsername(account: Account): String {
        // Kotlin's toString on a null String? yields the text "null", so a missing username comes
        // back as "null" rather than null.
        return getUserData(account, AccountConstants.AccountUser.USER_NAME).toString()
    }

    fun getUserUid(account: Account): String? {
        return getUserData(account, AccountConstants.AccountUser.UID)
    }

    fun getRole(account: Account): Number {
        return getUserData(account, AccountConstants.AccountUser.ROLE)?.toIntOrNull() ?: 0
    }

    fun getGuardId(account: Account): String? {
        return getUserData(account, AccountConstants.AccountUser.GUARD_ID)
    }

    fun getChannelSuggestedName(account: Account): String? {
        return getUserData(account, AccountConstants.AccountUser.CHANNEL_NAME_SUGGESTION)
    }

    //-------------------- Extended data from account manager --------------------//

    fun removeAccount(accountName: String): Boolean {
        val account = getAccountByName(accountName)
        // A name with no matching account reports false without calling the system.
        if (account == null) return false
        return removeAccount(account)
    }

    fun removeAccount(account: Account): Boolean {
        // From API 22 on, removal is synchronous. On older levels, the returned future is read
        // with result, which blocks until the removal finishes.
        return if (Build.VERSION.SDK_INT >= 22) {
            accountManger.removeAccountExplicitly(account)
        } else {
            val future = accountManger.removeAccount(account, null, null) as AccountManagerFuture<Boolean>
            try {
                // Cancellation, I/O and authenticator failures are logged and reported as false
                // rather than thrown.
                future.result
            } catch (e: OperationCanceledException) {
                info("Couldn't remove account using pre LOLLIPOP remove call")
                false
            } catch (e: IOException) {
                info("Couldn't remove account using pre LOLLIPOP remove call")
                false
            } catch (e: AuthenticatorException) {
                info("Couldn't remove account using pre LOLLIPOP remove call")
                false
            }
        }
    }

    fun isValidAccessToken(account: Account?, addaId: String): Boolean {
        if (account == null) {
            return false
        }
        // The key combines the prefix with the adda id, for example "token.accessTokenExpire.42"
        // for adda "42".
        val expireTimeString = accountManger
                .getUserData(account, AccountConstants.Token.Arguments.ACCESS_TOKEN_EXPIRE + "." + addaId)

        if (TextUtils.isEmpty(expireTimeString)) {
            info("isValid accessToken: null expireTime")
            return false
        }
        // A stored value that is not a valid Long makes toLong throw here.
        val expireTime = expireTimeString.toLong()
        // Only a positive expiry is passed to UtilAccount.isExpiredTime. Zero or a negative value
        // counts as invalid.
        return if (expireTime > 0) {
            info("isValid accessToken: date > 0")
            !UtilAccount.isExpiredTime(expireTime)
        } else {
            false
        }

    }

    companion object {

        val EXPIRE_TIME_ON_START = 1200L

        /**
         * This reads the authenticator type from the string resource account_authenticator_type.
         */
        fun getAccountType(context: Context): String {
            return context.getString(R.string.account_authenticator_type)
        }
    }
}
