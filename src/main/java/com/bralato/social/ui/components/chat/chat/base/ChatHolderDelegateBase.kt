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

    /**
     * Formats off the main thread and writes the text on it. A null timestamp leaves the previous
     * text in place.
     */
    protected fun setHourTime(timeStamp: Long?, textView: TextView) {
        // Stored before subscribing, so the result lands on the view from the most recent call.
        mDateTextview = textView
        timeStamp?.let { time ->
            try {
                // No subscription is disposed. If calls overlap, the last one to finish sets the
                // text.
                Single.just(time)
                    .map {
                        UtilDatePretty.getTimeAgo(it, itemView.context)
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<String> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        // Formatting errors are dropped and the text stays as it was.
                        override fun onError(e: Throwable) {

                        }

                        override fun onSuccess(value: String) {
                            mDateTextview?.text = value
                        }
                    })
            } catch (e: Exception) {
                // Catches only failures thrown while building or subscribing; errors inside the
                // chain go to onError.
                e.printStackTrace()

            }
        }
    }
}
