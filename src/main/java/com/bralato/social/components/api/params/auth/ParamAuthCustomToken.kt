/*
 * Serializable holder for a single custom token string.
 */
package com.bralato.social.components.api.params.auth

import java.io.Serializable

data class ParamAuthCustomToken (var customToken: String): Serializable
