/*
 * Foreground receiver contract: TbEventReceiverForeground calls onTbEventIsTarget to pick a
 * receiver; the other methods take the event stream, type and key-value map.
 */
package com.bralato.social.tb.events.listeners

import com.bralato.social.tb.events.TbEventObject

import io.reactivex.rxjava3.core.Observable

interface TbEventForegroundListener {
    fun onTbEventIsTarget(event: TbEventObject, eventType: Int): Boolean

    fun onTbEvent(
        oEvent: Observable<TbEventObject>,
        eventType: Int,
        keyValues: Map<String, *> )

    fun onTbEventMismatch(
        oEvent: Observable<TbEventObject>,
        eventType: Int,
        keyValues: Map<String, *> ): Boolean
}
