/*
 * Lets ViewModelProvider create a LanguageListViewModel with its no-argument constructor; the
 * provider keeps the instance, so create runs only when none exists.
 */
package com.bralato.social.ui.common.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LanguageListViewModelFactory : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a LanguageListViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LanguageListViewModel() as T
    }

}
