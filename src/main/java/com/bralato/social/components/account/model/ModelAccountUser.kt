/*
 * Account user record with fixed ids, role and account name, plus a mutable refresh token and user
 * params.
 */
package com.bralato.social.components.account.model

import com.bralato.social.components.api.params.user.ParamUser

data class ModelAccountUser(
		val uid: String,
		val puid: String?,
		val role: Int,
		val accountName: String,
        var refreshToken: String?,
        var user: ParamUser?
) {

    object Role {
        const val DEFAULT = 0
    }
}
