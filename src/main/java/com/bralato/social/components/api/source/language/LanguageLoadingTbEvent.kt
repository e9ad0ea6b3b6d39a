/*
 * Carries whether language loading has finished as an event object, reporting isLoaded as its only
 * key-value entry.
 */
package com.bralato.social.components.api.source.language

import com.bralato.social.tb.events.TbEventObject

class LanguageLoadingTbEvent constructor(
    var isLoaded: Boolean
) : TbEventObject {
    override fun appEventKeyValues(): Map<String, *> {
        val map = HashMap<String, Any>()
        map["event.common.keys.isLoaded"] = isLoaded
        return map
    }

    override fun appEventId(): String {
        return ""
    }
}
