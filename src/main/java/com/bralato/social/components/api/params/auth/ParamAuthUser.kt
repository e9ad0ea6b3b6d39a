/*
 * Serializable user record with a numeric role of any Number type.
 */
package com.bralato.social.components.api.params.auth

import java.io.Serializable

data class ParamAuthUser(
    var _id: String,
    var username: String?,
    var puid: String?,
    var role: Number
): Serializable
