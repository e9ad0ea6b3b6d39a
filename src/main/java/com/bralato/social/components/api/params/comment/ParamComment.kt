/*
 * Holds one comment as a serializable value whose equality and hash rest on id alone, so two
 * copies with the same id count as one comment in sets, maps and list diffing. create gives a
 * field-by-field copy, and the companion keeps one replaceable DiffUtil callback shared by every
 * caller of getDiffCallback.
 */
package com.bralato.social.components.api.params.comment

import androidx.recyclerview.widget.DiffUtil
import com.bralato.social.components.api.params.user.ParamUser
import java.io.Serializable

data class ParamComment(
    var id: String = "",
    var oId: String = "",
    var uId: String = "",
    var cId: String? = null,
    var rUId: String? = null,
    var txt: String = "",
    var t: Int = 0,
    var ts: Long = 0,
    var cc: Int = 0,
    var lc: Int = 0,
    var sc: Int = 0,
    var s: Int = 0,
    var iLiked: Boolean = false,
    var user: ParamUser? = null,
    var replyTo: ParamUser? = null
) : Serializable{
    // Two comments are considered equal when their ids match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ParamComment

        if (id != other.id) return false

        return true
    }

    // Hashes the id alone, as equals compares it alone, so equal comments hash equally.
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ParamComment(id=$id, oId=$oId, uId=$uId, cId=$cId, rUId=$rUId, txt=$txt, t=$t, ts=$ts, cc=$cc, lc=$lc, sc=$sc, s=$s, iLiked=$iLiked, user=$user, replyTo=$replyTo)"
    }

    companion object {
        /**
         * Copies every field into a new instance; user and replyTo still point at the same
         * objects, so only reassigning a field on the copy leaves the source unchanged.
         */
        fun create(comment: ParamComment): ParamComment {
            return ParamComment(
                id = comment.id,
                oId = comment.oId,
                uId = comment.uId,
                cId = comment.cId,
                rUId = comment.rUId,
                txt = comment.txt,
                t = comment.t,
                ts = comment.ts,
                cc = comment.cc,
                lc = comment.lc,
                sc = comment.sc,
                s = comment.s,
                iLiked = comment.iLiked,
                user = comment.user,
                replyTo = comment.replyTo,
            )
        }

        private var diffCallback: DiffUtil.ItemCallback<ParamComment> = object : DiffUtil.ItemCallback<ParamComment>() {

            override fun areItemsTheSame(oldItem: ParamComment, newItem: ParamComment): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ParamComment,
                newItem: ParamComment
            ): Boolean {
                // Since equals checks id only, this compares just id and iLiked: a comment whose
                // txt or counts changed but whose iLiked did not is reported as unchanged, and its
                // row is not rebound.
                return oldItem == newItem && oldItem.iLiked == newItem.iLiked
            }

        }

        fun getDiffCallback(): DiffUtil.ItemCallback<ParamComment> {
            return diffCallback
        }

        /**
         * Replaces the callback for every later caller of getDiffCallback, because it lives in the
         * companion and not in an instance.
         */
        fun setDiffCallback(diffCallback: DiffUtil.ItemCallback<ParamComment>) {
            ParamComment.diffCallback = diffCallback
        }
    }
}
