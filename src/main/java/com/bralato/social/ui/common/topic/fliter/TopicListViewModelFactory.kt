/*
 * Lets ViewModelProvider create this package's TopicListViewModel with no arguments; the provider
 * stores it, so create runs only for an owner without one.
 */
package com.bralato.social.ui.common.topic.fliter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TopicListViewModelFactory : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a TopicListViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TopicListViewModel() as T
    }

}
