/*
 * Chat user record mapped from Firebase, ignoring unknown keys; defaults give the no-argument
 * constructor Firebase needs.
 */
package com.bralato.social.components.api.params.chat

import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

@IgnoreExtraProperties
data class ParamChatMessageUser(
    var id: String = "",
    var name: String = "",
    var avatarRes: Int? = null,
    var avatarUrl: String? = null
) : Serializable
