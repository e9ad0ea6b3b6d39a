/*
 * Loads a user's opinions page by page for the paging library, offset-keyed in steps of PAZE_SIZE
 * and optionally filtered by topic. Each load first fetches a Firebase user ID token, then calls
 * the opinion list API with it on the IO scheduler. Returned items get colours that cycle by
 * absolute position, and the next key is set only when a full page came back. Progress is posted
 * to state, and a failure stores a retry that re-runs the same load with the same params and
 * callback.
 */
package com.bralato.social.components.api.source.opinion

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.ui.common.opinion.OpinionResources

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class OpinionUserDataSource(
    private val compositeDisposable: CompositeDisposable,
    private val topicId: String?,
    private val userId: String
) :
    PageKeyedDataSource<Int, ParamOpinion>(), AnkoLogger {

    companion object {
        /**
         * Used both as the request limit and as the full-page test: a shorter page means the end
         * of the list.
         */
        val PAZE_SIZE = 20
    }

    private var mLanguageCode: String? = null

    /**
     * Updated through postValue because results are handled without observeOn, so on whatever
     * thread the request emits.
     */
    var state: MutableLiveData<DataSourceState> = MutableLiveData()
    private var retryCompletable: Completable? = null

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ParamOpinion>
    ) {
        updateState(DataSourceState.LOADING)
        compositeDisposable.add(
            FirebaseToken.getUserIdToken()
                .flatMap {
                    Postman.apiOpinion()
                        .list(
                            token = it,
                            offset = 0,
                            limit = PAZE_SIZE,
                            userId = userId,
                            topicId = topicId,
                            languageCode = mLanguageCode)
                        .subscribeOn(Schedulers.io())
                }.subscribe({ feeds ->
                    val n = if (feeds.size == PAZE_SIZE) PAZE_SIZE else null
                    updateState(DataSourceState.DONE)
                    // Colours cycle through the palette by index, so the first page starts at
                    // palette entry 0.
                    feeds.forEachIndexed { i, topMarketItem ->
                        topMarketItem.color =
                            OpinionResources.COLORS[i % OpinionResources.COLORS.size()]
                    }
                    callback.onResult(feeds.toMutableList(),
                        0, n)
                },
                    { e ->
                        updateState(DataSourceState.ERROR)
                        // Keeps the original params and callback so a retry delivers into the same
                        // paged list.
                        setRetry(Action { loadInitial(params, callback) })
                    }))
    }

    override fun loadAfter(params: LoadParams<Int>,
                           callback: LoadCallback<Int, ParamOpinion>) {
        updateState(DataSourceState.LOADING_PAGE)
        compositeDisposable.add(
            FirebaseToken.getUserIdToken()
                .flatMap {
                    Postman.apiOpinion()
                        .list(
                            token = it,
                            offset = params.key,
                            limit = PAZE_SIZE,
                            userId = userId,
                            topicId = topicId,
                            languageCode = mLanguageCode)
                        .subscribeOn(Schedulers.io())
                }.subscribe({ feeds ->
                    info { "tag source loadAft1: ${feeds.size}   $feeds" }
                    // Adding params.key keeps the colour cycle unbroken across pages: the first
                    // item of the page at key 20 gets COLORS[20 % size].
                    feeds.forEachIndexed { i, topMarketItem ->
                        topMarketItem.color =
                            OpinionResources.COLORS[(i + params.key) % OpinionResources.COLORS.size()]
                    }
                    val mutator = feeds.toMutableList()
                    // Offsets advance by whole pages, so key 20 is followed by 40 only if this
                    // page was full.
                    val n =
                        if (feeds.size == PAZE_SIZE) params.key + PAZE_SIZE else null
                    info { "tag source loadAft2: n $n" }
                    updateState(DataSourceState.DONE)
                    callback.onResult(mutator, n)
                }, { e ->
                    updateState(DataSourceState.ERROR)
                    setRetry(Action { loadAfter(params, callback) })
                }))
    }

    override fun loadBefore(params: LoadParams<Int>,
                            callback: LoadCallback<Int, ParamOpinion>) {

    }

    private fun updateState(state: DataSourceState) {
        this.state.postValue(state)
    }

    /**
     * Does nothing until some load has failed; the stored load then runs on the IO scheduler, and
     * any error is only printed.
     */
    fun retry() {
        if (retryCompletable != null) {
            compositeDisposable.add(retryCompletable!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, Throwable::printStackTrace))
        }
    }

    private fun setRetry(action: Action?) {
        retryCompletable = if (action == null) null else Completable.fromAction(action)
    }

}
