package com.bralato.social.components.api.params.roomchat

import java.io.Serializable

/**
 * Body of POST room-chat/message. rId is the room, sUId the sender, typ the message type; mId and
 * rUId name the message and the user replied to, and stay null for a plain message.
 */
data class ParamRoomChatMessageReq(
    var rId: String,
    var sUId: String,
    var txt: String?,
    var typ: Int,
    var mId: String?,
    var rUId: String?
) : Serializable
