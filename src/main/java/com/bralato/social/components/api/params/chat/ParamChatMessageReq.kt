/*
 * Serializable message request without id, ts, user or status fields; the companion holds string
 * and int constants.
 */
package com.bralato.social.components.api.params.chat

import java.io.Serializable

data class ParamChatMessageReq(
    var s: String,
    var st: String,
    var t: Int,
    var th: String?,
    var txt: String?,
    var e: Any?,
    var et: String?
): Serializable {
    companion object {
        const val ST = "user"
        val T_TEXT = 0
        const val ET_IMAGE = "image"
    }
}
