/*
 * Carries two non-null user ids, uidOf and uidBy, with no defaults.
 */
package com.bralato.social.components.api.params.voice

import java.io.Serializable

data class ParamVoiceReqUserProfile(
    var uidOf: Int,
    var uidBy: Int
): Serializable
