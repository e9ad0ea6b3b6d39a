/*
 * Serializable verification request whose verificationType defaults to "anonymous"; either avatar
 * field may be null.
 */
package com.bralato.social.components.api.params.auth

import java.io.Serializable

data class ParamAuthVerifyReq(
    var token: String,
    var verificationType: String = "anonymous",
    var name: String,
    var age: Int,
    var gender: String,
    var avatarUrl: String?,
    var avatarRes: Int?
): Serializable
