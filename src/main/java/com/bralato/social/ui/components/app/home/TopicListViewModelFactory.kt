/*
 * Gives ViewModelProvider this package's TopicListViewModel, built with no arguments; the provider
 * keeps it, so create runs only once per owner scope.
 */
package com.bralato.social.ui.components.app.home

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
