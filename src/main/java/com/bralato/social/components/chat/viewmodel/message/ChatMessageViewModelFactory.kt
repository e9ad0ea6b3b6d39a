/*
 * Builds a ChatMessageViewModel for the stored thread id and casts it to whatever view model class
 * is requested.
 */
package com.bralato.social.components.chat.viewmodel.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.jetbrains.anko.AnkoLogger

class ChatMessageViewModelFactory(var chatThreadId: String) : ViewModelProvider.Factory, AnkoLogger {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChatMessageViewModel(chatThreadId) as T
    }

}
