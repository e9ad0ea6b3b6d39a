package com.bralato.social.components.pops

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.pops.builder.PopsPushBuilder
import com.bralato.social.components.pops.builder.PopsPushBuilderConfig
import com.bralato.social.components.pops.internal.PopsPushRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger

class PopsPush : AnkoLogger {

    /**
     * The notification maps that will keep track of the notifications
     * and their state.
     */
    private val _mNotificationMaps = mutableMapOf<String, MutableMap<String, ParamNotificationMessage>>()

    /**
     * The system notification ids, keyed by message id and by group id.
     */
    private val _mNotificationIdMaps = mutableMapOf<String, Int>()

    /**
     * The notification builder configs
     */
    private val _mPushNotificationBuilderConfigMap = mutableMapOf<String, PopsPushBuilderConfig>()

    /**
     * The notification manager that basically governs everything that has to do with notifications
     */
    private val notificationManager: NotificationManagerCompat? =
        NotificationManagerCompat.from(ApplicationMy.instance.applicationContext)

    /**
     * On API 26+ the channel must exist before posting. The builder config is registered on every
     * API level, since displayNotification returns without it.
     */
    init {
        // Create the channel on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                PopsChannelID,
                "Pops Room",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager?.createNotificationChannel(channel)
        }

        _mPushNotificationBuilderConfigMap[PopsChannelID] =
            PopsPushBuilderConfig(
                PopsChannelID,
                "Pops Room",
                ""
            )
    }


    fun addNotification(
        notificationMessage: ParamNotificationMessage
    ) {
        // If the group id is null the notification is not added
        notificationMessage.groupId ?: return

        // Notifications are saved in 2D maps by group ID and notification ID
        val type: Int = notificationMessage.type
        // Only type 111 is stored and shown; other types are dropped silently.
        when (type) {
            111 -> {
                synchronized(this._mNotificationMaps) {
                    // add group id to map if not exits
                    if (this._mNotificationMaps[notificationMessage.groupId] == null) {
                        this._mNotificationMaps[notificationMessage.groupId!!] =
                            mutableMapOf()
                    }
                    // add new notification to message map
                    this._mNotificationMaps[notificationMessage.groupId!!]!![notificationMessage.id] =
                        notificationMessage
                }
                // Display runs in GlobalScope, so this returns before the notification is posted.
                GlobalScope.launch {
                    displayNotification(
                        notificationMessage
                    )
                }
            }
        }

    }

    private suspend fun displayNotification(
        message: ParamNotificationMessage
    ) {
        // If no id can be drawn, the message stays in its group map but nothing is shown.
        @Suppress("BlockingMethodInNonBlockingContext")
        val notificationId: Int = try {
             PopsPref.getNextCounter()
        } catch (ex: Exception) {
            ex.printStackTrace()
            if (Log.isLoggable(loggerTag, Log.ERROR)) {
                Log.e(
                    loggerTag,
                    ex.toString()
                )
            }
            return
        }

        val groupId = message.groupId ?: return

        synchronized(this._mNotificationMaps) { this._mNotificationIdMaps[message.id] = notificationId }
        // The group's summary id is drawn once and reused, so every message of the group updates
        // the same inbox notification. For example, on a fresh counter the first message gets 12
        // and the summary 13; the next message in that group gets 14 while the summary stays 13.
        val notificationGroupId: Int = synchronized(this._mNotificationMaps) {
            this._mNotificationIdMaps[groupId]
        } ?: PopsPref.getNextCounter().let { newNotificationId ->
            // Drawing the id suspends, so it runs outside the lock; a group id stored meanwhile wins.
            synchronized(this._mNotificationMaps) {
                this._mNotificationIdMaps.getOrPut(groupId) { newNotificationId }
            }
        }

        val builder: PopsPushBuilderConfig =
            this._mPushNotificationBuilderConfigMap[PopsChannelID]
                ?: return

        val notificationManager = notificationManager
            ?: return

        PopsPushBuilder.makeSingle(
            notificationManager,
            builder,
            notificationId,
            message
        )

        val notificationInboxId: Int = notificationGroupId

        // The inbox lists every message stored for the group, including ones whose single
        // notification was posted earlier.
        val messages: List<ParamNotificationMessage> =
            synchronized(this._mNotificationMaps) { this._mNotificationMaps[groupId]?.values?.toList() } ?: emptyList()

        PopsPushBuilder.makeInbox(
            notificationManager,
            builder,
            notificationInboxId,
            messages
        )
        return
    }

    /**
     * Only the message-id entries are removed, and the group's summary id stays in the id map, so
     * a later message in the group reuses it. Posted notifications are not cancelled here.
     */
    fun clearNotifications(groupId: String) {
        synchronized(this._mNotificationMaps) {
            // try to remove group id key from notification maps
            if (this._mNotificationMaps.containsKey(groupId)) {
                // clear the notification id references of the group's messages
                this._mNotificationMaps[groupId]?.values?.forEach {
                    if (this._mNotificationIdMaps[it.id] != null) {
                        this._mNotificationIdMaps.remove(it.id);
                    }
                }
                this._mNotificationMaps.remove(groupId);
            }
        }
    }

    companion object {
        private const val PopsChannelID = "pops_room"
        private val lock = Any()
        private var sAppPushNotification: PopsPush? = null


        fun with(context: Context): PopsPushRequest {
            return PopsPushRequest(context)
        }

        fun getInstance(): PopsPush {

            // The lock makes sure only one instance is created when several threads call at once.
            synchronized(lock) {
                if (sAppPushNotification == null) {
                    sAppPushNotification = PopsPush()
                }
            }
            return sAppPushNotification!!
        }
    }

}
