/*
 * Serialises like and unlike requests for comments. Each kind has its own FIFO queue with at most
 * one request of that kind in flight, and the two kinds run independently of each other. Calling
 * like or dislike enqueues a request and starts processing only if that kind is idle. The pickNext
 * method polls the queue and schedules the API call 50 ms later, and the response handler
 * publishes the outcome to a BehaviorSubject and then picks the next request. One shared instance
 * is reached through the companion's instance property.
 */
package com.bralato.social.components.like

import android.os.Handler

import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.like.ParamLikeComment
import com.bralato.social.components.api.params.like.ParamLikeCommentRemoveRes
import com.bralato.social.components.api.params.like.ParamLikeCommentReq
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.ui.common.like.ModelCommentLike

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.LinkedList
import java.util.Queue

class LikeManager {
    /**
     * A BehaviorSubject replays the latest like or unlike result to each new subscriber, then
     * forwards later ones.
     */
    private var mSubjectLike: BehaviorSubject<ModelCommentLike> = BehaviorSubject.create()

    private var mLikeTasks: Queue<ParamLikeCommentReq> = LinkedList()
    private var mDislikeTasks: Queue<ParamLikeCommentReq> = LinkedList()

    /**
     * Non-null while a like request is waiting to be sent or awaiting its response; like() treats
     * null as the idle signal.
     */
    private var mCurrentLikeTask: ParamLikeCommentReq? = null
    private var mCurrentDislikeTask: ParamLikeCommentReq? = null

    fun subscribeLikeDislike(
            callback: (ModelCommentLike) -> Unit
    ): Disposable {
        return mSubjectLike.subscribe { callback(it) }
    }

    fun like(uId: String, cId: String) {
        mLikeTasks.offer(ParamLikeCommentReq(
                uId = uId,
                cId = cId
        ))
        // Starting only when idle keeps a second request chain from running in parallel; otherwise
        // the request waits until the current one finishes and pickNextLike polls it.
        if (mCurrentLikeTask == null) pickNextLike()
    }

    fun dislike(uId: String, cId: String) {
        mDislikeTasks.offer(ParamLikeCommentReq(
                uId = uId,
                cId = cId
        ))
        if (mCurrentDislikeTask == null) pickNextDislike()
    }

    // Takes the next queued dislike and sends it after a short delay
    private fun pickNextDislike() {
        mCurrentDislikeTask = null
        if (mDislikeTasks.size > 0) {
            mCurrentDislikeTask = mDislikeTasks.poll()
            // The no-argument Handler posts to the calling thread's Looper, so the thread needs
            // one; later calls come from response callbacks, which observeOn moves to the main
            // thread.
            Handler().postDelayed({
                apiDislike()
            }, 50)
        }
    }

    private fun dispatchDislikeUpdate(dislikeRes: ParamLikeCommentRemoveRes) {
        // Only a response that carries a value is published, with false marking the comment as
        // unliked; the queue advances either way.
        if (dislikeRes.value != null) {
            mSubjectLike.onNext(ModelCommentLike(
                    dislikeRes.value!!.cId,
                    dislikeRes.value!!.uId,
                    false
            ))
        }
        pickNextDislike()
    }

    // Takes the next queued like and sends it after a short delay
    private fun pickNextLike() {
        mCurrentLikeTask = null
        if (mLikeTasks.size > 0) {
            mCurrentLikeTask = mLikeTasks.poll()
            Handler().postDelayed({
                apiLike()
            }, 50)
        }
    }

    private fun dispatchLikeUpdate(likeRes: ParamLikeComment?) {
        likeRes?.let {
            mSubjectLike.onNext(ModelCommentLike(
                    it.cId,
                    it.uId,
                    true
            ))
        }
        pickNextLike()
    }

    private fun apiLike() {
        val copyTask = mCurrentLikeTask ?: return
        FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap { t ->
                    Postman.apiLike()
                           .addForComment(t, copyTask)
                           .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    res?.let {
                        dispatchLikeUpdate(it)
                    }
                }, {
                    // A failed token fetch or API call drops the request and moves on, so one
                    // error does not stall the queue; no result is published for it.
                    pickNextLike()
                })
    }

    private fun apiDislike() {
        val copyTask = mCurrentDislikeTask ?: return
        FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap { t ->
                    Postman.apiLike()
                           .removeForComment(t, copyTask.uId, copyTask.cId)
                           .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    res?.let {
                        dispatchDislikeUpdate(it)
                    }
                }, {
                    pickNextDislike()
                })
    }

    companion object {
        /**
         * The lazy delegate and the HOLDER object both defer creating the single instance until
         * instance is first read.
         */
        private val S_LIKE_MANAGER: LikeManager by lazy {
            HOLDER.INSTANCE
        }

        val instance: LikeManager
            get() = S_LIKE_MANAGER
    }

    private object HOLDER {
        val INSTANCE = LikeManager()
    }
}
