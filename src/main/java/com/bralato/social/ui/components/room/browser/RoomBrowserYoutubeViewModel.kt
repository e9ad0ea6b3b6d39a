/*
 * Turns a YouTube watch link into a result model for the room browser. youtubeAuthorize, called
 * through initData, builds the YouTube Data API client, and it must run before onYoutube:
 * otherwise request finds no client and returns null. onYoutube takes the v query parameter and
 * passes an atomic flag. It then fetches the video snippet on the IO dispatcher inside
 * viewModelScope. It posts one result through mEventSubmit, built from the snippet when the fetch
 * works and from the caller's title and the video id when it does not.
 */
package com.bralato.social.ui.components.room.browser

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.ApiConstants
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.utils.UtilSignature
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.VideoSnippet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * YouTube ViewModel.
 */
class RoomBrowserYoutubeViewModel(application: Application) : AndroidViewModel(application), AnkoLogger {

    /**
     * Set once a request has been started
     */
    private val mIsRequesting = AtomicBoolean(false)

    /** Show YouTube */
    private val _mEventSubmit = MutableLiveData<LiveDataEvent<RoomBrowserYoutubeResultModel>>()
    val mEventSubmit: LiveData<LiveDataEvent<RoomBrowserYoutubeResultModel>> = _mEventSubmit

    /** Youtube */
    private var mYoutubeService: YouTube? = null
    /**
     * Set inside the guarded block before the coroutine starts, because the coroutine reads
     * mVideoId back rather than the local value.
     */
    private var mTitle: String? = null
    private var mVideoId: String? = null

    /**
     * Starter
     */
    fun initData() {
        youtubeAuthorize()
    }

    /**
     * Authorize request for Google
     */
    fun youtubeAuthorize() {

        // The initializer runs for each outgoing HTTP request, so the package name and certificate
        // signature are looked up again every time. These two headers are the ones Google APIs
        // check for keys restricted to an Android app.
        val initializer = HttpRequestInitializer {
            val packageName = getApplication<ApplicationMy>().packageName
            val sig = UtilSignature.get(getApplication(), "SHA1")
            it?.headers?.set("X-Android-Package", packageName)
            it?.headers?.set("X-Android-Cert", sig)
        }

        val transport = NetHttpTransport()
        val jsonFactory = JacksonFactory.getDefaultInstance()

        mYoutubeService = YouTube.Builder(transport, jsonFactory, initializer)
                .setApplicationName(getApplication<ApplicationMy>().getString(R.string.app_name))
                .setRootUrl(ApiConstants.YOUTUBE_URL)
                .build()
    }

    /**
     * YouTube
     */
    fun onYoutube(title: String?, url: String) {
        // Returns early without posting anything when the link has no v parameter, for example a
        // link that carries only a list parameter.
        val uri = url
                .let { Uri.parse(it) }
                .takeIf { it.queryParameterNames.contains("v") }
                ?: return
        val videoId = uri.getQueryParameter("v")

        // Only a caller that finds the flag false goes on, so a second call made while the flag is
        // set does nothing.
        if (mIsRequesting.compareAndSet(false, true)) {
            mTitle = title
            mVideoId = videoId
            viewModelScope.launch {
                // request switches to the IO dispatcher, so this suspends without blocking the
                // main thread. A null snippet means there was no client, no matching item, or a
                // failed call.
                val snippet = if (mVideoId != null) request(mVideoId!!) else null
                val videoTitle: String
                val channelTitle: String?
                val image: String?
                val url: String?
                if (snippet != null) {
                    videoTitle = snippet.title
                    channelTitle = snippet.channelTitle
                    image = snippet.thumbnails.default.url
                    url = mVideoId
                } else {
                    // The fallback still produces an event: it uses the caller's title or an empty
                    // string, and a thumbnail URL built from the parsed id.
                    videoTitle = title ?: ""
                    channelTitle = null
                    image = "http://img.youtube.com/vi/${videoId}/0.jpg"
                    url = mVideoId
                }
                // The url slot carries the video id, not the original link, and the last
                // constructor argument is always null here.
                _mEventSubmit.postValue(LiveDataEvent(RoomBrowserYoutubeResultModel(
                        videoTitle,
                        channelTitle,
                        image,
                        url,
                        null
                )))
            }
        }
    }

    /**
     * Do request
     */
    private suspend fun request(videoId: String): VideoSnippet? = withContext(Dispatchers.IO) {
        val youtube = mYoutubeService
                ?: return@withContext null
        // Asks only for the snippet part, for exactly the given id, with at most one result.
        val request = youtube.videos().list("snippet")
        request.setKey("YOUR_YOUTUBE_API_KEY")
        request.setId(videoId)
        request.setMaxResults(1L)
        try {
            info("request $videoId")
            val response = request.execute()
            // An empty or missing item list means the id matched no video, and that case falls
            // through to the null return.
            if (response.items != null && response.items.size > 0) {
                val item = response.items.get(0)
                return@withContext item.snippet
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so onYoutube takes its fallback branch
            // instead of failing.
            e.printStackTrace()
        }
        return@withContext null
    }
}
