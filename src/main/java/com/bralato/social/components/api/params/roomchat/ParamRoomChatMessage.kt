package com.bralato.social.components.api.params.roomchat

import androidx.recyclerview.widget.DiffUtil
import com.bralato.social.components.api.params.chat.ParamChatMessageUser
import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

/**
 * Defaults on every field give the no-argument constructor Firebase needs, and database keys with
 * no matching field are ignored. by is the sender's user id, t the message type, replyTo the user
 * answered to.
 */
@IgnoreExtraProperties
data class ParamRoomChatMessage(
    var id: String = "",
    var by: String? = null,
    var t: Int = 0,
    var txt: String? = null,
    var ts: Long = 0,
    var user: ParamChatMessageUser? = null,
    var replyTo: ParamChatMessageUser? = null
) : Serializable {
    companion object {
        var DIFF_CALLBACK: DiffUtil.ItemCallback<ParamRoomChatMessage> =
            object : DiffUtil.ItemCallback<ParamRoomChatMessage>() {
                override fun areItemsTheSame(oldItem: ParamRoomChatMessage, newItem: ParamRoomChatMessage): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: ParamRoomChatMessage, newItem: ParamRoomChatMessage): Boolean {
                    return oldItem == newItem
                }
            }

        /**
         * Shallow copy: user and replyTo refer to the same objects as the source.
         */
        fun create(m: ParamRoomChatMessage): ParamRoomChatMessage {
            return ParamRoomChatMessage(m.id, m.by, m.t, m.txt, m.ts, m.user, m.replyTo)
        }
    }
}
