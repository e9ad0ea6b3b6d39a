package com.bralato.social.tools.event.lifedata

/**
 * Wraps a value posted through LiveData as a one-shot event: its content is handed out once, so an
 * observer that re-subscribes (for example after a rotation) does not act on it again.
 */
class LiveDataEvent<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content the first time and null on every later call.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
