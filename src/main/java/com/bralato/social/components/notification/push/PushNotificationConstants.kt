/*
 * Holds the string ids of the notification channels, display names for two of them, and a cap on
 * messages per notification.
 */
package com.bralato.social.components.notification.push

object PushNotificationConstants {
    object Channel {
        const val NORMAL_CHAT = "Normal_Chat"
        const val FOREGROUND_ROOM = "foreground_room"
        const val FOREGROUND_ROOM_NAME = "Foreground Room"
        const val POPS_ROOM = "pops_room"
        const val POPS_ROOM_NAME = "Pops Room"
        const val APP_LEVEL = "app_level"
    }

    const val MAX_MSG_COUNT_PER_NOTIFICATION = 4
}
