/*
 * Contract for event payloads: an optional identifier plus key-values.
 */
package com.bralato.social.tb.events

interface TbEventObject {
    fun appEventId(): String?
    fun appEventKeyValues(): Map<String, *>
}
