/*
 * Stand-in for the app's backend servers: the in-memory data of the HTTP API stand-in
 * (BackendServer). JSON keys are the property names of the app's components/api/params classes.
 */
package com.bralato.stubs.backend

import com.google.gson.JsonElement

/** All data of one BackendServer. Handlers run under synchronized(store). */
class BackendStore {

    data class User(var id: String, var puid: String, var name: String?, var age: Int?, var gender: String?,
                    var avatarUrl: String?, var avatarRes: Int?, var role: Int = 0)

    data class ChatUser(var id: String, var name: String, var avatarRes: Int?, var avatarUrl: String?)

    data class Language(var code: String, var countryCode: String, var label: String, var score: Int, var status: Int)

    data class Topic(val id: String, var name: String, var label: String, var avatarUrl: String?, var avatarRes: Int?,
                     var languageCode: String, var color: String?, var status: Int, var score: Double)

    data class TopicOut(val id: String, val name: String, val label: String, val avatarUrl: String?, val avatarRes: Int?,
                        val language: Language?, val color: String?, val roomUserCount: Int, val status: Int,
                        val score: Double, val channels: List<ChannelOut>)

    data class Opinion(val id: String, var tId: String, var uId: String, var lc: String, var txt: String, var ts: Long,
                       var vScore: Int?, var cc: Int, var status: Int, var color: String? = null,
                       var topic: TopicOut? = null, var language: Language? = null, var user: User? = null)

    data class OpinionReport(val id: String, val opinionId: String, val userId: String, val reason: String, var status: Int)

    data class Comment(val id: String, val oId: String, val uId: String, val cId: String?, val rUId: String?,
                       var txt: String, var t: Int, val ts: Long, var cc: Int = 0, var lc: Int = 0, var sc: Int = 0,
                       var s: Int = 0, var iLiked: Boolean = false, var user: User? = null, var replyTo: User? = null)

    data class LikeComment(val uId: String, val cId: String, val ts: Long, val s: Int)

    data class ChatRequest(val id: String, val by: String, val to: String, var audioUrl: String?, var audioType: String?,
                           var txt: String?, var status: Int, var sender: User? = null, var receiver: User? = null)

    data class ChatMessage(val id: String, val s: String, val st: String?, val e: JsonElement?, val et: String?, val t: Int,
                           val th: String, val ts: Long, val txt: String?, val user: ChatUser?, var status: Int = 0)

    class ChatThread(val id: String, val userIds: List<String>, var lm: ChatMessage?, var lts: Long,
                     var blockerId: String?, var status: Int) {
        val messages = ArrayList<ChatMessage>()
    }

    data class ThreadOut(val id: String, val users: List<ChatUser>, val lm: ChatMessage?, val lts: Long,
                         val blockerId: String?, val status: Int)

    class Channel(val id: String, val topicId: String, val uniqueName: String, val numbering: Int, var status: Int) {
        /** Agora uids of the users in the channel, in joining order. */
        val activeUids = ArrayList<Int>()
    }

    data class ChannelOut(val id: String, val topicId: String, val uniqueName: String, val numbering: Int,
                          val activeUserCounts: Int, val activeUsers: List<ChannelUserOut>?, val status: Int,
                          val suggestions: List<Suggestion>)

    /** A user's stay in a voice channel; id is the Agora uid. status 1 while in the channel, 0 after. */
    class ChannelUser(val id: Int, val userId: String, val channelId: String, var token: String,
                      var tokenExpireTs: Int, var status: Int)

    data class ChannelUserOut(val id: Int, val userId: String, val channelId: String, val token: String?,
                              val tokenExpireTs: Int?, val user: User?, val channel: ChannelOut?, val status: Int)

    /** s = 1 for the suggestion playing in the room, 0 for the ones queued after it. */
    data class Suggestion(val id: String, val roomId: String, val oId: String, var title: String, var subTitle: String?,
                          var t: Int, var thumbUrl: String?, var code: String?, var txt: String?, var voteOut: Int,
                          val ts: Long, var owner: User? = null, var s: Int = 0)

    data class SuggestionAction(val id: String, val sId: String, val byId: String, val t: Int, val s: Int)

    data class RoomChatMessage(val id: String, val by: String, val t: Int, val ts: Long, val txt: String?,
                               val user: ChatUser?, val replyTo: ChatUser?)

    data class RoomInvite(val voiceChannelId: String, val by: String, val to: String, val ts: Long)

    private var nextId = 0L
    private var nextUid = 1000
    fun newId(prefix: String): String = prefix + (++nextId)
    fun newUid(): Int = ++nextUid

    val users = LinkedHashMap<String, User>()
    val languages = ArrayList<Language>()
    val topics = LinkedHashMap<String, Topic>()
    val opinions = LinkedHashMap<String, Opinion>()
    val reports = ArrayList<OpinionReport>()
    val comments = LinkedHashMap<String, Comment>()
    val likes = ArrayList<LikeComment>()
    val chatRequests = LinkedHashMap<String, ChatRequest>()
    val threads = LinkedHashMap<String, ChatThread>()
    val channels = LinkedHashMap<String, Channel>()
    val channelUsers = LinkedHashMap<Int, ChannelUser>()
    /** Suggestions per room id, the playing one first, then in the order they were made. */
    val suggestions = LinkedHashMap<String, ArrayList<Suggestion>>()
    val suggestionVotes = HashMap<String, MutableSet<String>>()
    val suggestionActions = ArrayList<SuggestionAction>()
    /** Room chat messages per room id (the room chat thread's id is the room id). */
    val roomMessages = LinkedHashMap<String, ArrayList<RoomChatMessage>>()
    val invites = ArrayList<RoomInvite>()
    /** FCM registration tokens per user id. */
    val fcmTokens = HashMap<String, MutableSet<String>>()
    /** The version code returned by GET version; the app blocks itself above 146. */
    var androidVersion = 146

    init {
        languages += Language("en", "US", "English", 100, 1)
        languages += Language("hi", "IN", "हिन्दी", 90, 1)
        languages += Language("es", "ES", "Español", 80, 1)
        // avatarRes values are keys of the app's TopicResources.TOPIC
        addTopic("music", "Music", 14, "en", "#E91E63", 4.0)
        addTopic("movies", "Movies", 13, "en", "#3F51B5", 3.0)
        addTopic("sports", "Sports", 20, "en", "#4CAF50", 2.0)
        addTopic("books", "Books", 2, "en", "#FF9800", 1.0)
        addTopic("music", "संगीत", 14, "hi", "#9C27B0", 1.0)
    }

    fun addTopic(name: String, label: String, avatarRes: Int?, languageCode: String, color: String, score: Double,
                 rooms: Int = 3): Topic {
        val topic = Topic(newId("t"), name, label, null, avatarRes, languageCode, color, 1, score)
        topics[topic.id] = topic
        for (n in 1..rooms) {
            val id = newId("r")
            channels[id] = Channel(id, topic.id, "room_$id", n, 1)
        }
        return topic
    }

    // ---- users

    /** "Bearer anon-<uid>" (or the raw "anon-<uid>") → the user verified with that uid. */
    fun userByToken(authorization: String?): User? {
        // The token is accepted on its text alone: anything of the form "anon-<uid>" passes. Real
        // Firebase ID tokens are signed JWTs that a server verifies for signature and expiry with
        // the Admin SDK, and no such check happens here.
        val uid = uidOfToken(authorization?.removePrefix("Bearer ")?.trim()) ?: return null
        return users.values.firstOrNull { it.puid == uid }
    }

    /** The firebase-auth stand-in's ID tokens are "anon-<uid>". */
    fun uidOfToken(token: String?): String? =
        token?.takeIf { it.startsWith("anon-") && it.length > 5 }?.substring(5)

    fun user(id: String?): User = users[id] ?: throw ApiException(404, "User $id not found")
    fun userOut(id: String?): User? = users[id]?.copy()
    fun chatUser(id: String?): ChatUser? = users[id]?.let { ChatUser(it.id, it.name ?: "", it.avatarRes, it.avatarUrl) }

    /** ParamUserProfile as seen by byUserId: their thread (a friend) or their pending request to the user. */
    fun profileOut(user: User, byUserId: String): Map<String, Any?> {
        val thread = threadBetween(user.id, byUserId)
        return mapOf(
            "user" to user.copy(),
            "chatThread" to thread?.let { listOf(threadOut(it)) },
            "hasChatThread" to (thread != null),
            "chatRequest" to pendingRequest(byUserId, user.id)?.let { requestOut(it) },
        )
    }

    // ---- topics, rooms, voice

    fun language(code: String?): Language? = languages.firstOrNull { it.code == code }?.copy()
    fun topic(id: String?): Topic = topics[id] ?: throw ApiException(404, "Topic $id not found")
    fun channel(id: String?): Channel = channels[id] ?: throw ApiException(404, "Room $id not found")
    fun channelsOf(topicId: String): List<Channel> = channels.values.filter { it.topicId == topicId }
    fun topicUserCount(topicId: String): Int = channelsOf(topicId).sumOf { it.activeUids.size }

    fun topicOut(t: Topic, withChannels: Boolean): TopicOut = TopicOut(t.id, t.name, t.label, t.avatarUrl, t.avatarRes,
        language(t.languageCode), t.color, topicUserCount(t.id), t.status, t.score,
        if (withChannels) channelsOf(t.id).map { channelOut(it, false) } else emptyList())

    fun channelOut(c: Channel, withUsers: Boolean = true): ChannelOut = ChannelOut(c.id, c.topicId, c.uniqueName,
        c.numbering, c.activeUids.size,
        if (withUsers) c.activeUids.mapNotNull { channelUsers[it] }.map { channelUserOut(it, withChannel = false, withToken = false) } else null,
        c.status, suggestionsOf(c.id).map { suggestionOut(it) })

    fun channelUserOut(cu: ChannelUser, withChannel: Boolean, withToken: Boolean): ChannelUserOut =
        ChannelUserOut(cu.id, cu.userId, cu.channelId, if (withToken) cu.token else null,
            if (withToken) cu.tokenExpireTs else null, userOut(cu.userId),
            if (withChannel) channels[cu.channelId]?.let { channelOut(it, false) } else null, cu.status)

    fun channelUser(uid: Int): ChannelUser = channelUsers[uid] ?: throw ApiException(404, "Voice channel user $uid not found")

    fun suggestionsOf(roomId: String): ArrayList<Suggestion> = suggestions.getOrPut(roomId) { ArrayList() }
    fun suggestionOut(s: Suggestion): Suggestion = s.copy(owner = userOut(s.oId))
    fun suggestion(id: String): Suggestion =
        suggestions.values.flatten().firstOrNull { it.id == id } ?: throw ApiException(404, "Suggestion $id not found")

    // ---- opinions and comments

    fun opinion(id: String?): Opinion = opinions[id] ?: throw ApiException(404, "Opinion $id not found")
    fun opinionOut(o: Opinion): Opinion = o.copy(topic = topics[o.tId]?.let { topicOut(it, false) },
        language = language(o.lc), user = userOut(o.uId))

    fun comment(id: String?): Comment = comments[id] ?: throw ApiException(404, "Comment $id not found")
    fun commentOut(c: Comment, viewerId: String?): Comment = c.copy(
        iLiked = likes.any { it.cId == c.id && it.uId == viewerId }, user = userOut(c.uId), replyTo = userOut(c.rUId))

    // ---- chat

    fun thread(id: String?): ChatThread = threads[id] ?: throw ApiException(404, "Chat thread $id not found")
    fun threadsOf(userId: String): List<ChatThread> =
        threads.values.filter { userId in it.userIds }.sortedByDescending { it.lts }
    fun threadBetween(a: String, b: String): ChatThread? =
        threads.values.firstOrNull { a in it.userIds && b in it.userIds }
    fun threadOut(t: ChatThread): ThreadOut =
        ThreadOut(t.id, t.userIds.mapNotNull { chatUser(it) }, t.lm, t.lts, t.blockerId, t.status)

    fun request(id: String?): ChatRequest = chatRequests[id] ?: throw ApiException(404, "Chat request $id not found")
    fun requestOut(r: ChatRequest): ChatRequest = r.copy(sender = userOut(r.by), receiver = userOut(r.to))
    fun pendingRequest(by: String, to: String): ChatRequest? =
        chatRequests.values.lastOrNull { it.by == by && it.to == to && it.status == REQUEST_PENDING }

    companion object {
        const val REQUEST_PENDING = 0
        const val REQUEST_ACCEPTED = 1
        const val REQUEST_REJECTED = 2
        /** ApiConstants.ChatThread.STATUS_MASK_BLOCKED */
        const val THREAD_BLOCKED = 2
        /** ApiConstants.Voice.CHANNEL_MAX_USER */
        const val CHANNEL_MAX_USER = 7
    }
}
