/*
 * Feeds one chat thread's messages to Paging in pages of LIMIT, keyed by the offset of a page's
 * first message. Construction runs the thread-message store's invalidation check for the thread
 * and copies its Firebase flag. With the flag set, the first page is read from that store;
 * otherwise it is fetched from the chat API with a fresh Firebase ID token and saved back to the
 * store. Later pages read the store first and call the API only when it returns nothing, then add
 * the fetched page at its offset. API subscriptions are held in a CompositeDisposable that destroy
 * clears.
 */
package com.bralato.social.components.api.source.chat.message

import android.util.Log
import android.widget.Toast
import androidx.paging.PageKeyedDataSource
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.chat.tbevent.ChatMessagesLoadingTbEvent
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.tb.events.TbEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class ChatMessageDataSource(chatThreadId: String) : PageKeyedDataSource<Int, ParamChatMessage>(), AnkoLogger {

    companion object {
        /**
         * Page size; a page shorter than this ends paging, since no next key is given for it.
         */
        val LIMIT: Int = 15
    }

    var chatThreadId = chatThreadId
    private val compositeDisposable = CompositeDisposable()

    /**
     * Copied once at construction; later changes to the store's flag do not affect this instance.
     */
    var isFirebaseInit: Boolean

    init {
        ApplicationMy.instance.appChat.appChatThreadMessages.checkForInvalidation(chatThreadId)
        isFirebaseInit = ApplicationMy.instance.appChat.appChatThreadMessages.isFirebaseInit
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ParamChatMessage>
    ) {

        info {
            "chatmessageDatasource isFirebaseInit: $isFirebaseInit"
        }
        // With the flag set, the first page comes only from the store and no request is made.
        if (isFirebaseInit) {

            val messages =
                ApplicationMy.instance.appChat.appChatThreadMessages.getMessages(0, LIMIT)

            var nextPage: Int? = null
            // A full page means more may follow: 15 messages give next key 15, while 9 give null
            // and loadAfter is never called.
            if (messages.size == LIMIT) {
                nextPage = LIMIT
            }

            TbEvent.get(ApplicationMy.instance)?.onEvent(ChatMessagesLoadingTbEvent(true), 115, HashMap())
                ?.subscribe({
                }, {
                    it.printStackTrace()
                })

            // 0 goes in as the previous key, but loadBefore delivers nothing, so the list never
            // extends above the first page.
            callback.onResult(messages, 0, nextPage)

        } else {
            compositeDisposable.add(FirebaseToken.getUserIdToken().flatMap { idToken ->
                Postman.apiChat().messages(idToken, chatThreadId, 0, LIMIT)
                    .subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ chatMessages ->
                if (chatMessages != null) {

                    info {
                        "chatMessageDataSource 1: it"
                    }

                    var nextPage: Int? = null
                    if (chatMessages.size == LIMIT) {
                        nextPage = LIMIT
                    }

                    TbEvent.get(ApplicationMy.instance)?.onEvent(ChatMessagesLoadingTbEvent(true), 115, HashMap())
                        ?.subscribe({
                        }, {
                            it.printStackTrace()
                        })

                    ApplicationMy.instance.appChat.appChatThreadMessages.setMessages(
                        pThreadId = chatThreadId, chatThreadMessages = chatMessages
                    )

                    callback.onResult(chatMessages, 0, nextPage)
                }
            }, {
                info {
                    it.printStackTrace()
                }
                // No result is delivered: the loading line ends and the user is told. The list
                // loads again when a message comes in or is sent.
                TbEvent.get(ApplicationMy.instance)?.onEvent(ChatMessagesLoadingTbEvent(true), 115, HashMap())
                    ?.subscribe({}, { throwable -> throwable.printStackTrace() })
                Toast.makeText(ApplicationMy.instance, "The messages could not be loaded", Toast.LENGTH_LONG).show()
            }))
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ParamChatMessage>
    ) {

    }

    /**
     * The key is the offset to load, and the next key adds LIMIT, so key 15 with a full page
     * yields 30.
     */
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ParamChatMessage>
    ) {

        val messages =
            ApplicationMy.instance.appChat.appChatThreadMessages.getMessages(params.key, LIMIT)
        if (messages.size == 0) {
            compositeDisposable.add(FirebaseToken.getUserIdToken().flatMap { idToken ->
                Postman.apiChat().messages(idToken, chatThreadId, params.key, LIMIT)
                    .subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it != null) {

                    var nextPage: Int? = null
                    if (it.size == LIMIT) {
                        nextPage = params.key + LIMIT
                    }

                    info {
                        "chatMessageDataSource 2: it"
                    }

                    // Stores the fetched page at its offset, so a later read of the same offset
                    // can come from the store.
                    ApplicationMy.instance.appChat.appChatThreadMessages.addMessages(
                        chatThreadMessages = it,
                        offset = params.key
                    )

                    callback.onResult(
                        it,
                        nextPage
                    )
                }
            }, {
                info {
                    it.printStackTrace()
                }
                Toast.makeText(ApplicationMy.instance, "The messages could not be loaded", Toast.LENGTH_LONG).show()
            }))
        } else {
            // A stored page is served directly; its next key follows the same full-page rule as
            // the API path.
            callback.onResult(
                messages,
                if (messages.size == LIMIT) params.key + LIMIT else null
            )
        }
    }

    /**
     * Clears the disposable, cancelling pending requests so their results never reach Paging or
     * the store.
     */
    fun destroy() {
        compositeDisposable.clear()
    }

}
