/*
 * Loads language entries from the search API in pages of offsets, moving forward only, each
 * request made with a fresh Firebase user ID token. Results are handled on whatever thread the API
 * call emits on, with no switch to the main thread. The state LiveData moves through LOADING or
 * LOADING_PAGE to DONE or ERROR. A failed load is kept as a Completable that retry() can run
 * again, and a successful load clears it. All subscriptions are added to the shared
 * CompositeDisposable.
 */
package com.bralato.social.components.api.source.language

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class LanguageDataSource constructor(
    private val compositeDisposable: CompositeDisposable
) : PageKeyedDataSource<Int, ParamLanguage>(), AnkoLogger {

    companion object {
        /**
         * Used both as the request size and to detect the last page.
         */
        val PAZE_SIZE = 20
    }

    /**
     * Cleared by each successful load, so retry() only repeats a load that failed after the last
     * success.
     */
    private var retryCompletable: Completable? = null
    var state: MutableLiveData<DataSourceState?> = MutableLiveData()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, ParamLanguage>) {
        updateState(DataSourceState.LOADING)
        compositeDisposable.add(
                FirebaseToken.getUserIdToken()
                        .flatMap<List<ParamLanguage>> { token -> Postman.apiSearch().languages(token, 0,
                                PAZE_SIZE
                        )
                                .subscribeOn(
                                        Schedulers.io()
                                ) }
                        .subscribe(
                                { languages: List<ParamLanguage> ->
                                    val nextPage: Int? = if (languages.size == PAZE_SIZE) PAZE_SIZE else null
                                    // A full first page of 20 gives next key 20; fewer than 20
                                    // gives null and ends paging.
                                    updateState(DataSourceState.DONE)
                                    setRetry(null)
                                    // 0 is the previous page key, which is never used because
                                    // loadBefore is empty.
                                    callback.onResult(languages, 0, nextPage)
                                },
                                {
                                    // The throwable is not logged or inspected; the only effects
                                    // are ERROR and a stored retry of the same call.
                                    updateState(DataSourceState.ERROR)
                                    setRetry(Action { loadInitial(params, callback) })
                                }
                        )
        )
    }

    override fun loadBefore(params: LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ParamLanguage>) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, ParamLanguage>) {
        // LOADING_PAGE marks an appended page, as distinct from the first load's LOADING.
        updateState(DataSourceState.LOADING_PAGE)
        compositeDisposable.add(
                FirebaseToken.getUserIdToken()
                        .flatMap<List<ParamLanguage>> { token -> Postman.apiSearch().languages(token, params.key,
                                PAZE_SIZE
                        )
                                .subscribeOn(
                                        Schedulers.io()
                                ) }
                        .subscribe(
                                { languages: List<ParamLanguage> ->
                                    val nextPage: Int? = if (languages.size == PAZE_SIZE) params.key + PAZE_SIZE else null
                                    // From key 40, 20 results give next key 60; 7 results give
                                    // null.
                                    info { "tag source loadAft2: n $nextPage" }
                                    updateState(DataSourceState.DONE)
                                    setRetry(null)
                                    callback.onResult(languages, nextPage)
                                },
                                {
                                    updateState(DataSourceState.ERROR)
                                    setRetry(Action { loadAfter(params, callback) })
                                }
                        )
        )
    }

    private fun updateState(state: DataSourceState?) {
        this.state.postValue(state)
    }

    /**
     * Runs the stored action on an IO thread; it only starts a new request, whose result goes
     * through the normal handlers. Errors thrown by the action itself are printed. When nothing is
     * stored, it does nothing.
     */
    fun retry() {
        if (retryCompletable != null) {
            compositeDisposable.add(retryCompletable!!
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action { }, {t -> t.printStackTrace() }))
        }
    }

    /**
     * Null clears the stored retry, and any other action replaces it.
     */
    private fun setRetry(action: Action?) {
        if (action == null) {
            this.retryCompletable = null
        } else {
            this.retryCompletable = Completable.fromAction(action)
        }
    }

}
