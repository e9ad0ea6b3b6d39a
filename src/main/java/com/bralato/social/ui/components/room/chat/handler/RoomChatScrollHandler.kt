/*
 * Decides when the chat list should jump to position 0 after new messages arrive. setLastChatModel
 * sets a pending flag based on the message's sender and the first visible position. The observer
 * added by attachListener consumes that flag on the next insertion, so attachListener must be
 * called before inserts arrive.
 */
package com.bralato.social.ui.components.room.chat.handler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.ui.components.room.chat.adapter.RoomChatAdapterGroup
import org.jetbrains.anko.AnkoLogger

class RoomChatScrollHandler(
        var recyclerView: RecyclerView
) : AnkoLogger {
    /**
     * Several requests made before one insertion still produce a single scroll.
     */
    private var mScrollToLastNeeded = false
    private val SCROLL_TIME_DIFF: Long = 100
    private var mLastScrollTime: Long = 0
    private var mMyUserId: String? = ApplicationMy.getInstance().appAccount.userId

    fun attachListener(adapter: RoomChatAdapterGroup) {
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

    fun setLastChatModel(
            currentMessage: ParamRoomChatMessage?,
            chatMessage: ParamRoomChatMessage?
    ): ParamRoomChatMessage? {
        if (chatMessage == null)
            return chatMessage

        // An equal message means nothing new arrived, so no scroll is scheduled.
        if (currentMessage == chatMessage)
            return chatMessage

        val findFirstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        // Own messages scroll whenever any item is visible. Other users' messages scroll only when
        // the first visible position is 0 or 1, so with position 3 at the top the reader stays in
        // place. A value of -1, meaning nothing is visible, never scrolls.
        if (chatMessage.by == mMyUserId && findFirstVisibleItemPosition >= 0)
            scrollToLastNeeded()
        else if (chatMessage.by != mMyUserId && findFirstVisibleItemPosition <= 1 && findFirstVisibleItemPosition >= 0)
            scrollToLastNeeded()
        return chatMessage
    }

    fun scrollToLastNeeded() {
        mScrollToLastNeeded = true
    }

    private fun scrollToPosition(scrollToPosition: Int) {
        // The scroll runs 10 ms later, after this callback returns. Negative targets are clamped
        // to 0, and errors are only printed.
        recyclerView.postDelayed({
            try {
                recyclerView.scrollToPosition(if (scrollToPosition < 0) 0 else scrollToPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 10)
    }

    private fun processScroll(): Int {
        val lastVisibleItemPosition: Int?
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Returns -1 when nothing is visible.
        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        lastVisibleItemPosition = findLastVisibleItemPosition
        return lastVisibleItemPosition
    }

}
