/*
 * Event that reports whether chat messages have finished loading, exposing the isLoaded flag as
 * its only key-value pair.
 */
package com.bralato.social.components.chat.tbevent

import com.bralato.social.tb.events.TbEventObject

class ChatMessagesLoadingTbEvent constructor(isLoaded: Boolean): TbEventObject {
	var isLoaded: Boolean = false

	init {
		this.isLoaded = isLoaded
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
