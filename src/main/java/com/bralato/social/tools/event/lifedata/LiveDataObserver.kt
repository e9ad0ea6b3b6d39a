package com.bralato.social.tools.event.lifedata

import androidx.lifecycle.Observer

/**
 * Observer of LiveDataEvent values that passes each event's content to the block once; events
 * already handled by another observer, or delivered again, are skipped.
 */
class LiveDataObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<LiveDataEvent<T>> {

    override fun onChanged(event: LiveDataEvent<T>) {
        event.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
