/*
 * Pages the comments of an opinion, and optionally of one parent comment, from the search API,
 * with offsets as keys that step by PAZE_SIZE. Each load gets a Firebase user token, then requests
 * the comments on the io scheduler. Its subscription is added to the shared compositeDisposable,
 * so the owner can cancel pending loads. Progress is published through state as LOADING,
 * LOADING_PAGE, DONE or ERROR. A failed load stores itself as a retry action, which retry()
 * replays with the same params and callback.
 */
package com.bralato.social.components.api.source.comment

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger

class CommentDataSource(private val compositeDisposable: CompositeDisposable, private val opinionId: String?, val parentCommentId: String?) : PageKeyedDataSource<Int, ParamComment>(),
    AnkoLogger {

    companion object {
        val PAZE_SIZE = 20
    }

    /**
     * Values are posted with postValue because results arrive off the main thread, so observers
     * may see only the latest of values posted in quick succession.
     */
    var state: MutableLiveData<DataSourceState> = MutableLiveData()
    /**
     * Built from the most recent failed load, and null until a load fails.
     */
    private var retryCompletable: Completable? = null
    /**
     * Read once when the source is created and sent with every request.
     */
    var myUserId = ApplicationMy.instance.appAccount.getUserId()

    @SuppressLint("CheckResult")
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ParamComment>
    ) {
        updateState(DataSourceState.LOADING)

        compositeDisposable.add(
            FirebaseToken.getUserIdToken().flatMap {
                Postman.apiSearch()
                    .comments(it, 0, PAZE_SIZE, opinionId, parentCommentId, myUserId)
                    .subscribeOn(Schedulers.io())
            }
                .subscribe({
                    // A full page of 20 gives next key 20, and fewer items mark the last page.
                    val afterKey =
                        if(it.size == PAZE_SIZE) PAZE_SIZE else null
                    updateState(DataSourceState.DONE)
                    callback.onResult(it, 0, afterKey)
                }, {
                    updateState(DataSourceState.ERROR)
                    // The retry runs this load again with the same callback, so a later success
                    // still completes the original request.
                    setRetry { loadInitial(params, callback) }
                })
        )
    }

    @SuppressLint("CheckResult")
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ParamComment>) {
        updateState(DataSourceState.LOADING_PAGE)

        compositeDisposable.add(
            FirebaseToken.getUserIdToken().flatMap {
                Postman.apiSearch()
                    .comments(it, params.key, PAZE_SIZE, opinionId, parentCommentId, myUserId)
                    .subscribeOn(Schedulers.io())
            }
                .subscribe({
                    val afterKey =
                        if(it.size == PAZE_SIZE) params.key + PAZE_SIZE else null
                    updateState(DataSourceState.DONE)
                    callback.onResult(it, afterKey)
                }, {
                    updateState(DataSourceState.ERROR)
                    setRetry { loadAfter(params, callback) }
                })
        )
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ParamComment>) {
        // Prepending is not supported
    }

    private fun updateState(state: DataSourceState) {
        this.state.postValue(state)
    }

    fun retry() {
        // Does nothing when no load has failed yet.
        retryCompletable?.let {
            compositeDisposable.add(
                it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                        it.printStackTrace()
                    })
            )
        }
    }

    private fun setRetry(action: Action?) {
        retryCompletable = if(action != null) Completable.fromAction(action) else null
    }
}
