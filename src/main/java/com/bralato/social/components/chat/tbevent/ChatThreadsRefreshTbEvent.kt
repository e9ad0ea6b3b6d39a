/*
 * Event that signals a chat thread refresh and carries no payload, so its key-value map is always
 * empty.
 */
package com.bralato.social.components.chat.tbevent

import com.bralato.social.tb.events.TbEventObject

class ChatThreadsRefreshTbEvent constructor(): TbEventObject {

	override fun appEventKeyValues(): MutableMap<String, *> {
		return HashMap<String, Any?>()
	}

	override fun appEventId(): String? {
		return ""
	}
}
