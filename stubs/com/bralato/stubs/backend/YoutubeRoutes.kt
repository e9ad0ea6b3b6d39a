/*
 * Stand-in for the YouTube Data API v3 server (www.googleapis.com/youtube/v3/), which the
 * google-api-services-youtube client reaches at ApiConstants.YOUTUBE_URL: search.list and
 * videos.list over a small local list of videos, answered in the API's JSON shape.
 */
package com.bralato.stubs.backend

private class YoutubeVideo(val id: String, val title: String, val channelTitle: String, val publishedAt: String) {
    /**
     * Channel ids here are "UC" plus the letters and digits of the channel title, not YouTube's
     * fixed 24-character ids.
     */
    val channelId: String = "UC" + channelTitle.filter { it.isLetterOrDigit() }

    fun snippet(): Map<String, Any> = mapOf(
        "publishedAt" to publishedAt,
        "channelId" to channelId,
        "title" to title,
        "description" to "",
        "thumbnails" to mapOf(
            "default" to thumbnail("default", 120, 90),
            "medium" to thumbnail("mqdefault", 320, 180),
            "high" to thumbnail("hqdefault", 480, 360),
        ),
        "channelTitle" to channelTitle,
        "liveBroadcastContent" to "none",
    )

    private fun thumbnail(name: String, width: Int, height: Int) =
        mapOf("url" to "https://i.ytimg.com/vi/$id/$name.jpg", "width" to width, "height" to height)
}

/** The videos the stand-in knows; ids have YouTube's 11-character form. */
private val youtubeVideos = listOf(
    YoutubeVideo("bralato0001", "Lofi hip hop mix - beats to relax and study to", "Bralato Lounge", "2020-03-02T10:00:00Z"),
    YoutubeVideo("bralato0002", "Top 10 street foods in India", "Food Trails", "2019-11-14T08:30:00Z"),
    YoutubeVideo("bralato0003", "Learn Kotlin in 30 minutes", "Code Corner", "2020-01-20T16:45:00Z"),
    YoutubeVideo("bralato0004", "Relaxing rain sounds for sleep", "Calm Nature", "2018-07-09T21:00:00Z"),
    YoutubeVideo("bralato0005", "Funny cats compilation", "Pet Planet", "2020-05-01T12:00:00Z"),
    YoutubeVideo("bralato0006", "Acoustic guitar covers of popular songs", "Bralato Lounge", "2019-09-23T18:15:00Z"),
    YoutubeVideo("bralato0007", "Cricket highlights: India vs Australia", "Sports Daily", "2020-02-10T14:20:00Z"),
    YoutubeVideo("bralato0008", "How to make masala chai at home", "Food Trails", "2019-12-05T07:40:00Z"),
    YoutubeVideo("bralato0009", "Stand-up comedy: life in a hostel", "Laugh Room", "2020-04-18T20:30:00Z"),
    YoutubeVideo("bralato0010", "Morning yoga for beginners", "Calm Nature", "2020-06-07T06:00:00Z"),
)

internal fun youtubeRoutes(): List<Route> = Routes().apply {

    fun maxResults(c: Call, default: Int): Int {
        val raw = c.query("maxResults") ?: return default
        return raw.toIntOrNull()?.takeIf { it in 0..50 }
            ?: throw ApiException(400, "Invalid value '$raw'. Values must be within the range: [0, 50]")
    }

    // search.list: every word of q in the title or channel, in list order; pages of maxResults
    // (default 5) chained by nextPageToken.
    get("youtube/v3/search", auth = false) { c ->
        val words = c.query("q")?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
        val found = youtubeVideos.filter { v ->
            val text = (v.title + " " + v.channelTitle).lowercase()
            words.all { text.contains(it) }
        }
        val max = maxResults(c, 5)
        val token = c.query("pageToken")
        // Page tokens here are "P" plus the offset of the page's first result, not YouTube's
        // opaque tokens.
        val offset = if (token == null) 0 else token.takeIf { it.startsWith("P") }?.substring(1)?.toIntOrNull()
            ?.takeIf { it >= 0 } ?: throw ApiException(400, "The request specifies an invalid page token.")
        val page = found.drop(offset).take(max)
        // The part parameter is not read, so snippet always comes back, where YouTube requires
        // part and returns only the parts it names; etags here are readable strings, not hashes.
        val reply = linkedMapOf<String, Any>(
            "kind" to "youtube#searchListResponse",
            "etag" to "search-${found.size}-$offset-$max",
            "regionCode" to "IN",
            "pageInfo" to mapOf("totalResults" to found.size, "resultsPerPage" to max),
            "items" to page.map { v ->
                mapOf(
                    "kind" to "youtube#searchResult",
                    "etag" to "result-${v.id}",
                    "id" to mapOf("kind" to "youtube#video", "videoId" to v.id),
                    "snippet" to v.snippet() + ("publishTime" to v.publishedAt),
                )
            },
        )
        if (offset > 0) reply["prevPageToken"] = "P" + maxOf(0, offset - max)
        if (max > 0 && offset + max < found.size) reply["nextPageToken"] = "P" + (offset + max)
        reply
    }

    // videos.list by id (comma-separated ids); unknown ids are left out.
    get("youtube/v3/videos", auth = false) { c ->
        val ids = c.queryReq("id").split(",").map { it.trim() }
        val items = ids.mapNotNull { id -> youtubeVideos.firstOrNull { it.id == id } }
        // As in search, part is ignored here and snippet is always given.
        mapOf(
            "kind" to "youtube#videoListResponse",
            "etag" to "videos-${items.size}",
            "pageInfo" to mapOf("totalResults" to items.size, "resultsPerPage" to items.size),
            "items" to items.map { v ->
                mapOf("kind" to "youtube#video", "etag" to "video-${v.id}", "id" to v.id, "snippet" to v.snippet())
            },
        )
    }
}.list
