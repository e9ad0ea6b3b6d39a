/*
 * Keeps one room's suggestion list in sync with the server and sends the user's add, replace,
 * remove and vote-out actions. initData must run first: it sets the room and user ids and
 * subscribes a Firebase realtime listener on the room's suggestion path. Each change notification
 * triggers a full refetch through the REST client, and the result is posted to bList. Each user
 * action runs in a coroutine that gets an auth token, sends one request and then refetches the
 * list. Replacing takes two steps: bReplaceItem stores the target and asks the UI to open search,
 * and the next addSuggestion replaces that target instead of adding a new item.
 */
package com.bralato.social.ui.components.room.suggestion.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.PostmanCoroutine
import com.bralato.social.components.api.params.room.ParamRoomSuggestion
import com.bralato.social.components.api.params.room.ParamRoomSuggestionActionReq
import com.bralato.social.components.api.params.room.ParamRoomSuggestionReplaceReq
import com.bralato.social.components.api.params.room.ParamRoomSuggestionReq
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeResultModel
import com.google.api.services.youtube.model.SearchResult
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.properties.Delegates

import kotlinx.coroutines.launch

class RoomSuggestionViewModel: ViewModel() {
    /**
     * Reading this before initData throws IllegalStateException, so every request path depends on
     * initData having run.
     */
    private var mRoomId: String by Delegates.notNull()
    var mUserId: String by Delegates.notNull()
        private set
    val _mList = MutableLiveData<List<ParamRoomSuggestion>>()
    val bList: LiveData<List<ParamRoomSuggestion>> = _mList
    /**
     * Guards the subscription so a repeated initData never adds a second listener, and onCleared
     * only removes a listener that was actually added.
     */
    private var mIsServerConnected = AtomicBoolean(false)
    private val _mEventOpenSearch = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventOpenSearch: LiveData<LiveDataEvent<Boolean>> = _mEventOpenSearch
    /**
     * When non-null, the next addSuggestion replaces this item instead of adding one. It is
     * cleared by remove, vote-out, resetReplace or a successful replace.
     */
    var mReplacingSuggestion: ParamRoomSuggestion? = null


    /**
     * A later call updates both ids but does not subscribe again, because the connected flag is
     * already set.
     */
    fun initData(roomId: String) {
        mRoomId = roomId
        mUserId = ApplicationMy.instance.appAccount.userId

        attachListener()
    }

    /**
     * Removes the realtime listener so Firebase stops calling into this ViewModel after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        detachListener()
    }

    private fun attachListener() {
        if (mIsServerConnected.compareAndSet(false, true)) {
            // Firebase delivers the current value once right after attaching, so this also
            // performs the initial list load.
            FirebaseDatabase.getInstance().getReference(FirebaseApiHelper.urlRoomYoutubePlayerSuggestion(mRoomId)).addValueEventListener(mRefSubscriptionListener)
        }
    }

    private fun detachListener() {
        if (mIsServerConnected.compareAndSet(true, false)) {
            FirebaseDatabase.getInstance().getReference(FirebaseApiHelper.urlRoomYoutubePlayerSuggestion(mRoomId)).removeEventListener(mRefSubscriptionListener)
        }
    }

    private var mRefSubscriptionListener: ValueEventListener = object : ValueEventListener {
        // A cancelled subscription is ignored, so the list keeps its last posted value.
        override fun onCancelled(error: DatabaseError) {}

        // The snapshot contents are not read; any change simply triggers a full refetch over REST.
        override fun onDataChange(snapshot: DataSnapshot) {
            viewModelScope.launch {
                apiSuggestion()
            }
        }
    }

    fun addSuggestion(searchResult: SearchResult) {
        viewModelScope.launch {
            // The replace-or-add choice reads mReplacingSuggestion when the coroutine runs, not
            // when the call is made.
            mReplacingSuggestion?.let {
                apiReplaceSuggestion(searchResult, it)
            } ?: run {
                apiAddSuggestion(searchResult)
            }
        }
    }

    fun addSuggestion(searchResult: RoomBrowserYoutubeResultModel) {
        viewModelScope.launch {
            mReplacingSuggestion?.let {
                apiReplaceSuggestion(searchResult, it)
            } ?: run {
                apiAddSuggestion(searchResult)
            }
        }
    }

    /**
     * Leaves replace mode first, so a later addSuggestion adds a new item.
     */
    fun bRemoveItem(paramRoomSuggestion: ParamRoomSuggestion) {
        mReplacingSuggestion = null
        viewModelScope.launch {
            apiRemoveSuggestion(paramRoomSuggestion)
        }
    }

    fun bVoteOutItem(paramRoomSuggestion: ParamRoomSuggestion) {
        mReplacingSuggestion = null
        viewModelScope.launch {
            apiVoteOutSuggestion(paramRoomSuggestion)
        }
    }

    fun bReplaceItem(paramRoomSuggestion: ParamRoomSuggestion) {
        mReplacingSuggestion = paramRoomSuggestion
        // postValue is used, so the search request reaches observers on the main thread whichever
        // thread calls this.
        _mEventOpenSearch.postValue(LiveDataEvent(true))
    }

    fun resetReplace() {
        mReplacingSuggestion = null
    }

    private suspend fun apiSuggestion() {
        // Without a token the call returns quietly, so nothing is sent and the list stays
        // unchanged.
        val token = FirebaseToken.getToken() ?: run {
            return
        }

        try {
            // The fetched list replaces the posted list in full rather than being merged into it.
            PostmanCoroutine.apiRoom().getAllSuggestions(token, mRoomId).let {
                _mList.postValue(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun apiAddSuggestion(searchResult: SearchResult) {
        val token = FirebaseToken.getToken() ?: run {
            return
        }

        // Title, channel name, default-size thumbnail and video id are read from the YouTube
        // search result.
        val title = searchResult.snippet.title
        val subTitle = searchResult.snippet.channelTitle
        val thumbUrl = searchResult.snippet.thumbnails.default.url
        val code = searchResult.id.videoId

        val req = ParamRoomSuggestionReq(
            mRoomId, mUserId, title, subTitle, 2, thumbUrl, code, null)
        try {
            PostmanCoroutine.apiRoom().suggest(token, req)
            // Refetches right after success; the realtime listener may trigger a second fetch, and
            // each one posts the whole list again.
            apiSuggestion()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun apiAddSuggestion(searchResult: RoomBrowserYoutubeResultModel) {
        val token = FirebaseToken.getToken() ?: run {
            return
        }

        val req = ParamRoomSuggestionReq(
            mRoomId, mUserId, searchResult.title, searchResult.subTitle, 2,
            searchResult.thumbUrl, searchResult.code, null)
        try {
            PostmanCoroutine.apiRoom().suggest(token, req)
            apiSuggestion()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun apiReplaceSuggestion(searchResult: SearchResult, replaceSuggestion: ParamRoomSuggestion) {
        val token = FirebaseToken.getToken() ?: run {
            return
        }

        val title = searchResult.snippet.title
        val subTitle = searchResult.snippet.channelTitle
        val thumbUrl = searchResult.snippet.thumbnails.default.url
        val code = searchResult.id.videoId

        val req = ParamRoomSuggestionReplaceReq(title, subTitle,
            2, thumbUrl, code, null)
        try {
            PostmanCoroutine.apiRoom().replaceSuggestion(token, replaceSuggestion.id, req)
            // Cleared only on success; if the request throws, replace mode stays active and the
            // next addSuggestion tries the replace again.
            mReplacingSuggestion = null
            apiSuggestion()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun apiReplaceSuggestion(searchResult: RoomBrowserYoutubeResultModel, replaceSuggestion: ParamRoomSuggestion) {
        val token = FirebaseToken.getToken() ?: run {
            return
        }

        val req = ParamRoomSuggestionReplaceReq(searchResult.title, searchResult.subTitle,
            2, searchResult.thumbUrl, searchResult.code, null)
        try {
            PostmanCoroutine.apiRoom().replaceSuggestion(token, replaceSuggestion.id, req)
            mReplacingSuggestion = null
            apiSuggestion()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun apiRemoveSuggestion(removeSuggestion: ParamRoomSuggestion) {
        val token = FirebaseToken.getToken() ?: run {
            return
        }

        try {
            // Sends both the suggestion's id and its oId to the remove call.
            PostmanCoroutine.apiRoom().removeSuggestion(token, removeSuggestion.id, removeSuggestion.oId)
            apiSuggestion()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun apiVoteOutSuggestion(voteOutSuggestion: ParamRoomSuggestion) {
        val token = FirebaseToken.getToken() ?: run {
            return
        }

        // The vote is recorded under the current user's id for the suggestion being voted out.
        val req = ParamRoomSuggestionActionReq(voteOutSuggestion.id, mUserId,
            1
        )

        try {
            PostmanCoroutine.apiRoom().voteOut(token, req)
            apiSuggestion()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
