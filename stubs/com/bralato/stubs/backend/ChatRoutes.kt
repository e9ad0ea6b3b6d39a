/*
 * Stand-in for the app's backend servers: chat requests, chat threads and messages, blocking and
 * friends (ApiInterfaceChat, ApiInterfaceFriend).
 */
package com.bralato.stubs.backend

import com.bralato.stubs.backend.BackendStore.ChatMessage
import com.bralato.stubs.backend.BackendStore.ChatRequest
import com.bralato.stubs.backend.BackendStore.ChatThread
import com.bralato.stubs.backend.BackendStore.Companion.REQUEST_ACCEPTED
import com.bralato.stubs.backend.BackendStore.Companion.REQUEST_PENDING
import com.bralato.stubs.backend.BackendStore.Companion.REQUEST_REJECTED
import com.bralato.stubs.backend.BackendStore.Companion.THREAD_BLOCKED

internal fun chatRoutes(s: BackendStore, rt: BackendRealtime): List<Route> = Routes().apply {

    fun pendingTo(userId: String) =
        s.chatRequests.values.filter { it.to == userId && it.status == REQUEST_PENDING }.reversed()

    fun myThread(c: Call, id: String?): ChatThread =
        s.thread(id).also { if (c.me.id !in it.userIds) throw ApiException(403, "Not a member of this chat") }

    /** The receiver answers a pending request. */
    fun myRequest(c: Call): ChatRequest =
        s.request(c.str("requestId")).also { if (it.to != c.me.id) throw ApiException(403, "Only the receiver can answer this request") }

    post("chat/request") { c ->
        val by = c.opt("by") ?: c.me.id
        if (by != c.me.id) throw ApiException(403, "Requests are sent by the caller")
        val to = s.user(c.str("to")).id
        if (to == by) throw ApiException(400, "A request to oneself")
        if (s.threadBetween(by, to) != null) throw ApiException(409, "You are already friends")
        val request = s.pendingRequest(by, to)
            ?: ChatRequest(s.newId("cr"), by, to, null, null, null, REQUEST_PENDING).also { s.chatRequests[it.id] = it }
        request.audioUrl = c.opt("audioUrl")
        request.audioType = c.opt("audioType")
        request.txt = c.opt("txt")
        s.requestOut(request)
    }

    get("chat/requests") { c -> c.page(pendingTo(c.query("userId") ?: c.me.id)).map { s.requestOut(it) } }

    get("chat/requests/overview") { c ->
        val userId = c.query("userId") ?: c.me.id
        val pending = pendingTo(userId)
        mapOf("userId" to userId, "requests" to pending.map { s.requestOut(it) }, "counts" to pending.size)
    }

    put("chat/request/accept") { c ->
        val request = myRequest(c)
        if (request.status == REQUEST_REJECTED) throw ApiException(409, "This request was rejected")
        request.status = REQUEST_ACCEPTED
        // The thread is what makes the two users friends.
        if (s.threadBetween(request.by, request.to) == null) {
            val thread = ChatThread(s.newId("th"), listOf(request.by, request.to), null, System.currentTimeMillis(), null, 0)
            s.threads[thread.id] = thread
            rt.lastThread(s, thread)
        }
        s.requestOut(request)
    }

    put("chat/request/reject") { c ->
        val request = myRequest(c)
        if (request.status == REQUEST_ACCEPTED) throw ApiException(409, "This request was accepted")
        request.status = REQUEST_REJECTED
        s.requestOut(request)
    }

    get("chat/threads") { c -> c.page(s.threadsOf(c.query("userId") ?: c.me.id)).map { s.threadOut(it) } }

    get("chat/thread/{id}") { c -> s.threadOut(myThread(c, c.path["id"])) }

    // Newest first; the app pages by offset.
    get("chat/thread/{threadId}/messages") { c -> c.page(myThread(c, c.path["threadId"]).messages.reversed()) }

    post("chat/message") { c ->
        val sender = c.opt("s") ?: c.me.id
        if (sender != c.me.id) throw ApiException(403, "Messages are sent by the caller")
        val thread = myThread(c, c.str("th"))
        if (thread.status and THREAD_BLOCKED != 0) throw ApiException(403, "This chat is blocked")
        val txt = c.opt("txt")
        val e = c.element("e")
        if (txt.isNullOrBlank() && e == null) throw ApiException(400, "The message is empty")
        val message = ChatMessage(s.newId("m"), sender, c.opt("st") ?: "user", e, c.opt("et"), c.optInt("t") ?: 0,
            thread.id, System.currentTimeMillis(), txt, s.chatUser(sender))
        thread.messages += message
        thread.lm = message
        thread.lts = message.ts
        rt.chatMessage(message)
        rt.lastThread(s, thread)
        message
    }

    // The path keeps a literal "{threadId}" (the interface has no @Path for it): the body names the thread.
    put("chat/thread/{threadId}/block") { c ->
        val thread = myThread(c, c.str("chatThreadId"))
        if (thread.status and THREAD_BLOCKED != 0 && thread.blockerId != c.me.id) throw ApiException(409, "Already blocked")
        thread.status = thread.status or THREAD_BLOCKED
        thread.blockerId = c.me.id
        rt.lastThread(s, thread)
        s.threadOut(thread)
    }

    put("chat/thread/{threadId}/unblock") { c ->
        val thread = myThread(c, c.str("chatThreadId"))
        if (thread.status and THREAD_BLOCKED != 0 && thread.blockerId != c.me.id) throw ApiException(403, "Only the blocker can unblock")
        thread.status = thread.status and THREAD_BLOCKED.inv()
        thread.blockerId = null
        rt.lastThread(s, thread)
        s.threadOut(thread)
    }

    // One friend per chat thread: the other member.
    get("friends") { c ->
        val userId = c.query("userId") ?: c.me.id
        c.page(s.threadsOf(userId)).map { t ->
            mapOf("threadId" to t.id, "friend" to s.chatUser(t.userIds.firstOrNull { it != userId }))
        }
    }
}.list
