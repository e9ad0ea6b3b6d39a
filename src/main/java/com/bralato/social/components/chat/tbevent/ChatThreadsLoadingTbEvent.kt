/*
 * Event that reports the loading state of the chat thread list. isLoaded goes into the key-value
 * map, while size can only be read from the field.
 */
package com.bralato.social.components.chat.tbevent

import com.bralato.social.tb.events.TbEventObject

class ChatThreadsLoadingTbEvent constructor(isLoaded: Boolean, size: Int): TbEventObject {
	var isLoaded: Boolean = false

	var size = 0

	init {
		this.isLoaded = isLoaded
		this.size = size
	}

	override fun appEventKeyValues(): MutableMap<String, *> {
		val hashMap = HashMap<String, Any?>()
		hashMap["event.common.keys.isLoaded"] = this.isLoaded
		return hashMap
	}

	override fun appEventId(): String? {
		return ""
	}
}
