/*
 * Groups a user with their chat threads and an optional chat request as one Serializable value;
 * hasChatThread is a separate flag, not computed from chatThread.
 */
package com.bralato.social.components.api.params.user

import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.chat.ParamChatThread

import java.io.Serializable

data class ParamUserProfile(
    var user: ParamUser,
    var chatThread: List<ParamChatThread>?,
    var hasChatThread: Boolean,
    var chatRequest: ParamChatRequest?,
) : Serializable
