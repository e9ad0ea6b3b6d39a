/*
 * Holds one pending notification message and hands it to the PopsPush singleton when shown;
 * addNotification returns the request for chaining, and calling it again replaces the earlier
 * message.
 */
package com.bralato.social.components.pops.internal

import android.content.Context
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.pops.PopsPush
import org.jetbrains.anko.AnkoLogger

class PopsPushRequest(var context: Context) : AnkoLogger {

    private var mNotificationMessage: ParamNotificationMessage? = null


    fun addNotification(notificationMessage: ParamNotificationMessage): PopsPushRequest {
        mNotificationMessage = notificationMessage
        return this
    }


    /**
     * With no message set nothing is queued, yet the result is true either way.
     */
    suspend fun show(): Boolean {

        mNotificationMessage?.let { PopsPush.getInstance().addNotification(it) }

        return true
    }
}
