/*
 * Runs ActivityChat's server calls: sending a message, and blocking or unblocking the current
 * thread. Each call first fetches a Firebase user id token on an io thread, flatMaps it into the
 * chat API request, and delivers the outcome back on the main thread. Every chain is bound to the
 * activity's ON_DESTROY, so its callbacks stop once the activity is gone. Block and unblock share
 * the same request and the same success path, which refreshes the activity's menu and block state
 * from the returned thread.
 */
package com.bralato.social.ui.components.chat.chat.handler

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatBlockReq
import com.bralato.social.components.api.params.chat.ParamChatMessageReq
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger

class ChatApiHandler(var activityChat: ActivityChat, var threadId: String?) : LifecycleObserver, AnkoLogger {

    private var mDisposableAll = CompositeDisposable()

    /**
     * Read once when the handler is built; both block requests send this id together with
     * threadId.
     */
    private var mMyUserId: String = ApplicationMy.getInstance().appAccount.userId

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mDisposableAll.clear()
    }

    /**
     * onMessageSent runs only on success. A failed token fetch or send is told in a toast.
     */
    fun apiSendMessage(m: ParamChatMessageReq) {

        // Each API call takes the token as its first argument, so the token is fetched first, and
        // a failure in either step ends in the error callback.
        FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap { t ->
                Postman.apiChat()
                    .sendMessage(t, m)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(activityChat, Lifecycle.Event.ON_DESTROY)
            .subscribe({ t ->
                activityChat.onMessageSent(t)
            }, {
                Toast.makeText(activityChat, "The message could not be sent", Toast.LENGTH_LONG).show()
            })

    }

    fun blockUser() {
        // With no thread there is nothing to act on, so it returns before showing progress.
        if (threadId == null) return
        activityChat.showProgress()
        val request = ParamChatBlockReq(threadId!!, mMyUserId)
        FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap { t ->
                Postman.apiChat()
                    .block(t, request)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(activityChat, Lifecycle.Event.ON_DESTROY)
            .subscribe({ chatThread ->
                activityChat.hideProgress()
                // The activity's menu and block views are rebuilt from the thread the server
                // returned.
                if (chatThread != null) {
                    activityChat.adjustMenu(chatThread)
                    activityChat.adjustBlock(chatThread)
                }
            }, {
                // Errors only hide the progress spinner, with no message, unlike apiSendMessage.
                activityChat.hideProgress()
            })
    }

    /**
     * Same flow as blockUser except that it calls unblock; a null threadId is a no-op here too.
     */
    fun unblockUser() {
        if (threadId == null) return
        activityChat.showProgress()
        val request = ParamChatBlockReq(threadId!!, mMyUserId)
        FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap { t ->
                Postman.apiChat()
                    .unblock(t, request)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(activityChat, Lifecycle.Event.ON_DESTROY)
            .subscribe({ chatThread ->
                activityChat.hideProgress()
                if (chatThread != null) {
                    activityChat.adjustMenu(chatThread)
                    activityChat.adjustBlock(chatThread)
                }
            }, {
                activityChat.hideProgress()
            })
    }

}
