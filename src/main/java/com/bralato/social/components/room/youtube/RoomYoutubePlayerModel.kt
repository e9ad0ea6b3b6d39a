/*
 * Holds a player command with an action code, an optional seek position and a video id; unknown
 * fields are ignored.
 */
package com.bralato.social.components.room.youtube

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class RoomYoutubePlayerModel(var action:Int=0, var seek: Long? = null, var videoId: String? = null)
