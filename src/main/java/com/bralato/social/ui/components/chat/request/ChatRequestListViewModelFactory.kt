/*
 * Lets ViewModelProvider create a ChatRequestListViewModel with its no-argument constructor; the
 * provider keeps the instance, so create runs only when the owner has none.
 */
package com.bralato.social.ui.components.chat.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChatRequestListViewModelFactory : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a ChatRequestListViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChatRequestListViewModel() as T
    }

}
