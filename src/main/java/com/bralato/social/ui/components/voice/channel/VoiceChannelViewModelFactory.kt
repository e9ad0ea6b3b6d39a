/*
 * Supplies a VoiceChannelViewModel bound to channelId, returning it for any requested class
 * through an unchecked cast.
 */
package com.bralato.social.ui.components.voice.channel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VoiceChannelViewModelFactory(var channelId: String)
    : ViewModelProvider.Factory
{
    override fun <T : ViewModel> create(modelClass: Class<T>)
            : T {
        return VoiceChannelViewModel(
            this.channelId
        ) as T
    }
}
