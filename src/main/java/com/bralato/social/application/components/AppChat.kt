/*
 * Holds the chat thread list and thread message containers; ApplicationMy creates one AppChat in
 * onCreate and exposes it.
 */
package com.bralato.social.application.components

import com.bralato.social.components.chat.appdata.AppChatThreadMessages
import com.bralato.social.components.chat.appdata.AppChatThreads

class AppChat {
    var appChatThreadMessages: AppChatThreadMessages = AppChatThreadMessages()
    var appChatThread: AppChatThreads = AppChatThreads()

}
