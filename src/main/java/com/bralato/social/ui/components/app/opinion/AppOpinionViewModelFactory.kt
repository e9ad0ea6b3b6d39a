/*
 * Lets ViewModelProvider create an AppOpinionViewModel with its no-argument constructor; the
 * provider stores the instance, so create runs only when none exists yet.
 */
package com.bralato.social.ui.components.app.opinion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AppOpinionViewModelFactory : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a AppOpinionViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppOpinionViewModel() as T
    }

}
