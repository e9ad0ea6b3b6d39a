/*
 * Builds a paged LiveData of one thread's chat messages and keeps it current by invalidating the
 * paging source. The invalidation runs both when the local user sends a message and when a
 * Firebase listener on the thread's message path reports a non-null value; each time, lastMessage
 * is updated too. Paging is set up during construction. The Firebase listener is attached only
 * once setLoading(true) reports the first load, and onCleared detaches it and clears the
 * disposables given to the data source factory.
 */
package com.bralato.social.ui.components.room.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.api.source.roomchat.message.RoomChatMessageDataSource
import com.bralato.social.components.api.source.roomchat.message.RoomChatMessageDataSourceFactory
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class RoomChatMessageViewModelDelegate(var threadId: String) : AnkoLogger {
    /**
     * Guards initFirebase, so repeated setLoading(true) calls attach the listener at most once.
     */
    var isFirebaseInit = false

    private lateinit var mChatThreadDataSourceFactory: RoomChatMessageDataSourceFactory
    /**
     * Holds the inverse of the flag passed to setLoading; init sets it to true.
     */
    var isRunningLivedata = MutableLiveData<Boolean>()
    var lastMessage = MutableLiveData<ParamRoomChatMessage>()

    var mDisposable = CompositeDisposable()
    var liveResults: LiveData<PagedList<ParamRoomChatMessage>>

    init {
        // query() has to run here because it assigns the lateinit factory that
        // getChatMessagesState, onMessageSent and the listener all dereference.
        liveResults = this.query()
        isRunningLivedata.value = true
    }

    /**
     * Switches to the state LiveData of whichever data source the factory's mutableLiveData
     * currently holds.
     */
    fun getChatMessagesState(): LiveData<DataSourceState> =
        Transformations.switchMap(mChatThreadDataSourceFactory.mutableLiveData) { it.state }

    fun setLoading(isLoaded: Boolean) {
        isRunningLivedata.value = !isLoaded
        if (isLoaded && !isFirebaseInit) {
            initFirebase()
        }
    }

    fun onMessageSent(chatMessage: ParamRoomChatMessage) {
        info { "onMessageSent: invalidate" }
        // Invalidating makes the LivePagedListBuilder output build a fresh source from the factory
        // and reload the list; the safe call skips this when no source exists yet.
        mChatThreadDataSourceFactory.dataSource?.invalidate()
        lastMessage.value = chatMessage
    }

    // Reloads the paged messages whenever a new message arrives in the thread
    var mValueEventListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(p0: DataSnapshot) {
            // A null snapshot value means nothing is stored at the path, so no reload happens.
            if (p0.value != null) {
                val dtoValue = p0.getValue(ParamRoomChatMessage::class.java)
                dtoValue?.let {
                    info { "invalidate: $dtoValue" }
                    info { "onMessageSent 2: invalidate" }
                    mChatThreadDataSourceFactory.dataSource?.invalidate()
                    lastMessage.value = dtoValue
                }
            }
        }

        override fun onCancelled(p0: DatabaseError) {
            info { p0.message }
        }
    }

    fun initFirebase() {
        isFirebaseInit = true
        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlRoomThreadMessage(threadId))
            .addValueEventListener(mValueEventListener)
    }

    fun destroy() {
        // Removal only takes effect with the same path and listener instance that initFirebase
        // registered.
        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlRoomThreadMessage(threadId))
            .removeEventListener(mValueEventListener)
    }

    private fun query(): LiveData<PagedList<ParamRoomChatMessage>> {
        mChatThreadDataSourceFactory = RoomChatMessageDataSourceFactory(mDisposable, threadId)
        mChatThreadDataSourceFactory.create()
        // With placeholders off, the list holds only loaded items, in pages of
        // RoomChatMessageDataSource.LIMIT.
        val pagedListConfig =
            PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(RoomChatMessageDataSource.LIMIT)
                .build()

        // Every loaded item passes through ParamRoomChatMessage.create before it reaches the
        // PagedList.
        val sourceFactory = mChatThreadDataSourceFactory.map { chatMessage ->
            ParamRoomChatMessage.create(chatMessage)
        }
        return LivePagedListBuilder(sourceFactory, pagedListConfig).build()
    }

    fun onCleared() {
        destroy()
        mDisposable.clear()
    }
}
