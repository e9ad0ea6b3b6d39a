/*
 * Carries the chat request list's loaded flag as an event, exposing it in a one-entry map under
 * the isLoaded key for the event system.
 */
package com.bralato.social.components.api.source.chat.request

import com.bralato.social.tb.events.TbEventObject

import java.util.HashMap

class ChatRequestListLoadingTbEvent(var isLoaded: Boolean) : TbEventObject {

    override fun appEventKeyValues(): Map<String, *> {
        var mutableMap = HashMap<String, Any>()
        mutableMap["event.common.keys.isLoaded"] = isLoaded
        return mutableMap
    }

    override fun appEventId(): String {
        return ""
    }
}
