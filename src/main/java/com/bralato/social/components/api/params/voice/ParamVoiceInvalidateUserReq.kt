/*
 * Request pairing a voice channel user id with a channel id.
 */
package com.bralato.social.components.api.params.voice

import java.io.Serializable

data class ParamVoiceInvalidateUserReq(
    var voiceChannelUserId: Int,
    var voiceChannelId: String
): Serializable
