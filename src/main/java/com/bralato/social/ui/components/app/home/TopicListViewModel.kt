/*
 * Exposes a paged LiveData of topics and a LiveData of per-topic user counts read from Firebase
 * Realtime Database. The init block marks loading as running and builds the paged list through
 * TopicDataSourceFactory. invalidateList makes that list reload. userCounter attaches the child
 * listener to the count path, and each added or changed child is parsed and posted to
 * liveResultUserCounter. destroy, also run from onCleared, detaches that same listener instance
 * from the same path.
 */
package com.bralato.social.ui.components.app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.source.topic.TopicDataSource
import com.bralato.social.components.api.source.topic.TopicDataSourceFactory
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.components.firebase.db.params.FbParamTopicUserCounter
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class TopicListViewModel : ViewModel(), AnkoLogger {

    /**
     * This is assigned inside query(), which init calls, so it is set before any public method can
     * use it.
     */
    private lateinit var mSearchDataSourceFactory: TopicDataSourceFactory
    var liveResults: LiveData<PagedList<ParamTopic>>
    var liveResultUserCounter: MutableLiveData<FbParamTopicUserCounter> = MutableLiveData()
    var isRunningLivedata: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * This block runs after the property initializers above it, so isRunningLivedata already
     * exists when it is set.
     */
    init {
        isRunningLivedata.value = true
        liveResults = query()
    }

    override fun onCleared() {
        super.onCleared()
        destroy()
    }

    private fun query(): LiveData<PagedList<ParamTopic>> {
        mSearchDataSourceFactory = TopicDataSourceFactory()
        // Placeholders are off, and pages use TopicDataSource.PAZE_SIZE items.
        val config = PagedList.Config.Builder().setEnablePlaceholders(false)
            .setPageSize(TopicDataSource.PAZE_SIZE).build()

        return LivePagedListBuilder<Int, ParamTopic>(mSearchDataSourceFactory, config).build()
    }

    fun invalidateList() {
        // Invalidating the data source makes LivePagedListBuilder obtain a new one from the
        // factory and emit a fresh PagedList.
        mSearchDataSourceFactory.searchSource.invalidate()
    }

    fun setLoading(isLoaded: Boolean) {
        // The flag is inverted, so setLoading(true) posts false. setValue must be called on the
        // main thread.
        isRunningLivedata.value = !isLoaded
    }

    fun userCounter() {
        info { "chatmessagedatasource: initFirebase" }
        val database = FirebaseDatabase.getInstance()
        val roomsQuery = database
            .getReference(FirebaseApiHelper.urlTopicUserCount())
        roomsQuery.addChildEventListener(mValueEventListener)
    }

    /**
     * Only added and changed children produce updates; removals, moves and cancellation are
     * ignored. Firebase delivers these callbacks on the main thread, which setValue requires.
     */
    val mValueEventListener = object : ChildEventListener {
        override fun onCancelled(databaseError: DatabaseError) {

        }

        override fun onChildMoved(dataSnapshot: DataSnapshot, s: String?) {

        }

        override fun onChildChanged(dataSnapshot: DataSnapshot, s: String?) {
            info("onChildChanged: ${dataSnapshot.key}")
            // getValue gives null when the child cannot be mapped, and such snapshots are skipped.
            val result = dataSnapshot.getValue(FbParamTopicUserCounter::class.java)
            if (result != null) {
                liveResultUserCounter.value = result
            }
        }

        override fun onChildAdded(dataSnapshot: DataSnapshot, s: String?) {
            val result = dataSnapshot.getValue(FbParamTopicUserCounter::class.java)
            if (result != null) {
                liveResultUserCounter.value = result
            }
        }

        override fun onChildRemoved(dataSnapshot: DataSnapshot) {

        }
    }

    fun destroy() {
        val database = FirebaseDatabase.getInstance()
        val roomsQuery = database.getReference(FirebaseApiHelper.urlTopicUserCount())
        // Removal matches by listener instance, which is why the same object and path as in
        // userCounter are used.
        roomsQuery.removeEventListener(mValueEventListener)
    }
}
