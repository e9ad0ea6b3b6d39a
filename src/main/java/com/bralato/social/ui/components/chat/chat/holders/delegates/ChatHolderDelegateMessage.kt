/*
 * Binds a text message: the trimmed text and time appear at once, then the text is linkified on an
 * IO thread and the spanned result is put back on the main thread. Fields hold the target view,
 * the clickable flag and the subscription, so the observer reads them when the result arrives.
 * Each new bind disposes the previous subscription first.
 */
package com.bralato.social.ui.components.chat.chat.holders.delegates

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.bralato.social.R
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.base.ChatHolderDelegateBase
import com.bralato.social.ui.components.chat.chat.helpers.ChatMessageHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ChatHolderDelegateMessage (itemView: View) : ChatHolderDelegateBase(itemView) {
    var vMessage: FrameLayout
    var vBubbleFrame: FrameLayout
    var vBubble: FrameLayout
    var vMessageTime: TextView

    private var mLinkifyClickable: Boolean = false
    /**
     * Read by onNext when the result arrives, not when the request is made, so a later call
     * replaces the target.
     */
    var mLinkyfyText: TextView? = null
    /**
     * Set in onSubscribe and disposed at the start of the next bind.
     */
    private var mLinkifyDisposable: Disposable? = null

    protected var vMessageText: TextView

    init {
        vMessageText = itemView.findViewById(R.id.chat_bubble_message_text)
        vMessage = itemView.findViewById(R.id.chat_bubble_message)
        vBubbleFrame = itemView.findViewById(R.id.chat_bubble_frame)
        vBubble = itemView.findViewById(R.id.chat_bubble)
        vMessageTime = itemView.findViewById(R.id.chat_bubble_message_time)
    }



    override fun bind(chatMessage: ParamChatMessage) {

        bindOldMessage(chatMessage)
    }

    override fun bind(chatMessage: ParamChatMessage, payloads: List<Any>) {

    }

    private fun bindOldMessage(chatMessage: ParamChatMessage) {
        // Disposing first stops a slower linkify result from an earlier message from overwriting
        // this message's text in a reused row.
        mLinkifyDisposable?.dispose()
        // Plain text is shown right away. A null txt shows an empty string and skips linkifying.
        vMessageText.text = chatMessage.txt?.trim()?:""
        setHourTime(chatMessage.ts, vMessageTime)
        chatMessage.txt?.trim()?.let {
            setMessageLinkify(it, vMessageText, true)
        }

    }

    protected fun setMessageLinkify(
        text: CharSequence,
        textView: TextView,
        isClickable: Boolean
    ) {
        mLinkyfyText = textView
        mLinkifyClickable = isClickable

        // Overload resolution picks linkify(CharSequence), which returns a new SpannableString
        // marked for web addresses and phone numbers. The map ignores its lambda argument and uses
        // the captured text, which holds the same value.
        Observable.just(text)//emit message
            .map { sequence: CharSequence ->//linkify the message
                ChatMessageHelper.linkify(
                    text
                )
            }
            .subscribeOn(Schedulers.io())//switch to background
            .observeOn(AndroidSchedulers.mainThread())//switch to main
            .subscribe(object : Observer<Spannable> {
                        // Runs on the main thread. If an error occurs instead, the plain text set
                        // during the bind stays.
                        override  fun onNext(formattedText: Spannable) {//show the linkified text
                            if (mLinkyfyText !== null) {
                                mLinkyfyText!!.text = formattedText
                                if (mLinkifyClickable) {
                                    mLinkyfyText!!.linksClickable = true
                                    // LinkMovementMethod routes taps to the URL spans; without it,
                                    // links render but do not respond.
                                    mLinkyfyText!!.movementMethod = LinkMovementMethod()

                                } else {
                                    mLinkyfyText!!.linksClickable = false
                                    mLinkyfyText!!.movementMethod = null
                                }
                            }
                        }
                override  fun onComplete() {

                        }

                override  fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                // Called on the subscribing thread before setMessageLinkify returns, so the
                // disposable is stored before any later bind can dispose it.
                override fun onSubscribe(d: Disposable) {
                            mLinkifyDisposable = d

                        }
                    }
            )


    }
}
