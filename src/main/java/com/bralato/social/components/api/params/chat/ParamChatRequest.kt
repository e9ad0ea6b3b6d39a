/*
 * Holds one chat request between two users, with optional audio or text content and the two user
 * profiles, and supplies a DiffUtil callback that lets list adapters match requests by id and
 * redraw them when any property changes.
 */
package com.bralato.social.components.api.params.chat

import androidx.recyclerview.widget.DiffUtil
import com.bralato.social.components.api.params.user.ParamUser
import java.io.Serializable

data class ParamChatRequest(
    var id: String = "",
    var by: String? = null,
    var to: String? = null,
    var audioUrl : String? = null,
    var audioType : String? = null,
    var txt : String? = null,
    var status:Int = 0,

    var sender: ParamUser? = null,
    var receiver: ParamUser? = null

) : Serializable {
    companion object {

        var diffCallback = object : DiffUtil.ItemCallback<ParamChatRequest>() {
            override fun areItemsTheSame(oldItem: ParamChatRequest, newItem: ParamChatRequest): Boolean {
                // Identity is the id alone, so an edited request stays the same list item.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ParamChatRequest, newItem: ParamChatRequest): Boolean {
                // Uses the generated data-class equals over every constructor property, sender and
                // receiver included.
                return oldItem == newItem
            }
        }
    }
}
