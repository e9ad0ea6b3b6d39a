/*
 * Reply holding one non-null flag, isSent, for an emoji request.
 */
package com.bralato.social.components.api.params.voice

import java.io.Serializable

data class ParamVoiceEmojiRes(
    var isSent: Boolean
):Serializable
