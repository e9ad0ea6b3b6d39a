/*
 * Covers entering a room and its voice channel. f.enterRoom returns controllers for both the room
 * activity and the voice service. The tests read the room's user strip, call the voice engine's
 * event handler directly, and deliver the service's pending intents. They then check the user's
 * channel status in the store, the service's foreground notification and whether the service
 * stopped itself. Other tests cover the topic's room list and opening a room on its own, the emoji
 * animation, the invite dialog and its share link, and a service destroyed without a stop.
 */
package com.bralato.social.rooms

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.bralato.stubs.backend.BackendStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.room.ActivityRoom
import com.bralato.social.ui.components.rooms.ActivityRooms
import com.bralato.social.widgets.WidgetRecordRipple
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayout
import io.agora.rtc.IRtcEngineEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RoomVoiceTest {
    private lateinit var f: RoomsFixture

    @Before
    fun setUp() {
        f = RoomsFixture().signUp()
    }

    @After
    fun tearDown() = f.tearDown()

    private fun strip(room: ActivityRoom): FlexboxLayout = room.findViewById(R.id.room_voice_user_flexbox)

    /**
     * User slots are the strip's children tagged with an Int, the user's channel id. Children with
     * another tag, or with none, are left out.
     */
    private fun userSlots(room: ActivityRoom): List<View> =
        strip(room).let { s -> (0 until s.childCount).map { s.getChildAt(it) }.filter { it.tag is Int } }

    @Test
    fun topicsRoomsListAndOneOpens() {
        // ActivityRooms as the home tab's topic starts it (ActivityApp.startActivityRooms).
        val rooms = Robolectric.buildActivity(ActivityRooms::class.java, f.roomsIntent()).setup().get()
        TestHost.settle()
        val list = rooms.findViewById<RecyclerView>(R.id.recyclerview)
        // The view tree is laid out before the test looks up the list's view holders.
        RoomsFixture.layout(list.rootView)
        // The list shows the topic's three rooms, the action bar shows the topic label, and the
        // progress frame is hidden.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(f.topic.label, rooms.supportActionBar!!.title)
        assertEquals(View.GONE, rooms.findViewById<View>(R.id.frame_progress).visibility)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup
        assertTrue(RoomsFixture.texts(row).contains("1"))
        TestHost.tap(row)
        val roomIntent = shadowOf(rooms).nextStartedActivity
        assertEquals(ActivityRoom::class.java.name, roomIntent.component!!.className)
        assertEquals(f.roomIds()[0], roomIntent.getStringExtra(ActivityRoom.B_ARG_CHANNEL_ID))
        assertEquals("Room No. 1", roomIntent.getStringExtra(ActivityRoom.B_ARG_TITLE))
    }

    @Test
    fun roomNamedByTheIntentOpensByItself() {
        // A channel id in the intent makes ActivityRooms start that room without any tap.
        val rooms = Robolectric.buildActivity(ActivityRooms::class.java, f.roomsIntent(f.roomIds()[2])).setup().get()
        TestHost.settle()
        val roomIntent = shadowOf(rooms).nextStartedActivity
        assertEquals(f.roomIds()[2], roomIntent.getStringExtra(ActivityRoom.B_ARG_CHANNEL_ID))
    }

    @Test
    fun enteringARoomJoinsItsVoiceChannelInTheForeground() {
        val roomId = f.roomIds()[0]
        val (room, service) = f.enterRoom(roomId)
        val me = f.channelUser(roomId)!!
        assertEquals(1, me.status)
        // The room shows its own user, learnt from the service's broadcast.
        assertEquals(listOf(me.id), userSlots(room.get()).map { it.tag })
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("Welcome to the dark room xD", shadowOf(notification).contentTitle)
        // The foreground notification is expected with id 101; the leave test checks that the same
        // id has gone.
        assertEquals(101, shadowOf(service.get()).lastForegroundNotificationId)

        // Tapping it leads back to the room through the main screen and the topic's rooms.
        val home = Robolectric.buildActivity(ActivityApp::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        TestHost.settle(2)
        // Searches every start for ActivityRooms, since ActivityApp may start others first.
        val rooms = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ActivityRooms::class.java.name }
        assertEquals(f.topic.id, rooms.getStringExtra(ActivityRooms.B_ARG_TOPIC_ID))
        assertEquals(roomId, rooms.getStringExtra(ActivityRooms.B_ARG_CHANNEL_ID))
    }

    @Test
    fun usersJoiningSpeakingAndLeavingShowInTheStrip() {
        val roomId = f.roomIds()[0]
        val (room, _) = f.enterRoom(roomId)
        val other = f.inRoom(f.otherUser("Other"), roomId)
        // The handler the engine holds; its callbacks are called here in place of the voice
        // engine.
        val engine = RoomsFixture.engineHandler()
        engine.onUserJoined(other.id, 0)
        TestHost.settle()
        val mine = f.channelUser(roomId)!!.id
        // Slots keep join order: the user's own slot first, then the other user.
        assertEquals(listOf(mine, other.id), userSlots(room.get()).map { it.tag })
        // A tap on the other's avatar opens their profile.
        TestHost.tap(userSlots(room.get())[1])
        TestHost.settle()
        val profile = room.get().supportFragmentManager.findFragmentByTag("VoiceChannelProfileDialog") as androidx.fragment.app.DialogFragment
        assertTrue(RoomsFixture.texts(profile.requireView()).contains("Other"))

        // Agora reports the local speaker as uid 0.
        engine.onAudioVolumeIndication(arrayOf(IRtcEngineEventHandler.AudioVolumeInfo().apply { uid = 0; volume = 128 }), 128)
        TestHost.settle(3)
        val ripple = userSlots(room.get())[0].findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple)
        val factor = WidgetRecordRipple::class.java.getDeclaredField("mRadiusFactor").apply { isAccessible = true }
        // The ripple's private mRadiusFactor is read by reflection and expected to be about 0.5,
        // within 0.01.
        assertEquals(0.5f, factor.getFloat(ripple), 0.01f)

        engine.onUserOffline(other.id, 0)
        TestHost.settle()
        assertEquals(listOf(mine), userSlots(room.get()).map { it.tag })
        // The invalidate-user worker tells the server the user left.
        f.await { other.status == 0 }
        assertEquals(0, synchronized(f.store) { other.status })
    }

    @Test
    fun recordingARequestMutesTheRoomAndUnmutesAfter() {
        val (room, service) = f.enterRoom()
        // A state update reaches the engine only after the fixture delivers the service's pending
        // intents, so each update is followed by deliverServiceIntents before the engine flags are
        // read.
        room.get().onChatRequestHandlerStateUpdate(3)
        f.deliverServiceIntents(service)
        assertTrue(RoomsFixture.engineFlag("mRemoteAudioMuted"))
        assertFalse(RoomsFixture.engineFlag("mAudioEnabled"))
        room.get().onChatRequestHandlerStateUpdate(0)
        f.deliverServiceIntents(service)
        assertFalse(RoomsFixture.engineFlag("mRemoteAudioMuted"))
        assertTrue(RoomsFixture.engineFlag("mAudioEnabled"))
    }

    @Test
    fun leavingThroughTheDialogEndsVoiceAndStopsTheService() {
        val roomId = f.roomIds()[0]
        val (room, service) = f.enterRoom(roomId)
        // Selecting the home menu item shows the leave dialog, just as back does.
        room.get().onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        TestHost.settle(2)
        val dialog = room.get().supportFragmentManager.findFragmentByTag("VoiceChannelProfileDialog") as androidx.fragment.app.DialogFragment
        dialog.requireView().findViewById<View>(R.id.voice_leave_dialog_btn_continue).performClick()
        TestHost.settle(2)
        assertTrue(room.get().isFinishing)
        // The service acts on the leave only once its queued intents are delivered.
        f.deliverServiceIntents(service)
        TestHost.settle()
        assertEquals(0, f.channelUser(roomId)!!.status)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        val nm = f.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // After the service stops, notification 101 is no longer posted.
        assertNull(shadowOf(nm).getNotification(101))
    }

    @Test
    fun backLeavesTheRoomAndItsVoiceChannel() {
        val roomId = f.roomIds()[0]
        val (room, service) = f.enterRoom(roomId)
        room.get().onBackPressed()
        // Back, then a full lifecycle down to destroy, must leave the channel and stop the service
        // without any dialog.
        room.pause().stop().destroy()
        f.deliverServiceIntents(service)
        TestHost.settle()
        assertEquals(0, f.channelUser(roomId)!!.status)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun theLeaveButtonClosesTheRoom() {
        val (room, _) = f.enterRoom()
        TestHost.tap(room.get().findViewById(R.id.activity_room_exit_btn))
        assertTrue(room.get().isFinishing)
    }

    @Test
    fun anEmojiSentShowsOverTheSendersAvatar() {
        val roomId = f.roomIds()[0]
        val (room, _) = f.enterRoom(roomId)
        // The emoji button opens a popup window, reached through the application shadow's latest
        // popup.
        TestHost.tap(room.get().findViewById(R.id.room_chat_message_box_emoji_btn))
        val popup = shadowOf(f.app).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.room_chat_emoji_action_happy).performClick()
        // The animation plays once over the avatar, then the avatar comes back.
        val lottie = userSlots(room.get())[0].findViewById<LottieAnimationView>(R.id.voice_channel_user_lottie)
        // The listener is added before settling so the start is caught; shown records whether the
        // animation was visible when it started.
        var shown = false
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) { shown = lottie.visibility == View.VISIBLE }
        })
        repeat(20) { if (!shown) TestHost.settle(1) }
        assertTrue(shown)
    }

    private fun openInvite(room: ActivityRoom): androidx.fragment.app.DialogFragment {
        // Strip child 6 is the slot this test taps to open the invite dialog.
        TestHost.tap(strip(room).getChildAt(6))
        TestHost.settle()
        return room.supportFragmentManager.findFragmentByTag("RoomInviteOtherDialog") as androidx.fragment.app.DialogFragment
    }

    @Test
    fun anEmptySlotInvitesAFriendOrSharesTheRoomLink() {
        val roomId = f.roomIds()[0]
        val friend = f.otherUser("Friend")
        // A thread holding both users is what lists "Friend" in the invite dialog.
        synchronized(f.store) {
            f.store.threads["th-" + friend.id] = BackendStore.ChatThread("th-" + friend.id, listOf(f.me.id, friend.id), null, 1L, null, 0)
        }
        val (room, _) = f.enterRoom(roomId)
        val dialog = openInvite(room.get())
        val friends = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("Friend"), RoomsFixture.texts(friends))
        TestHost.tap(friends.getChildAt(0))
        // The room says so for a while (a Snackbar).
        var said: CharSequence? = null
        // Settles one step at a time, up to 30 times, until the Snackbar's text can be read.
        repeat(30) { if (said == null) { TestHost.settle(1); said = room.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text } }
        assertEquals("Invite sent to Friend", said?.toString())
        assertEquals(listOf(friend.id), synchronized(f.store) { f.store.invites.filter { it.voiceChannelId == roomId }.map { it.to } })

        // The invite button opens a chooser whose shared text ends with the room's link path,
        // built from the topic id and the room id.
        TestHost.tap(openInvite(room.get()).requireView().findViewById(R.id.room_invite_other_dialog_btn_invite))
        TestHost.settle()
        val chooser = shadowOf(room.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/link/room/${f.topic.id}/$roomId"))
    }

    @Test
    fun aServiceEndedWithoutAStopStillLeavesAndTheNextOneJoins() {
        val first = f.roomIds()[0]
        val (_, service) = f.enterRoom(first)
        // The service is destroyed without a stop intent; the user's status must still drop to 0.
        service.destroy()
        f.await { f.channelUser(first)!!.status == 0 }
        assertEquals(0, f.channelUser(first)!!.status)
        // A new service gets the voice engine's events again.
        val second = f.roomIds()[1]
        // The second room's strip shows the user again, which shows that the new service receives
        // the engine's events.
        val (room, _) = f.enterRoom(second)
        assertEquals(listOf(f.channelUser(second)!!.id), userSlots(room.get()).map { it.tag })
    }
}
