/*
 * Holds the state of one chat thread's screen and exposes it as LiveData: a paged message list,
 * thread details, a fetched user profile, the newest message and a loading flag. At construction
 * the paged list is built from a message data source factory and the thread details are requested
 * through an ID-token-then-API chain. The Firebase listener is attached only after the first
 * setLoading(true). Messages from Firebase or from onMessageSent go through the app-wide message
 * store, and each one it accepts invalidates the data source and updates lastMessage. onCleared
 * detaches the listener, clears that store and drops pending requests.
 */
package com.bralato.social.components.chat.viewmodel.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.api.params.chat.ParamChatMessageUser
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.source.chat.message.ChatMessageDataSource
import com.bralato.social.components.api.source.chat.message.ChatMessageDataSourceFactory
import com.bralato.social.components.chat.ChatMessageModelCreator
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class ChatMessageViewModel(
    var chatThreadId: String) : ViewModel(), AnkoLogger {
    /**
     * True while the list is loading: set true at construction and set to the inverse of the
     * argument of setLoading.
     */
    var isRunningLivedata = MutableLiveData<Boolean>()
    var lastMessage = MutableLiveData<ParamChatMessage>()
    var chatThreadLiveData = MutableLiveData<ParamChatThread>()
    var userLiveData = MutableLiveData<ParamUser>()
    var mDisposable = CompositeDisposable()
    /**
     * Assigned inside query(), which runs from the liveResults initializer, so it is set before
     * the init block or any method can use it.
     */
    private lateinit var mChatThreadDataSourceFactory: ChatMessageDataSourceFactory
    var liveResults = query()
    /**
     * Keeps setLoading from attaching the Firebase listener more than once.
     */
    var isFirebaseInit = false
    var mValueEventListener : ValueEventListener

    /**
     * Runs after the property initializers above, so liveResults and the data source factory
     * already exist when the listener is built.
     */
    init {
        apiThreadDetails()
        isRunningLivedata.value = true

        // Listens for new messages of the thread in firebase
        // and adds them to the chat message list
        this.mValueEventListener = object : ValueEventListener{

            override fun onCancelled(p0: DatabaseError) {
                info { p0.message }
            }

            // A snapshot with a null value is ignored; otherwise it is mapped to a message, and
            // the list is refreshed only when the shared store's addMessage returns true.
            override fun onDataChange(p0: DataSnapshot) {
                var chat = p0.value
                if (chat != null) {
                    var newFirebaseMessage = p0.getValue(ParamChatMessage::class.java)
                    newFirebaseMessage?.let {
                        if (ApplicationMy.instance.appChat.appChatThreadMessages.addMessage(it)) {
                            //Invalidate when new message is added
                            info { "invalidate: $newFirebaseMessage" }
                            // Invalidating the current data source makes the LivePagedList load
                            // again from the factory, so the accepted message appears in the list.
                            mChatThreadDataSourceFactory.dataSource.invalidate()
                            lastMessage.value = newFirebaseMessage
                        }
                    }
                }
            }
        }
    }

    //Create query chat message list and return
    private fun query(): LiveData<PagedList<ParamChatMessage>> {
        this.mChatThreadDataSourceFactory = ChatMessageDataSourceFactory(
            chatThreadId
        )

        mChatThreadDataSourceFactory.create()

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(ChatMessageDataSource.LIMIT)
            .build()

        // Converts each loaded item; when its e is non-null and et equals "image", e is replaced
        // by the result of ChatMessageModelCreator.image, and any other item keeps the e that
        // create produced.
        val messages = mChatThreadDataSourceFactory.map { f ->
            var paramChatMessage = ParamChatMessage.create(f)
            if (f.e != null && f.et == "image") {
                paramChatMessage.e = ChatMessageModelCreator.image(f.e!!)
            }
            paramChatMessage
        }
        // Paging is keyed by Int, placeholders are off, and each page holds
        // ChatMessageDataSource.LIMIT items.
        return LivePagedListBuilder<Int, ParamChatMessage>(messages, config).build()
    }

    /**
     * setLoading(true) clears the loading flag and attaches Firebase on the first call only;
     * setLoading(false) sets the flag again and leaves Firebase untouched.
     */
    fun setLoading(loaded: Boolean) {
        this.isRunningLivedata.value = !loaded

        if (loaded && !isFirebaseInit) {
            initFirebase()
        }
    }

    //Given a parameter of a new sent message
    //Update chat message list with new sent message with some condition
    fun onMessageSent(chatMessage: ParamChatMessage) {
        // Uses the same store-and-invalidate path as the Firebase listener, so a sent message is
        // shown only if the store accepts it.
        if (ApplicationMy.instance.appChat.appChatThreadMessages.addMessage(chatMessage)) {
            mChatThreadDataSourceFactory.dataSource.invalidate()
            lastMessage.value = chatMessage
        }
    }

    fun initFirebase() {
        isFirebaseInit = true
        info { "chatmessagedatasource: initFirebase" }
        // The reference path comes from urlThreadMessage(chatThreadId), and destroy removes the
        // same listener object from that same path.
        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlThreadMessage(chatThreadId))
            .addValueEventListener(mValueEventListener)
    }

    //Remove update firebase event listener
    fun destroy() {
        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlThreadMessage(chatThreadId))
            .removeEventListener(mValueEventListener)
    }

    //--------------
    //
    //Super Life Cycle
    //
    //--------------

    override fun onCleared() {
        destroy()
        // Empties the app-wide message store that both update paths add to.
        ApplicationMy.instance.appChat.appChatThreadMessages.clear()
        // Disposes any token or API chain still pending, so no result reaches the LiveData after
        // clearing.
        mDisposable.clear()
        super.onCleared()
    }


    //--------------
    //
    //API
    //
    //--------------

    private fun apiThreadDetails() {
        // The ID token is fetched first, the thread request runs on the io scheduler, and the
        // result is delivered on the main thread because setting value requires it; errors are
        // only printed.
        mDisposable.add(
            FirebaseToken.getUserIdToken()
                .flatMap { t ->
                    info("apiThreadDetails 1:")
                    Postman.apiChat()
                        .thread(t, chatThreadId)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { v ->
                        v?.let {
                            chatThreadLiveData.value = it
                        }
                    },
                    { e ->
                        e.printStackTrace()
                    })
        )
    }

    /**
     * Requests the profile of the message's user on behalf of the signed-in account and publishes
     * its user through postValue; errors are only printed.
     */
    fun syncUserDetail(user: ParamChatMessageUser) {
        mDisposable.add(FirebaseToken.getUserIdToken()
            .flatMap { t ->
                info("apiThreadDetails 1:")
                Postman.apiUser()
                    .getProfile(t, user.id, ApplicationMy.instance.appAccount.userId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { v ->
                    v?.let {
                        userLiveData.postValue(it.user)
                    }
                },
                { e ->
                    e.printStackTrace()
                }
            ))
    }

}
