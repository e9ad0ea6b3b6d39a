/*
 * Creates view models by reflection, calling a constructor that takes an Application with the
 * stored application. A class without such a constructor makes create throw NoSuchMethodException.
 */
package com.bralato.social.ui.common.youtube.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bralato.social.application.ApplicationMy

class YoutubeSearchViewModelFactory(application: ApplicationMy) :
        ViewModelProvider.AndroidViewModelFactory(application) {
    /**
     * application context
     */
    var application : ApplicationMy = application
    /**
     * create view model
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
            modelClass.getConstructor(Application::class.java).newInstance(application)
}
