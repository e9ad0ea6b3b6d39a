package com.bralato.social.components.api.params.roomchat

import java.io.Serializable

/**
 * Body of POST room-chat/thread, which gets or creates the chat thread of a room.
 */
data class ParamRoomChatThreadReq(var roomId: String) : Serializable
