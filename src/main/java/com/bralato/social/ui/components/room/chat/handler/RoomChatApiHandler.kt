/*
 * Sends a room chat message and hands the message the server returns to a listener. apiSendMessage
 * fetches a Firebase ID token, calls the room chat API with it on the IO scheduler, and delivers
 * the result on the main thread. The subscription is tied to the activity and ends at ON_DESTROY,
 * so no callback or toast runs after that.
 */
package com.bralato.social.ui.components.room.chat.handler

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessageReq
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger

class RoomChatApiHandler(
        var activity: AppCompatActivity,
        var threadId: String?
) : LifecycleObserver, AnkoLogger {
    private var mMyUserId: String? = ApplicationMy.getInstance().appAccount.userId
    /**
     * This stays null until setListener is called, so a send that succeeds before then is
     * discarded.
     */
    private var mListener: RoomChatApiHandlerListener? = null

    interface RoomChatApiHandlerListener {
        fun onRoomChatMessageSent(message: ParamRoomChatMessage)
    }

    fun setListener(listener: RoomChatApiHandlerListener) {
        mListener = listener
    }

    fun apiSendMessage(m: ParamRoomChatMessageReq) {
        // Any failure, whether fetching the token or sending, ends in the same long toast, and
        // nothing is retried.
        FirebaseToken.getUserIdToken().subscribeOn(Schedulers.io())
                .flatMap { t: String ->
                    (Postman.apiRoomChat().sendMessage(t, m)).subscribeOn(Schedulers.io())
                }.observeOn(AndroidSchedulers.mainThread())
                .bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY)
                .subscribe(
                        { message: ParamRoomChatMessage ->
                            mListener?.onRoomChatMessageSent(message)
                        }, { Toast.makeText(activity, "The message could not be sent", Toast.LENGTH_LONG).show() })
    }
}
