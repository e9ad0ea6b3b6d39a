/*
 * Stand-in for the app's backend servers: rooms (voice channels), their users and voice tokens,
 * emoji, invites, the YouTube suggestions and the room chat (ApiInterfaceRoom(Async), RoomChat,
 * Voice(Async), VoiceChannel, VoiceChannelUser).
 */
package com.bralato.stubs.backend

import com.bralato.stubs.backend.BackendStore.ChannelUser
import com.bralato.stubs.backend.BackendStore.Companion.CHANNEL_MAX_USER
import com.bralato.stubs.backend.BackendStore.RoomChatMessage
import com.bralato.stubs.backend.BackendStore.RoomInvite
import com.bralato.stubs.backend.BackendStore.Suggestion
import com.bralato.stubs.backend.BackendStore.SuggestionAction
import java.util.Base64

internal fun roomRoutes(s: BackendStore, rt: BackendRealtime): List<Route> = Routes().apply {

    fun requireMe(c: Call, id: String?, what: String) {
        if (id != null && id != c.me.id) throw ApiException(403, "$what by the caller only")
    }

    /** The user leaves the voice channel; the counters follow. */
    fun leave(cu: ChannelUser) {
        cu.status = 0
        val channel = s.channels[cu.channelId] ?: return
        if (channel.activeUids.remove(cu.id)) rt.userCounts(s, channel.topicId)
    }

    /** The first suggestion of a room is the one playing (s = 1); the Realtime node follows. */
    fun suggestionsChanged(roomId: String) {
        s.suggestionsOf(roomId).firstOrNull()?.s = 1
        rt.roomSuggestion(s, roomId)
    }

    fun removeSuggestion(sug: Suggestion) {
        s.suggestionsOf(sug.roomId).remove(sug)
        s.suggestionVotes.remove(sug.id)
        suggestionsChanged(sug.roomId)
    }

    // ---- rooms and voice channels

    get("rooms") { c -> s.channelsOf(s.topic(c.queryReq("topicId")).id).map { s.channelOut(it) } }

    get("voice-channel/{id}") { c -> s.channelOut(s.channel(c.path["id"])) }

    get("voice-channel/{id}/associated") { c -> s.channelOut(s.channel(c.path["id"])) }

    // The link's last three parts are what FbDynamicLinkHelper reads: type, typeId (topic), subInfo (room).
    post("voice-channel/{id}/dynamic-link") { c ->
        val channel = s.channel(c.path["id"])
        mapOf("dynamicUrl" to "http://${c.host ?: "127.0.0.1"}/link/room/${channel.topicId}/${channel.id}")
    }

    get("voice-channel-user/{id}") { c ->
        val uid = c.path["id"]!!.toIntOrNull() ?: throw ApiException(400, "The id is a number")
        s.channelUserOut(s.channelUser(uid), withChannel = true, withToken = false)
    }

    // Joins the caller to the channel (leaving any other) and hands out its Agora uid and token.
    post("voice/token") { c ->
        val userId = c.str("userId")
        requireMe(c, userId, "Voice tokens are asked")
        val channel = s.channel(c.str("voiceChannelId"))
        val now = System.currentTimeMillis() / 1000
        s.channelUsers.values.filter { it.userId == userId && it.status == 1 && it.channelId != channel.id }.forEach { leave(it) }
        val cu = channel.activeUids.mapNotNull { s.channelUsers[it] }.firstOrNull { it.userId == userId }
            ?: run {
                // RoomVoiceAgoraHandler reads code 401 as "no token": the room is full.
                if (channel.activeUids.size >= CHANNEL_MAX_USER) throw ApiException(401, "This room is full")
                ChannelUser(s.newUid(), userId, channel.id, "", 0, 1).also {
                    s.channelUsers[it.id] = it
                    channel.activeUids += it.id
                    rt.userCounts(s, channel.topicId)
                }
            }
        cu.tokenExpireTs = (now + 24 * 3600).toInt()
        // The token is only the unpadded URL-safe Base64 of uniqueName, uid and expiry, with no
        // signature. Agora accepts only tokens built and signed with the project's app
        // certificate, so it would refuse this one.
        cu.token = Base64.getUrlEncoder().withoutPadding()
            .encodeToString("${channel.uniqueName}:${cu.id}:${cu.tokenExpireTs}".toByteArray())
        s.channelUserOut(cu, withChannel = true, withToken = true)
    }

    get("voice/user-profile/{uid}") { c ->
        val uid = c.path["uid"]!!.toIntOrNull() ?: throw ApiException(400, "The uid is a number")
        val cu = s.channelUser(uid)
        val by = c.query("by")?.toIntOrNull()?.let { s.channelUsers[it]?.userId } ?: c.me.id
        mapOf("uid" to uid) + s.profileOut(s.user(cu.userId), by)
    }

    post("voice/invalidate/user") { c ->
        val cu = s.channelUsers[c.int("voiceChannelUserId")]
        val removed = cu != null && cu.status == 1 && cu.channelId == c.str("voiceChannelId")
        if (removed) leave(cu!!)
        mapOf("isRemoved" to removed)
    }

    post("voice/emoji") { c ->
        val roomId = c.str("voiceChannelId")
        val emoji = c.int("emojiType")
        if (emoji !in 1..3) throw ApiException(400, "Unknown emoji $emoji")
        val cu = s.channelUsers[c.int("voiceChannelUserId")]
        val sent = cu != null && cu.status == 1 && cu.channelId == roomId && cu.userId == c.me.id
        if (sent) rt.emoji(roomId, cu!!.id, emoji, System.currentTimeMillis())
        mapOf("isSent" to sent)
    }

    post("room/invite") { c ->
        val by = c.opt("by") ?: c.me.id
        requireMe(c, by, "Invites are sent")
        val channel = s.channel(c.str("voiceChannelId"))
        val to = s.user(c.str("to"))
        s.invites += RoomInvite(channel.id, by, to.id, System.currentTimeMillis())
        mapOf("isSent" to true, "user" to to.copy())
    }

    // ---- YouTube suggestions

    get("room/suggestions") { c -> s.suggestionsOf(s.channel(c.queryReq("roomId")).id).map { s.suggestionOut(it) } }

    post("room/suggestion") { c ->
        val oId = c.opt("oId") ?: c.me.id
        requireMe(c, oId, "Suggestions are made")
        val roomId = s.channel(c.str("roomId")).id
        val list = s.suggestionsOf(roomId)
        if (list.any { it.oId == oId }) throw ApiException(409, "You already have a suggestion in this room")
        val sug = Suggestion(s.newId("s"), roomId, oId, c.str("title"), c.opt("subTitle"), c.optInt("t") ?: 2,
            c.opt("thumbUrl"), c.opt("code"), c.opt("txt"), 0, System.currentTimeMillis())
        list += sug
        suggestionsChanged(roomId)
        s.suggestionOut(sug)
    }

    put("room/suggestion/{id}") { c ->
        val sug = s.suggestion(c.path["id"]!!)
        requireMe(c, sug.oId, "Suggestions are replaced")
        sug.title = c.str("title")
        sug.subTitle = c.opt("subTitle")
        sug.t = c.optInt("t") ?: sug.t
        sug.thumbUrl = c.opt("thumbUrl")
        sug.code = c.opt("code")
        sug.txt = c.opt("txt")
        sug.voteOut = 0
        s.suggestionVotes.remove(sug.id)
        suggestionsChanged(sug.roomId)
        s.suggestionOut(sug)
    }

    delete("room/suggestion/{id}") { c ->
        val sug = s.suggestion(c.path["id"]!!)
        val oId = c.query("oId") ?: c.me.id
        val removed = sug.oId == oId && oId == c.me.id
        if (removed) removeSuggestion(sug)
        mapOf("isRemoved" to removed)
    }

    // A strict majority of the other users in the room votes a suggestion out.
    post("room/suggestion/vote-out") { c ->
        val byId = c.opt("byId") ?: c.me.id
        requireMe(c, byId, "Votes are cast")
        val sug = s.suggestion(c.str("sId"))
        if (sug.oId == byId) throw ApiException(400, "Owners remove their suggestion instead")
        val votes = s.suggestionVotes.getOrPut(sug.id) { HashSet() }
        votes += byId
        sug.voteOut = votes.size
        val others = s.channel(sug.roomId).activeUids.mapNotNull { s.channelUsers[it]?.userId }.filter { it != sug.oId }.toSet()
        if (votes.size >= others.size / 2 + 1) removeSuggestion(sug) else suggestionsChanged(sug.roomId)
        SuggestionAction(s.newId("sa"), sug.id, byId, c.optInt("t") ?: 1, 1).also { s.suggestionActions += it }
    }

    // roomSuggestionId is the suggestion that just ended; the answer is the one playing now.
    post("room/suggestion/play-next") { c ->
        val ended = s.suggestion(c.str("roomSuggestionId"))
        if (ended.s == 1) removeSuggestion(ended)
        s.suggestionsOf(ended.roomId).firstOrNull()?.let { s.suggestionOut(it) }
            ?: throw ApiException(404, "Nothing left to play")
    }

    // ---- room chat: a room has one chat thread, whose id is the room id

    post("room-chat/thread") { c ->
        val roomId = s.channel(c.str("roomId")).id
        s.roomMessages.getOrPut(roomId) { ArrayList() }
        mapOf("roomId" to roomId)
    }

    get("room-chat/thread/{threadId}/messages") { c ->
        c.page(s.roomMessages[s.channel(c.path["threadId"]).id].orEmpty().reversed())
    }

    post("room-chat/message") { c ->
        val by = c.opt("sUId") ?: c.me.id
        requireMe(c, by, "Messages are sent")
        val roomId = s.channel(c.str("rId")).id
        val txt = c.opt("txt")
        if (txt.isNullOrBlank()) throw ApiException(400, "The message is empty")
        val message = RoomChatMessage(s.newId("rm"), by, c.optInt("typ") ?: 0, System.currentTimeMillis(), txt,
            s.chatUser(by), c.opt("rUId")?.let { s.chatUser(it) })
        s.roomMessages.getOrPut(roomId) { ArrayList() } += message
        rt.roomChatMessage(roomId, message)
        message
    }
}.list
