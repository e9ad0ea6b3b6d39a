/*
 * Inserts a user header with avatar and name at the top of a chat bubble row and fills it from the
 * message's user. init inflates and adds the header once; bind with isSwitched only updates the
 * three views it found.
 */
package com.bralato.social.ui.components.room.chat.holders.delegates

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bralato.social.R
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.components.room.chat.holders.base.RoomChatHolderDelegateBase
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.info

class RoomChatHolderDelegateHeaderUser(
    itemView: View
) : RoomChatHolderDelegateBase(itemView) {

    lateinit var vUserHeader : LinearLayout
    lateinit var vUserName : TextView
    lateinit var vUserAvatar : CircleImageView

    init {
        (itemView as LinearLayout).also { itemView: LinearLayout ->
            LayoutInflater.from(itemView.context)
                .inflate(R.layout.room_chat_bubble_group_header, itemView, false).also {
                    info("onCreateViewHolder userInfo init")
                    itemView.addView(it, 0)

                }
            // Lookups run after addView so the header's ids are found inside itemView.
            vUserHeader = itemView.findViewById(R.id.chat_bubble_group_header)
            vUserName = itemView.findViewById(R.id.chat_bubble_group_header_name)
            vUserAvatar = itemView.findViewById(R.id.chat_bubble_group_header_avatar)
        }
    }

    override fun bind(chatMessage: ParamRoomChatMessage) {
    }

    override fun bind(
        chatMessage: ParamRoomChatMessage,
        payloads: List<Any>
    ) {
    }

    fun bind(
        chatMessage: ParamRoomChatMessage,
        isSwitched: Boolean) {

        // user may be null; its null avatar fields then go to the image helper and the name text
        // becomes null.
        chatMessage.user.let { user ->
            val resources = AvatarResources.getAvatarResources(user?.avatarRes)
            UiHelper.bindImage(vUserAvatar.context, vUserAvatar, resources, user?.avatarUrl)
            vUserName.text = user?.name
        }
    }

}
