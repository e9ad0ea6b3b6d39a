/*
 * Loads the user's friend list in pages of offsets for the Paging library, moving forward only.
 * Each load first gets a Firebase user ID token, then calls the friend API's threads endpoint with
 * the offset, LIMIT and the current account's user id on the IO scheduler, and handles the result
 * on the main thread. Load progress is published through the state LiveData. On failure, a
 * Completable that repeats the same load call is stored. Every subscription is added to the
 * CompositeDisposable passed in, so disposing it cancels loads still in flight.
 */
package com.bralato.social.components.api.source.friends

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.friend.ParamFriend
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class FriendDataSource constructor(
    private val compositeDisposable: CompositeDisposable
) : PageKeyedDataSource<Int, ParamFriend>(), AnkoLogger {
    /**
     * Holds a Completable wrapping the load call that last failed.
     */
    private var retryCompletable: Completable? = null
    /**
     * Values are set with postValue, so observers get them on the main thread, and quick
     * successive posts may reach them only as the last value.
     */
    var state: MutableLiveData<DataSourceState> = MutableLiveData()

    companion object {
        // Sent as the page size and also used to detect the last page: a page shorter than 20
        // means the server has no more.
        val LIMIT = 20
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ParamFriend>) {
        updateState(DataSourceState.LOADING)
        compositeDisposable.add(
                FirebaseToken.getUserIdToken()
                        .flatMap<List<ParamFriend>> { token ->
                            Postman.apiFriend().threads(
                                    token,
                                    0,
                                    LIMIT,
                                    ApplicationMy.instance.appAccount.userId
                            )
                                    .subscribeOn(
                                            Schedulers.io()
                                    )
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ friends ->
                            val nextPage: Int? = if (friends.size == LIMIT) LIMIT else null
                            // A full first page of 20 makes the next key 20, which is the offset
                            // of the second page; a shorter page gives null and paging stops.
                            updateState(DataSourceState.DONE)
                            // An empty list posts EMPTY_RESULT right after DONE, and with
                            // postValue observers may see only EMPTY_RESULT.
                            if (friends.isEmpty()) {
                                updateState(DataSourceState.EMPTY_RESULT)
                            }
                            // The 0 is the previous page key, but loadBefore does nothing, so no
                            // page is ever loaded before the first.
                            callback.onResult(friends, 0, nextPage)
                        }, { throwable ->
                            updateState(DataSourceState.ERROR)
                            throwable.printStackTrace()
                            // Captures the same params and callback, so a repeat resumes exactly
                            // the failed request.
                            setRetry(Action { loadInitial(params, callback) })
                        })
        )
    }

    /**
     * No backward paging; pages only grow from offset 0.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ParamFriend>) {}

    /**
     * params.key is the offset chosen by the previous load; unlike loadInitial, no LOADING state
     * is posted before the request.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ParamFriend>) {
        compositeDisposable.add(
                FirebaseToken.getUserIdToken()
                        .flatMap<List<ParamFriend>> { token ->
                            Postman.apiFriend().threads(
                                    token,
                                    params.key,
                                    LIMIT,
                                    ApplicationMy.instance.appAccount.userId
                            )
                                    .subscribeOn(
                                            Schedulers.io()
                                    )
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ friends ->
                            info { "ChatThreadDataSource 3: " + friends.size }
                            // From key 20 with a full page of 20 the next key is 40; with 13
                            // results it is null.
                            val nextPage: Int? = if (friends.size == LIMIT) params.key + LIMIT else null
                            updateState(DataSourceState.DONE)
                            callback.onResult(friends, nextPage)
                        }, { throwable ->
                            updateState(DataSourceState.ERROR)
                            throwable.printStackTrace()
                            setRetry(Action { loadAfter(params, callback) })
                        })
        )
    }

    private fun updateState(state: DataSourceState) {
        this.state.postValue(state)
    }

    /**
     * A null action clears the stored retry, and any other action replaces it.
     */
    private fun setRetry(action: Action?) {
        if (action == null) {
            this.retryCompletable = null
        } else {
            this.retryCompletable = Completable.fromAction(action)
        }
    }
}
