/*
 * Loads the opinions of the current account's user, optionally narrowed to one topic, page by page
 * from the opinion API, with each page keyed by its item offset. Every load first fetches a
 * Firebase ID token, then calls the list endpoint on the io scheduler. It gives each opinion a
 * color from its position and passes the page to the paging callback with the next offset.
 * Progress is published through state, and a failed load saves itself so that retry() can run it
 * again. Subscriptions go into the caller's CompositeDisposable, so the caller owns disposing
 * them.
 */
package com.bralato.social.components.api.source.opinion

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.ui.common.opinion.OpinionResources.COLORS
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class OpinionMyDataSource(
    private val compositeDisposable: CompositeDisposable,
    private val topicId: String?
) :
    PageKeyedDataSource<Int, ParamOpinion>(), AnkoLogger {
    private var mLanguageCode: String? = null

    private var mUserId: String? = null

    var state: MutableLiveData<DataSourceState> = MutableLiveData()

    private var retryCompletable: Completable? = null

    companion object {
        val PAZE_SIZE = 20
    }

    init {
        // The user id is read once, at construction, so a change of account only takes effect in a
        // newly created source.
        mUserId = ApplicationMy.getInstance().appAccount.userId
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ParamOpinion>
    ) {
        updateState(DataSourceState.LOADING)
        compositeDisposable.add(
            FirebaseToken.getUserIdToken().flatMap { token: String ->
                Postman.apiOpinion()
                    .list(
                        token,
                        0, PAZE_SIZE,
                        mUserId,
                        topicId,
                        mLanguageCode
                    ).subscribeOn(Schedulers.io())
            }.subscribe(
                { data ->
                    val n: Int? = if (data.size == PAZE_SIZE) PAZE_SIZE else null
                    // The subscribe callbacks have no observeOn, so updateState relies on
                    // postValue, which may be called from any thread.
                    updateState(DataSourceState.DONE)
                    // Colors cycle through COLORS by absolute position; the first page starts at
                    // offset 0.
                    data.forEachIndexed { index, opinion ->
                        opinion.color = COLORS[(index + 0) % COLORS.size()]
                    }
                    // Position 0 with next key 20 only after a full page; a shorter page gives
                    // null, which stops further loadAfter calls.
                    callback.onResult(data.toMutableList(), 0, n)
                },
                { t ->
                    updateState(DataSourceState.ERROR)
                    // The saved retry repeats this exact call with the same params and callback.
                    setRetry(Action { loadInitial(params, callback) })
                }
            )
        )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ParamOpinion>
    ) {
        updateState(DataSourceState.LOADING_PAGE)
        compositeDisposable.add(
            FirebaseToken.getUserIdToken().flatMap { token: String ->
                Postman.apiOpinion().list(
                    token,
                    params.key, PAZE_SIZE,
                    mUserId,
                    topicId,
                    mLanguageCode
                ).subscribeOn(Schedulers.io())
            }.subscribe(
                { data ->
                    info("tag source loadAft1: ${data.size}   $data")
                    // Offsetting by params.key keeps the color cycle continuous across pages: if
                    // COLORS held 5 entries, item 3 of the page at key 20 gets (3 + 20) % 5 = 3.
                    data.forEachIndexed { index, opinion ->
                        opinion.color =
                            COLORS[(index + params.key) % COLORS.size()]
                    }
                    // For example, a full page at key 20 yields next key 40, while 13 items yield
                    // null, which ends paging.
                    val n: Int? =
                        if (data.size == PAZE_SIZE) params.key + PAZE_SIZE else null
                    info("tag source loadAft2: n $n")
                    updateState(DataSourceState.DONE)
                    callback.onResult(data.toMutableList(), n)
                },
                { t ->
                    updateState(DataSourceState.ERROR)
                    setRetry(Action { loadAfter(params, callback) })
                }
            )
        )
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ParamOpinion>
    ) {
        // Pages are only appended; nothing is loaded before the first page.
    }

    /**
     * Update state.
     *
     * @param state State
     */
    private fun updateState(state: DataSourceState) {
        this.state.postValue(state)
    }

    /**
     * Retry Function.
     */
    fun retry() {
        // Before any load has failed there is nothing to retry, so this call does nothing.
        if (retryCompletable != null) {
            compositeDisposable.add(
                retryCompletable!!
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {},
                        { throwable: Throwable? -> throwable?.printStackTrace() })
            )
        }
    }

    /**
     * Stores the action to run on the next retry; null clears it.
     *
     * @param action Action
     */
    private fun setRetry(action: Action?) {
        // Completable.fromAction defers the load, so it runs only when retry() subscribes to it.
        retryCompletable = if (action == null) null else Completable.fromAction(action)
    }
}
