/*
 * Voice emoji record mapped from Firebase; every field has a default, which gives Kotlin a
 * no-argument constructor.
 */
package com.bralato.social.components.api.params.voice

import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

@IgnoreExtraProperties
data class ParamVoiceEmoji(
    var uid: Int? = null,
    var cid: String? = null,
    var emj: Int? = null,
    var ts: Long = 0
): Serializable
