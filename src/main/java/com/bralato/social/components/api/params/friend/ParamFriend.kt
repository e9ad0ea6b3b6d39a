/*
 * Pairs a thread id with an optional friend user, and supplies a bundle key and a RecyclerView
 * DiffUtil callback that identifies items by thread id and compares their contents by value.
 */
package com.bralato.social.components.api.params.friend

import androidx.recyclerview.widget.DiffUtil
import com.bralato.social.components.api.params.chat.ParamChatMessageUser
import java.io.Serializable

data class ParamFriend(
    var threadId: String = "",
    var friend: ParamChatMessageUser? = null
) : Serializable {

    companion object {

        /**
         * Bundle key made from the fully qualified class name plus the suffix ".bundle_arg".
         */
        val ARG_BUNDLE = ParamFriend::class.java.name + ".bundle_arg"

        var DIFF_CALLBACK: DiffUtil.ItemCallback<ParamFriend> = object : DiffUtil.ItemCallback<ParamFriend>() {

            override fun areItemsTheSame(oldItem: ParamFriend, newItem: ParamFriend): Boolean {
                // Identity is the thread id only, so two empty ids count as the same item.
                return oldItem.threadId == newItem.threadId
            }

            override fun areContentsTheSame(oldItem: ParamFriend, newItem: ParamFriend): Boolean {
                // Data-class equality compares both threadId and friend.
                return oldItem == newItem
            }
        }
    }
}
