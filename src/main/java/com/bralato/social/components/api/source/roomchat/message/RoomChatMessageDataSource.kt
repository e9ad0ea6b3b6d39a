/*
 * Loads a room chat thread's messages page by page for the Paging library: each load first gets a
 * Firebase ID token, then asks the chat API for a slice given by offset and count. Each load
 * reports LOADING or LOADING_PAGE, then DONE or ERROR, through the state LiveData. A failed load
 * stores an action that repeats it with the same arguments. Page keys are offsets that step by
 * LIMIT, and a page shorter than LIMIT ends the list.
 */
package com.bralato.social.components.api.source.roomchat.message

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * threadId is read each time a request is built, so a change affects only the loads made after it.
 */
class RoomChatMessageDataSource(
        private val compositeDisposable: CompositeDisposable,
        var threadId: String
) : PageKeyedDataSource<Int, ParamRoomChatMessage>(), AnkoLogger {

    /**
     * Set only on failure, it holds a rerun of the failed load with its original params and
     * callback.
     */
    private var retryCompletable: Completable? = null
    var state: MutableLiveData<DataSourceState> = MutableLiveData()

    override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, ParamRoomChatMessage>
    ) {
        updateState(DataSourceState.LOADING)
        // blockingSubscribe holds the calling thread until the token and the page arrive or fail,
        // so the callback is called before loadInitial returns.
        FirebaseToken.getUserIdToken()
                .flatMap { token ->
                    Postman.apiRoomChat().messages(
                            token,
                            threadId,
                            0,
                            LIMIT
                    ).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .blockingSubscribe({ list ->
                    if (list != null) {
                        // With LIMIT 15, a full page of 15 gives next key 15, while 9 items give
                        // null and no later page is requested; a null list skips this block, so
                        // neither the callback nor the state changes.
                        val next = if (list.size == LIMIT) LIMIT else null
                        updateState(DataSourceState.DONE)
                        callback.onResult(
                                list,
                                0,
                                next
                        )
                    }
                }, { error ->
                    info { error.printStackTrace() }
                    updateState(DataSourceState.ERROR)
                    // The retry starts again from offset 0 and uses the same callback.
                    setRetry(Action { loadInitial(params, callback) })
                })
    }

    override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, ParamRoomChatMessage>
    ) {
    }

    override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, ParamRoomChatMessage>
    ) {
        updateState(DataSourceState.LOADING_PAGE)
        FirebaseToken.getUserIdToken()
                .flatMap { token ->
                    Postman.apiRoomChat().messages(
                            token,
                            threadId,
                            params.key,
                            LIMIT
                    )
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .blockingSubscribe({ list ->
                    if (list != null) {
                        // Key 15 with a full page of 15 gives 30, and any shorter page gives null,
                        // marking the last page.
                        val key: Int? = if (list.size == LIMIT) {
                            params.key + LIMIT
                        } else {
                            null
                        }
                        updateState(DataSourceState.DONE)
                        callback.onResult(list, key)
                    }
                }, { error ->
                    info { error.printStackTrace() }
                    updateState(DataSourceState.ERROR);
                    setRetry(Action { loadAfter(params, callback) });
                })
    }

    /**
     * postValue lets this run off the main thread, and observers see the value on the main thread;
     * values posted in quick succession may reach them only as the last one.
     */
    private fun updateState(state: DataSourceState) {
        this.state.postValue(state)
    }

    @SuppressLint("RestrictedApi")
    private fun setRetry(action: Action?) {
        // A null action clears the stored retry.
        retryCompletable =
                if (action == null) null else Completable.fromAction(action)
    }

    companion object {
        /**
         * LIMIT is both the page size sent to the API and the step between offsets.
         */
        val LIMIT = 15
    }
}
