/*
 * Loads YouTube search results page by page for the paging library, using the search request
 * itself as the page key. theQuery and query are the same object. Writing the response's next page
 * token into it therefore makes the next execute() call fetch the following page. A null key stops
 * further loads.
 */
package com.bralato.social.ui.common.youtube.datasource

import androidx.paging.PageKeyedDataSource
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.SearchResult

class YoutubeSearchDataSource(val query: YouTube.Search.List) : PageKeyedDataSource<YouTube.Search.List, SearchResult>(), AnkoLogger{

    companion object {
        val PAZE_SIZE: Long = 50
    }

    override fun loadInitial(
        params: LoadInitialParams<YouTube.Search.List>,
        callback: LoadInitialCallback<YouTube.Search.List, SearchResult>
    ) {

        // This size holds for later pages too, since loadAfter runs this same request again.
        query.maxResults = PAZE_SIZE
        val theQuery = query
        try {
            info{"YoutubeSearchDataSource 1: $query"}
            val response = query.execute()
            info{"YoutubeSearchDataSource: ${response.items.firstOrNull()}"}

            // When the response has no next page token, a null key ends paging after this page.
            if (response.nextPageToken != null) {
                theQuery.pageToken = response.nextPageToken
                callback.onResult(response.items, null,theQuery)
            } else {
                callback.onResult(response.items, null,null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An empty page with no next key still completes the initial load, so the list ends up
            // empty after a failure.
            callback.onResult(emptyList(), null,null)
        }
    }

    override fun loadBefore(
        params: LoadParams<YouTube.Search.List>,
        callback: LoadCallback<YouTube.Search.List, SearchResult>
    ) {
    }

    override fun loadAfter(
        params: LoadParams<YouTube.Search.List>,
        callback: LoadCallback<YouTube.Search.List, SearchResult>
    ) {
        val theQuery = query
        try {
            val response = query.execute()

            if (response.nextPageToken != null) {
                theQuery.pageToken = response.nextPageToken
                callback.onResult(response.items, theQuery)
            } else {
                callback.onResult(response.items, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onResult(emptyList(), null)
        }

    }

}
