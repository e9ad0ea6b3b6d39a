/*
 * Carries the fields for creating a comment as a serializable value compared by all six fields, so
 * two requests are equal only when every field matches.
 */
package com.bralato.social.components.api.params.comment

import java.io.Serializable

data class ParamCommentReq(
    var oId: String,
    var uId: String,
    var txt: String,
    var t: Int = 0,
    var cId: String? = null,
    var rUId: String? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParamCommentReq) return false

        val that = other
        return oId == that.oId && uId == that.uId && txt == that.txt && t == that.t && cId == that.cId && rUId == that.rUId
    }

    override fun hashCode(): Int {
        // Folds each field into the result with multiplier 31, counting a null cId or rUId as 0,
        // so requests that are equal under equals always hash equally.
        var result = oId.hashCode()
        result = 31 * result + uId.hashCode()
        result = 31 * result + txt.hashCode()
        result = 31 * result + t
        result = 31 * result + (cId?.hashCode() ?: 0)
        result = 31 * result + (rUId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParamCommentReq(oId=$oId, uId=$uId, txt=$txt, t=$t, cId=$cId, rUId=$rUId)"
    }

}
