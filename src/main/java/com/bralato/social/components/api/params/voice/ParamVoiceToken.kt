/*
 * Voice token record; only channelName is nullable, and Number fields accept any numeric type.
 */
package com.bralato.social.components.api.params.voice

import java.io.Serializable

data class ParamVoiceToken(
    var id: Int,
    var userId: String,
    var channelId: String,
    var token: String,
    var tokenExpireTs: Number,
    var channelName: String?,
    var status: Number
): Serializable
