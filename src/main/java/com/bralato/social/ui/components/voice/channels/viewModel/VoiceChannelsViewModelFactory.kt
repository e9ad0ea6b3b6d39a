/*
 * Creates view models by calling the requested class's constructor that takes one String, passing
 * topicId; a class without that constructor makes getConstructor throw NoSuchMethodException.
 */
package com.bralato.social.ui.components.voice.channels.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VoiceChannelsViewModelFactory(val topicId: String): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(String::class.java).newInstance(topicId)
    }
}
