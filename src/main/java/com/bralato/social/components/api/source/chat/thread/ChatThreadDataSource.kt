/*
 * Supplies chat threads to the Paging library in pages, with item offsets as keys that step by
 * LIMIT. Each load first asks the local appChatThread store for its slice. When the store returns
 * nothing, the load gets a Firebase user token and fetches the slice from the chat API on the io
 * scheduler, then handles the result on the main thread. The initial load also sends a
 * ChatThreadsLoadingTbEvent with the number of threads found, so listeners learn that the first
 * page is ready.
 */
package com.bralato.social.components.api.source.chat.thread

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.paging.PageKeyedDataSource
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.chat.tbevent.ChatThreadsLoadingTbEvent
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.tb.events.TbEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class ChatThreadDataSource: PageKeyedDataSource<Int, ParamChatThread>(), AnkoLogger {

    companion object {
        /**
         * Sets both the page size and the key step, and a page shorter than this ends the list.
         */
        val LIMIT = 15
    }

    /**
     * Set when the local store answers the initial load, and once true it stays true for this
     * instance.
     */
    var isFromAppChat = false

    @SuppressLint("CheckResult")
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ParamChatThread>
    ) {
        val appChatThread = ApplicationMy.instance.appChat.appChatThread
        val threads: List<ParamChatThread> = appChatThread.getThreads(0, LIMIT)

        if (threads.isNotEmpty()) {
            isFromAppChat = true
        }

        if(isFromAppChat) {
            // Gives the key for the next page: 15 local threads give key 15, while 9 give null, so
            // no further page is requested.
            val afterKey = if(threads.size == LIMIT) LIMIT else null
            TbEvent.get(ApplicationMy.instance)?.onEvent(
                ChatThreadsLoadingTbEvent(true, threads.size),
                114,
                HashMap()
            )?.subscribe({
                //tb event
            },{ throwable ->
                FirebaseCrashlytics.getInstance().recordException(Throwable("ChatThreadData spurce: ", throwable))
                throwable.printStackTrace()
            })
            // Local results are delivered at once on the calling thread, and 0 is passed as the
            // previous key, which loadBefore ignores.
            callback.onResult(threads, 0, afterKey)
        } else {
            // The token is fetched first, then the request starts at offset 0 for the current
            // user.
            FirebaseToken.getUserIdToken().flatMap {
                Postman.apiChat().threads(
                    it,
                    0,
                    LIMIT, ApplicationMy.instance.appAccount.getUserId())
                    .subscribeOn(Schedulers.io())
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it != null) {
                        val afterKey = if(it.size == LIMIT) LIMIT else null
                        TbEvent.get(ApplicationMy.instance)?.onEvent(
                            ChatThreadsLoadingTbEvent(true, it.size),
                            114,
                            HashMap()
                        )?.subscribe({
                            //tb event
                        },{ throwable ->
                            throwable.printStackTrace()
                        })
                        callback.onResult(it, 0, afterKey)
                    }
                }, {
                    // No result is delivered for this load: the list's progress ends and the user is
                    // told. The list loads again when ActivityApp starts or a thread changes.
                    it.printStackTrace()
                    TbEvent.get(ApplicationMy.instance)?.onEvent(ChatThreadsLoadingTbEvent(true, 0), 114, HashMap())
                        ?.subscribe({}, { throwable -> throwable.printStackTrace() })
                    Toast.makeText(ApplicationMy.instance, "The chats could not be loaded", Toast.LENGTH_LONG).show()
                })
        }
    }

    @SuppressLint("CheckResult")
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ParamChatThread>) {
        val appChatThread = ApplicationMy.instance.appChat.appChatThread
        // Uses the offset carried by the key: after a full first page the key is 15, so this asks
        // the store for threads 15 to 29.
        val threads: List<ParamChatThread> = appChatThread.getThreads(params.key, LIMIT)
        if(threads.isNotEmpty()) {
            info { "ChatThreadDataSource 112: ${threads.size}" }
            // A full local page moves the key on by LIMIT (15 becomes 30), and a short one ends
            // paging.
            callback.onResult(threads, if(threads.size == LIMIT) params.key + LIMIT else null)
        } else {
            // When the store has nothing at this offset, the same offset is requested from the
            // API.
            FirebaseToken.getUserIdToken().flatMap {
                Postman.apiChat().threads(
                    it,
                    params.key,
                    LIMIT, ApplicationMy.instance.appAccount.getUserId())
                    .subscribeOn(Schedulers.io())
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it != null) {
                        info { "ChatThreadDataSource 3: ${it.size}" }
                        val afterKey = if(it.size == LIMIT) params.key + LIMIT else null
                        callback.onResult(it, afterKey)
                    }
                }, {
                    it.printStackTrace()
                    // On failure the callback is not called and the user sees a toast, and unlike
                    // the initial load no ChatThreadsLoadingTbEvent is sent.
                    Toast.makeText(ApplicationMy.instance, "The chats could not be loaded", Toast.LENGTH_LONG).show()
                })
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ParamChatThread>
    ) {
        // Prepending is not supported
    }
}
