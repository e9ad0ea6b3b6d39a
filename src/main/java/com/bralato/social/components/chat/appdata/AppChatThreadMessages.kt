/*
 * Caches the messages of one chat thread in memory, with single new messages put in front and
 * later pages appended. isFirebaseInit tells whether setMessages has loaded the current thread.
 * addMessages accepts a page only at the matching offset, addMessage skips messages already
 * present, and getMessages returns copied pages.
 */
package com.bralato.social.components.chat.appdata

import com.bralato.social.components.api.params.chat.ParamChatMessage

class AppChatThreadMessages {
    var threadId : String = ""
    var chatThreadMessages : MutableList<ParamChatMessage> = mutableListOf()
    var isFirebaseInit = false

    /**
     * Switching threads resets only the id and flag; the old messages stay until setMessages or
     * clear replaces them.
     */
    fun checkForInvalidation(pThreadId: String) {
        if (this.threadId != pThreadId) {
            isFirebaseInit = false
            this.threadId = pThreadId
        }
    }

    fun setMessages(pThreadId: String, chatThreadMessages: List<ParamChatMessage>) {
        threadId = pThreadId
        this.chatThreadMessages = chatThreadMessages.toMutableList()
        isFirebaseInit = true
    }

    fun addMessages(chatThreadMessages: List<ParamChatMessage>, offset: Number): Boolean {
        // With 20 cached messages, a page at offset 20 is appended, while one at offset 0 is
        // rejected so it is not added twice.
        if (offset == this.chatThreadMessages.size) {
            this.chatThreadMessages.addAll(chatThreadMessages)
            return true
        }
        return false
    }

    fun addMessage(chatMessage: ParamChatMessage) : Boolean {
        // Duplicates are found through ParamChatMessage equality.
        val index = chatThreadMessages.indexOf(chatMessage)

        if (index < 0) {
            chatThreadMessages.add(0, chatMessage)
            return true
        }

        return false
    }

    fun getMessages(offset : Int, limit : Int) : List<ParamChatMessage> {
        if (offset < chatThreadMessages.size) {
            val last = offset+limit
            // With 25 cached, offset 20 and limit 10, last is 30, so the page is clipped to
            // indices 20 to 24. An offset at or past the size returns an empty list.
            return if (last <= chatThreadMessages.size) {
                chatThreadMessages.subList(offset, last).toMutableList()
            } else {
                chatThreadMessages.subList(offset, chatThreadMessages.size).toMutableList()
            }
        }
        return mutableListOf()
    }

    fun clear() {
        isFirebaseInit = false
        threadId = ""
        chatThreadMessages = mutableListOf()
    }
}
