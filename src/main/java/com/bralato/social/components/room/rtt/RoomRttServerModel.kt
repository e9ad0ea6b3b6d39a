/*
 * Holds the writer's timestamp and offset; the defaults give the database reader a no-argument
 * constructor.
 */
package com.bralato.social.components.room.rtt

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class RoomRttServerModel(var ts: Long = 0, var offset: Long = 0)
