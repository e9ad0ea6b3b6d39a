/*
 * Groups one user's chat requests together with a count.
 */
package com.bralato.social.components.api.params.chat

import java.io.Serializable

data class ParamChatRequestOverview(
    var userId: String,
    var requests: List<ParamChatRequest>,
    var counts:Int) : Serializable
