/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming RemoteMessage is converted by
 * NotificationHelper and then displayed. One path shows it inside a coroutine through PopsPush;
 * the other shows it through an Rx stream from PushNotification. A rotated or newly issued token
 * is passed to FCMHelper, which queues its upload.
 */
package com.bralato.social.components.firebase.cloudmessaging

import android.util.Log

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.notification.helper.NotificationHelper
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.components.notification.tbevent.NotificationBackgroundListener
import com.bralato.social.components.pops.PopsPush
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.AnkoLogger

class FCMService : FirebaseMessagingService(), AnkoLogger {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if(Log.isLoggable(loggerTag,Log.INFO))Log.i(loggerTag,"FCMService: onmessageReceive $remoteMessage")
        // The returned instance is discarded, so this line matters only for what getInstance does
        // when it is called.
        NotificationBackgroundListener.getInstance(applicationContext)
        val notificationMessage = NotificationHelper.getNotificationMessage(remoteMessage)
        // type 111 is shown through PopsPush, everything else through PushNotification
        if (notificationMessage.type == 111){
            // GlobalScope is not bound to the service's lifecycle, so this work can continue after
            // onMessageReceived returns.
            GlobalScope.launch {
                PopsPush.with(ApplicationMy.instance).addNotification(notificationMessage).show()
            }
        } else {
            // Subscribing starts the display. The result value is ignored, errors are only
            // printed, and the subscription is never kept or disposed.
            PushNotification.with(ApplicationMy.instance.applicationContext).addNotification(notificationMessage)
                .show()
                .subscribe({ aBoolean ->  }
                        , { throwable -> throwable.printStackTrace() })
        }
    }

    override fun onNewToken(token: String) {
        // FCM calls this whenever it issues a token, and each token is queued for sending to the
        // server.
        FCMHelper.sendTokenToServer(applicationContext,token)
    }
}
