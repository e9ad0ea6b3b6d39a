/*
 * Scrolls the chat list to adapter position 0 when new items arrive, but only when a scroll was
 * requested beforehand. setLastChatModel decides, from the sender of the latest message and the
 * first visible position, whether to raise a pending flag. The observer added by attachListener
 * consumes that flag on the next insertion and posts the scroll. setLastChatModel or
 * scrollToLastNeeded must therefore run before the insert for the jump to happen.
 */
package com.bralato.social.ui.components.chat.chat.handler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.chat.chat.single.ChatAdapterSingle

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger

class ChatScrollHandler(var activityChat: ActivityChat) : LifecycleObserver, AnkoLogger {

    /**
     * Consumed by the next insertion only, so a request covers at most one insert.
     */
    private var mScrollToLastNeeded = false

    private var mDisposableAll = CompositeDisposable()

    private val SCROLL_TIME_DIFF: Long = 100
    private var mLastScrollTime: Long = 0

    private var mMyUserId: String = ApplicationMy.getInstance().appAccount.userId

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mDisposableAll.clear()
    }

    fun attachListener(adapter: ChatAdapterSingle) {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (mScrollToLastNeeded) {
                    scrollToPosition(0)
                    mScrollToLastNeeded = false
                }
            }
        })
    }

    /**
     * Always returns chatMessage unchanged. Only the scroll flag is affected, and a null message,
     * one equal to currentMessage, or one with a null sender skips it.
     */
    fun setLastChatModel(
        currentMessage: ParamChatMessage?,
        chatMessage: ParamChatMessage?
    ): ParamChatMessage? {

        if (chatMessage == null)
            return chatMessage

        if (currentMessage == chatMessage)
            return chatMessage

        if (chatMessage.s == null)
            return chatMessage

        val lm: LinearLayoutManager = activityChat.vBinding.recyclerview.layoutManager as LinearLayoutManager
        val firstPosition: Int = lm.findFirstVisibleItemPosition()

        // Own messages scroll whenever any row is visible (firstPosition is -1 when none is).
        // Others' messages scroll only from position 0 or 1; firstPosition 3, for example, means
        // older messages are in view, so no jump.
        if (chatMessage.s == mMyUserId && firstPosition >= 0) {
            scrollToLastNeeded()
        } else if (chatMessage.s != mMyUserId && firstPosition <= 1 && firstPosition >= 0) {
            scrollToLastNeeded()
        }

        return chatMessage
    }

    fun scrollToLastNeeded() {
        mScrollToLastNeeded = true
    }

    private fun scrollToPosition(scrollToPosition: Int) {
        // Runs 10 ms later from the view's queue, not inside the adapter's insert notification.
        activityChat.vBinding.recyclerview.postDelayed({
            var scrollToPosition = scrollToPosition
            // A negative target is clamped to 0 before scrolling.
            if (scrollToPosition < 0) {
                scrollToPosition = 0
            }
            try {
                activityChat.vBinding.recyclerview.scrollToPosition(scrollToPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 10)
    }

    private fun processScroll(): Int {
        val layoutManager = activityChat.vBinding.recyclerview?.layoutManager as LinearLayoutManager?

        return layoutManager!!.findLastVisibleItemPosition()
    }


}
