/*
 * Serializable invite data naming a voice channel plus the by and to strings.
 */
package com.bralato.social.components.api.params.room

import java.io.Serializable

data class ParamRoomInviteReq(
    var voiceChannelId: String,
    var by: String,
    var to: String
): Serializable
