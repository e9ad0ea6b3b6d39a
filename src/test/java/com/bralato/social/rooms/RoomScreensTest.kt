/*
 * Builds the voice channel list, the single voice channel and the room suggestion screens from
 * RoomsFixture's signed-in topic and rooms. The tests check what these screens show, what they
 * start, and what they write to the fixture store or database. The voice channel test goes through
 * joining, sending an emoji and leaving. It uses f.await for the toast to clear and for the user's
 * status to drop after the screen is destroyed.
 */
package com.bralato.social.rooms

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.ui.common.room.suggestion.ActivityRoomSuggestion
import com.bralato.social.ui.components.room.ActivityRoom
import com.bralato.social.ui.components.voice.channel.ActivityVoiceChannel
import com.bralato.social.ui.components.voice.channels.ActivityVoiceChannels
import com.google.android.flexbox.FlexboxLayout
import org.junit.After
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

/** Screens no code of the app starts, started by their intents with the extras they read. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RoomScreensTest {
    private lateinit var f: RoomsFixture

    @Before
    fun setUp() {
        f = RoomsFixture().signUp()
    }

    @After
    fun tearDown() = f.tearDown()

    /**
     * With a roomId, the channel id extra is added, which asks the screen to open that room.
     */
    private fun voiceChannels(roomId: String? = null): ActivityVoiceChannels {
        val intent = Intent(f.app, ActivityVoiceChannels::class.java)
            .putExtra(ActivityVoiceChannels.B_ARG_TOPIC_ID, f.topic.id)
            .putExtra(ActivityVoiceChannels.B_ARG_TITLE, f.topic.label)
        if (roomId != null) intent.putExtra(ActivityVoiceChannels.B_ARG_CHANNEL_ID, roomId)
        val activity = Robolectric.buildActivity(ActivityVoiceChannels::class.java, intent).setup().get()
        TestHost.settle()
        return activity
    }

    @Test
    fun voiceChannelsShowsTheTopicsRoomsAndOpensOne() {
        val channels = voiceChannels()
        val tiles = channels.findViewById<FlexboxLayout>(R.id.activity_voice_channels_flexbox)
        // One tile per room, labelled "1", "2" and "3" in order; tapping tile 1 must open
        // roomIds()[1].
        assertEquals(listOf("1", "2", "3"), (0 until tiles.childCount).map {
            tiles.getChildAt(it).findViewById<TextView>(R.id.voice_channel_item_text).text.toString()
        })
        TestHost.tap(tiles.getChildAt(1).findViewById(R.id.voice_channel_item))
        val room = shadowOf(channels).nextStartedActivity
        assertEquals(ActivityRoom::class.java.name, room.component!!.className)
        assertEquals(f.roomIds()[1], room.getStringExtra(ActivityRoom.B_ARG_CHANNEL_ID))
    }

    @Test
    fun voiceChannelsRefusesAFullRoomItIsAskedToOpen() {
        val roomId = f.roomIds()[0]
        // Seven other users are put into the room first. The screen then shows a dialog tagged
        // "AlertDialog" and starts no activity.
        repeat(7) { f.inRoom(f.otherUser("U$it"), roomId) }
        val channels = voiceChannels(roomId)
        assertNotNull(channels.supportFragmentManager.findFragmentByTag("AlertDialog"))
        assertNull(shadowOf(channels).nextStartedActivity)
    }

    @Test
    fun voiceChannelJoinsSendsAnEmojiAndLeaves() {
        val roomId = f.roomIds()[0]
        val intent = Intent(f.app, ActivityVoiceChannel::class.java)
            .putExtra(ActivityVoiceChannel.B_ARG_CHANNEL_ID, roomId)
            .putExtra(ActivityVoiceChannel.B_ARG_TITLE, "Room No. 1")
        // The controller is kept so that the lifecycle can be driven through pause, stop and
        // destroy at the end.
        val controller = Robolectric.buildActivity(ActivityVoiceChannel::class.java, intent).setup()
        val screen = controller.get()
        TestHost.settle()
        val me = f.channelUser(roomId)!!
        // Status 1 is set once the screen has joined, and the first slot is tagged with the user's
        // channel id.
        assertEquals(1, me.status)
        val slots = screen.findViewById<FlexboxLayout>(R.id.activity_voice_channel_flexbox)
        assertEquals(me.id, slots.getChildAt(0).tag)

        // The "joined" toast lies over the screen's foot for its 3 s: a finger waits for it to go.
        f.await { screen.findViewById<View>(R.id.tb_toast_area) == null }
        TestHost.tap(screen.findViewById(R.id.activity_voice_channel_emoji_happy))
        TestHost.settle()
        // One tap on the happy emoji leaves "emj" at 1 under the room's path in the database.
        assertEquals(1L, ((RoomsFixture.readDb("v1/voice_channel_emojis/$roomId") as Map<*, *>)["emj"] as Number).toLong())

        // Back does not leave at once: it shows a dialog, found under the tag
        // "VoiceChannelProfileDialog", with the leave-continue button.
        screen.onBackPressed()
        TestHost.settle(1)
        val dialog = screen.supportFragmentManager.findFragmentByTag("VoiceChannelProfileDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.voice_leave_dialog_btn_continue).performClick()
        assertTrue(screen.isFinishing)
        // The status drops to 0 only after the screen has been destroyed, so f.await polls for it.
        controller.pause().stop().destroy()
        f.await { me.status == 0 }
        assertEquals(0, synchronized(f.store) { me.status })
    }

    @Test
    fun roomSuggestionShowsTheRoomsPlaylist() {
        val roomId = f.roomIds()[0]
        // The playlist entry added here for another user must show as a row in the suggestion
        // fragment's list.
        f.suggest(f.otherUser("Olly"), roomId, "bralato0005", "Funny cats compilation")
        val intent = Intent(f.app, ActivityRoomSuggestion::class.java).putExtra(ActivityRoomSuggestion.B_ARG_ROOM_ID, roomId)
        val screen = Robolectric.buildActivity(ActivityRoomSuggestion::class.java, intent).setup().get()
        TestHost.settle()
        val list = screen.supportFragmentManager.findFragmentByTag("RoomSuggestionFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerview)
        assertNotNull(RoomsFixture.rowWithText(list, "Funny cats compilation"))
    }
}
