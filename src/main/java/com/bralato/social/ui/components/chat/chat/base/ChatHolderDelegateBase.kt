/*
 * Base for helpers that bind part of a chat row from a holder's itemView, with shared code that
 * shows a timestamp as relative text. setHourTime formats the timestamp on a computation thread
 * and delivers the string on the main thread. It keeps the Disposable so the next call can cancel
 * work still pending for an older message.
 */
package com.bralato.social.ui.components.chat.chat.base

import android.view.View
import android.widget.TextView
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.utils.UtilDatePretty
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger

abstract class ChatHolderDelegateBase(var itemView: View) : AnkoLogger {

    abstract fun bind(chatMessage: ParamChatMessage, payloads: List<Any>)

    abstract fun bind(chatMessage: ParamChatMessage)

    var mDateTextview: TextView? = null

    private var mTimeDisposable: Disposable? = null

    /**
     * A null timeStamp still cancels pending work but leaves the text as it was. The target is
     * stored in mDateTextview, so a result is written to the view given in the latest call.
     */
    protected fun setHourTime(timeStamp: Long?, textView: TextView) {
        mDateTextview = textView
        mTimeDisposable?.dispose()
        mTimeDisposable = null
        timeStamp?.let { time ->
            try {
                // The previous subscription is disposed, so only the latest call sets the text.
                Single.just(time)
                    .map {
                        UtilDatePretty.getTimeAgo(it, itemView.context)
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<String> {
                        override fun onSubscribe(d: Disposable) {
                            // Runs during subscribe on the calling thread, so the disposable is
                            // stored before setHourTime returns and a later call can cancel it.
                            mTimeDisposable = d
                        }

                        // A formatting failure leaves the text view with its previous value.
                        override fun onError(e: Throwable) {

                        }

                        override fun onSuccess(value: String) {
                            mDateTextview?.text = value
                        }
                    })
            } catch (e: Exception) {
                // Catches exceptions thrown synchronously while building or subscribing the chain;
                // a failure inside map goes to onError instead.
                e.printStackTrace()

            }
        }
    }
}
