/*
 * Holds user fields as one Serializable value; unlike ParamUser, every field here is nullable,
 * including id.
 */
package com.bralato.social.components.api.params.user

import java.io.Serializable

data class ParamUserReq(
    var id: String?,
    var name: String?,
    var age: Int?,
    var gender: String?,
    var avatarRes: Int?,
    var avatarUrl: String?,
) : Serializable
