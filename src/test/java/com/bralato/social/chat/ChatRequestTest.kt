/*
 * Exercises chat requests end to end against the in-process backend: sending a text or voice
 * request from another user's profile, refusing the microphone, and answering received requests
 * from the chat tab, from a push-opened screen and from the request screen. Each test starts from
 * ChatFixture.newProcess and signs up through TestHost.signUp. It seeds the other side either
 * straight into BackendStore under its lock or through Postman with that user's token. It then
 * drives the UI with clicks, taps and looper settling, and finally checks the store's
 * chatRequests. Dialogs are looked up by fragment tag, so each step relies on the previous one
 * having shown its dialog. ChatMediaStore serves the "media" authority so the recorder has files
 * to write.
 */
package com.bralato.social.chat

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.chat.ParamChatRequestReq
import com.bralato.social.rooms.RoomsFixture
import com.bralato.social.ui.components.app.chat.AppFragmentChat
import com.bralato.social.ui.common.chat.accept.ChatRequestAcceptTxtDialog
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.app.chat.request.AppChatFragmentRequest
import com.bralato.social.ui.components.chat.request.ActivityChatRequest
import com.bralato.social.ui.components.user.ActivityUserDetail
import com.bralato.stubs.backend.BackendStore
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
import java.io.File

/**
 * In PAUSED looper mode nothing posted to the main thread runs until the test idles the looper,
 * which is why every UI step below is followed by TestHost.settle or ChatFixture.settleUntil.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatRequestTest {

    /**
     * Runs before each test, so every test gets the app's singletons dropped, no Firebase user,
     * and a WorkManager bound to that test's Application.
     */
    @Before
    fun newProcess() = ChatFixture.newProcess()

    /**
     * Yields null when no fragment carries the tag; callers dereference with !!, so a dialog that
     * has not been shown yet fails the test at that point.
     */
    private fun dialog(activity: FragmentActivity, tag: String): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun click(activity: FragmentActivity, tag: String, id: Int) {
        // performClick calls the control's listener directly, whether or not it is visible or
        // covered; the settle that follows lets the listener's background work and fragment
        // transactions finish.
        dialog(activity, tag)!!.requireView().findViewById<View>(id).performClick()
        TestHost.settle()
    }

    /** A finger's tap on the dialog's control: it reaches the control only where the control shows. */
    private fun tap(activity: FragmentActivity, tag: String, id: Int) {
        // Goes through TestHost.tap, which sends down and up at the control's centre through the
        // root view, so a hidden, zero-sized or covered control gets nothing; the extra settle
        // gives the dialog more rounds than the three tap already runs.
        TestHost.tap(dialog(activity, tag)!!.requireView().findViewById<View>(id))
        TestHost.settle()
    }

    /** ActivityUserDetail for another user, as the chat screen's avatar opens it. */
    private fun openProfile(user: BackendStore.User): ActivityUserDetail {
        // The profile is fetched as the app would fetch it, with the signed-up user's own token
        // (same form as ChatFixture.tokenOf) and their id as the viewer, so the backend answers
        // for the relation between the two users.
        val me = ApplicationMy.instance.appAccount.userId
        val profile = Postman.apiUser().getProfile("Bearer anon-${ApplicationMy.instance.appAccount.user!!.puid}", user.id, me).blockingFirst()
        val intent = Intent(ApplicationMy.instance, ActivityUserDetail::class.java)
            .putExtra(ActivityUserDetail.B_ARG_USER, profile.user as android.os.Parcelable)
        // setup() takes the activity through create, start and resume. The button's label comes
        // from the backend's answer, so the helper waits for "Send Message". settleUntil gives up
        // after about 40 rounds without failing, so callers still assert the label.
        val activity = Robolectric.buildActivity(ActivityUserDetail::class.java, intent).setup().get()
        val button = activity.findViewById<android.widget.Button>(R.id.activity_user_detail_btn)
        ChatFixture.settleUntil { button.text.toString() == "Send Message" }
        return activity
    }

    /**
     * Creates a request as [sender] through the API, bypassing the UI, so the signed-up user has
     * something to receive; blockingFirst waits for the backend's reply, which carries the new
     * request's id.
     */
    private fun requestFrom(sender: BackendStore.User, to: String, txt: String?, audioUrl: String? = null): ParamChatRequest =
        Postman.apiChat().request(ChatFixture.tokenOf(sender), ParamChatRequestReq.create(to, sender.id, audioUrl, txt)).blockingFirst()

    /**
     * Reads the status from the store under its lock; the !! fails the test for an unknown id.
     */
    private fun status(id: String) = synchronized(ChatFixture.store) { ChatFixture.store.chatRequests[id]!!.status }

    /**
     * Text path: profile button, option dialog with its two choices, text dialog whose send button
     * enables only after text is typed, and the profile button hidden once the request is out.
     */
    @Test
    fun sendTextRequestFromAProfile() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        val profile = openProfile(alice)
        val button = profile.findViewById<android.widget.Button>(R.id.activity_user_detail_btn)
        assertEquals("Send Message", button.text.toString())
        button.performClick()
        TestHost.settle(2)
        // The option dialog must offer exactly these two labels, in this order.
        assertEquals(listOf("Text message", "Voice message"), RoomsFixture.texts(dialog(profile, "ChatRequestOptionDialog")!!.requireView()))
        tap(profile, "ChatRequestOptionDialog", R.id.chat_request_option_dialog_btn_text)
        val txt = dialog(profile, "ChatRequestTxtDialog")!!.requireView()
        txt.findViewById<EditText>(R.id.chat_request_txt_dialog_edit_txt).setText("Hi Alice")
        // Send is tapped only once enabled: a tap on a disabled button does nothing, and the wait
        // below would then run out with the button still showing.
        ChatFixture.settleUntil { txt.findViewById<View>(R.id.chat_request_txt_dialog_btn_send).isEnabled }
        tap(profile, "ChatRequestTxtDialog", R.id.chat_request_txt_dialog_btn_send)
        ChatFixture.settleUntil { button.visibility == View.GONE }

        // single() also fails if more than one request from this user exists, so a double send is
        // caught here.
        val sent = synchronized(ChatFixture.store) { ChatFixture.store.chatRequests.values.single { it.by == me.id } }
        assertEquals(me.id, sent.by)
        assertEquals(alice.id, sent.to)
        assertEquals("Hi Alice", sent.txt)
        assertNull(sent.audioUrl)
        assertEquals(View.GONE, button.visibility)
    }

    /**
     * Denying RECORD_AUDIO must bring up a non-cancelable alert whose cancel button returns to the
     * option dialog, with no request created.
     */
    @Test
    fun voiceOptionWithoutPermissionAsksAgainOrGoesBackToTheOptions() {
        val me = TestHost.signUp()
        val profile = openProfile(ChatFixture.otherUser("Alice"))
        profile.findViewById<View>(R.id.activity_user_detail_btn).performClick()
        TestHost.settle(2)
        tap(profile, "ChatRequestOptionDialog", R.id.chat_request_option_dialog_btn_voice)
        // The system's permission dialog (the host's part) answers "deny".
        val asked = shadowOf(profile).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(android.Manifest.permission.RECORD_AUDIO))
        // One PERMISSION_DENIED result per requested permission, so every permission asked for is
        // refused.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        TestHost.settle()
        val alert = dialog(profile, "AlertDialog")
        assertNotNull(alert)
        // Not cancelable means back or an outside touch cannot dismiss it; the user has to pick a
        // button.
        assertEquals(false, alert!!.isCancelable)
        alert.requireView().findViewById<View>(R.id.alert_dialog_cancel).performClick()
        TestHost.settle()
        assertNotNull(dialog(profile, "ChatRequestOptionDialog"))
        // Checked over the whole store: cancelling must not have sent anything from this user.
        assertTrue(synchronized(ChatFixture.store) { ChatFixture.store.chatRequests.values.none { it.by == me.id } })
    }

    /**
     * The request exists before the app starts, so the request page (the chat fragment's child
     * tagged "f1") finds it on its first load.
     */
    @Test
    fun receivedTextRequestIsAcceptedFromTheChatTab() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        val request = requestFrom(alice, me.id, "Hi, it's Alice")
        val app = ChatFixture.startAppOnChat().get()
        val chat = app.supportFragmentManager.findFragmentByTag(AppFragmentChat::class.java.name) as AppFragmentChat
        val page = chat.childFragmentManager.findFragmentByTag("f1") as AppChatFragmentRequest
        val list = page.vBinding.recyclerview
        ChatFixture.settleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        // The top-line progress frame must be hidden once the load has finished.
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.frame_progress_top_line).visibility)
        // The request tab is tapped first so its list is what the window shows at that point;
        // TestHost.tap only reaches a view that is showing where it is.
        TestHost.tap(chat.vBinding.tabLayout.getTabAt(1)!!.view)
        TestHost.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        tap(app, "ChatRequestAcceptTxtDialog", R.id.chat_request_accept_txt_dialog_btn_accept)
        // Accepting removes the row. The store then holds the request as accepted and a thread
        // between the two users.
        ChatFixture.settleUntil { list.adapter!!.itemCount == 0 }

        assertEquals(BackendStore.REQUEST_ACCEPTED, status(request.id))
        assertNotNull(synchronized(ChatFixture.store) { ChatFixture.store.threadBetween(me.id, alice.id) })
        assertEquals(0, list.adapter!!.itemCount)
    }

    /**
     * After a recreate, exactly one accept dialog must exist: zero would mean it was lost, two
     * that it was shown again on top of the restored one.
     */
    @Test
    fun aRequestOpenedFromItsPushIsStillAnsweredAfterTheScreenIsRecreated() {
        val me = TestHost.signUp()
        val request = requestFrom(ChatFixture.otherUser("Alice"), me.id, "Hi, it's Alice")
        // ActivityApp as the chat request push's tap opens it; turning the phone then recreates it.
        val push = Intent(ApplicationMy.instance, ActivityApp::class.java)
            .putExtra(ActivityApp.B_ARG_ACTIVITY_START, "activity_chat_request")
            .putExtra(AppChatFragmentRequest.B_ARG_CHAT_REQUEST, request)
        // Marks the app initialized, as ChatFixture.startAppOnChat also does, before the activity
        // is built from the push intent.
        ApplicationMy.instance.appBralato.setInitialize(true)
        val controller = Robolectric.buildActivity(ActivityApp::class.java, push).setup()
        TestHost.settle()
        // recreate() destroys the activity and builds a new one from its saved state, as turning
        // the phone does; fragments come back from that state.
        val app = controller.recreate().get()
        TestHost.settle()
        assertEquals(1, app.supportFragmentManager.fragments.count { it is ChatRequestAcceptTxtDialog })
        tap(app, "ChatRequestAcceptTxtDialog", R.id.chat_request_accept_txt_dialog_btn_accept)
        ChatFixture.settleUntil { status(request.id) == BackendStore.REQUEST_ACCEPTED }
        assertEquals(BackendStore.REQUEST_ACCEPTED, status(request.id))
    }

    /**
     * The voice note is a 64-byte temporary file passed as a file: URI for audioUrl, with no text;
     * ActivityChatRequest is built with no extras.
     */
    @Test
    fun receivedVoiceRequestIsRejectedOnTheRequestScreen() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        val note = File.createTempFile("note", ".mp3").apply { writeBytes(ByteArray(64)) }
        val request = requestFrom(alice, me.id, null, android.net.Uri.fromFile(note).toString())
        val controller = Robolectric.buildActivity(ActivityChatRequest::class.java).setup()
        val screen = controller.get()
        TestHost.settle()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        ChatFixture.settleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.frame_progress_top_line).visibility)
        TestHost.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        TestHost.settle(2)
        // click rather than tap: the reject button's listener is called directly.
        click(screen, "ChatRequestAcceptDialog", R.id.chat_request_dialog_btn_reject)
        ChatFixture.settleUntil { list.adapter!!.itemCount == 0 }

        assertEquals(BackendStore.REQUEST_REJECTED, status(request.id))
        assertEquals(0, list.adapter!!.itemCount)
        // Closing the screen must report RESULT_OK with the changed flag set, since one request
        // was answered here.
        screen.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(true, shadowOf(screen).resultIntent.getBooleanExtra(ActivityChatRequest.B_RESULT_ARG_CHANGED, false))
    }

    /**
     * Permissions are granted up front, so the voice option goes straight to the uploader dialog
     * without asking.
     */
    @Test
    fun sendVoiceRequestRecordedInTheApp() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        // Granted on the Application, so the permission checks pass without a system dialog.
        shadowOf(ApplicationMy.instance).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers ChatMediaStore under the "media" authority, so content URIs with that
        // authority resolve to it.
        Robolectric.setupContentProvider(ChatMediaStore::class.java, "media")
        val profile = openProfile(alice)
        profile.findViewById<View>(R.id.activity_user_detail_btn).performClick()
        TestHost.settle(2)
        click(profile, "ChatRequestOptionDialog", R.id.chat_request_option_dialog_btn_voice)
        val uploader = dialog(profile, "AudioUploaderDialog")!!.requireView()
        val title = uploader.findViewById<android.widget.TextView>(R.id.audio_uploader_title)
        click(profile, "AudioUploaderDialog", R.id.audio_uploader_btn_record)
        // The recording stops itself after its 11 seconds.
        repeat(40) {
            // Each round moves the looper clock on by one second and sleeps briefly for other
            // threads, for at most 40 rounds (40 s of looper time), stopping once the title says
            // the note is ready.
            if (title.text.toString() != "Your voice message is ready") {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                Thread.sleep(30)
            }
        }
        assertEquals("Your voice message is ready", title.text.toString())
        click(profile, "AudioUploaderDialog", R.id.audio_uploader_btn_send)
        ChatFixture.settleUntil { synchronized(ChatFixture.store) { ChatFixture.store.chatRequests.values.any { it.by == me.id } } }

        val sent = synchronized(ChatFixture.store) { ChatFixture.store.chatRequests.values.single { it.by == me.id } }
        assertEquals(alice.id, sent.to)
        assertNull(sent.txt)
        // The uploaded note must end up as a file: URL in an "audios" folder, and that file must
        // exist on disk.
        assertTrue(sent.audioUrl!!, sent.audioUrl!!.startsWith("file:") && sent.audioUrl!!.contains("/audios/"))
        assertTrue(File(android.net.Uri.parse(sent.audioUrl).path!!).isFile)
    }
}

/** The device's MediaStore (the host's part), where AudioUploader records: rows kept as files in the cache folder. */
class ChatMediaStore : android.content.ContentProvider() {
    /**
     * Created on first use, because context is set only after the provider is attached; mkdirs
     * makes the folder if it is missing.
     */
    private val dir by lazy { java.io.File(context!!.cacheDir, "chat-media-store").apply { mkdirs() } }
    /**
     * Pre-incremented in insert, so the first inserted row gets id 1, the second 2, and so on.
     */
    private var nextId = 0L

    override fun onCreate() = true
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri =
        android.content.ContentUris.withAppendedId(uri, ++nextId)
    /**
     * Maps the URI's last segment (the id from insert) to a file of that name in dir;
     * parseMode("w") opens it write-only and creates or truncates it.
     */
    override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
        android.os.ParcelFileDescriptor.open(java.io.File(dir, uri.lastPathSegment!!), android.os.ParcelFileDescriptor.parseMode(mode))
    /**
     * No rows are kept, so a query always returns null.
     */
    override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): android.database.Cursor? = null
    /**
     * Every URI reports the same type.
     */
    override fun getType(uri: android.net.Uri): String = "audio/m4a"
    /**
     * Nothing is ever deleted or updated; both report zero rows.
     */
    override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
}
