/*
 * Holds one delay value; unknown database fields are ignored on read.
 */
package com.bralato.social.components.room.rtt

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class RoomRttClientModel(var delay: Long)
