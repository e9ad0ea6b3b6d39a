/*
 * Tests ActivityChat for a single thread: paging its messages, reporting load and send failures,
 * sending text and image messages, blocking and unblocking the other user, and opening their
 * profile. Threads with numbered messages are seeded into BackendStore before the screen opens.
 * The screen is built from the same extras ActivityApp passes. Results are read both from the
 * adapter's PagedList and from the store's own thread object, under the store lock. Failures are
 * caused from the outside, by removing the signed-up user from the store or signing out of
 * Firebase.
 */
package com.bralato.social.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.tb.image.TbImageViewer
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.user.ActivityUserDetail
import com.bralato.stubs.backend.BackendStore
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File

/**
 * PAUSED looper mode: posted work and returning background results run only when the test settles
 * the main looper.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatScreenTest {

    @Before
    fun newProcess() = ChatFixture.newProcess()

    /** ActivityChat as ActivityApp.startActivityChat opens it for a thread row. */
    private fun openChat(thread: BackendStore.ChatThread, title: String): ActivityChat {
        // Only the thread id and title are passed; the screen loads the rest itself, and the
        // settle lets the first page arrive.
        val intent = Intent(ApplicationMy.instance, ActivityChat::class.java)
            .putExtra(ActivityChat.B_ARG_THREAD_ID, thread.id)
            .putExtra(ActivityChat.B_ARG_TITLE, title)
        val chat = Robolectric.buildActivity(ActivityChat::class.java, intent).setup().get()
        TestHost.settle()
        return chat
    }

    private fun messages(chat: ActivityChat) = chat.findViewById<RecyclerView>(R.id.recyclerview)

    /**
     * Reads the adapter's current PagedList rather than the bound views, so items not laid out
     * still count; texts come in adapter order.
     */
    private fun texts(chat: ActivityChat): List<String?> {
        val adapter = messages(chat).adapter as androidx.paging.PagedListAdapter<*, *>
        return adapter.currentList!!.map { (it as com.bralato.social.components.api.params.chat.ParamChatMessage).txt }
    }

    @Test
    fun messagesArePagedNewestFirst() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        val chat = openChat(ChatFixture.thread(me.id, alice.id, messages = 20), "Alice")
        ChatFixture.settleUntil { messages(chat).adapter!!.itemCount == 20 }
        // Two pages of 15: the list shows as far back as it is scrolled, newest at the bottom.
        assertEquals((20 downTo 1).map { "m$it" }, texts(chat))
        assertEquals("Alice", chat.vBinding.activityChatTitle.text.toString())
        // The progress line must be hidden once the pages have arrived.
        assertEquals(View.GONE, chat.vBinding.frameProgressTopLine.frameProgressTopLine.visibility)
    }

    @Test
    fun messagesThatCanNotBeLoadedSaySo() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        val chat = openChat(ChatFixture.thread(me.id, alice.id, messages = 40), "Alice")
        ChatFixture.settleUntil { messages(chat).adapter!!.itemCount == 30 }
        // The third page is asked for once the list is scrolled back, after the backend has
        // forgotten the user and so refuses it.
        synchronized(ChatFixture.store) { ChatFixture.store.users.remove(me.id) }
        // Scrolling to index 29, the oldest loaded message, is what makes the list ask for the
        // next page.
        messages(chat).scrollToPosition(29)
        TestHost.settle()
        assertEquals("The messages could not be loaded", ShadowToast.getTextOfLatestToast())
        assertEquals(30, messages(chat).adapter!!.itemCount)

        // Clears the recorded toasts, so the next assertion can only see a toast from the Bob
        // chat.
        ShadowToast.reset()
        // The user is still missing from the store, so this chat's first load fails too, and its
        // progress line must still end up hidden.
        val other = openChat(ChatFixture.thread(me.id, ChatFixture.otherUser("Bob").id, messages = 1), "Bob")
        assertEquals("The messages could not be loaded", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, other.vBinding.frameProgressTopLine.frameProgressTopLine.visibility)
    }

    @Test
    fun sendTextMessage() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        val thread = ChatFixture.thread(me.id, alice.id, messages = 1)
        val chat = openChat(thread, "Alice")
        val input = chat.findViewById<android.widget.EditText>(R.id.chat_message_text_box_input)
        // A real tap must give the input focus, i.e. nothing covers it.
        TestHost.tap(input)
        assertTrue(input.hasFocus())
        input.setText("hello Alice")
        TestHost.tap(chat.findViewById(R.id.chat_message_send_fab))
        ChatFixture.settleUntil { messages(chat).adapter!!.itemCount == 2 }
        // thread is the same object the store holds, so the sent message appears on it directly;
        // it is read under the store lock.
        assertEquals("hello Alice", synchronized(ChatFixture.store) { thread.messages.last().txt })
        assertEquals(me.id, thread.messages.last().s)
        assertEquals(listOf("hello Alice", "m1"), texts(chat))
        // The input is cleared after a successful send.
        assertEquals("", chat.findViewById<android.widget.EditText>(R.id.chat_message_text_box_input).text.toString())
        // Without a token the send fails, and the screen says so.
        FirebaseAuth.getInstance().signOut()
        input.setText("are you there")
        TestHost.tap(chat.findViewById(R.id.chat_message_send_fab))
        TestHost.settle()
        assertEquals("The message could not be sent", ShadowToast.getTextOfLatestToast())
        // Still two messages: the failed send added nothing.
        assertEquals(2, synchronized(ChatFixture.store) { thread.messages.size })
    }

    @Test
    fun sendImageThenOpenItInTheViewer() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        val thread = ChatFixture.thread(me.id, alice.id)
        val chat = openChat(thread, "Alice")
        shadowOf(ApplicationMy.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        TestHost.tap(chat.findViewById(R.id.chat_message_box_image_btn))
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        // The picker (the host's part) hands back a PNG file.
        val png = File.createTempFile("photo", ".png").apply { writeBytes(Base64.decode(PNG_1X1, Base64.DEFAULT)) }
        // Delivers the picker's answer to the activity's result handler for that same intent, as a
        // picker closing with RESULT_OK would.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // Waits for both the store and the list, since the message reaches the store before the
        // screen shows it.
        ChatFixture.settleUntil { synchronized(ChatFixture.store) { thread.messages.isNotEmpty() } && messages(chat).adapter!!.itemCount == 1 }

        val sent = synchronized(ChatFixture.store) { thread.messages.single() }
        assertEquals("image", sent.et)
        assertEquals(2, sent.t)
        val url = sent.e!!.asJsonObject["url"].asString
        val thumb = sent.e!!.asJsonObject["thumbnailUrl"].asString
        // The image URL must lie in a chat_images folder, end in .png, contain no ".." segment,
        // and point at a file that exists on disk.
        assertTrue(url, url.contains("/chat_images/") && url.endsWith(".png") && !url.contains(".."))
        assertTrue(File(Uri.parse(url).path!!).isFile)
        assertTrue(thumb, thumb.contains("/thumbnail/") && thumb.endsWith(".png") && !thumb.contains(".."))

        // The image bubble opens the full-screen viewer.
        val bubble = messages(chat).findViewHolderForAdapterPosition(0)!!.itemView
        // Clicking the bubble frame must add the full-screen viewer fragment under its TAG.
        bubble.findViewById<View>(R.id.chat_bubble_frame).performClick()
        TestHost.settle(1)
        assertNotNull(chat.supportFragmentManager.findFragmentByTag(TbImageViewer.ImagePreviewImpl.TAG))
    }

    @Test
    fun blockThenUnblockTheOtherUser() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        val thread = ChatFixture.thread(me.id, alice.id, messages = 1)
        val chat = openChat(thread, "Alice")
        // clickMenuItem calls the activity's menu handler for that item without opening the menu.
        shadowOf(chat).clickMenuItem(R.id.menu_chat_action_block)
        ChatFixture.settleUntil { chat.findViewById<View>(R.id.chat_message_box_unblock).visibility == View.VISIBLE }
        assertEquals(me.id, synchronized(ChatFixture.store) { thread.blockerId })
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.chat_message_box_unblock).visibility)
        assertEquals(View.GONE, chat.findViewById<View>(R.id.chat_message_box_container).visibility)

        TestHost.tap(chat.findViewById(R.id.chat_message_box_unblock_btn))
        ChatFixture.settleUntil { chat.findViewById<View>(R.id.chat_message_box_container).visibility == View.VISIBLE }
        assertEquals(0, synchronized(ChatFixture.store) { thread.status })
        assertEquals(View.GONE, chat.findViewById<View>(R.id.chat_message_box_unblock).visibility)
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.chat_message_box_container).visibility)
        assertFalse(chat.isFinishing)
    }

    @Test
    fun avatarOpensTheOtherUsersProfile() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        val chat = openChat(ChatFixture.thread(me.id, alice.id), "Alice")
        // Waits until the view model holds the other user, since the intent the avatar starts must
        // carry that user.
        ChatFixture.settleUntil { chat.mChatMessageViewModel!!.userLiveData.value != null }
        chat.vBinding.activityChatAvatar.performClick()
        // Robolectric records the intent passed to startActivity instead of launching it.
        val next = shadowOf(chat).nextStartedActivity
        assertEquals(ActivityUserDetail::class.java.name, next.component!!.className)
        assertEquals(alice.id, next.getParcelableExtra<ParamUser>(ActivityUserDetail.B_ARG_USER)!!.id)
    }

    companion object {
        /**
         * Decoded with Base64.DEFAULT and written as the bytes of the file the picker hands back.
         */
        const val PNG_1X1 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}
