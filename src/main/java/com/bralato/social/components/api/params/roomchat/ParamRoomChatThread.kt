package com.bralato.social.components.api.params.roomchat

import java.io.Serializable

/**
 * A room's chat thread. roomId also serves as the thread id of its messages.
 */
data class ParamRoomChatThread(var roomId: String = "") : Serializable
