/*
 * Builds OpinionDetailViewModel for the given opinion id, casting it to whatever class is
 * requested.
 */
package com.bralato.social.ui.components.opinion.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OpinionDetailViewModelFactory(var opinionId:String) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OpinionDetailViewModel(opinionId) as T
    }

}
