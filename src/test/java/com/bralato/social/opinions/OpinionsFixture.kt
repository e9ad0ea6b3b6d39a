package com.bralato.social.opinions

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.chat.ChatFixture
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.firebase.cloudmessaging.FCMService
import com.bralato.social.components.opinion.OpinionViewClockManager
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.stubs.backend.BackendStore
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A signed-up user with a language of its own (so other tests' topics and opinions stay out of its
 * lists), one topic in that language, and the helpers the opinion tests share.
 */
class OpinionsFixture {
    val store: BackendStore = TestHost.start().store
    lateinit var me: ParamUser
    lateinit var language: BackendStore.Language
    lateinit var topic: BackendStore.Topic

    /** Signs up; with [chooseLanguage] the first-run language choice is already made. */
    fun signUp(chooseLanguage: Boolean = true): OpinionsFixture {
        ChatFixture.newProcess()
        newViewClockProcess()
        me = TestHost.signUp()
        newLanguage().let { language = it.first; topic = it.second }
        if (chooseLanguage) {
            ApplicationMy.instance.appBralato.setLanguage(ParamLanguage(language.code, language.countryCode, language.label, 0, 1))
            ApplicationMy.instance.appBralato.setInitialize(true)
        }
        return this
    }

    /** A language of its own, with one topic in it. */
    fun newLanguage(): Pair<BackendStore.Language, BackendStore.Topic> = synchronized(store) {
        val n = store.newId("")
        val language = BackendStore.Language("l$n", "FR", "Lang $n", 0, 1).also { store.languages += it }
        language to store.addTopic("topic$n", "Topic $n", 14, language.code, "#E91E63", 1.0, rooms = 1)
    }

    fun addTopic(label: String): BackendStore.Topic = synchronized(store) {
        store.addTopic(label.lowercase(), label, 2, language.code, "#3F51B5", 0.5, rooms = 1)
    }

    fun otherUser(name: String): BackendStore.User = synchronized(store) {
        val id = store.newId("u")
        BackendStore.User(id, "puid-$id", name, 30, "male", null, 11).also { store.users[id] = it }
    }

    /** An opinion as the backend holds it after POST opinion. */
    fun addOpinion(txt: String, uId: String = me.id, topicId: String = topic.id): BackendStore.Opinion = synchronized(store) {
        BackendStore.Opinion(store.newId("o"), topicId, uId, language.code, txt, System.currentTimeMillis(), 0, 0, 0)
            .also { store.opinions[it.id] = it }
    }

    fun addComment(opinion: BackendStore.Opinion, txt: String, uId: String, parent: BackendStore.Comment? = null): BackendStore.Comment =
        synchronized(store) {
            BackendStore.Comment(store.newId("c"), opinion.id, uId, parent?.id, parent?.uId, txt, 0, System.currentTimeMillis())
                .also {
                    store.comments[it.id] = it
                    opinion.cc++
                    parent?.let { p -> p.cc++ }
                }
        }

    /** A chat thread between the user and [other], as an accepted chat request leaves it. */
    fun thread(other: BackendStore.User): BackendStore.ChatThread = synchronized(store) {
        BackendStore.ChatThread(store.newId("th"), listOf(me.id, other.id), null, System.currentTimeMillis(), null, 0)
            .also { store.threads[it.id] = it }
    }

    /** The push service (the host's part) delivers a data message to the app's FCMService. */
    fun push(vararg data: Pair<String, String>) {
        val notifications = shadowOf(ApplicationMy.instance.getSystemService(NotificationManager::class.java))
        val before = notifications.allNotifications.size
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("bralato@fcm.googleapis.com").setData(mapOf(*data)).build())
        repeat(30) { if (notifications.allNotifications.size == before) TestHost.settle(1) }
    }

    fun <T> read(block: BackendStore.() -> T): T = synchronized(store) { store.block() }

    /** ActivityApp as the launcher starts it for a signed-up user. */
    fun startApp(intent: Intent? = null): ActivityController<ActivityApp> {
        val controller = Robolectric.buildActivity(ActivityApp::class.java, intent).setup()
        TestHost.settle()
        return controller
    }

    /** The view clock's singleton as a new process has it: an earlier test can leave a PATCH in flight. */
    private fun newViewClockProcess() = OpinionViewClockManager.getInstance().run {
        mIsApiRunning = false
        mUpdateQueueLog.clear()
        mCurrentLog = null
        for (field in listOf("mCurrentRecord", "mNextRecord")) {
            OpinionViewClockManager::class.java.getDeclaredField(field).apply { isAccessible = true }.set(this, null)
        }
    }

    companion object {
        /** Builds and shows the activity [from] asked for last, as the system would. */
        @Suppress("UNCHECKED_CAST")
        fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
            val next = shadowOf(from).nextStartedActivity
            check(next?.component?.className == type.name) { "started ${next?.component?.className}, not ${type.name}" }
            val controller = Robolectric.buildActivity(type, next).setup()
            TestHost.settle()
            return controller
        }

        /** The view of the row at [position], laying the list out first when no window did. */
        fun RecyclerView.row(position: Int): View {
            if (findViewHolderForAdapterPosition(position) == null) {
                scrollToPosition(position)
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 4000)
            }
            return findViewHolderForAdapterPosition(position)!!.itemView
        }

        fun RecyclerView.count(): Int = adapter?.itemCount ?: 0
    }
}
