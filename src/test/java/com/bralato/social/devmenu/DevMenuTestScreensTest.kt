/*
 * Runs each test screen of the developer menu (audio, Lottie, voice, YouTube data, player and
 * sync) under Robolectric with a paused looper and native graphics, every screen reached through
 * startMenu, clickFor and follow. Device parts Robolectric lacks are supplied alongside:
 * DeviceMediaStore accepts the audio insert and writes it to a cache file, and two shadow classes
 * make Play services report itself available and issue OAuth tokens, installed only for the
 * YouTube data test through its @Config. Tests move time with TestHost.settle or with idle, which
 * advances the main looper's clock so timers fire. Results are read from ShadowLog tags, view
 * text, the backend stub's store and PlayerLog listeners attached to player views.
 */
package com.bralato.social.devmenu

import android.Manifest
import android.accounts.Account
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.components.labs.LabsNotificationService
import com.bralato.social.components.room.youtube.RoomYoutubePlayerModel
import com.bralato.social.ui.test.audio.TestActivityAudio
import com.bralato.social.ui.test.lottie.TestActivityLottie
import com.bralato.social.ui.test.voice.TestActivityVoice
import com.bralato.social.ui.test.youtube.TestActivityYoutubeData
import com.bralato.social.ui.test.youtube.TestActivityYoutubePlayer
import com.bralato.social.ui.test.youtube.TestActivityYoutubeSync
import com.bralato.social.widgets.WidgetRecordRipple
import com.bralato.stubs.backend.BackendStore
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.firebase.database.FirebaseDatabase
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.agora.rtc.IRtcEngineEventHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** The test screens of the developer menu, each started as the menu starts it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevMenuTestScreensTest {

    /**
     * A getter, so each access reads the application of the current test instead of one captured
     * once.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetSession()

    /**
     * Advances the main looper's clock by the given milliseconds and runs every task due in that
     * span; idle(3_000) lets a 2-second playback finish.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun audioRecordsPlaysAndUploadsToStorage() {
        // Granted up front so the screen meets no runtime permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers the provider under the "media" authority, which is MediaStore's, so the
        // screen's insert reaches DeviceMediaStore.
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, "media")
        // The device's decoder: every recording plays for two seconds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 10) }
        val audio = follow<TestActivityAudio>(startMenu().clickFor(R.id.activity_main_audio_btn))
        val uploader = audio.findViewById<View>(R.id.audio_uploader)
        val title = uploader.findViewById<TextView>(R.id.audio_uploader_title)

        TestHost.tap(uploader.findViewById(R.id.audio_uploader_btn_record))
        // Recording stops by itself after 11 s.
        settleUntil(200) { title.text.toString() != "Record a short voice introduction" }
        assertEquals("Your voice message is ready", title.text.toString())

        TestHost.tap(uploader.findViewById(R.id.audio_uploader_record_btn))
        // The timer text is expected to read "Playing " with a trailing space right after the tap;
        // idle(3_000) then runs past the 2-second playback so the send row appears.
        assertEquals("Playing ", uploader.findViewById<TextView>(R.id.audio_uploader_timer_tv).text.toString())
        idle(3_000)
        assertEquals(View.VISIBLE, uploader.findViewById<View>(R.id.audio_uploader_btn_send_ll).visibility)

        // Captured before sending so only files created by this upload pass the filter.
        val before = System.currentTimeMillis()
        uploader.findViewById<View>(R.id.audio_uploader_btn_send).performClick()
        val uploads = File(System.getProperty("java.io.tmpdir"), "bralato-storage/audios")
        // Keeps files whose name without ".mp3" is a number at least before: with before = 4000,
        // 5000.mp3 is kept and 3000.mp3 is not; a non-numeric name throws NumberFormatException.
        val stored = { uploads.listFiles().orEmpty().filter { it.name.removeSuffix(".mp3").toLong() >= before } }
        // The uploader logs a line starting with "file:" once done; exactly one new file must
        // exist and its file URI must be among the logged lines.
        settleUntil { ShadowLog.getLogsForTag("AudioUploader").any { it.msg.startsWith("file:") } }
        assertEquals(1, stored().size)
        assertTrue(ShadowLog.getLogsForTag("AudioUploader").any { it.msg == Uri.fromFile(stored()[0]).toString() })
    }

    @Test
    fun lottiePlaysBothAnimationsAndShowsTheToast() {
        val lottie = follow<TestActivityLottie>(startMenu().clickFor(R.id.activity_main_lottie_btn))
        val view = lottie.findViewById<LottieAnimationView>(R.id.activity_test_lottie_view1)
        // The animations the view shows, by name (the first may have loaded while the screen was made).
        val shown = ArrayList<String>()
        // An animation's name, taken as the trimmed second line of the composition's text, is the
        // key used to tell the two animations apart.
        val name = { c: LottieComposition -> c.toString().lines()[1].trim() }
        view.composition?.let { shown += name(it) }
        // Adds a name only when it differs from the last one, so a composition delivered twice is
        // recorded once.
        view.addLottieOnCompositionLoadedListener { if (shown.lastOrNull() != name(it)) shown += name(it) }
        // The screen logs every frame the view draws.
        val frames = { ShadowLog.getLogsForTag("TestActivityLottie").count { it.msg.startsWith("animator: ") } }
        // A phone reads an animation file long before the clock moves on; here the clock waits.
        val loaded = { count: Int -> repeat(500) { if (shown.size < count) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } } }
        loaded(1)
        // The second animation replaces the first 1.5 s after the screen opens.
        idle(2_000)
        // The same bounded wait, this time for the "happy" animation that replaces the first.
        repeat(500) { if (shown.lastOrNull() != "happy") { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("happy", shown.last())
        // Another half second of clock so the view draws frames and the screen logs them.
        idle(500)
        assertTrue(frames() > 0)

        lottie.findViewById<View>(R.id.test_activity_lottie_toast_btn).performClick()
        TestHost.settle(2)
        val screen = lottie.window.decorView
        // The toast button is expected to put text beginning "Checking " into the screen's views.
        assertTrue(texts(screen).toString(), texts(screen).any { it.startsWith("Checking ") })
    }

    @Test
    fun voiceGetsATokenJoinsAndLeavesTheChannel() {
        val me = TestHost.signUp()
        val channelId = "76222218-0638-4456-a15d-6824ea879117"
        synchronized(TestHost.backend.store) {
            val store = TestHost.backend.store
            // Seeds the fixed channel on the first topic under the store's lock, as the screen's
            // token request needs it on the backend.
            store.channels[channelId] = BackendStore.Channel(channelId, store.topics.keys.first(), "room_test_voice", 9, 1)
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val voice = follow<TestActivityVoice>(startMenu().clickFor(R.id.activity_main_voice_btn))

        voice.findViewById<View>(R.id.test_activity_voice_token_btn).performClick()
        val tokenText = voice.findViewById<TextView>(R.id.test_activity_voice_token_text)
        settleUntil { tokenText.text.isNotEmpty() }
        val member = synchronized(TestHost.backend.store) {
            // single throws on zero or several matches, so the token request must create exactly
            // one membership row for this user and channel, whose token the screen then shows.
            TestHost.backend.store.channelUsers.values.single { it.userId == me.id && it.channelId == channelId }
        }
        assertEquals(member.token, tokenText.text.toString())

        voice.findViewById<View>(R.id.test_activity_voice_join_btn).performClick()
        TestHost.settle(1)
        // Joining is expected to log the screen's state line with the values 3 1; leaving later
        // logs 1 5.
        assertTrue(ShadowLog.getLogsForTag("TestActivityVoice").any { it.msg == "TestActivityVoice state: 3 1" })

        // The engine measures the microphone and reports its level from its own thread.
        val handler = TestActivityVoice::class.java.getDeclaredField("mEngineHandler")
            .apply { isAccessible = true }.get(voice) as IRtcEngineEventHandler
        // Reads the private handler by reflection and calls it from a separate, joined thread as
        // the engine would, so the screen must hand the level back to the main thread, which the
        // settle then delivers.
        Thread { handler.onAudioVolumeIndication(emptyArray(), 200) }.apply { start(); join() }
        TestHost.settle(1)
        val ripple = voice.findViewById<WidgetRecordRipple>(R.id.test_activity_voice_ripple)
        // ARGB 0 is fully transparent black, so any other centre pixel shows the ripple drew
        // something after the volume report.
        assertTrue(centrePixel(ripple) != 0)

        voice.findViewById<View>(R.id.test_activity_voice_exit_btn).performClick()
        TestHost.settle(1)
        assertTrue(ShadowLog.getLogsForTag("TestActivityVoice").any { it.msg == "TestActivityVoice state: 1 5" })
        assertTrue(voice.isFinishing)
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class, PlayServicesTokens::class],
        instrumentedPackages = ["com.google.android.gms.common.GooglePlayServicesUtilLight", "com.google.android.gms.auth.GoogleAuthUtil"])
    fun youtubeDataSignsInWithGoogleAndSearchesYoutube() {
        val data = follow<TestActivityYoutubeData>(startMenu().clickFor(R.id.activity_main_youtube_data_btn))
        data.findViewById<View>(R.id.test_activity_youtube_data_login_btn).performClick()
        val signIn = shadowOf(data).nextStartedActivityForResult
        // Signing in is expected to start Play services' sign-in activity for a result.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.component?.className)

        // Google's sign-in screen answers with the account the user picked.
        val account = GoogleSignInAccount.fromAccount(Account("tester@example.com", "com.google"))
        // The account goes under the "googleSignInAccount" extra; receiveResult delivers it to the
        // screen's onActivityResult for the request just made.
        val result = Intent().putExtra("googleSignInAccount", account)
        shadowOf(data).receiveResult(signIn.intent, Activity.RESULT_OK, result)
        settleUntil { ShadowLog.getLogsForTag("TestActivityYoutubeData").any { it.msg.startsWith("results: ") } }
        val logged = ShadowLog.getLogsForTag("TestActivityYoutubeData").map { it.msg }
        // The search results are logged in one "results: " line that must name both expected video
        // ids.
        assertTrue(logged.toString(), logged.any { it.startsWith("results: ") && it.contains("bralato0002") && it.contains("bralato0007") })
    }

    @Test
    fun youtubePlayerPlaysShowsEmojisAndRunsTheNotificationService() {
        // Registered before the screen is built so its post-create hook can attach a listener
        // during creation; the returned list fills afterwards and must hold exactly one video id.
        val videos = watchVideoIds()
        val screen = Robolectric.buildActivity(TestActivityYoutubePlayer::class.java,
            startMenu().clickFor(R.id.activity_main_youtube_play_btn)).setup()
        val player = screen.get()
        TestHost.settle(1)
        assertEquals(listOf("xi6r3hZe5Tg"), videos)

        player.findViewById<View>(R.id.test_activity_youtube_player_menu_btn).performClick()
        // The menu button is expected to show a popup containing the happy emoji action.
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        assertNotNull(popup.contentView.findViewById<View>(R.id.room_chat_emoji_action_happy))

        // Clears earlier starts so nextStartedService returns the one this click makes.
        shadowOf(app).clearStartedServices()
        player.findViewById<View>(R.id.test_activity_youtube_player_notification_btn).performClick()
        val start = shadowOf(app).nextStartedService
        assertEquals(LabsNotificationService::class.java.name, start.component?.className)
        // Runs the started service with that intent (flags 0, start id 1); the test expects it in
        // the foreground with notification id 101.
        val service = Robolectric.buildService(LabsNotificationService::class.java, start).create().startCommand(0, 1)
        TestHost.settle(1)
        assertEquals(101, shadowOf(service.get()).lastForegroundNotificationId)

        // Destroying the screen is expected to send the service another start; delivered with
        // start id 2, it must leave the foreground.
        shadowOf(app).clearStartedServices()
        screen.pause().stop().destroy()
        val stop = shadowOf(app).nextStartedService
        assertEquals(LabsNotificationService::class.java.name, stop.component?.className)
        service.withIntent(stop).startCommand(0, 2)
        TestHost.settle(1)
        assertTrue(shadowOf(service.get()).isForegroundStopped)
    }

    @Test
    fun youtubeSyncServerScreenLeadsAClientScreen() {
        TestHost.signUp()
        val menu = startMenu()
        // Two instances of the same screen from two clicks: one acts as server and the other as
        // client, whose player events PlayerLog records.
        val server = follow<TestActivityYoutubeSync>(menu.clickFor(R.id.activity_main_youtube_sync_btn))
        val client = follow<TestActivityYoutubeSync>(menu.clickFor(R.id.activity_main_youtube_sync_btn))
        val heard = PlayerLog().also { client.vBinding.youtubePlayerView.addYouTubePlayerListener(it) }
        TestHost.settle(1)
        // The room's video, as RoomYoutubeSync.setVideoId writes it: both screens open it.
        FirebaseDatabase.getInstance().getReference(FirebaseApiHelper.urlRoomYoutubePlayer("124"))
            .setValue(RoomYoutubePlayerModel(1, null, "bralato0001"))
        TestHost.settle(2)

        // As the server one screen publishes its clock every 4 s; as a client the other reads it back.
        TestHost.tap(server.findViewById(R.id.test_activity_youtube_sync_server_btn))
        // 4.1 s of clock passes the 4-second publish period, so at least one server clock value
        // exists when the client reads it; the client text must parse as an integer round-trip
        // time above zero.
        idle(4_100)
        TestHost.settle(2)
        TestHost.tap(client.findViewById(R.id.test_activity_youtube_sync_client_btn))
        val rtt = client.findViewById<TextView>(R.id.test_activity_youtube_sync_text).text.toString().toInt()
        assertTrue("rtt $rtt", rtt > 0)

        // The server's user pauses, plays and seeks on its player; the client follows.
        var player: YouTubePlayer? = null
        // The player comes from the ready callback; the !! uses below expect it to have been
        // delivered by the time this call returns.
        server.vBinding.youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) { player = youTubePlayer }
        })
        player!!.pause()
        TestHost.settle(2)
        assertEquals(PlayerConstants.PlayerState.PAUSED, heard.state)
        player!!.play()
        TestHost.settle(2)
        assertEquals(PlayerConstants.PlayerState.PLAYING, heard.state)
        // After a seek to 100 s and one more publish period, a client second above 100 shows the
        // client followed the seek; its video list must still hold only the room's video.
        player!!.seekTo(100f)
        idle(4_100)
        TestHost.settle(2)
        assertTrue("second ${heard.second}", heard.second > 100f)
        assertEquals(listOf("bralato0001"), heard.videos)
    }

    /** The videos the next screen's player opens, heard from the player view as the screen is made. */
    private fun watchVideoIds(): List<String> {
        val log = PlayerLog()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Post-created runs after onCreate, so the view exists by then; activities without
                // this view return null and the listener is skipped.
                activity.findViewById<YouTubePlayerView>(R.id.youtube_player_view)?.addYouTubePlayerListener(log)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        return log.videos
    }

    /** What a player view reports: the videos it opens, its last state and its last second. */
    private class PlayerLog : YouTubePlayerListener {
        val videos = ArrayList<String>()
        var state: PlayerConstants.PlayerState? = null
        var second = 0f
        override fun onReady(youTubePlayer: YouTubePlayer) {}
        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) { this.state = state }
        override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlayerConstants.PlaybackQuality) {}
        override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) {}
        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {}
        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) { this.second = second }
        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}
        override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {}
        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) { videos += videoId }
        override fun onApiChange(youTubePlayer: YouTubePlayer) {}
    }

    private fun centrePixel(view: View): Int {
        // coerceAtLeast(1) avoids a zero-sized bitmap, which createBitmap rejects: a 0×0 view
        // gives a 1×1 bitmap read at (0, 0). With native graphics draw really renders pixels.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    /**
     * Depth-first text of every TextView under view in child order, hidden ones included; other
     * leaves contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * The device's MediaStore (the host's part; Robolectric's own refuses the audio/m4a type the phone's
 * accepts): rows kept as files in the app's cache.
 */
class DeviceMediaStore : ContentProvider() {
    /**
     * Each insert appends the next id to the URI and names its file after it: the first insert
     * returns row 1 backed by media-1 in the cache directory. Registering an output stream
     * supplier for that row makes opening it for writing write that file; queries, types, deletes
     * and updates return null or zero.
     */
    private var nextId = 0L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentUris.withAppendedId(uri, ++nextId)
        val file = File(context!!.cacheDir, "media-$nextId")
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row) { FileOutputStream(file) }
        return row
    }

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** Google Play services on the device (the host's part): installed and up to date. */
@Implements(GooglePlayServicesUtilLight::class)
class PlayServicesPresent {
    /**
     * Every availability check answers SUCCESS whatever version is asked for.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
    }
}

/** Play services' OAuth token service (the host's part): a token for the signed-in account. */
@Implements(GoogleAuthUtil::class)
class PlayServicesTokens {
    /**
     * Returns a token built from the account name: account a gets "ya29.token-of-a", whatever
     * scope is asked for.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun getToken(context: Context, accountName: String, scope: String): String = "ya29.token-of-$accountName"
    }
}
