/*
 * Backs the rooms screen for one topic: initData loads the topic's details and then, only if that
 * succeeded, its voice rooms, publishing both through LiveData. It then attaches a Firebase child
 * listener that streams per-room user counters into liveResultRoomUserCounter, and onCleared
 * detaches it again. Both REST calls fetch a Firebase token first and fall back to null or an
 * empty list on any failure, so the UI sees missing data rather than an error. The topic id is a
 * notNull delegate, so initData has to run before any API call, listener setup or teardown reads
 * it.
 */
package com.bralato.social.ui.components.rooms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralato.social.components.api.PostmanCoroutine
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.components.firebase.db.params.FbParamRoomUserCounter
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class RoomsViewModel : ViewModel(), AnkoLogger {
    private var mTopic: ParamTopic? = null

    var mDisposableAll = CompositeDisposable()

    private val _mList = MutableLiveData<List<ParamVoiceChannel>>()
    val mList: LiveData<List<ParamVoiceChannel>> = _mList

    val mTopicLiveData = MutableLiveData<ParamTopic>()

    var isLoadingLivedata = MutableLiveData<Boolean>()
    var isRunningLivedata = MutableLiveData<Boolean>()

    // TOPIC
    private var mTopicId by Delegates.notNull<String>()

    private var mRoomId: String? = null
    /**
     * Call this before everything else, because it sets the topic id that both API calls and the
     * Firebase path depend on; a stored room id makes that room open once the rooms load.
     */
    fun initData(topicId: String, roomId: String?) {
        mTopicId = topicId
        mRoomId = roomId

        viewModelScope.launch {
            isLoadingLivedata.postValue(true)
            // load topic details, then its rooms
            var topic = apiDetails()
            if (topic != null) {
                mTopic = topic
                mTopicLiveData.postValue(topic)
            }
            var lists = emptyList<ParamVoiceChannel>()
            if (topic != null) {
                // Rooms are only requested when the details call returned a topic; otherwise lists
                // stays empty and mList is never posted.
                lists = apiRooms()
            }
            isLoadingLivedata.postValue(false)
            // With roomId "r2" and loaded rooms r1 and r2, the r2 channel is posted as an
            // open-room event; a missing match or a failed load posts nothing.
            if (mRoomId != null) {
                lists.firstOrNull { it.id == mRoomId }?.also {
                    _mEventOpenRoom.postValue(LiveDataEvent(it))
                }
            }
            // init firebase
            roomUserCounter()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the counter listener so Firebase stops writing into this ViewModel's LiveData
        // once it is cleared.
        destroy()
    }

    // ITEM CLICK
    private val _mEventOpenRoom = MutableLiveData<LiveDataEvent<ParamVoiceChannel>>()
    val mEventOpenRoom: LiveData<LiveDataEvent<ParamVoiceChannel>> = _mEventOpenRoom
    fun onItemClick(room: ParamVoiceChannel) {
        _mEventOpenRoom.postValue(LiveDataEvent(room))
    }

    // FIREBASE
    var liveResultRoomUserCounter = MutableLiveData<FbParamRoomUserCounter>()
    fun roomUserCounter() {
        info { "chatmessagedatasource: initFirebase" }
        // Each call adds another listener instance on the same path, so calling initData twice
        // would deliver every counter update twice.
        FirebaseDatabase.getInstance().getReference(FirebaseApiHelper.urlTopicRoomUserCount(mTopicId))
            .addChildEventListener(mValueEventListener)
    }

    fun destroy() {
        FirebaseDatabase.getInstance().getReference(FirebaseApiHelper.urlTopicRoomUserCount(mTopicId))
            .removeEventListener(mValueEventListener)
    }

    val mValueEventListener = object : ChildEventListener {
        override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
            // Every child under the counter path is read as one room's counter, and snapshots that
            // don't map to FbParamRoomUserCounter are dropped; the LiveData holds only the latest
            // single counter, not the whole set.
            val result: FbParamRoomUserCounter? = dataSnapshot.getValue(FbParamRoomUserCounter::class.java)
            result?.also {
                // Set directly rather than posted, because Firebase delivers listener callbacks on
                // the main thread.
                liveResultRoomUserCounter.value = it
            }
        }

        override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
            info("onChildChanged: ${dataSnapshot.key}")
            val result: FbParamRoomUserCounter? = dataSnapshot.getValue(FbParamRoomUserCounter::class.java)
            result?.also {
                liveResultRoomUserCounter.value = it
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
        }

        override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {
        }

        override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        }
    }

    /**
     * API
     */
    private suspend fun apiRooms(): List<ParamVoiceChannel> {
        // Without a token no request is made and an empty list is returned.
        FirebaseToken.getToken()?.let { token ->
            try {
                val api = PostmanCoroutine.apiRoom()
                val data = api.getAllByTopicId(token, topicId = mTopicId)
                _mList.postValue(data)
                return data
            } catch (e: Exception) {
                // Cancellation is rethrown so viewModelScope can stop the coroutine; other
                // failures are only printed, which leaves mList at its previous value.
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }

        return emptyList()
    }

    private suspend fun apiDetails(): ParamTopic? {
        FirebaseToken.getToken()?.let { token ->
            try {
                val api = PostmanCoroutine.apiTopic()
                return api.detail(token, mTopicId)
            } catch (e: Exception) {
                // Same handling as the rooms call: cancellation propagates, and other errors end
                // in a null topic, which makes initData skip the rooms request.
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }

        return null
    }

    /**
     * Reloads only the room list, without touching the loading flag or the topic details.
     */
    fun refresh() {
        viewModelScope.launch {
            apiRooms()
        }
    }
}
