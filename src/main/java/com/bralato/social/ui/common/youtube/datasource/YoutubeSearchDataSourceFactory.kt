/*
 * Builds a fresh search data source whenever paging asks for one, first applying the current query
 * string to the shared search request. setQuery keeps a new string and invalidates the live
 * source, so paging calls create() again. Each new source is also posted to a LiveData.
 */
package com.bralato.social.ui.common.youtube.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.SearchResult
import org.jetbrains.anko.AnkoLogger

class YoutubeSearchDataSourceFactory(var query: YouTube.Search.List) : DataSource.Factory<YouTube.Search.List, SearchResult>(), AnkoLogger {
    private val mutableLiveData = MutableLiveData<YoutubeSearchDataSource>()
    lateinit var searchSource: YoutubeSearchDataSource
    var mQueryString : String? = null

    /**
     * Invalidating only on a changed query makes paging call create() again; a query set before
     * the first create() is only kept, and that create() uses it.
     */
    fun setQuery(queryString : String?) {
        if (mQueryString != queryString) {
            mQueryString = queryString
            if (::searchSource.isInitialized) searchSource.invalidate()
        }
    }

    override fun create(): DataSource<YouTube.Search.List, SearchResult> {
        // A null query string removes any q parameter left from an earlier query.
        if (mQueryString != null) {
            query.q = mQueryString
        } else if (query.containsKey("q")) {
            query.remove("q")
        }
        // Cleared so the new source starts from the first page.
        query.pageToken = null
        searchSource =
            YoutubeSearchDataSource(
                query.clone() as YouTube.Search.List
            )
        mutableLiveData.postValue(searchSource)
        return searchSource
    }

}
