/*
 * Stand-in for the app's backend servers: users (auth/verify, user, profile), topics, languages,
 * FCM tokens and the app version (ApiInterfaceAuth, User, Topic(Async), Fcm, Common, and the
 * topic and language searches of ApiInterfaceSearch).
 */
package com.bralato.stubs.backend

import com.bralato.stubs.backend.BackendStore.User

internal fun userRoutes(s: BackendStore, rt: BackendRealtime): List<Route> = Routes().apply {

    // The raw ID token travels in the body; no Authorization header.
    post("auth/verify", auth = false) { c ->
        val uid = s.uidOfToken(c.str("token")) ?: throw ApiException(401, "Invalid ID token")
        val user = s.users.values.firstOrNull { it.puid == uid }
            ?: User(s.newId("u"), uid, null, null, null, null, null).also { s.users[it.id] = it }
        user.name = c.opt("name") ?: user.name
        user.age = c.optInt("age") ?: user.age
        user.gender = c.opt("gender") ?: user.gender
        user.avatarUrl = c.opt("avatarUrl") ?: user.avatarUrl
        user.avatarRes = c.optInt("avatarRes") ?: user.avatarRes
        user.copy()
    }

    put("user") { c ->
        val user = c.me
        val id = c.opt("id")
        if (id != null && id != user.id) throw ApiException(403, "A user can only update itself")
        user.name = c.opt("name") ?: user.name
        user.age = c.optInt("age") ?: user.age
        user.gender = c.opt("gender") ?: user.gender
        user.avatarUrl = c.opt("avatarUrl") ?: user.avatarUrl
        user.avatarRes = c.optInt("avatarRes") ?: user.avatarRes
        // The embedded user of the threads' Realtime nodes follows the profile.
        s.threadsOf(user.id).forEach { rt.lastThread(s, it) }
        user.copy()
    }

    get("user/{id}/profile") { c ->
        val user = s.user(c.path["id"])
        val by = c.query("by") ?: c.me.id
        s.profileOut(user, by)
    }

    get("version", auth = false) { mapOf("version" to s.androidVersion) }

    post("fcm/token") { c ->
        s.fcmTokens.getOrPut(c.me.id) { HashSet() }.add(c.str("token"))
        mapOf("isAdded" to true)
    }

    delete("fcm/token") { c ->
        mapOf("isRemoved" to (s.fcmTokens[c.me.id]?.remove(c.str("token")) ?: false))
    }

    get("topic/{id}") { c -> s.topicOut(s.topic(c.path["id"]), withChannels = true) }

    get("topic/small/{id}") { c -> s.topicOut(s.topic(c.path["id"]), withChannels = false) }

    get("search/topics") { c ->
        val code = c.query("languageCode")
        c.page(s.topics.values.filter { code == null || it.languageCode == code }.sortedByDescending { it.score })
            .map { s.topicOut(it, withChannels = false) }
    }

    get("search/languages") { c -> c.page(s.languages.sortedByDescending { it.score }).map { it.copy() } }
}.list
