/*
 * Builds the join announcement for a voice room member, using second-person wording only when the
 * member's id equals myId.
 */
package com.bralato.social.ui.components.voice.channel

import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser

object VoiceChannelHelper {
    fun getJoiningMessage(paramVoiceChannelUser: ParamVoiceChannelUser, myId: Int): String {
        return if (paramVoiceChannelUser.id != myId) {
            "${paramVoiceChannelUser.user?.name} has joined the room"
        } else {
            "You have joined the room"
        }
    }
}
