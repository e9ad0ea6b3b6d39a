/*
 * Holds a chat thread record whose users sit in a map keyed by string, and turns it into a
 * ParamChatThread through the static create method.
 */
package com.bralato.social.components.firebase.db.params

import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.api.params.chat.ParamChatMessageUser
import com.bralato.social.components.api.params.chat.ParamChatThread
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class FbParamChatThread(
    var id: String = "",
    var users: Map<String, ParamChatMessageUser>? = null,
    var lm: ParamChatMessage? = null,//last message
    var lts: Long = 0,//last message createdAt (timestamp)
    var blockerId: String? = null,
    var status: Int = 0
) : Serializable {

    companion object {
        @JvmStatic
        fun create(fbParamChatThread: FbParamChatThread?): ParamChatThread? {
            // A null record gives null rather than a thread.
            fbParamChatThread ?: return null
            // Only the map's values are kept, as a mutable list, so the user keys are dropped; a
            // null map passes on as null.
            return ParamChatThread(
                fbParamChatThread.id,
                fbParamChatThread.users?.values?.toMutableList(),
                fbParamChatThread.lm,
                fbParamChatThread.lts,
                fbParamChatThread.blockerId,
                fbParamChatThread.status
            )
        }
    }

}
