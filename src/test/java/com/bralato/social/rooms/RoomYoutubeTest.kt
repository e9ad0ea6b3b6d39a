/*
 * Drives the room's YouTube playlist and player through ActivityRoom under Robolectric, against
 * the backend store and Realtime Database that RoomsFixture exposes. Each test signs up a fresh
 * user, seeds suggestions through the backend API, and opens the first room of the user's topic.
 * It then taps through the playlist fragment and the in-app browser and checks the stored
 * suggestions, or writes the rtt_server and yt_player nodes and reads them back. Every UI step is
 * followed by TestHost.settle before its result is asserted.
 */
package com.bralato.social.rooms

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.components.room.rtt.RoomRttCalculator
import com.bralato.social.ui.components.room.ActivityRoom
import com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeFragment
import com.bralato.social.ui.components.room.suggestion.RoomSuggestionFragment
import com.google.firebase.database.FirebaseDatabase
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.After
import org.junit.Assert.assertEquals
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
 * With the main looper paused, work the activity posts stays queued until the test settles, so the
 * settle counts below set how far the app gets.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RoomYoutubeTest {
    /**
     * Rebuilt for every test in setUp, so each test gets its own signed-up user and topic.
     */
    private lateinit var f: RoomsFixture
    private lateinit var roomId: String

    @Before
    fun setUp() {
        f = RoomsFixture().signUp()
        // The first room the backend made for the topic; indexing throws if the topic came with no
        // rooms.
        roomId = f.roomIds()[0]
    }

    /**
     * Destroys the services the fixture started and clears the RoomRttCalculator and
     * RoomNotification singletons, so no player delay leaks into the next test.
     */
    @After
    fun tearDown() = f.tearDown()

    private fun openRoom(): ActivityRoom {
        // setup() runs the activity up to resumed and visible; unlike RoomsFixture.enterRoom, no
        // RoomService is started here.
        val room = Robolectric.buildActivity(ActivityRoom::class.java, f.roomIntent(roomId)).setup().get()
        TestHost.settle()
        return room
    }

    /** The playlist, as the chat box's YouTube button opens it. */
    private fun openPlaylist(room: ActivityRoom): Fragment {
        TestHost.tap(room.findViewById(R.id.room_chat_message_box_youtube_btn))
        TestHost.settle()
        // The `!!` fails the test with an NPE if the YouTube button did not add the fragment under
        // this tag.
        return room.supportFragmentManager.findFragmentByTag("RoomSuggestionFragment")!!
    }

    private fun row(playlist: Fragment, text: String): View {
        val list = playlist.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // rowWithText lays the whole window out at 1080×1920 first, so rows past the screen are
        // not found and the `!!` then fails.
        return RoomsFixture.rowWithText(list, text)!!
    }

    /** In the in-app browser, the user opens a video's page (the WebView's part: reporting the page). */
    private fun pickInBrowser(room: ActivityRoom, videoId: String) {
        val browser = room.supportFragmentManager.findFragmentByTag("RoomBrowserYoutubeFragment")!!
        // The fragment's root view is the WebView itself, which is why the cast holds.
        val web = browser.requireView() as WebView
        // Calls the page client directly with a watch URL, as a navigation would report it; false
        // marks it as not a reload.
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, "https://m.youtube.com/watch?v=$videoId", false)
        // The fragment leaves once the YouTube API has described the video.
        f.await { room.supportFragmentManager.findFragmentByTag("RoomBrowserYoutubeFragment") == null }
        TestHost.settle()
        // await gives up quietly after about 100 polls of 100 ms, so this check is what fails a
        // browser that never closed.
        assertNull(room.supportFragmentManager.findFragmentByTag("RoomBrowserYoutubeFragment"))
    }

    private fun actionButton(row: View): TextView = row.findViewById(R.id.room_suggestion_item_action_btn)

    @Test
    fun aVideoPickedInTheBrowserJoinsThePlaylistAndItsOwnerRemovesIt() {
        val room = openRoom()
        val playlist = openPlaylist(room)
        TestHost.tap(playlist.requireView().findViewById(R.id.room_suggestion_fragment_btn))
        // Two settle rounds let the browser fragment attach before pickInBrowser looks it up by
        // tag.
        TestHost.settle(2)
        pickInBrowser(room, "bralato0003")
        // single() also proves the pick added exactly one suggestion to the room.
        val mine = f.suggestions(roomId).single()
        assertEquals(f.me.id, mine.oId)
        assertEquals("Learn Kotlin in 30 minutes", mine.title)
        assertEquals("bralato0003", mine.code)
        val button = actionButton(row(playlist, "Learn Kotlin in 30 minutes"))
        assertEquals("Remove", button.text.toString())
        button.performClick()
        TestHost.settle()
        assertTrue(f.suggestions(roomId).isEmpty())
    }

    @Test
    fun othersVoteThePlayingVideoOut() {
        f.suggest(f.otherUser("Olly"), roomId, "bralato0005", "Funny cats compilation")
        val playlist = openPlaylist(openRoom())
        val button = actionButton(row(playlist, "Funny cats compilation"))
        // Another user's playing video offers a vote with its count, starting at zero.
        assertEquals("Vote Out (0)", button.text.toString())
        button.performClick()
        TestHost.settle()
        // In this room, one vote from this user is enough to empty the playlist.
        assertTrue(f.suggestions(roomId).isEmpty())
    }

    @Test
    fun theOwnerReplacesAQueuedVideo() {
        f.suggest(f.otherUser("Olly"), roomId, "bralato0005", "Funny cats compilation")
        f.suggest(f.meInStore(), roomId, "bralato0001", "Lofi")
        val room = openRoom()
        val playlist = openPlaylist(room)
        val button = actionButton(row(playlist, "Lofi"))
        assertEquals("Replace", button.text.toString())
        button.performClick()
        TestHost.settle(2)
        pickInBrowser(room, "bralato0010")
        // Replacing keeps one suggestion of this user, now holding the new code and the title the
        // API returned, rather than adding a second.
        val mine = f.suggestions(roomId).single { it.oId == f.me.id }
        assertEquals("Morning yoga for beginners", mine.title)
        assertEquals("bralato0010", mine.code)
    }

    @Test
    fun theOwnersPlayerLeadsTheRoomAndStopPlaysTheNext() {
        f.suggest(f.meInStore(), roomId, "bralato0001", "Lofi")
        f.suggest(f.otherUser("Olly"), roomId, "bralato0005", "Funny cats compilation")
        val room = openRoom()
        // The user's video is first in the queue, so this device shows the owner's stop and next
        // controls.
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.room_youtube_server_actions).visibility)
        // Sixteen rounds give the owner's player time to start and write its position back.
        TestHost.settle(16)
        // The owner's player plays the video, and the room's player node follows it.
        val player = RoomsFixture.readDb("v1/rooms/$roomId/yt_player/") as Map<*, *>
        assertEquals("bralato0001", player["videoId"])
        // Numbers come back from the database as Long, hence the conversion before comparing with
        // action 1.
        assertEquals(1L, (player["action"] as Number).toLong())
        assertTrue((player["seek"] as Number).toLong() > 0)
        assertTrue(RoomsFixture.readDb("v1/rooms/$roomId/rtt_server/") is Map<*, *>)

        TestHost.tap(room.findViewById(R.id.room_youtube_server_actions_btn_stop))
        TestHost.settle()
        // Stopping removes the user's video and leaves the next one queued.
        assertEquals(listOf("bralato0005"), f.suggestions(roomId).map { it.code })
    }

    @Test
    fun aListenersPlayerFollowsTheOwnerWithTheDelay() {
        f.suggest(f.otherUser("Olly"), roomId, "bralato0005", "Funny cats compilation")
        val room = openRoom()
        val states = ArrayList<PlayerConstants.PlayerState>()
        var second = 0f
        // The listener keeps every state change and the latest reported second, for the checks at
        // the end.
        room.findViewById<YouTubePlayerView>(R.id.room_youtube_player_view).addYouTubePlayerListener(object : YouTubePlayerListener {
            override fun onReady(youTubePlayer: YouTubePlayer) {}
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) { states += state }
            override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlayerConstants.PlaybackQuality) {}
            override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) {}
            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {}
            override fun onApiChange(youTubePlayer: YouTubePlayer) {}
            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second0: Float) { second = second0 }
            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}
            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}
            override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {}
        })
        // Olly's video plays, so this device is a listener and the owner controls stay hidden.
        assertEquals(View.GONE, room.findViewById<View>(R.id.room_youtube_server_actions).visibility)
        // What the owner's device writes: its clock, then its player at one minute in.
        FirebaseDatabase.getInstance().getReference("v1/rooms/$roomId/rtt_server/")
            .setValue(mapOf("ts" to System.currentTimeMillis() - 500, "offset" to 0L))
        TestHost.settle(1)
        // The timestamp written was 500 ms in the past, so the measured delay is at least that
        // much.
        assertTrue(RoomRttCalculator.getInstance().mRTTDelay.value!! >= 500)
        FirebaseDatabase.getInstance().getReference("v1/rooms/$roomId/yt_player/")
            .setValue(mapOf("action" to 1, "seek" to 60_000L, "videoId" to "bralato0005"))
        TestHost.settle(2)
        assertEquals(PlayerConstants.PlayerState.PLAYING, states.last())
        // seek is in milliseconds (60 000 = 60 s), but the player reports seconds; 62.5 s needs it
        // 2.5 s past the written position, which includes the delay of at least 500 ms.
        assertTrue("at $second", second >= 62.5f)
    }
}
