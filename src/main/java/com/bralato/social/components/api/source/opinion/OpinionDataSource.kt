/*
 * Loads opinions page by page for a paged list, optionally filtered by a topic and tagged with the
 * stored language code. Each load first gets a user ID token, then asks the search API for a page
 * at an item offset, colours each opinion by its absolute position and passes the list to the
 * paging callback. Progress goes out through a LiveData state, and a failed load is stored so
 * retry() can run it again. Only forward paging is supported.
 */
package com.bralato.social.components.api.source.opinion

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.language.LanguagePref
import com.bralato.social.ui.common.opinion.OpinionResources

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger

class OpinionDataSource(
    private val compositeDisposable: CompositeDisposable,
    private val topicId: String?
) : PageKeyedDataSource<Int, ParamOpinion>(), AnkoLogger {
    var state: MutableLiveData<DataSourceState> = MutableLiveData()

    private var retryCompletable: Completable? = null

    private var mLanguage: ParamLanguage? = null
    private var mLanguageCode: String

    companion object {
        /**
         * Serves as the request limit and as the step between page keys, and a page of exactly
         * this size signals that more may follow.
         */
        val PAZE_SIZE = 20
    }

    init {
        mLanguage = LanguagePref.getLanguage(ApplicationMy.instance)
        // Falls back to "en" when no language is stored or it has no code; it is read once, so a
        // language change only applies to a newly created source.
        mLanguageCode = mLanguage?.code ?: "en"
    }

    /**
     * Left empty because the first page starts at offset 0, so nothing lies before it.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ParamOpinion>
    ) {
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ParamOpinion>
    ) {
        updateState(DataSourceState.LOADING)
        compositeDisposable.add(
            FirebaseToken.getUserIdToken().flatMap { token ->
                Postman.apiSearch().opinions(
                    token,
                    0,
                    PAZE_SIZE,
                    topicId,
                    mLanguageCode
                ).subscribeOn(Schedulers.io())
            }.subscribe({
                // Keys are item offsets; a full page means more may follow
                val value = if (it.size == PAZE_SIZE) PAZE_SIZE else null
                updateState(DataSourceState.DONE)
                // Colours cycle by item position; with, say, 5 colours the opinion at offset 7
                // gets colour 2. The previous key of 0 is never used, because loadBefore does
                // nothing.
                callback.onResult(it.mapIndexed { index, opinion ->
                    opinion.color = OpinionResources.COLORS[index % OpinionResources.COLORS.size()]
                    return@mapIndexed opinion
                }.toMutableList(), 0, value)
            }, {
                updateState(DataSourceState.ERROR)
                // The retry re-runs the same load with the original params and callback, so the
                // results reach the page that asked for them.
                setRetry(Action { loadInitial(params, callback) })
            })
        )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ParamOpinion>
    ) {
        updateState(DataSourceState.LOADING_PAGE)
        compositeDisposable.add(
            FirebaseToken.getUserIdToken().flatMap { token ->
                Postman.apiSearch().opinions(
                    token,
                    params.key,
                    PAZE_SIZE,
                    topicId,
                    mLanguageCode
                ).subscribeOn(Schedulers.io())
            }.subscribe({ it ->
                val result =
                    it.mapIndexed { index, opinion ->
                        opinion.color =
                            OpinionResources.COLORS[(index + params.key) % OpinionResources.COLORS.size()]
                        return@mapIndexed opinion
                    }.toMutableList()
                // With key 40 and a full page of 20, the next key is 60; a shorter page gives
                // null, which ends paging.
                val value = if (it.size == PAZE_SIZE) {
                    params.key + PAZE_SIZE
                } else {
                    null
                }
                updateState(DataSourceState.DONE)
                callback.onResult(result, value)
            }, {
                updateState(DataSourceState.ERROR)
                setRetry(Action { loadAfter(params, callback) })
            })
        )
    }

    private fun updateState(state: DataSourceState) {
        // postValue lets the RxJava callback thread set the state, since it need not be the main
        // thread.
        this.state.postValue(state)
    }

    fun retry() {
        // Does nothing until a load has failed; otherwise it runs the stored load on the io
        // scheduler and only prints any error.
        retryCompletable?.let {
            compositeDisposable.add(
                it
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({

                    }, { e ->
                        e.printStackTrace()
                    })
            )
        }
    }

    private fun setRetry(action: Action?) {
        // fromAction defers the load until retry() subscribes to it.
        retryCompletable = if (action == null) null else Completable.fromAction(action)
    }
}
