/*
 * Sends and deletes comments over the network for one activity and reports progress and results to
 * a single listener on the main thread. The companion with() builds a handler and registers it as
 * a lifecycle observer on the activity, so pending requests held in mDisposableAll are cleared
 * when the activity is destroyed. Each request first fetches a Firebase user ID token, then chains
 * into the comment API call on the IO scheduler, and switches to the main thread before calling
 * the listener. The listener sees the running state set to true before the call, and set to false
 * before either the result or an error message.
 */
package com.bralato.social.ui.common.comment

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.api.params.comment.ParamCommentReq
import com.bralato.social.components.firebase.auth.FirebaseToken

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger

class CommentHandler(var activity: AppCompatActivity) : LifecycleObserver, AnkoLogger {

    /**
     * Holds every request subscription so that they can all be dropped together when the activity
     * ends.
     */
    var mDisposableAll: CompositeDisposable = CompositeDisposable()
    /**
     * While this is null, every callback is skipped, so set a listener before calling an api
     * method to receive its running state.
     */
    private var mListener: CommentHandlerListener? = null
    private val mMyUserId = ApplicationMy.instance.appAccount.userId

    interface CommentHandlerListener {
        fun onCommentHandlerRunningState(isRunning: Boolean)
        fun onCommentHandlerSent(mesasage: ParamComment)
        fun onCommentHandlerDeleted()
        fun onCommentHandlerMessage(mesasage: String)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear() rather than dispose() leaves the container open, so later api calls on this
        // handler are still added and run.
        mDisposableAll.clear()
    }

    fun setListener(pListener: CommentHandlerListener?) {
        this.mListener = pListener
    }

    private fun onMessageSent(mesasage: ParamComment) {
        mListener?.onCommentHandlerSent(mesasage)
    }

    /******************
     * Network
     *****************/

    fun apiSendMessage(m: ParamCommentReq) {
        // The running state is raised before the token fetch, so it covers both the token request
        // and the create call.
        mListener?.onCommentHandlerRunningState(true)
        mDisposableAll.add(
            FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // The token emitted by getUserIdToken is the first argument, and the
                    // ParamComment that create returns is what the listener receives as the sent
                    // comment.
                    return@flatMap Postman.apiComment().create(it, m).subscribeOn(Schedulers.io())
                }
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({
                    mListener?.onCommentHandlerRunningState(false)
                    onMessageSent(it)
                }, {
                    // A failed send ends the running state and reports a message to the listener.
                    mListener?.onCommentHandlerRunningState(false)
                    it.printStackTrace()
                    mListener?.onCommentHandlerMessage("Something went wrong")
                })
        )
    }

    fun apiDeleteComment(comment: ParamComment) {
        mListener?.onCommentHandlerRunningState(true)
        mDisposableAll.add(
            FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Removal passes the token along with the comment's id and uId.
                    return@flatMap Postman.apiComment().remove(it, comment.id, comment.uId)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({
                    mListener?.onCommentHandlerRunningState(false)
                    // A call that succeeds can still report the comment as not removed, and that
                    // case gets its own message instead of the generic error.
                    if (it.isRemoved) {
                        mListener?.onCommentHandlerDeleted()
                    } else {
                        mListener?.onCommentHandlerMessage("Unable to remove the comment")
                    }
                }, {
                    mListener?.onCommentHandlerRunningState(false)
                    it.printStackTrace()
                    mListener?.onCommentHandlerMessage("Something went wrong")
                })
        )
    }

    companion object {

        @JvmStatic
        fun with(activity: AppCompatActivity): CommentHandler {
            val handler = CommentHandler(activity)
            // Registering the observer is what connects onDestroy to the activity, so a handler
            // built with the plain constructor never clears its requests by itself.
            activity.lifecycle.addObserver(handler)
            return handler
        }
    }

}
