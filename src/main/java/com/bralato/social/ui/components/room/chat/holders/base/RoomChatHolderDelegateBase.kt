/*
 * Base for holder delegates that bind a message to part of a row and can fill a TextView with a
 * relative time computed off the main thread. setHourTime formats on a computation thread and
 * delivers on the main thread. It keeps one pending job: each call disposes the previous one and
 * retargets mDateTextview.
 */
package com.bralato.social.ui.components.room.chat.holders.base

import android.view.View
import android.widget.TextView

import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.utils.UtilDatePretty

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger

abstract class RoomChatHolderDelegateBase(var itemView: View) : AnkoLogger {
    /**
     * Holds the target of the latest setHourTime call. onSuccess writes to this field, not to the
     * view that was passed when subscribing.
     */
    var mDateTextview: TextView? = null
    /**
     * Holds the subscription of the pending format, which is disposed when a new request starts.
     */
    private var mTimeDisposable: Disposable? = null

    abstract fun bind(chatMessage: ParamRoomChatMessage)
    abstract fun bind(chatMessage: ParamRoomChatMessage, payloads: List<Any>)

    protected fun setHourTime(
            timeStamp: Long?,
            textView: TextView) {
        // Only the latest textView receives results, and an earlier pending result is disposed.
        mDateTextview = textView
        mTimeDisposable?.dispose()

        // A null timestamp cancels the old job and leaves the view's current text unchanged.
        timeStamp?.let {
            try {
                Single.just(it)
                        .map { time -> UtilDatePretty.getTimeAgo(time, itemView.context) }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<String> {
                            override fun onSubscribe(d: Disposable) {
                                // The subscription is stored so the next setHourTime call can
                                // cancel it if it hasn't finished.
                                mTimeDisposable = d
                            }

                            override fun onSuccess(t: String) {
                                mDateTextview?.text = t
                            }

                            // Formatting errors are dropped, and the text keeps its earlier value.
                            override fun onError(e: Throwable) {
                            }
                        })
            }
            catch (e: Exception) {
                // This catches exceptions thrown while the chain is being built or subscribed.
                e.printStackTrace()
            }
        }
    }
}
