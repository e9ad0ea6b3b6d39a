/*
 * Serializable request pairing a chat thread id with a blocker id.
 */
package com.bralato.social.components.api.params.chat

import java.io.Serializable

data class ParamChatBlockReq(
    var chatThreadId: String,
    var blockerId: String
): Serializable
