/*
 * Request naming a voice channel, a channel user, and an emoji type.
 */
package com.bralato.social.components.api.params.voice

import java.io.Serializable

data class ParamVoiceEmojiReq(
    var voiceChannelId: String,
    var voiceChannelUserId: Int,
    var emojiType: Int
): Serializable
