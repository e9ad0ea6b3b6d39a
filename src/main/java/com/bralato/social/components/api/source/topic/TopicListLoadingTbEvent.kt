/*
 * Wraps one flag, isLoaded, as the key-value payload that TbEvent sends for the topic list's
 * loading event, and rebuilds the map on every call.
 */
package com.bralato.social.components.api.source.topic

import com.bralato.social.tb.events.TbEventObject

class TopicListLoadingTbEvent(var isLoaded: Boolean) : TbEventObject {

    override fun appEventKeyValues(): MutableMap<String, *> {
        val map = HashMap<String, Any?>()
        map.put("event.common.keys.isLoaded", isLoaded)
        return map
    }

    override fun appEventId(): String {
        return ""
    }
}
