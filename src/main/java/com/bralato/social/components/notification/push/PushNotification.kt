/*
 * Keeps incoming push messages grouped in two in-memory maps, one for app events (types 100, 102,
 * 110) and one for chat (type 101), stores each one through NotificationPref and posts them
 * through the system NotificationManager. getInstance lazily creates one shared instance and can
 * first replay stored message strings into the maps. addNotification passes a message through the
 * first registered helper that claims its type, stores it and files it under its group.
 * displayNotification posts one notification per group plus a summary, and removeNotification
 * cancels them with the same tag and id pair and deletes their stored messages.
 */
package com.bralato.social.components.notification.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.chat.notification.ChatPushNotificationHelper
import com.bralato.social.components.chatrequest.ChatRequestPushNotificationHelper
import com.bralato.social.components.notification.NotificationModelCreator
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.pref.NotificationPref
import com.bralato.social.components.notification.push.builder.PushNotificationBuilderHelper
import com.bralato.social.components.notification.push.internal.AppPushNotificationRequest
import com.bralato.social.components.opinion.OpinionCommentPushNotificationHelper
import com.bralato.social.components.room.RoomPushNotificationHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger

class PushNotification: AnkoLogger {

    /**
     * Key is the message's groupId, or its id when groupId is null. scatterNotifications inserts
     * at index 0, so the message filed last is first in its list, and showAppNotification builds
     * from that element.
     */
    private val normalAppEventMapFinal = mutableMapOf<String, MutableList<ParamNotificationMessage>>()
    private val normalChatMapFinal = mutableMapOf<String, MutableList<ParamNotificationMessage>>()

    /**
     * find returns the first helper whose isTarget accepts a type, so the order of the adds in the
     * constructor decides which helper handles a type that several accept.
     */
    private val helperInterfaceList = arrayListOf<PushNotificationHelperInterface>()

    private var notificationManager: NotificationManager? = null
    /**
     * Stops loadNotifications from replaying the stored messages a second time, which would file
     * each message into the maps twice.
     */
    private var isNotificationLoaded = false

    /**
     * Channels are created only on API 26 and later. Creating a channel whose id already exists
     * does not reset the user's settings for it, so building a second instance is harmless for the
     * channels.
     */
    constructor() {
        ApplicationMy.instance.applicationContext.run {

            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The id "app_level" must match the strings used in removeNotification,
                // removeNotificationInternally and makeGrouper.
                notificationManager?.createNotificationChannel(NotificationChannel(
                    "app_level",
                    getString(R.string.notification_channel_app_event),
                    NotificationManager.IMPORTANCE_DEFAULT
                ))

                notificationManager?.createNotificationChannel(NotificationChannel(
                    "Normal_Chat",
                    getString(R.string.notification_channel_chat),
                    NotificationManager.IMPORTANCE_HIGH))
            }
        }

        // Registration order is the lookup priority used by find in loadNotifications and
        // addNotification.
        helperInterfaceList.add(ChatPushNotificationHelper())
        helperInterfaceList.add(ChatRequestPushNotificationHelper())
        helperInterfaceList.add(OpinionCommentPushNotificationHelper())
        helperInterfaceList.add(RoomPushNotificationHelper())
    }

    companion object {
        /**
         * Each constant is both the notification id and a suffix on the tag. For example, group
         * "g7" on the chat channel is posted as tag "g71" with id 1, and on the app channel as tag
         * "g72" with id 2.
         */
        private const val NORMAL_CHAT_CONSTANT = 1
        private const val NORMAL_APP_CONSTANT = 2

        /**
         * Lazily set by getInstance under lock. It is public and mutable, so code outside this
         * class can replace or clear it.
         */
        var sAppPushNotification: PushNotification? = null

        private val lock = Any()

        fun with(context: Context): AppPushNotificationRequest {
            return AppPushNotificationRequest(context)
        }

        /**
         * When false, removeNotification cancels the group but does not recompute the summary
         * notification.
         */
        var shouldRefreshNotification = true

        fun getInstance(context: Context, haveToLoadOldNotification: Boolean): Observable<PushNotification> {
            synchronized(lock) {
                if (sAppPushNotification == null) {
                    sAppPushNotification = PushNotification()
                }

                if(haveToLoadOldNotification) {
                    // RxJava 3 fromCallable treats a null result as an error, so the callable
                    // returns a placeholder string and map swaps in the instance.
                    return Observable.fromCallable {
                        sAppPushNotification!!.loadNotifications()
                        ""
                    }
                        .map { sAppPushNotification!! }
                        .subscribeOn(Schedulers.io())
                } else {
                    return Observable.just(sAppPushNotification!!)
                        .subscribeOn(Schedulers.io())
                }
            }
        }
    }

    /**
     * Locks on this instance, not on the companion's lock object.
     */
    @Synchronized
    private fun loadNotifications() {
        if (isNotificationLoaded) return
        ApplicationMy.instance.applicationContext.run {
            // The stored list is walked in reverse. Because scatterNotifications inserts at the
            // front, the first stored message of a group ends up at index 0.
            val messagesString = NotificationPref.getMessagesString(this).asReversed()
            if (Log.isLoggable(this@PushNotification.loggerTag, Log.INFO)) Log.i(this@PushNotification.loggerTag, "loadNotifications 1 messages: ${messagesString.size}");

            val messageList = mutableListOf<ParamNotificationMessage>()
            messagesString
                .forEach {
                    var paramNotificationMessage = NotificationModelCreator.parseMessageString(it)
                    val pnhi = helperInterfaceList.find {
                        it.isTarget(paramNotificationMessage.type)
                    }

                    // When no helper claims the type, the parsed message is filed as it is.
                    paramNotificationMessage = pnhi?.parseMessage(paramNotificationMessage) ?: paramNotificationMessage

                    messageList.add(paramNotificationMessage)
                }

            if (Log.isLoggable(this@PushNotification.loggerTag, Log.INFO)) Log.i(this@PushNotification.loggerTag, "loadNotifications messages: ${messageList.size}");
            // All strings are parsed before any are scattered, so a parse failure leaves the maps
            // unchanged for this call.
            messageList.forEach {
                scatterNotifications(it)
            }

            isNotificationLoaded = true
        }
    }

    // Groups messages by group id, or by message id when there is no group
    private fun scatterNotifications(notificationMessage: ParamNotificationMessage) {

            // Types other than 100, 101, 102 and 110 are filed in neither map. They are still
            // stored by addNotification but are never posted.
            when(notificationMessage.type) {
                100,
                102,
                110-> {
                    // For example, two type 100 messages with groupId "g" followed by one with no
                    // groupId and id "m3" give the keys "g" (two messages, the later one first)
                    // and "m3" (one message).
                    notificationMessage.groupId?.let { groupId ->
                        if (normalAppEventMapFinal.containsKey(groupId)) {
                            normalAppEventMapFinal[groupId]!!.add(0, notificationMessage)
                        } else {
                            normalAppEventMapFinal[groupId] = mutableListOf(notificationMessage)
                        }
                    } ?: run {
                        if (normalAppEventMapFinal.containsKey(notificationMessage.id)) {
                            normalAppEventMapFinal[notificationMessage.id]!!.add(0, notificationMessage)
                        } else {
                            normalAppEventMapFinal[notificationMessage.id] = mutableListOf(notificationMessage)
                        }
                    }
                }
                // Same grouping rule as above, applied to the chat map.
                101-> {
                    notificationMessage.groupId?.let { groupId ->
                        if (normalChatMapFinal.containsKey(groupId)) {
                            normalChatMapFinal[groupId]!!.add(0, notificationMessage)
                        } else {
                            normalChatMapFinal[groupId] = mutableListOf(notificationMessage)
                        }
                    } ?: run {
                        if (normalChatMapFinal.containsKey(notificationMessage.id)) {
                            normalChatMapFinal[notificationMessage.id]!!.add(0, notificationMessage)
                        } else {
                            normalChatMapFinal[notificationMessage.id] = mutableListOf(notificationMessage)
                        }
                    }
                }
            }
    }

    /**
     * Steps run in this order: helper parsing, storing, filing into a map, then invalidate.
     * Nothing is posted here, so displayNotification must be called afterwards to show the
     * message.
     */
    fun addNotification(notificationEntity: ParamNotificationMessage) {

        val pnhi = helperInterfaceList.find {
            it.isTarget(notificationEntity.type)
        }

        val ne = pnhi?.parseMessage(notificationEntity) ?: notificationEntity


        ApplicationMy.instance.applicationContext.run {
            NotificationPref.addMessage(this, ne)
        }

        scatterNotifications(ne)

        ApplicationMy.instance.appNotification.invalidate();
    }

    fun clean() {
    }

    /**
     * Every group is posted again on each call. notify with an existing tag and id pair replaces
     * that notification instead of adding another.
     */
    fun displayNotification() {
        if (normalAppEventMapFinal.size != 0) {
            showAppNotification()
        }

        if (normalChatMapFinal.size != 0) {
            if (Log.isLoggable(this@PushNotification.loggerTag, Log.INFO)) Log.i(this@PushNotification.loggerTag, "displayNotification size: ${normalChatMapFinal.size}");
            showChatNotification()
        }
    }

    /**
     * A null groupId cancels every notification of the app and empties both maps, but that branch
     * removes no stored messages from NotificationPref.
     */
    fun removeNotification(groupId: String?, channel: List<String>) {

        ApplicationMy.instance.applicationContext.run {
            groupId?.let {
                // The channels are checked in order, so a list that holds both names is handled
                // only as "app_level".
                if (channel.contains("app_level")) {
                    normalAppEventMapFinal.remove(groupId)?.let { pms ->
                        pms.forEach {
                            NotificationPref.removeMessageById(this, it.id)
                        }

                        // This tag and id pair matches the one showAppNotification posted for this
                        // key.
                        notificationManager?.cancel("$groupId$NORMAL_APP_CONSTANT", NORMAL_APP_CONSTANT)
                        if (shouldRefreshNotification) refreshNormalAppEventGrouper()
                    } ?: run {
                        // Not in memory (e.g. after a restart): the notification may still be up.
                        notificationManager?.cancel("$groupId$NORMAL_APP_CONSTANT", NORMAL_APP_CONSTANT)
                        // The group is not in memory, so stored strings are scanned for it
                        // instead.
                        removeNotificationInternally(groupId, "app_level")
                    }
                } else if(channel.contains("Normal_Chat")) {
                    if (Log.isLoggable(this@PushNotification.loggerTag, Log.INFO)) Log.i(this@PushNotification.loggerTag, "remove 1 $groupId");
                    normalChatMapFinal.remove(groupId)?.let {
                        it.forEach {
                            NotificationPref.removeMessageById(this, it.id)
                        }

                        notificationManager?.cancel("$groupId$NORMAL_CHAT_CONSTANT", NORMAL_CHAT_CONSTANT)
                        if (shouldRefreshNotification) refreshNormalChatGrouper()
                    } ?: run {
                        notificationManager?.cancel("$groupId$NORMAL_CHAT_CONSTANT", NORMAL_CHAT_CONSTANT)
                        removeNotificationInternally(groupId, "Normal_Chat")
                    }
                }
            } ?: run {
                // cancelAll also removes both summary notifications, which makeGrouper posts
                // without a tag.
                notificationManager?.cancelAll()

                normalChatMapFinal.clear()
                normalAppEventMapFinal.clear()
            }
        }

        ApplicationMy.instance.appNotification.invalidate()
    }

    /**
     * A stored string matches when its type belongs to the channel and its groupId, or its id when
     * groupId is null, equals id. Each match is parsed a second time to get the id passed to
     * removeMessageById.
     */
    private fun removeNotificationInternally(id: String, channel: String) {
        ApplicationMy.instance.applicationContext.run {
            var pmsList = listOf<String>()

            val pmsStringList = NotificationPref.getMessagesString(this)

            when(channel) {
                "app_level" -> {
                    if (Log.isLoggable(this@PushNotification.loggerTag, Log.INFO)) Log.i(this@PushNotification.loggerTag, "message Strings: ${pmsStringList.size}");
                    // For example, with id "g" a type 102 message with groupId "g" matches, and so
                    // does a type 110 message with no groupId whose id is "g". A type 101 message
                    // is never matched here.
                    pmsList = pmsStringList.filter {
                        val pm = NotificationModelCreator.parseMessageString(it)
                        (pm.type == 100 && (pm.groupId ?: pm.id) == id) ||
                                (pm.type == 102 && (pm.groupId ?: pm.id) == id) ||
                                (pm.type == 110 && (pm.groupId ?: pm.id) == id)
                    }
                }
                "Normal_Chat" -> {
                    pmsList = pmsStringList.filter {
                        val pm = NotificationModelCreator.parseMessageString(it)
                        (pm.type == 101 && (pm.groupId ?: pm.id) == id)
                    }
                }
            }

            pmsList.forEach {
                if (Log.isLoggable(this@PushNotification.loggerTag, Log.INFO)) Log.i(this@PushNotification.loggerTag, "remove internal");
                NotificationPref.removeMessageById(this, NotificationModelCreator.parseMessageString(it).id)
            }

        }
    }

    private fun showAppNotification() {
        val iterator = normalAppEventMapFinal.iterator()
        val groupCount = normalAppEventMapFinal.size
        var messageCount = 0

        ApplicationMy.instance.applicationContext.run {
            while(iterator.hasNext()) {
                // The map key (the group id, or the message id without one) is the tag that
                // removeNotification cancels.
                val (key, pms) = iterator.next()
                // Running total over all groups, passed to the summary as messageCount.
                messageCount += pms.size
                val messageCountInGroup = pms.size


                if (pms.isNotEmpty()) {
                    val pm = pms[0]
                    val notificationId = "$key$NORMAL_APP_CONSTANT"
                    if (Log.isLoggable(this@PushNotification.loggerTag, Log.INFO)) Log.i(this@PushNotification.loggerTag, "showAppNotification: ${pm.detail}");
                    // The type of the first message in the group selects how the builder renders
                    // the whole group.
                    val notification = PushNotificationBuilderHelper.makeNormal(this, pm.type,  messageCountInGroup, pms, helperInterfaceList)

                    notificationManager?.notify(notificationId, NORMAL_APP_CONSTANT, notification)
                }

            }

            // For example, groups of 3 and 2 messages give makeGrouper a messageCount of 5 and a
            // groupCount of 2, so a summary is shown.
            makeGrouper(this, "app_level", messageCount, groupCount)
        }
    }

    private fun showChatNotification() {
        val iterator = normalChatMapFinal.iterator()
        val groupCount = normalChatMapFinal.size
        var messageCount = 0

        ApplicationMy.instance.applicationContext.run {
            while(iterator.hasNext()) {
                val (key, pms) = iterator.next()
                messageCount += pms.size

                val style = NotificationCompat.InboxStyle()


                val messageCountInGroup = pms.size

                val notificationId = "$key$NORMAL_CHAT_CONSTANT"


                if (Log.isLoggable(this@PushNotification.loggerTag, Log.INFO)) Log.i(this@PushNotification.loggerTag, "showChatNotification: 2");
                // Chat groups are always built with type 101, whatever their messages' own types
                // are.
                val notification = PushNotificationBuilderHelper.makeNormal(this, 101,  messageCountInGroup, pms, helperInterfaceList)

                notificationManager?.notify(notificationId, NORMAL_CHAT_CONSTANT, notification)
            }

            // Called after every group is posted, so the summary reflects the full map.
            makeGrouper(this, "Normal_Chat", messageCount, groupCount)
        }



    }

     /**
      * Only the summary is recomputed from the current map. No per-group notification is reposted.
      */
     private fun refreshNormalAppEventGrouper() {
        val iterator = normalAppEventMapFinal.iterator()
        var groupCount = normalAppEventMapFinal.size
        var messageCount = 0

        while(iterator.hasNext()) {
            messageCount += iterator.next().value.size
        }

        ApplicationMy.instance.applicationContext.run {
            makeGrouper(this, "app_level", messageCount, groupCount)
        }
    }

    private fun refreshNormalChatGrouper() {
        val iterator = normalChatMapFinal.iterator()
        var groupCount = normalChatMapFinal.size
        var messageCount = 0

        while(iterator.hasNext()) {
            messageCount += iterator.next().value.size
        }

        ApplicationMy.instance.applicationContext.run {
            makeGrouper(this, "Normal_Chat", messageCount, groupCount)
        }

    }



    // Shows a summary notification only while more than one group is present
    private fun makeGrouper(context: Context, channelId: String, messageCount: Int, groupCount: Int) {
        // Below API 26 the summary is neither posted nor cancelled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        // With 0 or 1 group any earlier summary is cancelled. For example, removing one of two
        // groups leaves groupCount 1 and clears the summary.
        if(groupCount > 1) {
            val notification = PushNotificationBuilderHelper.makeGrouper(
                context,
                when(channelId) {
                    "Normal_Chat" -> {
                        // Type code passed to the builder: 101 for chat and 0 for any other
                        // channel.
                        101
                    }
                    else -> {
                        0
                    }
                },
                channelId,
                messageCount,
                groupCount,
                helperInterfaceList
            )

            // The id comes from the channel name's hash and no tag is given, so the summary never
            // shares a tag and id pair with a per-group notification, which always carries a tag.
            notificationManager?.notify(channelId.hashCode(), notification)
        } else {
            notificationManager?.cancel(channelId.hashCode())
        }

    }
}
