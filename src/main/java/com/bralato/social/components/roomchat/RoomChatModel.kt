/*
 * Wraps a chat message with isLeft and isFirst flags and supplies a DiffUtil callback keyed on the
 * message id.
 */
package com.bralato.social.components.roomchat

import androidx.recyclerview.widget.DiffUtil
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage

class RoomChatModel(var isLeft: Boolean, var isFirst: Boolean, var message: ParamRoomChatMessage) {

    companion object{
        const val PAYLOAD_ITEM_SELECTED = "item_selected_payload"

        val ARG_BUNDLE = RoomChatModel::class.java.name + ".bundle_arg"

        /**
         * Because both checks use only message.id, a change to isLeft, isFirst or other fields
         * under the same id is not reported, so that row is not rebound.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<RoomChatModel> = object :
            DiffUtil.ItemCallback<RoomChatModel>() {

            override fun areItemsTheSame(oldItem: RoomChatModel, newItem: RoomChatModel): Boolean {
                return oldItem.message.id == newItem.message.id
            }

            // contents are compared by message id only
            override fun areContentsTheSame(oldItem: RoomChatModel, newItem: RoomChatModel): Boolean {
                return oldItem.message.id == newItem.message.id
            }
        }
    }
}
