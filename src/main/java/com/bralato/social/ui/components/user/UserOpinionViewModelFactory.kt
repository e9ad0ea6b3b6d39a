package com.bralato.social.ui.components.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UserOpinionViewModelFactory(var userId: String) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a UserOpinionViewModel for userId.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UserOpinionViewModel(userId) as T
    }

}
