/*
 * Reply holding one non-null flag, isRemoved, and no other fields.
 */
package com.bralato.social.components.api.params.voice

import java.io.Serializable

data class ParamVoiceInvalidateUserRes(
    var isRemoved: Boolean
): Serializable
