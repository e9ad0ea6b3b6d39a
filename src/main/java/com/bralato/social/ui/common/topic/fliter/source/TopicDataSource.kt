/*
 * Loads topics page by page from the search API for the paging library, keyed by item offset. Each
 * load first gets a user ID token, then requests PAZE_SIZE topics at that offset in the stored
 * language. Along the way it pushes LOADING or LOADING_PAGE, then DONE or ERROR, to state. A
 * failed load stores itself as the retry action, so calling retry() after an error repeats that
 * same request with the same params and callback. All subscriptions go into the disposable passed
 * in by the owner, which disposes them.
 */
package com.bralato.social.ui.common.topic.fliter.source

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.language.LanguagePref

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class TopicDataSource(private val compositeDisposable: CompositeDisposable): PageKeyedDataSource<Int, ParamTopic>(), AnkoLogger {

    companion object {
        /**
         * Serves both as the request count and as the test for whether a page was the last one.
         */
        val PAZE_SIZE = 20
    }

    private var retryCompletable: Completable? = null
    var state: MutableLiveData<DataSourceState> = MutableLiveData()

    /**
     * Read once per source, so a language change takes effect only when a new source is created
     * after invalidation.
     */
    private var mLanguage =  LanguagePref.getLanguage(ApplicationMy.instance)
    /**
     * When no language is stored, the code falls back to "en".
     */
    private var mLanguageCode: String = mLanguage?.code ?: "en"

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ParamTopic>) {

    }

    // Page keys are item offsets: a full page means the next one starts PAZE_SIZE items later
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int,
            ParamTopic>) {
        updateState(DataSourceState.LOADING)

        compositeDisposable.add(
                FirebaseToken.getUserIdToken()
                        .flatMap {token ->
                            Postman.apiSearch().topics(token, 0, PAZE_SIZE, mLanguageCode)
                                    .subscribeOn(Schedulers.io())
                        }
                        .subscribe(
                                {
                                    // A page of 20 topics gives a next key of 20. A page of 19 or
                                    // fewer gives null, which tells paging there is nothing more
                                    // to load.
                                    var next: Int? = if (it.size == PAZE_SIZE) PAZE_SIZE else null
                                    updateState(DataSourceState.DONE)
                                    callback.onResult(it, 0, next)
                                },
                                {
                                    updateState(DataSourceState.ERROR)
                                    setRetry(Action { loadInitial(params, callback) })
                                }
                        )
        )
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ParamTopic>) {
        updateState(DataSourceState.LOADING_PAGE)
        compositeDisposable.add(
                FirebaseToken.getUserIdToken()
                        .flatMap { token ->
                            Postman.apiSearch()
                                    .topics(token, params.key, PAZE_SIZE, mLanguageCode)
                                    .subscribeOn(Schedulers.io())
                        }
                        .subscribe(
                                {
                                    info { "tag source loadAft1: ${it.size}   $it" }
                                    // With key 20 and a full page, next becomes 40. A short page
                                    // yields null and ends loading.
                                    var next = if (it.size == PAZE_SIZE) params.key + PAZE_SIZE else null
                                    info { "tag source loadAft2: n $next" }
                                    updateState(DataSourceState.DONE)
                                    callback.onResult(it, next)
                                },
                                {
                                    updateState(DataSourceState.ERROR)
                                    setRetry(Action { loadAfter(params, callback) })
                                }
                        )
        )
    }

    private fun updateState(state: DataSourceState){
        // Uses postValue because the response callbacks can run off the main thread. If several
        // values arrive before the main thread runs, only the latest is delivered.
        this.state.postValue(state)
    }

    /**
     * Does nothing until a load has failed. It re-runs the stored load call on an io thread, and
     * errors thrown while starting that call are only printed.
     */
    fun retry(){
        retryCompletable?.let {
            compositeDisposable.add(
                    it
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {  },
                                    Throwable::printStackTrace
                            )
            )
        }
    }

    private fun setRetry(action: Action?){
        // A null action clears any pending retry.
        retryCompletable = if (action == null) null else Completable.fromAction(action)
    }
}
