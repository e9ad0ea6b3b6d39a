package com.bralato.social.tb.events.listeners;

import com.bralato.social.tb.events.TbEventObject;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

/**
 * Receives events that no screen in the foreground takes, registered through
 * TbEvent.addBackgroundListener. Declared in Java so that Kotlin implementers may take the
 * arguments as nullable and the map with any value type.
 */
public interface TbEventBackgroundListener {
    boolean onTbEventIsTarget(TbEventObject event, int eventType, boolean isAppOpen);

    void onTbEvent(Observable<TbEventObject> oEvent, int eventType, boolean isAppOpen,
                   Map<String, Object> keyValues);
}
