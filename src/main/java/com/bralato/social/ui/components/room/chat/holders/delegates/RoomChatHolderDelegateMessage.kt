/*
 * Shows a chat message's text in the bubble, prefixing a reply with the replied-to name in a
 * colored span. bind routes through bindOldMessage, which picks the spannable path for replies and
 * plain trimmed text otherwise. The two setMessageLinkify overloads run ChatMessageHelper.linkify
 * on an io thread and write the result on the main thread to whichever TextView mLinkyfyText holds
 * at delivery.
 */
package com.bralato.social.ui.components.room.chat.holders.delegates

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bralato.social.R
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.chat.chat.helpers.ChatMessageHelper
import com.bralato.social.ui.components.room.chat.holders.base.RoomChatHolderDelegateBase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.info

class RoomChatHolderDelegateMessage(
    itemView: View
) : RoomChatHolderDelegateBase(itemView) {

    protected lateinit var vMessageText : TextView
    lateinit var vMessage : FrameLayout

    /**
     * Target of pending linkify results; each setMessageLinkify call replaces it, so an earlier
     * result still in flight lands on the newer view.
     */
    var mLinkyfyText: TextView? = null
    private var mLinkifyClickable: Boolean = false

    init {
        vMessageText = itemView.findViewById(R.id.chat_bubble_message_text)
        vMessage = itemView.findViewById(R.id.chat_bubble_message)
    }

    override fun bind(chatMessage: ParamRoomChatMessage) {
        bindOldMessage(chatMessage)
    }
    override fun bind(
        chatMessage: ParamRoomChatMessage,
        payloads: List<Any>
    ) {

    }

    private fun bindOldMessage(chatMessage: ParamRoomChatMessage) {
        // Replies take the span path; otherwise txt is trimmed, and a null txt shows as empty.
        when {
            chatMessage.replyTo != null -> setSpannableTxt(chatMessage)
            else -> vMessageText.text = chatMessage.txt?.trim() ?: ""
        }
    }

    /**
     * With a SpannableString argument inside this class, Kotlin picks the private overload as the
     * more specific one.
     */
    protected fun setMessageLinkify(text: CharSequence, textView: TextView, isClickable: Boolean) {
        mLinkyfyText = textView
        mLinkifyClickable = isClickable

        // The map reads the captured text rather than the emitted item; they are the same value.
        Observable.just(text)
            .map {
                ChatMessageHelper.linkify(text)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Spannable> {
                override fun onNext(t: Spannable) {
                    if (mLinkyfyText != null) {
                        mLinkyfyText!!.text = t
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                    // Do nothing
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Builds name, a space, then txt; for example name "Ann" and txt "hi" give "Ann hi" with the
     * span over 0 to 3. A null name yields a leading space and a span ending at 0.
     */
    private fun setSpannableTxt(chatMessage: ParamRoomChatMessage) {
        ((chatMessage.replyTo?.name ?: "") + " " + (chatMessage.txt ?: ""))
            .let { txt: String ->
                info("setSpannableTxt: $txt")
                SpannableString(txt)
                    .also {
                        // The span sets the text color from R.color.bralato_500 and turns off
                        // underline, applied each time the text is drawn.
                        val boldTextSpan = object : CharacterStyle() {
                            override fun updateDrawState(tp: TextPaint?) {
                                tp?.color = ContextCompat.getColor(itemView.context, R.color.bralato_500)
                                tp?.isUnderlineText = false
                            }
                        }
                        it.setSpan(
                            boldTextSpan,
                            0,
                            chatMessage.replyTo?.name?.length ?: 0,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            }.let {
                // The colored text replaces the bubble text directly; linkify is not applied on
                // this path.
                vMessageText.text = it
            }

    }

    private fun setMessageLinkify(text: SpannableString, textView: TextView, isClickable: Boolean) {
        mLinkyfyText = textView
        mLinkifyClickable = isClickable

        Observable.just(text)
            .map { ChatMessageHelper.linkify(text) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Spannable> {
                // Null-safe form of the check in the other overload: a cleared mLinkyfyText drops
                // the result.
                override fun onNext(t: Spannable) {
                    mLinkyfyText?.let {
                        it.text = t
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                    // Do nothing
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }
}
