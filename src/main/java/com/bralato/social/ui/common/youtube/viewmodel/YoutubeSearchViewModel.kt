/*
 * Holds the state of a YouTube search screen: it builds an OAuth credential, turns it into a
 * YouTube client, and exposes search results as paged LiveData fed by a data-source factory. Typed
 * queries reach the factory through a 300 ms debounce, either from bSearchTerm or from
 * searchQuery. Calls must come in order: initData creates the credential, attachAccount may select
 * an account, and then youtubeAuthorize builds the client and, asynchronously, the paged results.
 * Observers learn through mEventPagedListReady that mLiveResults is ready, and they receive
 * clicked results through mEventSubmit.
 */
package com.bralato.social.ui.common.youtube.viewmodel

import android.accounts.Account
import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.ApiConstants
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.ui.common.youtube.datasource.YoutubeSearchDataSource
import com.bralato.social.ui.common.youtube.datasource.YoutubeSearchDataSourceFactory
import com.bralato.social.utils.UtilSignature
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.HttpTransport
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.SearchResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class YoutubeSearchViewModel(application: Application) :
        AndroidViewModel(application), AnkoLogger {

    /**
     * custom livedata.
     */
    val bSearchTerm: MutableLiveData<String> = MutableLiveData()
    /**
     * No value is ever set on this mediator. Its source exists only to forward bSearchTerm changes
     * into the debounce, and by MediatorLiveData rules that forwarding runs only while
     * bSearchQuery has an active observer.
     */
    val bSearchQuery: MediatorLiveData<Boolean> = MediatorLiveData()
        get() = field

    /**
     * value for  livedata
     */
    var mLiveResults : LiveData<PagedList<SearchResult>>? = null

    /**
     * LiveData
     */
    private val _mEventPagedListReady = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventPagedListReady: LiveData<LiveDataEvent<Boolean>>
        get() = _mEventPagedListReady

    /**
     * LiveData
     */
    private val _mEventSubmit = MutableLiveData<LiveDataEvent<SearchResult>>()
    val mEventSubmit: LiveData<LiveDataEvent<SearchResult>>
        get() = _mEventSubmit


    init {
        /**
         * debounce in medaitor live data
         */
        bSearchQuery.addSource(bSearchTerm) { s -> info { "bSearchQuery: $s" }; debounceSearch(s); }

    }


    private var searchJob: Job? = null
    /**
     * Cancelling the previous job before launching a new one restarts the 300 ms wait on every
     * call. For terms "a" at 0 ms and "ab" at 100 ms, only "ab" reaches the factory, at about 400
     * ms. Until youtubeAuthorize has built the factory, the query is dropped.
     */
    private fun debounceSearch(s: String?) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            delay(300L)
            info { "debounceSearch: $s" }
            mSearchDataSourceFactory?.setQuery(s)
        }
    }

    /**
     * Must run before attachAccount and youtubeAuthorize, because both read the credential it
     * creates.
     */
    fun initData(context: Context) {

        initYoutube(context)
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * init yotube
     */
    private fun initYoutube(context: Context) {
        mCredential = GoogleAccountCredential.usingOAuth2(
                context,
                listOf("https://www.googleapis.com/auth/youtube")
        ).setBackOff(ExponentialBackOff())
    }

    /**
     * google credential
     */
    private var mCredential: GoogleAccountCredential? = null

    /**
     * search click
     */
    fun bActionClicked(searchResult: SearchResult) {
        // postValue can be called from any thread and delivers the value later on the main thread.
        _mEventSubmit.postValue(LiveDataEvent(searchResult))


    }

    private var mYoutubeService: YouTube? = null

    /**
     * build the youtube service and set up the data source
     */
    fun youtubeAuthorize() {
        // When an account is selected, the credential itself authorizes requests. Otherwise each
        // request gets the package name and the value UtilSignature.get returns for "SHA1" as
        // headers.
        val httpRequestInitializer: HttpRequestInitializer =
                if (mCredential?.selectedAccount != null) mCredential!! else HttpRequestInitializer {

                    val applicationContext = getApplication<ApplicationMy>()
                    val packageName = applicationContext.packageName
                    val sig = UtilSignature.get(applicationContext, "SHA1")

                    it?.headers?.set(
                            "X-Android-Package",
                            packageName
                    )
                    it?.headers?.set(
                            "X-Android-Cert",
                            sig
                    )
                }

        // transport
        val transport: HttpTransport = NetHttpTransport()

        // JSON factory
        val jsonFactory: JsonFactory = JacksonFactory.getDefaultInstance()

        // initialize youtube
        mYoutubeService = YouTube.Builder(transport, jsonFactory, httpRequestInitializer)
                .setApplicationName(getApplication<ApplicationMy>().getString(R.string.app_name))
                .setRootUrl(ApiConstants.YOUTUBE_URL)
                .build()

        // The data source is built in a coroutine, so mLiveResults may still be null when this
        // returns; wait for mEventPagedListReady.
        viewModelScope.launch {

            setupDatasource()

        }
    }

    /**
     * attach account
     */
    fun attachAccount(account: Account?) {
        // Does nothing if initData has not run, because the credential is still null.
        mCredential?.selectedAccount = account
    }

    /**
     * has account attached
     */
    fun hasAccountAttached() = mCredential?.selectedAccount

    /**
     * search query
     */
    fun searchQuery(query: String?) {
        info { "searchQuery: $query" }
        debounceSearch(query)

    }


    private var mSearchDataSourceFactory: YoutubeSearchDataSourceFactory? = null

    private suspend fun setupDatasource() {

        // If youtubeAuthorize has not created the client, this returns without building anything
        // or posting the ready event.
        val youtubeIniialized = mYoutubeService ?: return
        val search =
                youtubeIniialized.search().list("snippet")
        search.key = "YOUR_YOUTUBE_API_KEY"
        mSearchDataSourceFactory =
                YoutubeSearchDataSourceFactory(
                        search
                )
        // With placeholders off, the list grows as pages arrive instead of reserving slots for
        // unloaded items.
        val pagedListConfig = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(YoutubeSearchDataSource.PAZE_SIZE.toInt())
                .build()
        mLiveResults = LivePagedListBuilder(
                mSearchDataSourceFactory!!,
                pagedListConfig
        ).build()


        // Posted after mLiveResults is assigned, so an observer reacting to this event reads a
        // non-null list.
        _mEventPagedListReady.postValue(LiveDataEvent(true))


    }

    /**
     * fetch search results on the IO dispatcher
     */
    private suspend fun getData(query: String): List<SearchResult>? {
        // Runs the blocking execute call on the IO dispatcher. A missing client, or any exception,
        // which is printed first, gives a null result.
        return withContext(Dispatchers.IO) {
            val search =
                    mYoutubeService?.search()?.list("snippet")
            val credential = mCredential

            // without a selected account, fall back to the API key
            if (credential?.selectedAccount == null)
                search?.key = "YOUR_YOUTUBE_API_KEY"

            try {
                // Requests at most 25 results for the query in a single call, with no paging.
                val response = search?.setMaxResults(25)?.setQ(query)?.execute()
                return@withContext response?.items
            } catch (e: Exception) {
                e.printStackTrace()
                null

            }


        }

    }
}
