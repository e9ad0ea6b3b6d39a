/*
 * Keeps an in-memory list of chat threads sorted by lts, newest first. setThreads replaces and
 * sorts the list, and addThreads appends a page only when its offset equals the current count.
 * addThread prepends a thread not yet present, and setThread replaces an existing one and
 * re-sorts. Thread identity is decided by ParamChatThread equality.
 */
package com.bralato.social.components.chat.appdata

import com.bralato.social.components.api.params.chat.ParamChatThread

import java.util.Calendar

class AppChatThreads {

    var chatThreads : MutableList<ParamChatThread> = mutableListOf()

    fun setThreads(chatThreads: List<ParamChatThread>) {
        val itemList = chatThreads.toMutableList()
        this.chatThreads = itemList

        if (this.chatThreads.count() > 1) {
            this.chatThreads.sortByDescending { it.lts }
        }
    }

    fun addThreads(chatThreads: List<ParamChatThread>, offset: Number): Boolean {
        // With 10 threads cached, only a page at offset 10 is appended; any other offset is
        // rejected.
        if (offset == this.chatThreads.size) {
            this.chatThreads.addAll(chatThreads)
            return true
        }
        return false
    }

    fun addThread(chatThread: ParamChatThread) : Boolean {
        val index = chatThreads.indexOf(chatThread)

        if (index < 0) {
            chatThreads.add(0, chatThread)
            return true
        }

        return false
    }

    fun setThread(chatThread: ParamChatThread) : Boolean {
        // The stored element found by equality is swapped for the new object, so its updated lts
        // is used in the sort below.
        var index = chatThreads.indexOf(chatThread)

        if (index >= 0) {
            chatThreads[index] = chatThread

            // Threads without a timestamp are treated as the newest ones
            chatThreads.sortByDescending { if (it.lts > 0L) it.lts else Calendar.getInstance().timeInMillis }
            return true
        }

        return false
    }

    fun getThreads(offset : Int, limit : Int) : List<ParamChatThread> {

        // An offset at or past the end returns an empty list, and a short last page is clipped to
        // the list size.
        if (offset < chatThreads.size) {
            val last = offset+limit
            return if (last <= chatThreads.size) {
                chatThreads.subList(offset, last).toMutableList()
            } else {
                chatThreads.subList(offset, chatThreads.size).toMutableList()
            }
        }

        return mutableListOf()
    }

    fun hasThread(chatThread: ParamChatThread) : Boolean {
        // Uses the same equality test that addThread uses to skip duplicates.
        return chatThreads.indexOf(chatThread) >= 0
    }
}
