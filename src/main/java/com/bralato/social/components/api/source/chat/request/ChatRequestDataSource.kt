/*
 * Pages chat requests for the account's user from the chat API into an Android Paging list, keyed
 * by item offset, and reports progress through a LiveData state. Each load first gets a Firebase
 * ID token, then requests a page with it on the io scheduler. Results go to the paging callback,
 * while failures post ERROR and keep a retry built from the same call. Every subscription is added
 * to the shared CompositeDisposable, so its owner can cancel pending loads.
 */
package com.bralato.social.components.api.source.chat.request

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.tb.events.TbEvent

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger

class ChatRequestDataSource(private val compositeDisposable: CompositeDisposable) : PageKeyedDataSource<Int, ParamChatRequest>(), AnkoLogger {

    companion object {
        /**
         * Both the page size and the offset step: a page of exactly 20 items means more may
         * follow, so the next key is the current offset plus 20.
         */
        val PAZE_SIZE = 20
    }

    /**
     * Holds a failed load wrapped as a Completable; setRetry replaces it on each error.
     */
    private var retryCompletable: Completable? = null;
    var mUser: ParamUser? = null
    /**
     * Written with postValue because the subscribe callbacks can run off the main thread.
     */
    var state: MutableLiveData<DataSourceState> = MutableLiveData()

    init {
        // Read once when the source is built, so a different user needs a new source from the
        // factory.
        mUser = ApplicationMy.getInstance().appAccount.user
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ParamChatRequest>) {
        updateState(DataSourceState.LOADING)
        compositeDisposable.add(
                FirebaseToken.getUserIdToken()
                        .flatMap<List<ParamChatRequest>> {
                            // An exception thrown here, such as from mUser!!, is caught by RxJava
                            // and reaches the error branch below.
                            Postman.apiChat().getRequests(it, 0, PAZE_SIZE, mUser!!.id).subscribeOn(Schedulers.io())
                        }
                        .subscribe(
                                { list ->
                                    val with = if (list.size == PAZE_SIZE) PAZE_SIZE else null
                                    // A short first page ends paging: with 20 items the next key
                                    // is 20, while with 7 it is null and loadAfter is never
                                    // called.
                                    updateState(DataSourceState.DONE)
                                    // Tells a screen showing the list (ActivityChatRequest) that the
                                    // first page is in.
                                    TbEvent.get(ApplicationMy.getInstance())
                                        ?.onEvent(ChatRequestListLoadingTbEvent(true), 117, HashMap())
                                        ?.subscribe({}, { it.printStackTrace() })
                                    // EMPTY_RESULT is posted after DONE so that it is the last
                                    // state, since postValue may deliver only the latest value
                                    // posted before the main thread runs.
                                    if (list.size == 0) {
                                        updateState(DataSourceState.EMPTY_RESULT)
                                    }
                                    // Zero is the position of the first item, and there is no
                                    // previous key.
                                    callback.onResult(list, 0, with)
                                }, {
                            updateState(DataSourceState.ERROR);
                            // The retry re-runs loadInitial with the same params and callback.
                            setRetry(Action { loadInitial(params, callback) })
                        }
                        )
        )
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ParamChatRequest>) {
        compositeDisposable.add(
                FirebaseToken.getUserIdToken()
                        .flatMap<List<ParamChatRequest>> {
                            // params.key is the offset handed out by the previous load: a full
                            // page at key 20 gives next key 40, and a short one gives null.
                            Postman.apiChat().getRequests(it, params.key, PAZE_SIZE, mUser!!.id).subscribeOn(Schedulers.io())
                        }
                        .subscribe(
                                { list ->
                                    val nextPageKey = if (list.size == PAZE_SIZE) params.key + PAZE_SIZE else null
                                    updateState(DataSourceState.DONE);
                                    callback.onResult(list, nextPageKey)
                                }, {
                            updateState(DataSourceState.ERROR);
                            // The retry repeats this page with the same key and callback.
                            setRetry(Action { loadAfter(params, callback) })

                        }
                        )
        )
    }


    /**
     * Left empty because offsets only grow from 0, so the list never pages backwards.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ParamChatRequest>) {

    }


    private fun updateState(state: DataSourceState) {
        this.state.postValue(state)
    }

    /**
     * A null action clears the stored retry.
     */
    private fun setRetry(action: Action?) {
        retryCompletable = action?.let { Completable.fromAction(action) }
    }


}
