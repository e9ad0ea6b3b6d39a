/*
 * Exercises the room screen's text chat. setUp signs in through RoomsFixture, adds one message
 * from another user to the store for the first room, then builds ActivityRoom and settles it. The
 * tests type into the input and press the send button, then read the store filtered to the
 * signed-in user's messages. They also tap a message or its header to reply or to open the
 * sender's profile. One test follows the "Go to personal chat" result back from the room through
 * ActivityRooms to ActivityApp. Signing out of FirebaseAuth is used to make a send or a load fail.
 */
package com.bralato.social.rooms

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.room.ActivityRoom
import com.bralato.social.ui.components.rooms.ActivityRooms
import com.bralato.social.ui.components.voice.channel.dialog.VoiceLeaveDialog
import com.bralato.stubs.backend.BackendStore
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RoomChatTest {
    /**
     * Set in setUp for each test; the other lateinit fields are set there too.
     */
    private lateinit var f: RoomsFixture
    private lateinit var other: BackendStore.User
    private lateinit var roomId: String
    private lateinit var room: ActivityRoom

    @Before
    fun setUp() {
        f = RoomsFixture().signUp()
        other = f.otherUser("Olly")
        roomId = f.roomIds()[0]
        // The store is changed inside its own monitor, as every store access in these tests is.
        synchronized(f.store) {
            // The message is added before the room is built, so the first history load already
            // includes "hello room".
            f.store.roomMessages.getOrPut(roomId) { ArrayList() } +=
                BackendStore.RoomChatMessage("rm-$roomId", other.id, 0, System.currentTimeMillis(), "hello room", f.store.chatUser(other.id), null)
        }
        room = Robolectric.buildActivity(ActivityRoom::class.java, f.roomIntent(roomId)).setup().get()
        TestHost.settle()
    }

    @After
    fun tearDown() = f.tearDown()

    private fun chatList(): RecyclerView = room.findViewById(R.id.recyclerview)
    private fun input(): EditText = room.findViewById(R.id.chat_message_text_box_input)

    private fun send(text: String) {
        // The input is tapped first, and the focus is asserted, before any text is set.
        TestHost.tap(input())
        assertTrue(input().hasFocus())
        input().setText(text)
        TestHost.tap(room.findViewById(R.id.chat_message_send_btn))
        TestHost.settle()
    }

    /**
     * Only messages by the signed-in user. The !! throws if the room has no message list at all.
     */
    private fun sent(): List<BackendStore.RoomChatMessage> = synchronized(f.store) { f.store.roomMessages[roomId]!!.filter { it.by == f.me.id } }

    @Test
    fun historyShowsAndASentMessageJoinsIt() {
        assertNotNull(RoomsFixture.rowWithText(chatList(), "hello room"))
        send("hi all")
        // The store must hold exactly this one message from the user.
        assertEquals(listOf("hi all"), sent().map { it.txt })
        assertNotNull(RoomsFixture.rowWithText(chatList(), "hi all"))
        // Without a token the send fails, and the room says so.
        FirebaseAuth.getInstance().signOut()
        send("still here?")
        // The failed send shows a toast, and the store keeps only the earlier message.
        assertEquals("The message could not be sent", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("hi all"), sent().map { it.txt })
    }

    @Test
    fun aRoomWhoseChatCanNotBeLoadedSaysSo() {
        // With no one signed in, a second room built now cannot load its chat and shows a Snackbar
        // instead.
        FirebaseAuth.getInstance().signOut()
        val again = Robolectric.buildActivity(ActivityRoom::class.java, f.roomIntent(roomId)).setup().get()
        TestHost.settle(3)
        assertEquals("The room chat could not be loaded",
            again.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString())
    }

    @Test
    fun tappingAMessageRepliesToItsSender() {
        // Tapping the bubble fills the input with the sender's name and a space, and sets a reply
        // hint.
        RoomsFixture.rowWithText(chatList(), "hello room")!!.findViewById<View>(R.id.chat_bubble_frame).performClick()
        assertEquals("Olly ", input().text.toString())
        assertEquals("Reply to Olly ..", input().hint.toString())
        send("Olly hey you")
        val reply = sent().single()
        // The stored text leaves out the "Olly " prefix, and replyTo points at the sender.
        assertEquals("hey you", reply.txt)
        assertEquals(other.id, reply.replyTo!!.id)
    }

    @Test
    fun theSendersProfileOpensFromTheHeaderAndReplies() {
        RoomsFixture.rowWithText(chatList(), "hello room")!!.findViewById<View>(R.id.chat_bubble_group_header).performClick()
        TestHost.settle()
        val dialog = room.supportFragmentManager.findFragmentByTag("VoiceChannelProfileDialog") as DialogFragment
        val view = dialog.requireView()
        assertEquals("Olly", view.findViewById<TextView>(R.id.profile_detail_profile_text).text.toString())
        // With no chat thread between the two users, the profile's button reads "Add as a friend";
        // the next test adds a thread and gets "Go to personal chat".
        assertEquals("Add as a friend", view.findViewById<TextView>(R.id.voice_channel_profile_dialog_btn).text.toString())
        view.findViewById<View>(R.id.voice_channel_profile_dialog_btn_reply).performClick()
        TestHost.settle(2)
        assertEquals("Olly ", input().text.toString())
    }

    @Test
    fun aFriendsProfileLeadsThroughTheRoomsToTheirChat() {
        // A thread holding both users is what makes the profile offer the personal chat.
        val thread = synchronized(f.store) {
            BackendStore.ChatThread("th-${other.id}", listOf(f.me.id, other.id), null, 1L, null, 0).also { f.store.threads[it.id] = it }
        }
        RoomsFixture.rowWithText(chatList(), "hello room")!!.findViewById<View>(R.id.chat_bubble_group_header).performClick()
        TestHost.settle()
        val profile = (room.supportFragmentManager.findFragmentByTag("VoiceChannelProfileDialog") as DialogFragment).requireView()
        val button = profile.findViewById<TextView>(R.id.voice_channel_profile_dialog_btn)
        assertEquals("Go to personal chat", button.text.toString())
        button.performClick()
        TestHost.settle(2)
        // Leaving a room for the chat first asks through a VoiceLeaveDialog. Its continue button
        // finishes the room with RESULT_OK and the thread id.
        val leave = room.supportFragmentManager.fragments.filterIsInstance<VoiceLeaveDialog>().single()
        leave.requireView().findViewById<View>(R.id.voice_leave_dialog_btn_continue).performClick()
        assertTrue(room.isFinishing)
        val result = shadowOf(room).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(room).resultCode)
        assertEquals(thread.id, result.getStringExtra(ActivityChat.B_ARG_THREAD_ID))

        // The room's result goes back through the rooms list to the main screen, which opens the chat.
        val rooms = Robolectric.buildActivity(ActivityRooms::class.java, f.roomsIntent()).setup().get()
        TestHost.settle(2)
        // Starting the room through ActivityRooms' launcher records a start that receiveResult can
        // answer with the room's result.
        rooms.mActivityRoom.launch(f.roomIntent(roomId))
        shadowOf(rooms).receiveResult(shadowOf(rooms).nextStartedActivity, Activity.RESULT_OK, result)
        // ActivityRooms passes the result on and finishes.
        assertTrue(rooms.isFinishing)
        val home = Robolectric.buildActivity(ActivityApp::class.java).setup().get()
        TestHost.settle(2)
        home.mActivityResultRooms.launch(f.roomsIntent())
        // Takes the last activity ActivityApp started, which the launch above adds, and answers it
        // with ActivityRooms' result intent.
        generateSequence { shadowOf(home).nextStartedActivity }.last().let { shadowOf(home).receiveResult(it, Activity.RESULT_OK, shadowOf(rooms).resultIntent) }
        val chat = shadowOf(home).nextStartedActivity
        assertEquals(ActivityChat::class.java.name, chat.component!!.className)
        assertEquals(thread.id, chat.getStringExtra(ActivityChat.B_ARG_THREAD_ID))
    }
}
