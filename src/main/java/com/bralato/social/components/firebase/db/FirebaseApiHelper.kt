package com.bralato.social.components.firebase.db

/**
 * Builds database path strings from FirebaseApi constants. The trailing "/" varies: the
 * thread-message, topic and room paths end with one, and the others do not.
 */
object FirebaseApiHelper {

    /**
     * Returns customer's last chat thread ref.
     *
     * @param customerId    id of the customer
     */
    @JvmStatic
    fun urlLastThread(customerId: String): String {
        return "${FirebaseApi.REF_CHAT_LAST_THREAD}/$customerId"
    }

    /**
     * Returns Reference to user's threads list
     *
     * @param customerId    Id of the user on Firebase Auth.
     */
    @JvmStatic
    fun urlThreads(customerId: String): String {
        return "${FirebaseApi.REF_CHAT_THREADS}/$customerId"
    }

    /**
     * Returns Reference to Chat message object's item.
     *
     * @param threadid    Chat thread id which you are looking for.
     */
    @JvmStatic
    fun urlThreadMessage(threadid: String): String {
        // For example, threadid "t1" gives "v1/chat_thread_messages/t1/".
        return "${FirebaseApi.REF_CHAT_THREAD_MESSAGES}/$threadid/"
    }

    /**
     * Returns Reference to the customer's online status.
     *
     * @param customerId    id of the customer
     */
    @JvmStatic
    fun urlOnline(customerId: String): String {
        return "${FirebaseApi.REF_ONLINE}/$customerId"
    }

    /**
     * Returns Reference to voice channel emoji collection.
     *
     * @param voiceChannelId    channel whose reference you are looking for.
     */
    @JvmStatic
    fun urlVoiceChannelEmoji(voiceChannelId: String): String =
        "${FirebaseApi.REF_VOICE_CHANNEL_EMOJI}/$voiceChannelId"

    @JvmStatic
    fun urlRoomThreadMessage(threadId: String): String =
        "${FirebaseApi.REF_ROOM_CHAT_THREAD_MESSAGES}/$threadId/"

    @JvmStatic
    fun urlTopicRoomUserCount(topicId: String): String =
        "${FirebaseApi.REF_TOPIC_ROOM_USER_COUNTS}/$topicId/"

    /**
     * Path to the whole topic user-count node; it takes no topic id.
     */
    @JvmStatic
    fun urlTopicUserCount(): String = "${FirebaseApi.REF_TOPIC_USER_COUNTS}/"


    @JvmStatic
    fun urlRoomRttServer(roomId: String): String =
        "${FirebaseApi.REF_ROOMs}/${roomId}/${FirebaseApi.Room.REF_RTT_SERVER}/"

    /**
     * For example, roomId "r1" and uid 7 give "v1/rooms/r1/rtt_clients/7/". Here uid is an Int,
     * unlike the String ids elsewhere.
     */
    @JvmStatic
    fun urlRoomRttClient(roomId: String, uid: Int): String =
        "${FirebaseApi.REF_ROOMs}/${roomId}/${FirebaseApi.Room.REF_RTT_CLIENTs}/$uid/"

    @JvmStatic
    fun urlRoomYoutubePlayer(roomId: String): String =
        "${FirebaseApi.REF_ROOMs}/${roomId}/${FirebaseApi.Room.REF_YOUTUBE_PLAYER}/"

    @JvmStatic
    fun urlRoomYoutubePlayerAction(roomId: String): String =
        "${FirebaseApi.REF_ROOMs}/${roomId}/${FirebaseApi.Room.REF_YOUTUBE_PLAYER}/${FirebaseApi.Room.YoutubePlayer.REF_YOUTUBE_ACTION}/"

    @JvmStatic
    fun urlRoomYoutubePlayerSeek(roomId: String): String =
        "${FirebaseApi.REF_ROOMs}/${roomId}/${FirebaseApi.Room.REF_YOUTUBE_PLAYER}/${FirebaseApi.Room.YoutubePlayer.REF_YOUTUBE_SEEK}/"

    /**
     * The suggestion node sits directly under the room, beside yt_player, not inside it like url,
     * seek and action.
     */
    @JvmStatic
    fun urlRoomYoutubePlayerSuggestion(roomId: String): String =
        "${FirebaseApi.REF_ROOMs}/${roomId}/${FirebaseApi.Room.REF_YOUTUBE_SUGGESTION}/"

    @JvmStatic
    fun urlRoomYoutubePlayerUrl(roomId: String): String =
        "${FirebaseApi.REF_ROOMs}/${roomId}/${FirebaseApi.Room.REF_YOUTUBE_PLAYER}/${FirebaseApi.Room.YoutubePlayer.REF_YOUTUBE_URL}/"
}
