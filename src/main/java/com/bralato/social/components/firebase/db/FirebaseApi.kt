/*
 * Holds the Firebase Realtime Database path strings that FirebaseApiHelper joins into full
 * references. Each top-level path is REF_ROOT plus one segment, so changing REF_ROOT moves them
 * all together. The nested objects hold child keys that are placed under a room path.
 */
package com.bralato.social.components.firebase.db

/**
 * Constants for firebase db paths on server.
 */
object FirebaseApi {
    /**
     * Firebase's built-in connection-state location; it is deliberately not placed under REF_ROOT.
     */
    const val REF_CONNECTED = ".info/connected"

    /**
     * Ends with a slash, so REF_ONLINE becomes "v1/online_user".
     */
    val REF_ROOT = "v1" + "/"
    val REF_CHAT_THREADS = REF_ROOT + "chat_user_threads"
    val REF_CHAT_THREAD_MESSAGES = REF_ROOT + "chat_thread_messages"
    val REF_CHAT_LAST_THREAD = REF_ROOT + "chat_users_last_thread"
    val REF_ONLINE = REF_ROOT + "online_user"
    val REF_VOICE_CHANNEL_EMOJI = REF_ROOT + "voice_channel_emojis"
    val REF_ROOM_CHAT_THREAD_MESSAGES = REF_ROOT + "room_chat_thread_messages"
    val REF_TOPIC_ROOM_USER_COUNTS = REF_ROOT + "topic_room_user_counts"
    val REF_TOPIC_USER_COUNTS = REF_ROOT + "topic_user_counts"
    val REF_ROOMs = REF_ROOT + "rooms"
    val REF_STORAGE = REF_ROOT + "storage"

    object Thread {
        const val ID = "id"
        const val LAST_TIMESTAMP = "lts"
    }

    object Room {
        /**
         * Joined as rooms/<roomId>/<key>/; for example, urlRoomRttServer("r1") gives
         * "v1/rooms/r1/rtt_server/".
         */
        const val REF_RTT_SERVER = "rtt_server"
        const val REF_RTT_CLIENTs = "rtt_clients"
        const val REF_YOUTUBE_PLAYER = "yt_player"
        const val REF_YOUTUBE_LIST = "yt_list"
        const val REF_YOUTUBE_SUGGESTION = "suggestion"

        object YoutubePlayer {
            /**
             * These keys sit one level below yt_player; for example, the seek path for room r1 is
             * "v1/rooms/r1/yt_player/seek/".
             */
            const val REF_YOUTUBE_URL = "url"
            const val REF_YOUTUBE_SEEK = "seek"
            const val REF_YOUTUBE_ACTION = "action"
        }
    }
}
