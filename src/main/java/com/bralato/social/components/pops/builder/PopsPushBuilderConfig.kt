/*
 * Holds per-channel notification settings; the builder reads only the channel id, priority and
 * auto-cancel flag.
 */
package com.bralato.social.components.pops.builder

import androidx.core.app.NotificationCompat

class PopsPushBuilderConfig(
    val channelId: String,
    val channelName: String? = null,
    val channelDescription: String? = null,
    var autoCancel: Boolean = true,
    var alertOnlyOnce: Boolean = true,
    var priority: Int = NotificationCompat.PRIORITY_DEFAULT
)
