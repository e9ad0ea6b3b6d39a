package com.bralato.social.components.firebase.db.params

import com.bralato.social.components.api.params.chat.ParamChatMessageUser
import java.io.Serializable

/**
 * Every property has a default, so Kotlin emits the no-argument constructor Firebase needs; short
 * names become the stored keys.
 */
data class FbParamChatMessage(
    var id: String = "",//chat message id
    var s: String? = null,//sender id
    var st: String? = null,//sender type
    var e: Any? = null,//entity id
    var et: String? = null,//entity type
    var t: Int = 0,//message type
    var th: String = "",//thread id
    var ts: Long = 0,//createdAt (timestamp)
    var txt: String? = null,//text (message)
    var user: ParamChatMessageUser? = null,//user params
    var status: Int = 0//status
) : Serializable
