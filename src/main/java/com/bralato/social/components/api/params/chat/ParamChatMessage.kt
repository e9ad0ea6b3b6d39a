/*
 * Chat message model that Firebase Realtime Database can map while ignoring unknown keys, plus a
 * RecyclerView DiffUtil callback for list updates. equals and hashCode use only id, so identity in
 * sets and maps follows id, while DIFF_CALLBACK compares every field to spot content changes.
 * create builds a field-by-field copy that shares the same user and e references.
 */
package com.bralato.social.components.api.params.chat

import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

@IgnoreExtraProperties
data class ParamChatMessage(
    var id: String = "",
    var s: String? = null,
    var st: String? = null,
    var e: Any? = null,
    var et: String? = null,
    var t: Int = 0,
    var th: String = "",
    var ts: Long = 0,
    var txt: String? = null,
    var user: ParamChatMessageUser? = null,
    var status: Int = 0
) : Serializable {
    companion object {
        const val PAYLOAD_ITEM_SELECTED = "item_selected_payload"

        var DIFF_CALLBACK: DiffUtil.ItemCallback<ParamChatMessage> =
            object : DiffUtil.ItemCallback<ParamChatMessage>() {
                // Rows match by id alone, so a changed id shows up as a removal plus an insertion
                // rather than an update.
                override fun areItemsTheSame(oldItem: ParamChatMessage, newItem: ParamChatMessage): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: ParamChatMessage, newItem: ParamChatMessage): Boolean {
                    // Equality compares only id, so every displayed field is compared here.
                    val areEqual = oldItem.id == newItem.id && oldItem.s == newItem.s &&
                        oldItem.st == newItem.st && oldItem.e == newItem.e &&
                        oldItem.et == newItem.et && oldItem.t == newItem.t &&
                        oldItem.th == newItem.th && oldItem.ts == newItem.ts &&
                        oldItem.txt == newItem.txt && oldItem.user == newItem.user &&
                        oldItem.status == newItem.status
                    // Logs at info level every time DiffUtil compares a row's contents.
                    Log.i("are same 1", "${oldItem.id} ${oldItem.txt}  $areEqual")
                    return areEqual
                }
            }

        val ARG_BUNDLE = ParamChatMessage::class.java.name + ".bundle_arg"

        /**
         * Copies through the constructor, so nested user and e objects are shared, not duplicated.
         */
        fun create(message: ParamChatMessage): ParamChatMessage {
            return ParamChatMessage(
                message.id, message.s, message.st, message.e, message.et, message.t, message.th,
                message.ts, message.txt, message.user, message.status
            )
        }
    }

    /**
     * Replaces data-class equality: two messages with equal id are equal even when txt or status
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check rejects null and subclasses.
        if (javaClass != other?.javaClass) return false

        other as ParamChatMessage

        if (id == other.id) return true

        return false
    }

    /**
     * Hashes id alone to stay consistent with equals; two messages with id "a" but different txt
     * count as one set element.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
