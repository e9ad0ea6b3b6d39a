/*
 * Routes app events either to a single foreground receiver tied to the live activity or to
 * registered background listeners, depending on whether the lifecycle callbacks report the app as
 * backgrounded. onEvent and onEventMessage wrap their input in a one-item Observable, and the
 * route is chosen inside its map step, so nothing is delivered until a subscriber subscribes.
 * onEventBackground delivers at once and skips the foreground check. All entry points share the
 * background listener list and return false without notifying anyone when the application supplies
 * no lifecycle callbacks.
 */
package com.bralato.social.tb.events

import com.bralato.social.application.ApplicationMy
import com.bralato.social.application.components.AppActivityLifecycleCallbacks
import com.bralato.social.tb.events.handler.TbEventReceiverForeground
import com.bralato.social.tb.events.listeners.TbEventBackgroundListener
import io.reactivex.rxjava3.core.Observable
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class TbEvent(application: ApplicationMy):AnkoLogger {

    companion object {
        @Volatile
        private var sTbEvent: TbEvent? = null
        @JvmStatic
        fun get(application: ApplicationMy): TbEvent? {
            if (sTbEvent == null) {
                synchronized(TbEvent::class.java) {
                    if (sTbEvent == null) {
                        sTbEvent = TbEvent(application)
                    }
                }
            }
            return sTbEvent
        }
    }

    private var mTbEventReceiverForeground: TbEventReceiverForeground = TbEventReceiverForeground()
    /**
     * Registration order matters, because getFirstBackgroundListener returns the earliest matching
     * entry.
     */
    private val mTbEventReceiverBackgroundList: ArrayList<TbEventBackgroundListener> = ArrayList()
    /**
     * Read once at construction; if it is null, every dispatch path returns false.
     */
    private var mActivitiesLifecycle: AppActivityLifecycleCallbacks? = application.getAppActivityLifecycleCallbacks()

    /**
     * Duplicates are checked by identity (===), so a distinct but equal listener is still added;
     * returns false only when this exact instance is already registered.
     */
    fun addBackgroundListener(appEventBackgroundListener: TbEventBackgroundListener): Boolean {
        for (receiver in mTbEventReceiverBackgroundList) {
            if (receiver === appEventBackgroundListener) {
                return false
            }
        }
        mTbEventReceiverBackgroundList.add(appEventBackgroundListener)
        return true
    }

    /**
     * Removes the first entry identical to the argument and stops; returns false if none matched.
     */
    fun removeBackgroundListener(appEventBackgroundListener: TbEventBackgroundListener): Boolean {
        for (i in mTbEventReceiverBackgroundList.indices) {
            if (mTbEventReceiverBackgroundList[i] === appEventBackgroundListener) {
                mTbEventReceiverBackgroundList.removeAt(i)
                return true
            }
        }
        return false
    }


    /**
     * In the background, only the first matching background listener is notified. In the
     * foreground, the foreground receiver is tried first, and || consults background listeners
     * only if that returns false. For example, a receiver whose isTargetListener is false and
     * whose onTbEventMismatch returns false falls through to the first matching listener.
     */
    fun onEvent(
        tbEventObject: TbEventObject,
        eventType: Int,
        keyValues: Map<String, Any>
    ): Observable<Boolean> {
        info("on event received")
        return Observable.just(TbEventObjectWrapper(tbEventObject, eventType, keyValues))
            .map { w ->
                if (mActivitiesLifecycle != null) {
                    if (mActivitiesLifecycle!!.isAppOnBackground) {
                        notifyEventReceiverBackground(
                            w.tbEventObject,
                            w.eventType,
                            false,
                            w.keyValues,
                            false
                        )
                    } else {
                        notifyEventReceiverForeground(tbEventObject, eventType, keyValues) ||
                        notifyEventReceiverBackground(
                            w.tbEventObject, w.eventType, false, w.keyValues,
                            false
                        )
                    }
                } else {
                    false
                }
            }
    }

    /**
     * Same routing as onEvent, except the foreground fallback passes notifyAll = true, so every
     * matching background listener is notified; in the background, still only the first one is.
     */
    fun onEventMessage(
        tbEventObject: TbEventObject,
        eventType: Int,
        keyValues: Map<String, Any>
    ): Observable<Boolean> {
        info("on event received")
        return Observable.just(TbEventObjectWrapper(tbEventObject, eventType, keyValues))
            .map { w ->
                if (mActivitiesLifecycle != null) {
                    if (mActivitiesLifecycle!!.isAppOnBackground) {
                        notifyEventReceiverBackground(
                            w.tbEventObject,
                            w.eventType,
                            false,
                            w.keyValues,
                        false
                        )
                    } else {
                        notifyEventReceiverForeground(tbEventObject, eventType, keyValues) ||
                        notifyEventReceiverBackground(
                            w.tbEventObject, w.eventType, false, w.keyValues,
                            true
                        )
                    }
                } else {
                    false
                }
            }
    }

    /**
     * Runs synchronously, ignoring foreground state; notifyAll picks one listener or all matching
     * listeners.
     */
    fun onEventBackground(
        tbEventObject: TbEventObject,
        eventType: Int,
        keyValues: Map<String, *>,
        notifyAll: Boolean
    ): Boolean {
        return if (mActivitiesLifecycle != null) {
            notifyEventReceiverBackground(
                tbEventObject, eventType, false, keyValues,
                notifyAll
            )
        } else false
    }

    /**
     * Every caller in this class passes false for isAppOpen. The result is true when at least one
     * listener accepted the event, and false for an empty list or when no listener matched.
     */
    private fun notifyEventReceiverBackground(
        tbEventObject: TbEventObject,
        eventType: Int,
        isAppOpen: Boolean,
        keyValues: Map<String, *>,
        notifyAll: Boolean
    ): Boolean {
        var success = false
        if (notifyAll) {
            for (receiver in mTbEventReceiverBackgroundList) {
                if (receiver.onTbEventIsTarget(
                        tbEventObject,
                        eventType,
                        isAppOpen
                    )
                ) {
                    receiver.onTbEvent(
                        Observable.just(
                            tbEventObject
                        ), eventType, isAppOpen, keyValues
                    )
                    success = true
                }
            }
        } else {
            val receiver = getFirstBackgroundListener(
                tbEventObject, eventType,
                isAppOpen
            )
            if (receiver != null) {
                receiver.onTbEvent(Observable.just(tbEventObject), eventType, isAppOpen, keyValues)
                success = true
            }
        }
        return success
    }

    /**
     * The live activity, or null, is handed to retrieve; a null receiver yields false. A target
     * receiver always counts as handled, while a mismatch reports its own result, which decides
     * whether the background fallback runs.
     */
    private fun notifyEventReceiverForeground(
        tbEventObject: TbEventObject,
        eventType: Int,
        keyValues: Map<String, *>
    ): Boolean {
        val receiver = mTbEventReceiverForeground.retrieve(
            tbEventObject,
            eventType,
            if (mActivitiesLifecycle != null) mActivitiesLifecycle!!.liveActivityOrNull else null
        )
        info("showing foreground message")
        if (receiver == null) {
            return false
        }
        if (receiver.isTargetListener) {
            receiver.appEventReceiverUIForeground().onTbEvent(
                Observable.just(
                    tbEventObject
                ), eventType, keyValues
            )
            return true
        } else {
            return receiver.appEventReceiverUIForeground().onTbEventMismatch(
                Observable.just(
                    tbEventObject
                ), eventType, keyValues
            )
        }
    }

    /**
     * Linear scan in registration order; returns null when no listener accepts.
     */
    private fun getFirstBackgroundListener(
        tbEventObject: TbEventObject,
        eventType: Int, isAppOpen: Boolean
    ): TbEventBackgroundListener? {
        for (receiver in mTbEventReceiverBackgroundList) {
            if (receiver
                    .onTbEventIsTarget(
                        tbEventObject,
                        eventType,
                        isAppOpen
                    )
            ) {
                return receiver
            }
        }
        return null
    }
}
