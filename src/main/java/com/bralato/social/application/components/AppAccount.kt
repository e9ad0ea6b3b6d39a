/*
 * Wraps AppAccountManager for the signed-in account, each time taking the first account it lists,
 * and caches whether an account exists until reset() or setHasAccount() changes that.
 */
package com.bralato.social.application.components

import android.accounts.Account
import android.app.Application
import com.bralato.social.components.account.AppAccountManager
import com.bralato.social.components.api.params.user.ParamUser
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class AppAccount(application:Application) : AnkoLogger {
    private var accountChecked = false
    private var hasAccount = false
    var appAccountManager: AppAccountManager = AppAccountManager(application.applicationContext)

    // The account lookup is cached until reset() is called
    fun hasAccount(): Boolean {
        if (accountChecked) return hasAccount
        hasAccount = checkAccount()
        return hasAccount
    }

    private fun checkAccount(): Boolean {
        val appAccount = appAccountManager.hasAccount()
        accountChecked = true
        return appAccount
    }

    fun getUserRole(): String {
        // With no account, or a null role, toString() turns the null into the text "null", not an
        // empty string.
        return account?.let { appAccountManager.getRole(it) }.toString()
    }

    fun getChannelSuggestedName(): String {
        return account?.let { appAccountManager.getChannelSuggestedName(it) }.toString()
    }

    /**
     * Queried afresh on every access, not cached like hasAccount.
     */
    private val account: Account?
        get() {
            val accounts = appAccountManager.getAccounts()
            return if (accounts.isEmpty()) null else accounts[0]
        }

    /**
     * Overrides the cached result, so hasAccount() stops asking the manager until reset().
     */
    fun setHasAccount(b: Boolean) {
        hasAccount = b
        accountChecked = true
    }

    fun reset() {
        hasAccount = false
        accountChecked = false
    }

    val user: ParamUser?
        get() = account?.let { appAccountManager.getUser(it) }
    val userId: String
        /**
         * Named so the Java getter does not clash with getUserId().
         */
        @JvmName("userId") get() = getUserId()

    fun getUserId():String{
        // Empty string when there is no account or no stored user.
        return account?.let { appAccountManager.getUser(it) }?.id ?: ""
    }

    fun setUser(user: ParamUser): Boolean {
        info("User: $user")
        // Without an account nothing is stored, yet true is still returned.
        account?.let { appAccountManager.setUser(it, user) }
        return true
    }
}
