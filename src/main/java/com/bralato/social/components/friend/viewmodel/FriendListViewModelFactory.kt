package com.bralato.social.components.friend.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FriendListViewModelFactory : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a FriendListViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FriendListViewModel() as T
    }

}
