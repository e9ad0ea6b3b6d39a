/*
 * Background receiver contract: a listener says whether it claims an event, given whether the app
 * is open, then receives the event stream and key-value data.
 */
package com.bralato.social.tb.events.listeners

import com.bralato.social.tb.events.TbEventObject

import io.reactivex.rxjava3.core.Observable

interface TbEventBackgroundListenerOld {
    fun onTbEventIsTarget(event: TbEventObject, eventType: Int, isAppOpen: Boolean): Boolean

    fun onTbEvent(
        oEvent: Observable<TbEventObject>,
        eventType: Int,
        isAppOpen: Boolean,
        keyValues: Map<String, Any> )
}
