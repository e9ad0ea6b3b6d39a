/*
 * Stand-in for the app's backend servers: the Firebase Realtime Database nodes that the backend
 * writes and the app only reads (paths from components/firebase/db/FirebaseApiHelper). Every write
 * goes through FirebaseDatabase.getInstance().getReference(path).setValue(value) in flush().
 */
package com.bralato.stubs.backend

import com.google.firebase.database.FirebaseDatabase

/**
 * Handlers queue writes while they hold the store's lock; the server sends them with flush() once
 * the lock is released, before it answers the request.
 */
class BackendRealtime {
    private val queue = ThreadLocal.withInitial { ArrayList<Pair<String, Any?>>() }

    private fun write(path: String, value: Any?) {
        queue.get() += path to value
    }

    fun flush() {
        val pending = ArrayList(queue.get())
        queue.get().clear()
        for ((path, value) in pending) {
            try {
                FirebaseDatabase.getInstance().getReference(path).setValue(value)
            } catch (e: Exception) {
                // The HTTP reply does not depend on the push; a missing database only loses it.
                System.err.println("BackendRealtime: $path not written: $e")
            }
        }
    }

    /** v1/chat_thread_messages/<threadId>/ : the thread's latest ParamChatMessage. */
    fun chatMessage(m: BackendStore.ChatMessage) = write("v1/chat_thread_messages/${m.th}/", m)

    /** v1/chat_users_last_thread/<userId> for each participant: FbParamChatThread (users as a map by id). */
    fun lastThread(store: BackendStore, t: BackendStore.ChatThread) {
        val value = mapOf(
            "id" to t.id,
            "users" to t.userIds.mapNotNull { store.chatUser(it) }.associateBy { it.id },
            "lm" to t.lm,
            "lts" to t.lts,
            "blockerId" to t.blockerId,
            "status" to t.status,
        )
        for (userId in t.userIds) write("v1/chat_users_last_thread/$userId", value)
    }

    /** v1/room_chat_thread_messages/<roomId>/ : the room's latest ParamRoomChatMessage. */
    fun roomChatMessage(roomId: String, m: BackendStore.RoomChatMessage) =
        write("v1/room_chat_thread_messages/$roomId/", m)

    /** Per room, the suggestion whose video the yt_player node was last set to. */
    private val playerSuggestions = HashMap<String, String?>()

    /**
     * v1/rooms/<roomId>/suggestion/ : the playing ParamRoomSuggestion, or nothing; and when another
     * suggestion starts playing, v1/rooms/<roomId>/yt_player/ : RoomYoutubePlayerModel {action 3
     * (idle), videoId}, the video that the owner's player drives and the others follow, or nothing.
     */
    fun roomSuggestion(store: BackendStore, roomId: String) {
        val playing = store.suggestionsOf(roomId).firstOrNull { it.s == 1 }
        write("v1/rooms/$roomId/suggestion/", playing?.let { store.suggestionOut(it) })
        if (!playerSuggestions.containsKey(roomId) || playerSuggestions[roomId] != playing?.id) {
            playerSuggestions[roomId] = playing?.id
            write("v1/rooms/$roomId/yt_player/", playing?.code?.let { mapOf("action" to 3, "videoId" to it) })
        }
    }

    /** v1/voice_channel_emojis/<roomId> : ParamVoiceEmoji {uid, cid, emj, ts}. */
    fun emoji(roomId: String, uid: Int, emojiType: Int, ts: Long) =
        write("v1/voice_channel_emojis/$roomId", mapOf("uid" to uid, "cid" to roomId, "emj" to emojiType, "ts" to ts))

    /**
     * v1/topic_room_user_counts/<topicId>/<roomId> : FbParamRoomUserCounter {roomId, count} and
     * v1/topic_user_counts/<topicId> : FbParamTopicUserCounter {topicId, count}.
     */
    fun userCounts(store: BackendStore, topicId: String) {
        for (c in store.channelsOf(topicId)) {
            write("v1/topic_room_user_counts/$topicId/${c.id}", mapOf("roomId" to c.id, "count" to c.activeUids.size))
        }
        write("v1/topic_user_counts/$topicId", mapOf("topicId" to topicId, "count" to store.topicUserCount(topicId)))
    }
}
