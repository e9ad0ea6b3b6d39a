/*
 * Pairs a topic id with a user count, defaulting to an empty id and zero.
 */
package com.bralato.social.components.firebase.db.params

import java.io.Serializable

data class FbParamTopicUserCounter(
    var topicId: String = "",
    var count: Int = 0

) : Serializable {

    companion object
}
