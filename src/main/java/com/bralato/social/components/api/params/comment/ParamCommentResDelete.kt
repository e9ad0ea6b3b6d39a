/*
 * Wraps the single flag telling whether a delete removed the comment, compared and printed by that
 * flag alone.
 */
package com.bralato.social.components.api.params.comment

import java.io.Serializable

data class ParamCommentResDelete(
    var isRemoved: Boolean
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParamCommentResDelete) return false

        val that = other

        return this.isRemoved == that.isRemoved
    }

    override fun hashCode(): Int {
        // Maps true to 1 and false to 0, matching equals.
        return if (this.isRemoved) 1 else 0
    }

    override fun toString(): String {
        return "ParamCommentResDelete(isRemoved=$isRemoved)"
    }
}
