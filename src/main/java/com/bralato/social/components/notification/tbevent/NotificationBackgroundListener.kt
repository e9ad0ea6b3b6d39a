/*
 * Keeps one lazily created listener that registers itself with TbEvent as a background listener
 * when it is constructed. For event types 102 and 103 it subscribes to the supplied event stream.
 * Each ParamNotificationMessage it receives is shown through
 * PushNotification.with(...).addNotification(...).show(). Other event objects are ignored.
 */
package com.bralato.social.components.notification.tbevent

import android.content.Context
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.tb.events.TbEvent
import com.bralato.social.tb.events.TbEventObject
import com.bralato.social.tb.events.listeners.TbEventBackgroundListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class NotificationBackgroundListener(context: Context) : TbEventBackgroundListener {

    companion object {
        private var chatNotificationHelper: NotificationBackgroundListener? = null
        @JvmStatic
        fun getInstance(context: Context): NotificationBackgroundListener {
            // Only the first call builds the listener; later calls return it whatever context they
            // pass, and the constructor does not keep its context.
            if (chatNotificationHelper == null) {
                chatNotificationHelper = NotificationBackgroundListener(context)
            }
            return chatNotificationHelper!!
        }
    }

    /**
     * Registration happens only here, so nothing is received until getInstance has been called
     * once. It uses ApplicationMy.instance, and it is skipped if TbEvent.get returns null.
     */
    init {
        val event = TbEvent.get(ApplicationMy.instance)
        event?.addBackgroundListener(this)
    }

    /**
     * The event object and app state are not consulted; any type 102 or 103 event is claimed.
     */
    override fun onTbEventIsTarget(event: TbEventObject?, eventType: Int, isAppOpen: Boolean): Boolean {
        return eventType == 102 || eventType == 103
    }

    override fun onTbEvent(oEvent: Observable<TbEventObject>?, eventType: Int, isAppOpen: Boolean, keyValues: Map<String, Any>?) {
        if (eventType == 102 || eventType == 103) {
            if (oEvent != null) {
                // The subscription is made on the main thread; any error from the stream has no
                // handler here.
                oEvent.subscribeOn(AndroidSchedulers.mainThread())
                    ?.subscribe { event ->
                        if (event != null && event is ParamNotificationMessage) {
                            val context = ApplicationMy.instance.getApplicationContext()
                            // The show result is discarded, and errors are only printed.
                            PushNotification.with(context)
                                .addNotification(event)
                                .show()
                                .subscribe({}, Throwable::printStackTrace)
                        }
                    }
            }
        }
    }

}
