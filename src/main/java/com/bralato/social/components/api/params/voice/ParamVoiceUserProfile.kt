/*
 * Bundles a user id and ParamUser with a chat-thread list and a chat request; both chat fields may
 * be null, while hasChatThread is a separate non-null flag.
 */
package com.bralato.social.components.api.params.voice

import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.user.ParamUser
import java.io.Serializable

data class ParamVoiceUserProfile(
    var uid: Int,
    var user: ParamUser,
    var chatThread: List<ParamChatThread>?,
    var hasChatThread: Boolean,
    var chatRequest: ParamChatRequest?
): Serializable
