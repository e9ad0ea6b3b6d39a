/*
 * Stand-in for the app's backend servers: opinions, opinion reports, comments and comment likes
 * (ApiInterfaceOpinion, OpinionReport, Comment, Like, and the opinion and comment searches of
 * ApiInterfaceSearch).
 */
package com.bralato.stubs.backend

import com.bralato.stubs.backend.BackendStore.Comment
import com.bralato.stubs.backend.BackendStore.LikeComment
import com.bralato.stubs.backend.BackendStore.Opinion
import com.bralato.stubs.backend.BackendStore.OpinionReport

internal fun opinionRoutes(s: BackendStore): List<Route> = Routes().apply {

    fun newestFirst(filter: (Opinion) -> Boolean) = s.opinions.values.filter(filter).reversed()

    get("opinions") { c ->
        val userId = c.query("userId")
        val topicId = c.query("topicId")
        val lc = c.query("languageCode")
        c.page(newestFirst { (userId == null || it.uId == userId) && (topicId == null || it.tId == topicId) && (lc == null || it.lc == lc) })
            .map { s.opinionOut(it) }
    }

    get("search/opinions") { c ->
        val topicId = c.query("topicId")
        val lc = c.query("languageCode")
        c.page(newestFirst { (topicId == null || it.tId == topicId) && (lc == null || it.lc == lc) }).map { s.opinionOut(it) }
    }

    get("opinion/{id}") { c -> s.opinionOut(s.opinion(c.path["id"])) }

    post("opinion") { c ->
        val uId = c.opt("uId") ?: c.me.id
        if (uId != c.me.id) throw ApiException(403, "Opinions are written by the caller")
        val topic = s.topic(c.str("tId"))
        val txt = c.str("txt").trim()
        if (txt.isEmpty()) throw ApiException(400, "The opinion is empty")
        val opinion = Opinion(s.newId("o"), topic.id, uId, c.opt("lc")?.takeIf { it.isNotEmpty() } ?: topic.languageCode, txt,
            System.currentTimeMillis(), 0, 0, 0)
        s.opinions[opinion.id] = opinion
        s.opinionOut(opinion)
    }

    put("opinion") { c ->
        val opinion = s.opinion(c.str("id"))
        if (opinion.uId != c.me.id) throw ApiException(403, "Only the author can edit this opinion")
        c.opt("tId")?.let { opinion.tId = s.topic(it).id }
        c.opt("lc")?.let { opinion.lc = it }
        c.opt("txt")?.let { opinion.txt = it.trim() }
        s.opinionOut(opinion)
    }

    patch("opinion/{id}/view-count") { c ->
        val opinion = s.opinion(c.path["id"])
        opinion.vScore = (opinion.vScore ?: 0) + 1
        mapOf("changed" to true)
    }

    delete("opinion/{id}") { c ->
        val opinion = s.opinion(c.path["id"])
        val uId = c.opt("uId") ?: c.me.id
        if (opinion.uId != uId || uId != c.me.id) {
            mapOf("isRemoved" to false, "message" to "Only the author can remove this opinion")
        } else {
            s.opinions.remove(opinion.id)
            val gone = s.comments.values.filter { it.oId == opinion.id }.map { it.id }.toSet()
            gone.forEach { s.comments.remove(it) }
            s.likes.removeAll { it.cId in gone }
            mapOf("isRemoved" to true, "message" to "Opinion removed")
        }
    }

    post("opinion-report") { c ->
        val opinion = s.opinion(c.str("opinionId"))
        val report = OpinionReport(s.newId("rep"), opinion.id, c.opt("userId") ?: c.me.id, c.str("reason"), 0)
        s.reports += report
        report.copy()
    }

    // Top-level comments of an opinion without parentCommentId, the replies of that comment with it.
    get("search/comments") { c ->
        val opinionId = c.query("opinionId")
        val parentId = c.query("parentCommentId")
        val viewer = c.query("myUserId") ?: c.me.id
        c.page(s.comments.values.filter { (opinionId == null || it.oId == opinionId) && it.cId == parentId }.reversed())
            .map { s.commentOut(it, viewer) }
    }

    get("comment/{id}") { c -> s.commentOut(s.comment(c.path["id"]), c.me.id) }

    post("comment") { c ->
        val uId = c.opt("uId") ?: c.me.id
        if (uId != c.me.id) throw ApiException(403, "Comments are written by the caller")
        val opinion = s.opinion(c.str("oId"))
        val parent = c.opt("cId")?.let { s.comment(it) }
        if (parent != null && parent.oId != opinion.id) throw ApiException(400, "The parent comment belongs to another opinion")
        val rUId = c.opt("rUId")?.let { s.user(it).id }
        val txt = c.str("txt").trim()
        if (txt.isEmpty()) throw ApiException(400, "The comment is empty")
        val comment = Comment(s.newId("c"), opinion.id, uId, parent?.id, rUId, txt, c.optInt("t") ?: 0, System.currentTimeMillis())
        s.comments[comment.id] = comment
        opinion.cc++
        if (parent != null) parent.cc++
        s.commentOut(comment, uId)
    }

    put("comment") { c ->
        // ParamCommentReq has no id: the caller's latest comment at that place is the one edited.
        val comment = s.comments.values.lastOrNull { it.oId == c.str("oId") && it.uId == c.me.id && it.cId == c.opt("cId") }
            ?: throw ApiException(404, "Comment not found")
        comment.txt = c.str("txt").trim()
        s.commentOut(comment, c.me.id)
    }

    delete("comment") { c ->
        val comment = s.comment(c.queryReq("id"))
        val uId = c.query("uId") ?: c.me.id
        if (comment.uId != uId || uId != c.me.id) {
            mapOf("isRemoved" to false)
        } else {
            val gone = s.comments.values.filter { it.id == comment.id || it.cId == comment.id }.map { it.id }.toSet()
            gone.forEach { s.comments.remove(it) }
            s.likes.removeAll { it.cId in gone }
            s.opinions[comment.oId]?.let { it.cc = (it.cc - gone.size).coerceAtLeast(0) }
            comment.cId?.let { s.comments[it] }?.let { it.cc = (it.cc - 1).coerceAtLeast(0) }
            mapOf("isRemoved" to true)
        }
    }

    post("like/comment") { c ->
        val uId = c.opt("uId") ?: c.me.id
        if (uId != c.me.id) throw ApiException(403, "Likes are given by the caller")
        val comment = s.comment(c.str("cId"))
        s.likes.firstOrNull { it.uId == uId && it.cId == comment.id }
            ?: LikeComment(uId, comment.id, System.currentTimeMillis(), 1).also {
                s.likes += it
                comment.lc++
            }
    }

    delete("like/comment") { c ->
        val uId = c.query("uId") ?: c.me.id
        if (uId != c.me.id) throw ApiException(403, "Likes are removed by the caller")
        val like = s.likes.firstOrNull { it.uId == uId && it.cId == c.queryReq("cId") }
        if (like != null) {
            s.likes.remove(like)
            s.comments[like.cId]?.let { it.lc = (it.lc - 1).coerceAtLeast(0) }
        }
        mapOf("isRemoved" to (like != null), "value" to like)
    }
}.list
