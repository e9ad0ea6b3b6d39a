/*
 * Supplies a paged list of the user's chat threads and keeps it current. init builds the list from
 * a ChatThreadDataSourceFactory. When setLoading first reports completion, a Firebase listener is
 * attached to the user's last-thread node. If that listener sees a thread the app does not yet
 * hold, or any ON_START after the first occurs, the current data source is invalidated so the
 * paging library reloads from the factory. onCleared removes the Firebase listener.
 */
package com.bralato.social.components.chat.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.source.chat.thread.ChatThreadDataSource
import com.bralato.social.components.api.source.chat.thread.ChatThreadDataSourceFactory
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.components.firebase.db.params.FbParamChatThread
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class ChatThreadViewModel : ViewModel(), AnkoLogger , androidx.lifecycle.LifecycleObserver {

    var liveResults: LiveData<PagedList<ParamChatThread>>

    /**
     * Holds the inverse of the last isLoaded passed to setLoading. It starts as true because
     * loading begins in init.
     */
    var isRunningLivedata = MutableLiveData<Boolean>()

    private lateinit var mChatThreadDataSourceFactory: ChatThreadDataSourceFactory

    var isInitialSizeLiveData = MutableLiveData<Int>()

    /**
     * The first ON_START only sets this flag, so the start that shows the list does not trigger a
     * reload.
     */
    private var isFirstResume: Boolean = false

        /**
         * Read once in init. initFirebase and destroy both build the same path from it, so removal
         * targets the node the listener was added to.
         */
        private var mUserId: String = ""

    /**
     * Set by initFirebase so that repeated setLoading(true) calls attach the listener only once.
     */
    var isFirebaseInit = false

    init {
        isRunningLivedata.value = true
        mUserId = ApplicationMy.instance.appAccount.userId

        liveResults = query()


    }

    private fun query(): LiveData<PagedList<ParamChatThread>> {
        mChatThreadDataSourceFactory = ChatThreadDataSourceFactory()
        mChatThreadDataSourceFactory.create()
        // Pages hold ChatThreadDataSource.LIMIT items. Placeholders are off, so the list only
        // contains loaded threads.
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(ChatThreadDataSource.LIMIT)
                .build()

        info("ChatThreadViewModel: ")
        return LivePagedListBuilder<Int, ParamChatThread>(mChatThreadDataSourceFactory, config).build()
    }

    fun setLoading(isLoaded: Boolean) {
        info("ChatThreadViewModel: " + isLoaded)
        isRunningLivedata.value = !isLoaded

        // Example: setLoading(false) only sets isRunningLivedata to true, while the first
        // setLoading(true) also attaches the Firebase listener.
        if(isLoaded && !isFirebaseInit) {
            initFirebase()
        }
    }

    fun setInitialSize(size: Int) {
        isInitialSizeLiveData.value = size
    }

    override fun onCleared() {
        destroy()

        super.onCleared()
    }

    private fun invalidateDataSource() {
        info("ChatThreadViewModel: " + "Datasource")
        // Invalidating makes the LivePagedListBuilder LiveData obtain a new data source from the
        // factory and emit a freshly loaded list.
        mChatThreadDataSourceFactory.dataSource.invalidate()
    }

    /**
     * This runs only when the ViewModel has been added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun invalidateFromOutside() {
        if (isFirstResume) {
            info("ChatThreadViewModel" + " chec")
            invalidateDataSource()
        } else {
            isFirstResume = true
        }
    }

    var mValueEventListener = object : ValueEventListener {

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // A missing last-thread value is ignored.
            if (dataSnapshot.value != null) {
                val fbThread: FbParamChatThread? = dataSnapshot.getValue(FbParamChatThread::class.java)

                val item = FbParamChatThread.create(fbThread)

                info("threadviewmodel: " + 1)

                // Updates to threads already held by appChatThread are ignored. Only an unknown
                // thread forces a reload.
                if(item != null && !ApplicationMy.instance.appChat.appChatThread.hasThread(item)) {
                    invalidateDataSource()
                }

            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            info(databaseError.message.toString())
        }
    }

    public fun initFirebase() {
        isFirebaseInit = true

        info("chatmessagedatasource: " + "initFirebase")

        FirebaseDatabase.getInstance()
                .getReference(FirebaseApiHelper.urlLastThread(mUserId))
                .addValueEventListener(mValueEventListener)
    }

    public fun destroy() {

        // This must pass the same listener instance that initFirebase added, or Firebase keeps
        // delivering to it.
        FirebaseDatabase.getInstance()
                .getReference(FirebaseApiHelper.urlLastThread(mUserId))
                .removeEventListener(mValueEventListener)

    }
}
