package com.bralato.social.chat

import androidx.work.WorkManager
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.config.AppConfigPref
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.components.notification.tbevent.NotificationBackgroundListener
import com.bralato.social.components.pops.PopsPush
import com.bralato.social.tb.events.TbEvent
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.stubs.backend.BackendStore
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Users and chats the backend holds before the app starts, and the app's main screen on its chat tab. */
object ChatFixture {
    val store: BackendStore get() = TestHost.backend.store

    /** Another user of the backend; its API token is "Bearer anon-<puid>". */
    fun otherUser(name: String, avatarRes: Int = 511): BackendStore.User = synchronized(store) {
        val id = store.newId("u")
        BackendStore.User(id, "puid-$id", name, 30, "male", null, avatarRes).also { store.users[id] = it }
    }

    fun tokenOf(user: BackendStore.User) = "Bearer anon-${user.puid}"

    /** Runs the main looper until [done] holds (background work back), for at most about 40 rounds. */
    fun settleUntil(done: () -> Boolean) {
        repeat(40) { if (!done()) TestHost.settle(1) }
    }

    /**
     * What a new process would give each test: the app's process-wide singletons (built with an earlier
     * test's Application) dropped, and no one signed in to Firebase.
     */
    fun newProcess() {
        for ((type, field) in listOf(TbEvent::class.java to "sTbEvent", PushNotification::class.java to "sAppPushNotification",
                PopsPush::class.java to "sAppPushNotification", NotificationBackgroundListener::class.java to "chatNotificationHelper")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        FirebaseAuth.getInstance().signOut()
        // WorkManager too, started again for this test's Application as ApplicationMy.onCreate does,
        // with the process name the system gives the app's main process (WorkManager runs work only there).
        ApplicationMy.instance.applicationInfo.processName = ApplicationMy.instance.packageName
        TestHost.resetWorkManager()
        WorkManager.getInstance(ApplicationMy.instance)
    }

    /** A chat thread between two users, with messages "m1".."mN" sent by [from] (oldest first). */
    fun thread(a: String, b: String, messages: Int = 0, from: String = b): BackendStore.ChatThread = synchronized(store) {
        val t = BackendStore.ChatThread(store.newId("th"), listOf(a, b), null, System.currentTimeMillis(), null, 0)
        for (i in 1..messages) {
            val m = BackendStore.ChatMessage(store.newId("m"), from, "user", null, null, 0, t.id, 1_000L * i, "m$i", store.chatUser(from))
            t.messages += m
            t.lm = m
        }
        store.threads[t.id] = t
        t
    }

    /** ActivityApp as the launcher leaves a signed-up user, with the language chosen and the chat tab as the last one used. */
    fun startAppOnChat(): ActivityController<ActivityApp> {
        val app = ApplicationMy.instance
        app.appBralato.setLanguage(ParamLanguage("en", "US", "English", 100, 1))
        app.appBralato.setInitialize(true)
        AppConfigPref.setHomeNavigation(app, 1)
        val controller = Robolectric.buildActivity(ActivityApp::class.java).setup()
        TestHost.settle()
        return controller
    }
}
