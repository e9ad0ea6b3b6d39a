/*
 * Models a chat thread with its participants, last message, timestamp and status, where equality
 * and hashing rest on id alone. Its DiffUtil callback matches items by id and finds content
 * changes through the last message and status. getOpponent picks the other participant for a given
 * user.
 */
package com.bralato.social.components.api.params.chat

import androidx.recyclerview.widget.DiffUtil
import java.io.Serializable

data class ParamChatThread(
    var id: String = "",
    var users: List<ParamChatMessageUser>? = null,
    var lm: ParamChatMessage? = null,
    var lts: Long = 0,
    var blockerId: String? = null,
    var status:Int = 0) : Serializable {

    // Threads are considered equal when they share the same id
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class match means a subclass instance never equals a ParamChatThread.
        if (javaClass != other?.javaClass) return false
        other as ParamChatThread
        return id == other.id
    }


    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ParamChatThread(id=$id, users=$users, lm=$lm, lts=$lts, blockerId=$blockerId, status=$status)"
    }


    companion object {

        val ARG_BUNDLE: String = ParamChatThread::class.java.name + ".bundle_arg"

        var DIFF_CALLBACK = object : DiffUtil.ItemCallback<ParamChatThread>() {
            override fun areItemsTheSame(oldItem: ParamChatThread, newItem: ParamChatThread): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ParamChatThread, newItem: ParamChatThread): Boolean {
                // Because equals compares only id, the first term holds whenever areItemsTheSame
                // did. Contents differ only when lm appears or vanishes, lm ids differ, or status
                // changes, so changes to users, lts or blockerId alone don't redraw the item.
                return oldItem == newItem
                        && !((oldItem.lm == null && newItem.lm != null)
                        || (oldItem.lm != null && newItem.lm == null))
                        && !(oldItem.lm != null && newItem.lm != null && oldItem.lm?.id != newItem.lm?.id)
                        && (!(oldItem.status != newItem.status))
            }
        }

        fun getOpponent(paramChatThread: ParamChatThread, userId: String): ParamChatMessageUser? {
            // Returns the first user whose id isn't userId; null when users is null, empty, or
            // holds only that id.
            return paramChatThread.users?.firstOrNull{ it.id != userId }
        }
    }
}
