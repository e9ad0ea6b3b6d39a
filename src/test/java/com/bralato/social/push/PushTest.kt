/*
 * Drives the app's FCM push handling under Robolectric. Each push test signs up through TestHost
 * and hands a data message to a freshly built FCMService. It then finds the posted notification in
 * the shadow NotificationManager by tag and id, sends its content intent, and checks which
 * activities start and with which extras. Several tests go on to build the started activity to
 * show that opening the target clears the notification. Two tests set
 * PushNotification.sAppPushNotification to null to act out a process restart. The last two tests
 * follow the token upload through WorkManager and read the uploaded tokens from ChatFixture.store
 * under its lock.
 */
package com.bralato.social.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.chat.ChatFixture
import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.firebase.cloudmessaging.FCMHelper
import com.bralato.social.components.firebase.cloudmessaging.FCMService
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.components.firebase.cloudmessaging.worker.FCMTokenSendWorker
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.app.chat.AppFragmentChat
import com.bralato.social.ui.components.app.home.AppFragmentHome
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import com.bralato.social.ui.components.rooms.ActivityRooms
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * In paused looper mode, posted work runs only when the looper is idled, which is why the tests
 * call TestHost.settle after each step that posts work.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushTest {

    /**
     * Runs before every test, ahead of that test's own TestHost sign-up or start.
     */
    @Before
    fun newProcess() = ChatFixture.newProcess()

    /** The push service (the host's part) delivers a data message to the app's FCMService. */
    private fun push(vararg data: Pair<String, String>) {
        // A new FCMService is built and created for every push, so no service object is shared
        // between two pushes.
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // The count is taken before delivery, so the wait below can tell when this push has added
        // a notification.
        val before = notifications.allNotifications.size
        // The vararg pairs become the message's data map. For example, "id" to "m7" gives
        // data["id"] = "m7"; the message carries no notification payload.
        service.onMessageReceived(RemoteMessage.Builder("bralato@fcm.googleapis.com").setData(mapOf(*data)).build())
        // Calls TestHost.settle(1) up to 30 times, stopping as soon as the count grows. If no
        // notification is added, it returns quietly and the caller's assertion fails instead. A
        // push that only replaces an existing notification leaves the count unchanged and so uses
        // all 30 steps.
        repeat(30) { if (notifications.allNotifications.size == before) TestHost.settle(1) }
    }

    /**
     * A getter, so every use reads the shadow of the application's NotificationManager afresh.
     */
    private val notifications get() = shadowOf(ApplicationMy.instance.getSystemService(NotificationManager::class.java))

    /** Taps the notification; returns the activities the app starts. */
    private fun tap(n: Notification): List<Intent> {
        // Sends the PendingIntent just as the system does when the user taps the notification.
        n.contentIntent.send()
        TestHost.settle(1)
        // Drains every recorded activity start, in start order, until nextStartedActivity returns
        // null. Because the queue is emptied, a later tap sees only the starts it caused itself.
        return generateSequence { shadowOf(ApplicationMy.instance).nextStartedActivity }.toList()
    }

    @Test
    fun chatMessagePushOpensTheChatWhichClearsIt() {
        TestHost.signUp()
        push("id" to "m7", "groupId" to "th3", "type" to "101", "name" to "Alice", "detail" to "hello",
            "entityType" to "ChatMessage", "entity" to """{"id":"m7","th":"th3","txt":"hello","user":{"id":"u9","name":"Alice"}}""")
        // The chat notification is expected under tag "th31", the thread id "th3" followed by "1",
        // with id 1.
        val n = notifications.getNotification("th31", 1)
        assertNotNull(n)
        assertEquals("Normal_Chat", n.channelId)

        val started = tap(n)
        // The tap starts both ActivityApp and ActivityChat. They are compared as a set, so the
        // order in which they start is not checked.
        assertEquals(setOf(ActivityApp::class.java.name, ActivityChat::class.java.name), started.map { it.component!!.className }.toSet())
        val chat = started.single { it.component!!.className == ActivityChat::class.java.name }
        assertEquals("th3", chat.getStringExtra(ActivityChat.B_ARG_THREAD_ID))
        assertEquals("Alice", chat.getStringExtra(ActivityChat.B_ARG_TITLE))

        // Building ActivityChat from the tapped intent is what must remove the notification;
        // settleUntil keeps settling until it is gone.
        Robolectric.buildActivity(ActivityChat::class.java, chat).setup()
        ChatFixture.settleUntil { notifications.getNotification("th31", 1) == null }
        assertNull(notifications.getNotification("th31", 1))
    }

    @Test
    fun chatNotificationLeftFromBeforeARestartIsClearedByOpeningTheChat() {
        TestHost.signUp()
        push("id" to "m8", "groupId" to "th4", "type" to "101", "name" to "Alice", "detail" to "hi",
            "entityType" to "ChatMessage", "entity" to """{"id":"m8","th":"th4","txt":"hi"}""")
        assertNotNull(notifications.getNotification("th41", 1))
        // A new process: the notification is still up and stored, the in-memory groups are gone.
        PushNotification.sAppPushNotification = null
        // An intent built by hand that carries only the thread id, as opposed to one that comes
        // from a tap.
        val chat = Intent(ApplicationMy.instance, ActivityChat::class.java).putExtra(ActivityChat.B_ARG_THREAD_ID, "th4")
        Robolectric.buildActivity(ActivityChat::class.java, chat).setup()
        ChatFixture.settleUntil { notifications.getNotification("th41", 1) == null }
        assertNull(notifications.getNotification("th41", 1))
    }

    @Test
    fun pushesWithoutAGroupGetANotificationEach() {
        TestHost.signUp()
        push("id" to "c1", "type" to "102", "name" to "Bob", "detail" to "first")
        push("id" to "c2", "type" to "102", "name" to "Eve", "detail" to "second")
        // Without a groupId, each notification is expected under its own id followed by "2", with
        // id 2. So "c1" and "c2" post two separate notifications instead of one replacing the
        // other.
        assertEquals("first", notifications.getNotification("c12", 2).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("second", notifications.getNotification("c22", 2).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun pushesOfTwoChatsEachOpenTheirOwnChat() {
        TestHost.signUp()
        push("id" to "m1", "groupId" to "th3", "type" to "101", "name" to "Alice", "detail" to "hello",
            "entityType" to "ChatMessage", "entity" to """{"id":"m1","th":"th3","txt":"hello"}""")
        push("id" to "m2", "groupId" to "th4", "type" to "101", "name" to "Bob", "detail" to "hi",
            "entityType" to "ChatMessage", "entity" to """{"id":"m2","th":"th4","txt":"hi"}""")
        // Taps each thread's notification in turn. Since tap drains the start queue, each pass
        // sees only the activities its own tap started.
        for (thread in listOf("th3", "th4")) {
            val chat = tap(notifications.getNotification("${thread}1", 1)).single { it.component!!.className == ActivityChat::class.java.name }
            assertEquals(thread, chat.getStringExtra(ActivityChat.B_ARG_THREAD_ID))
        }
    }

    @Test
    fun aPushWithoutAnEntityLeavesLaterPushesShownAfterARestart() {
        TestHost.signUp()
        push("id" to "c1", "type" to "102", "name" to "Bob", "detail" to "first")
        assertNotNull(notifications.getNotification("c12", 2))
        // A new process reads the stored message back, with no entity.
        PushNotification.sAppPushNotification = null
        // After the reset, a second push without an entity must still post its own notification.
        push("id" to "c2", "type" to "102", "name" to "Eve", "detail" to "second")
        assertNotNull(notifications.getNotification("c22", 2))
    }

    @Test
    fun chatRequestPushOpensTheRequest() {
        val me = TestHost.signUp()
        // The groupId here is the signed-in user's id, so the notification below is looked up by
        // that id with "2" after it.
        push("id" to "cr5", "groupId" to me.id, "type" to "100", "name" to "Alice", "detail" to "sent you a request",
            "entityType" to "ChatRequest", "entity" to """{"id":"cr5","by":"u9","to":"${me.id}","txt":"Hi, it's Alice"}""")
        val n = notifications.getNotification("${me.id}2", 2)
        // A chat request notification goes to the "app_level" channel, not to the "Normal_Chat"
        // channel the chat message used.
        assertEquals("app_level", n.channelId)

        // single() requires the tap to start exactly one activity, ActivityApp, with no second
        // screen on top.
        val started = tap(n).single()
        assertEquals(ActivityApp::class.java.name, started.component!!.className)
        ApplicationMy.instance.appBralato.setInitialize(true)
        val app = Robolectric.buildActivity(ActivityApp::class.java, started).setup().get()
        TestHost.settle()
        val chat = app.supportFragmentManager.findFragmentByTag(AppFragmentChat::class.java.name) as AppFragmentChat
        // The chat fragment's pager is expected on index 1, its second page, with the request's
        // accept dialog shown over it.
        assertEquals(1, chat.vBinding.viewPager2.currentItem)
        assertNotNull(app.supportFragmentManager.findFragmentByTag("ChatRequestAcceptTxtDialog") as DialogFragment?)
        // Showing the request clears its notification.
        ChatFixture.settleUntil { notifications.getNotification("${me.id}2", 2) == null }
        assertNull(notifications.getNotification("${me.id}2", 2))
    }

    @Test
    fun opinionCommentPushOpensTheOpinion() {
        TestHost.signUp()
        // The groupId "o2" matches the entity's "oId", and the notification is looked up as "o22"
        // with id 2.
        push("id" to "c4", "groupId" to "o2", "type" to "102", "name" to "Bob", "detail" to "commented",
            "entityType" to "OpinionComment", "entity" to """{"id":"c4","oId":"o2","txt":"nice"}""")
        val started = tap(notifications.getNotification("o22", 2))
        assertEquals(setOf(ActivityApp::class.java.name, ActivityOpinion::class.java.name), started.map { it.component!!.className }.toSet())
        val opinion = started.single { it.component!!.className == ActivityOpinion::class.java.name }
        assertEquals("o2", opinion.getStringExtra(ActivityOpinion.B_ARG_OPINION_ID))
        // The comment arrives as a Serializable ParamComment, whose txt comes from the entity
        // JSON's "txt".
        assertEquals("nice", (opinion.getSerializableExtra(ActivityOpinion.B_ARG_COMMENT) as ParamComment).txt)
    }

    @Test
    fun roomInviteAndRoomPopPushesOpenTheRoom() {
        TestHost.signUp()
        // Uses the first topic in the store and that topic's first channel, so the pushes name a
        // room the store already holds.
        val topicId = ChatFixture.store.topics.keys.first()
        val roomId = ChatFixture.store.channelsOf(topicId).first().id
        push("id" to "i1", "groupId" to topicId, "type" to "110", "name" to "Bob", "detail" to "invites you",
            "entityType" to "VoiceChannel", "entity" to """{"id":"$roomId"}""")
        val invite = tap(notifications.getNotification("${topicId}2", 2)).single()
        assertEquals(topicId, invite.getStringExtra(AppFragmentHome.B_ARG_TOPIC_ID))
        assertEquals(roomId, invite.getStringExtra(AppFragmentHome.B_ARG_CHANNEL_ID))

        // This push uses the room id as its own id and carries no entity.
        push("id" to roomId, "groupId" to topicId, "type" to "111", "name" to "Bob", "detail" to "is talking")
        // Picks the first posted notification whose channel is not "app_level"; the test relies on
        // that being the room notification.
        val pop = notifications.allNotifications.first { it.channelId != "app_level" }
        val popped = tap(pop).single()
        assertEquals(ActivityApp::class.java.name, popped.component!!.className)
        assertEquals(roomId, popped.getStringExtra(AppFragmentHome.B_ARG_CHANNEL_ID))

        // ActivityApp, opened by the tap, goes on to the room.
        ApplicationMy.instance.appBralato.setInitialize(true)
        // ActivityApp, built from the tapped intent, must itself start ActivityRooms carrying the
        // same channel id.
        val app = Robolectric.buildActivity(ActivityApp::class.java, popped).setup().get()
        TestHost.settle(2)
        val rooms = shadowOf(app).nextStartedActivity
        assertEquals(ActivityRooms::class.java.name, rooms.component!!.className)
        assertEquals(roomId, rooms.getStringExtra(ActivityRooms.B_ARG_CHANNEL_ID))
    }

    /**
     * Ids of all WorkInfos tagged with FCMTokenSendWorker's class name. get() blocks on the
     * future. The tests subtract a set taken earlier to isolate the work that a single call
     * enqueued.
     */
    private fun sendWorks() = WorkManager.getInstance(ApplicationMy.instance)
        .getWorkInfosByTag(FCMTokenSendWorker::class.java.name).get().map { it.id }.toSet()

    /**
     * Polls up to 150 times. It returns once the work has finished, or once it has run at least
     * once and is ENQUEUED again, which is a retry. Because && binds tighter than ||, the second
     * case needs both parts to hold.
     */
    private fun work(id: java.util.UUID): WorkInfo {
        var info: WorkInfo? = null
        repeat(150) {
            TestHost.settle(1)
            info = WorkManager.getInstance(ApplicationMy.instance).getWorkInfoById(id).get()
            if (info!!.state.isFinished || info!!.runAttemptCount > 0 && info!!.state == WorkInfo.State.ENQUEUED) return info!!
        }
        // After 150 polls, returns the last state read, whatever it is; the caller's state
        // assertion then reports the mismatch.
        return info!!
    }

    @Test
    fun newTokenGoesToTheApiAndTheRemoveWorkerDeletesIt() {
        val me = TestHost.signUp()
        val before = sendWorks()
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onNewToken("fcm-token-1")
        // Exactly one new send work must appear for the new token.
        val sent = (sendWorks() - before).single()
        assertEquals(WorkInfo.State.SUCCEEDED, work(sent).state)
        // The store is read inside synchronized(ChatFixture.store), as every store access in this
        // test is.
        assertEquals(setOf("fcm-token-1"), synchronized(ChatFixture.store) { ChatFixture.store.fcmTokens[me.id]?.toSet() })

        FCMHelper.removeTokenFromServer("fcm-token-1")
        // Settles up to 30 times until the user's token set is empty. The !! makes a missing entry
        // throw rather than count as empty.
        repeat(30) { if (synchronized(ChatFixture.store) { ChatFixture.store.fcmTokens[me.id]!!.isNotEmpty() }) TestHost.settle(1) }
        assertTrue(synchronized(ChatFixture.store) { ChatFixture.store.fcmTokens[me.id]!!.isEmpty() })
    }

    @Test
    fun tokenUploadThatFailsIsRetriedNotReportedAsDone() {
        // No one is signed in, so no ID token can be had for the call.
        TestHost.start()
        val before = sendWorks()
        // Calls the upload directly, without going through FCMService.
        FCMHelper.sendTokenToServer(ApplicationMy.instance, "fcm-token-2")
        val info = work((sendWorks() - before).single())
        // ENQUEUED with runAttemptCount 1 means the worker ran once and returned a retry, rather
        // than finishing as succeeded or failed.
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        assertEquals(1, info.runAttemptCount)
    }
}
