/*
 * Lets ViewModelProvider create a MyOpinionViewModel with its no-argument constructor; the
 * provider stores it, so create runs only when none exists yet.
 */
package com.bralato.social.ui.components.opinion.my

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyOpinionViewModelFactory : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a MyOpinionViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyOpinionViewModel() as T
    }

}
