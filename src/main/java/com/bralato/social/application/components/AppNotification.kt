/*
 * Gathers the push notification messages stored in NotificationPref, sorts them into one list per
 * notification part, and publishes each list through a BehaviorSubject. invalidate schedules
 * process on the main thread; process clears the lists, reloads and reparses every stored message,
 * files each by its type, then emits every list to its subject. The part constants are single
 * bits, so getParts can split a combined Int into parts and getType maps one part to a message
 * type. openIntent uses the same helper lookup to build and send a PendingIntent for one message.
 */
package com.bralato.social.application.components

import android.app.PendingIntent
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.chat.notification.ChatPushNotificationHelper
import com.bralato.social.components.chatrequest.ChatRequestPushNotificationHelper
import com.bralato.social.components.notification.NotificationModelCreator
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.pref.NotificationPref
import com.bralato.social.components.notification.push.PushNotificationHelperInterface
import com.bralato.social.components.opinion.OpinionCommentPushNotificationHelper
import com.bralato.social.components.room.RoomPushNotificationHelper
import com.bralato.social.utils.UtilBitOperation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.jetbrains.anko.AnkoLogger
import java.util.concurrent.TimeUnit
import com.bralato.social.components.notification.NotificationConstants

class AppNotification(applicationMy: ApplicationMy) : AnkoLogger {

    companion object {
        /**
         * Covers the low eight bits; the five parts below use only bits 0 through 4.
         */
        const val NOTIFICATION_PART_MASK = 255

        /**
         * Each part is a distinct power of two, so parts can be OR-ed into one Int; for example,
         * chat message plus opinion is 4 or 8 = 12.
         */
        const val NOTIFICATION_PART_DEFAULT = 1
        const val NOTIFICATION_PART_CHAT_REQUEST = 2
        const val NOTIFICATION_PART_CHAT_MESSAGE = 4
        const val NOTIFICATION_PART_OPINION = 8
        const val NOTIFICATION_PART_ROOM_INVITE = 16

        // Maps a notification part to the push message type it collects
        fun getType(notificationPart: Int): Int {
            // Only a single-part value matches a branch; a combined value such as 12 falls through
            // to DEFAULT.
            return when (notificationPart) {
                NOTIFICATION_PART_CHAT_MESSAGE -> {
                    NotificationConstants.MessageType.CHAT_MESSAGES
                }
                NOTIFICATION_PART_CHAT_REQUEST -> {
                    NotificationConstants.MessageType.CHAT_REQUEST
                }
                NOTIFICATION_PART_OPINION -> {
                    NotificationConstants.MessageType.OPINION_COMMENTS
                }
                NOTIFICATION_PART_ROOM_INVITE -> {
                    NotificationConstants.MessageType.ROOM_INVITE
                }
                else -> {
                    NotificationConstants.MessageType.DEFAULT
                }
            }

        }

        /**
         * Returns the known parts found in the combined value, in the fixed order default, chat
         * message, chat request, opinion, room invite, which is not bit order; bits outside these
         * five are ignored.
         */
        fun getParts(
            notificationParts: Int
        ): List<Int> {
            val result = mutableListOf<Int>()
            if (UtilBitOperation.containValue(
                    notificationParts,
                    NOTIFICATION_PART_DEFAULT,
                    NOTIFICATION_PART_DEFAULT
                )
            ) {
                result.add(NOTIFICATION_PART_DEFAULT)
            }
            if (UtilBitOperation.containValue(
                    notificationParts,
                    NOTIFICATION_PART_CHAT_MESSAGE,
                    NOTIFICATION_PART_CHAT_MESSAGE
                )
            ) {
                result.add(NOTIFICATION_PART_CHAT_MESSAGE)
            }
            if (UtilBitOperation.containValue(
                    notificationParts,
                    NOTIFICATION_PART_CHAT_REQUEST,
                    NOTIFICATION_PART_CHAT_REQUEST
                )
            ) {
                result.add(NOTIFICATION_PART_CHAT_REQUEST)
            }
            if (UtilBitOperation.containValue(
                    notificationParts,
                    NOTIFICATION_PART_OPINION,
                    NOTIFICATION_PART_OPINION
                )
            ) {
                result.add(NOTIFICATION_PART_OPINION)
            }
            if (UtilBitOperation.containValue(
                    notificationParts,
                    NOTIFICATION_PART_ROOM_INVITE,
                    NOTIFICATION_PART_ROOM_INVITE
                )
            ) {
                result.add(NOTIFICATION_PART_ROOM_INVITE)
            }

            return result
        }
    }

    /**
     * Set while loadNotifications runs, so process and loadNotifications return early instead of
     * starting a second load.
     */
    private var isNotificationLoading = false
    /**
     * Rebuilt on every process; cleanNotifications puts in fresh lists rather than clearing the
     * old ones, so lists already emitted to subscribers are not emptied afterwards.
     */
    private val mNotificationMaps =
        mutableMapOf<Int, MutableList<ParamNotificationMessage>>()
    /**
     * Subjects are created once in initMap and reused on every refresh, so subscribers stay
     * attached; a BehaviorSubject replays the last emitted list to each new subscriber.
     */
    var mNotificationSubjectMaps =
        mutableMapOf<Int, BehaviorSubject<List<ParamNotificationMessage>>>()
    private val mHelperInterfaceList = mutableListOf<PushNotificationHelperInterface>()

    /**
     * Helper order matters, because both loadNotifications and openIntent take the first helper
     * whose isTarget accepts the message type.
     */
    init {
        mHelperInterfaceList.add(ChatPushNotificationHelper())
        mHelperInterfaceList.add(ChatRequestPushNotificationHelper())
        mHelperInterfaceList.add(OpinionCommentPushNotificationHelper())
        mHelperInterfaceList.add(RoomPushNotificationHelper())
        initMap()
    }

    /**
     * Clearing and then calling initMapData leaves every part with a new empty list, so
     * scatterNotifications always finds a list to add to.
     */
    private fun cleanNotifications() {
        mNotificationMaps.clear()

        initMapData()
    }

    private fun initMap() {
        mNotificationSubjectMaps[NOTIFICATION_PART_CHAT_REQUEST] = BehaviorSubject.create()
        mNotificationSubjectMaps[NOTIFICATION_PART_CHAT_MESSAGE] =
            BehaviorSubject.create()
        mNotificationSubjectMaps[NOTIFICATION_PART_OPINION] = BehaviorSubject.create()
        mNotificationSubjectMaps[NOTIFICATION_PART_ROOM_INVITE] = BehaviorSubject.create()
        mNotificationSubjectMaps[NOTIFICATION_PART_DEFAULT] = BehaviorSubject.create()
        initMapData()
    }

    private fun initMapData() {
        mNotificationMaps[NOTIFICATION_PART_DEFAULT] = mutableListOf()
        mNotificationMaps[NOTIFICATION_PART_OPINION] = mutableListOf()
        mNotificationMaps[NOTIFICATION_PART_ROOM_INVITE] = mutableListOf()
        mNotificationMaps[NOTIFICATION_PART_CHAT_REQUEST] = mutableListOf()
        mNotificationMaps[NOTIFICATION_PART_CHAT_MESSAGE] = mutableListOf()
    }

    /**
     * A known part returns its stored subject, creating and storing one if the value is null; any
     * other value, such as a combined 12, gets the default subject. A subject created because the
     * default entry is missing is not stored, so showNotifications never emits to it.
     */
    fun subscribeNotification(
        part: Int
    ): BehaviorSubject<List<ParamNotificationMessage>> {
        var subject: BehaviorSubject<List<ParamNotificationMessage>>? = null
        if (mNotificationSubjectMaps.containsKey(part)) {
            subject = mNotificationSubjectMaps[part]
            if (subject == null) {
                subject = BehaviorSubject.create()
                mNotificationSubjectMaps[part] = subject
            }
        } else {
            subject = mNotificationSubjectMaps[NOTIFICATION_PART_DEFAULT]
            if (subject == null) {
                subject = BehaviorSubject.create()
            }
        }
        return subject
    }

    /**
     * Waits 20 ms and then runs process on the main thread, so loading and emitting happen there;
     * errors from the timer are ignored. Each call schedules its own process run.
     */
    fun invalidate() {
        Single.timer(20, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                process()
            }, {

            })
    }

    /**
     * Cleaning before loading keeps messages from piling up across refreshes, and showing last
     * means subscribers receive only complete lists.
     */
    private fun process() {
        if (isNotificationLoading)
            return
        cleanNotifications()
        loadNotifications()
        showNotifications()
    }

    private fun showNotifications() {
        mNotificationMaps.forEach {
            // A part without a subject is skipped; its list is still rebuilt but never emitted.
            val subject = mNotificationSubjectMaps[it.key] ?: return@forEach
            subject.onNext(it.value)
        }
    }

    private fun loadNotifications() {
        if (isNotificationLoading)
            return
        isNotificationLoading = true
        val context = ApplicationMy.instance.applicationContext
        val messages = NotificationPref.getMessagesString(context)
        // Messages are processed in the reverse of the order NotificationPref returns them, and
        // each part's list keeps that order.
        val params = messages.asReversed().map {
            val message = NotificationModelCreator.parseMessageString(it)
            val notificationParamCreator = mHelperInterfaceList.firstOrNull { p ->
                p.isTarget(message.type)
            }
            // The first helper whose isTarget accepts the type may return a more specific message;
            // when no helper matches, the parsed message is kept as it is.
            notificationParamCreator?.parseMessage(message) ?: message
        }
        params.forEach {
            scatterNotifications(
                it
            )
        }
        isNotificationLoading = false
    }

    /**
     * Files a message into the list for its type; any type not named here goes to the default
     * list. The safe call makes the add a no-op if that part has no list.
     */
    private fun scatterNotifications(notificationMessage: ParamNotificationMessage) {
        when (notificationMessage.type) {
            NotificationConstants.MessageType.CHAT_REQUEST -> {
                mNotificationMaps[NOTIFICATION_PART_CHAT_REQUEST]?.add(notificationMessage)
            }
            NotificationConstants.MessageType.OPINION_COMMENTS -> {
                mNotificationMaps[NOTIFICATION_PART_OPINION]?.add(notificationMessage)
            }
            NotificationConstants.MessageType.ROOM_INVITE -> {
                mNotificationMaps[NOTIFICATION_PART_ROOM_INVITE]?.add(notificationMessage)
            }
            NotificationConstants.MessageType.CHAT_MESSAGES -> {
                mNotificationMaps[NOTIFICATION_PART_CHAT_MESSAGE]?.add(notificationMessage)
            }
            else -> {
                mNotificationMaps[NOTIFICATION_PART_DEFAULT]?.add(notificationMessage)
            }
        }
    }

    /**
     * Builds the intent through the first helper that accepts the message type, passing an empty
     * string and false along with the group id; if no helper matches, nothing happens.
     */
    fun openIntent(message: ParamNotificationMessage) {
        val notificationParamCreator = mHelperInterfaceList.firstOrNull { p ->
            p.isTarget(message.type)
        }
        notificationParamCreator?.let { helper ->
            ApplicationMy.instance.applicationContext.let {
                val intent = helper.getIntent(
                    it,
                    message.type,
                    message.groupId,
                    "",
                    false,
                    message
                )
                // The safe call skips sending when the helper returns no PendingIntent.
                intent?.send()
            }

        }
    }
}
