/*
 * Serializable holder for account-setup state: name, type, token type, the new-account, remove and
 * re-authenticate flags, and vendor. Only remove and re-authenticate have defaults.
 */
package com.bralato.social.components.account.model

import java.io.Serializable

data class ModelAccount(
        var accountName: String?,
        var accountType: String,
        var authType: String,
        var isReqNewAccount: Boolean,
        var isRemoveAccount: Boolean = false,
        var isReAuthenticating: Boolean = false,
        var vendor: Int
) : Serializable {
    companion object {
        val ARG_BUNDLE = this::class.java.simpleName + ".bundle_arg"
    }
}
