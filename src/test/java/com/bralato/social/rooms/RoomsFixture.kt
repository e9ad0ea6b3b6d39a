package com.bralato.social.rooms

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.room.RoomNotification
import com.bralato.social.components.room.RoomService
import com.bralato.social.components.room.rtt.RoomRttCalculator
import com.bralato.social.ui.components.room.ActivityRoom
import com.bralato.social.ui.components.rooms.ActivityRooms
import com.bralato.stubs.backend.BackendStore
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/** A signed-up user in a fresh topic of its own, with the rooms the backend made for it. */
class RoomsFixture {
    val store: BackendStore = TestHost.start().store
    val app: Application = RuntimeEnvironment.getApplication()
    lateinit var me: ParamUser
    lateinit var topic: BackendStore.Topic

    fun signUp(): RoomsFixture {
        // Android names the process after the package; Robolectric leaves it unset, and WorkManager
        // runs no work outside the app's default process.
        app.applicationInfo.processName = app.packageName
        me = TestHost.signUp()
        ApplicationMy.instance.appBralato.setLanguage(ParamLanguage())
        ApplicationMy.instance.appBralato.setInitialize(true)
        topic = synchronized(store) {
            store.addTopic("rooms${System.nanoTime()}", "Rooms ${store.topics.size}", 14, "en", "#E91E63", 1000.0 + store.topics.size)
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        return this
    }

    private val services = ArrayList<ServiceController<RoomService>>()

    /** Another user of the backend. */
    fun otherUser(name: String): BackendStore.User = synchronized(store) {
        val id = store.newId("u")
        BackendStore.User(id, "puid-$id", name, 30, "male", null, 512).also { store.users[id] = it }
    }

    /** [user] in the room's voice channel, as POST voice/token leaves it. */
    fun inRoom(user: BackendStore.User, roomId: String): BackendStore.ChannelUser = synchronized(store) {
        BackendStore.ChannelUser(store.newUid(), user.id, roomId, "", 0, 1).also {
            store.channelUsers[it.id] = it
            store.channel(roomId).activeUids += it.id
        }
    }

    /** The end of the test: the system destroys the services it started, and the process's singletons go. */
    fun tearDown() {
        services.forEach { it.destroy() }
        TestHost.settle(1)
        TestHost.resetWorkManager()
        RoomRttCalculator::class.java.getDeclaredField("sRoomRttCalculator").apply { isAccessible = true }.let { field ->
            (field.get(null) as RoomRttCalculator?)?.mTimer?.stop()
            field.set(null, null)
        }
        RoomNotification::class.java.getDeclaredField("sAppPushNotification").apply { isAccessible = true }.set(null, null)
    }

    /** A call to the backend's API as [user] would make it from their own device. */
    fun api(user: BackendStore.User, method: String, path: String, json: String? = null): String {
        val c = java.net.URL(TestHost.backend.url + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer anon-${user.puid}")
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().toString(Charsets.UTF_8)
    }

    /** [user] suggests a video of the YouTube stand-in in the room. */
    fun suggest(user: BackendStore.User, roomId: String, code: String, title: String) =
        api(user, "POST", "room/suggestion", "{\"roomId\":\"$roomId\",\"oId\":\"${user.id}\",\"title\":\"$title\",\"t\":2,\"code\":\"$code\"}")

    fun meInStore(): BackendStore.User = synchronized(store) { store.users[me.id]!! }

    fun suggestions(roomId: String): List<BackendStore.Suggestion> = synchronized(store) { store.suggestionsOf(roomId).toList() }

    /** Waits, in real time too, for the app's background work (WorkManager, first calls of a client) to make [done] true. */
    fun await(done: () -> Boolean) {
        repeat(100) { if (!synchronized(store) { done() }) { TestHost.settle(1); Thread.sleep(100) } }
    }

    fun roomIds(): List<String> = synchronized(store) { store.channelsOf(topic.id).map { it.id } }

    /** ActivityRooms as ActivityApp.startActivityRooms starts it for a tapped topic. */
    fun roomsIntent(roomId: String? = null): Intent = Intent(app, ActivityRooms::class.java)
        .putExtra(ActivityRooms.B_ARG_TOPIC_ID, topic.id)
        .putExtra(ActivityRooms.B_ARG_TITLE, topic.label)
        .apply { if (roomId != null) putExtra(ActivityRooms.B_ARG_CHANNEL_ID, roomId) }

    /** ActivityRoom as ActivityRooms.startActivityRoom starts it. */
    fun roomIntent(roomId: String = roomIds()[0]): Intent = Intent(app, ActivityRoom::class.java)
        .putExtra(ActivityRoom.B_ARG_CHANNEL_ID, roomId)
        .putExtra(ActivityRoom.B_ARG_TITLE, "Room No. 1")
        .putExtra(ActivityRoom.B_ARG_TOPIC_NAME, topic.label)

    /** Opens the room and runs the RoomService start that the room asks for once permitted. */
    fun enterRoom(roomId: String = roomIds()[0]): Pair<ActivityController<ActivityRoom>, ServiceController<RoomService>> {
        val room = Robolectric.buildActivity(ActivityRoom::class.java, roomIntent(roomId)).setup()
        TestHost.settle()
        val start = shadowOf(app).nextStartedService
        val service = Robolectric.buildService(RoomService::class.java, start).create().startCommand(0, 1)
        services += service
        TestHost.settle()
        return room to service
    }

    /** Hands every service intent the activity sent since the last call to the running service. */
    fun deliverServiceIntents(service: ServiceController<RoomService>) {
        var startId = 2
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            service.withIntent(next).startCommand(0, startId++)
        }
        TestHost.settle(3)
    }

    fun channelUser(roomId: String, userId: String = me.id): BackendStore.ChannelUser? = synchronized(store) {
        store.channelUsers.values.lastOrNull { it.channelId == roomId && it.userId == userId }
    }

    companion object {
        /** The value at [path] of the Realtime Database stand-in. */
        fun readDb(path: String): Any? {
            var value: Any? = null
            val ref = com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path)
            val l = object : com.google.firebase.database.ValueEventListener {
                override fun onDataChange(snapshot: com.google.firebase.database.DataSnapshot) { value = snapshot.value }
                override fun onCancelled(error: com.google.firebase.database.DatabaseError) {}
            }
            ref.addValueEventListener(l)
            TestHost.settle(1)
            ref.removeEventListener(l)
            return value
        }

        /** The voice engine's event handler, where the Agora network would report remote users and volumes. */
        fun engineHandler(): IRtcEngineEventHandler {
            val instance = RtcEngine::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.get(null)
            return RtcEngine::class.java.getDeclaredField("mHandler").apply { isAccessible = true }.get(instance) as IRtcEngineEventHandler
        }

        fun engineFlag(name: String): Boolean {
            val instance = RtcEngine::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.get(null)
            return RtcEngine::class.java.getDeclaredField(name).apply { isAccessible = true }.getBoolean(instance)
        }

        fun layout(v: View) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            v.layout(0, 0, 1080, 1920)
        }

        /** The laid-out row of a list whose text contains [text]. */
        fun rowWithText(rv: RecyclerView, text: String): View? {
            layout(rv.rootView)
            return (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { texts(it).any { t -> t.contains(text) } }
        }

        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
