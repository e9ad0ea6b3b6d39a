/*
 * Pairs an isSent flag with a ParamUser, and both fields are mutable and non-null.
 */
package com.bralato.social.components.api.params.room

import com.bralato.social.components.api.params.user.ParamUser
import java.io.Serializable

data class ParamRoomInviteRes(
    var isSent: Boolean,
    var user: ParamUser
): Serializable
