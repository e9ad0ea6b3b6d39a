/*
 * Robolectric tests of the user detail screen against the in-process backend. Each test signs up,
 * writes other users and their data straight into the backend store, then opens ActivityUserDetail
 * for one of them. open() builds the activity with the user id extra and polls until the header
 * and the opinion list have loaded, so the assertions see loaded content. The first test checks
 * the header, the one opinion row with its report menu, and the chat-request dialog. The second
 * checks how an existing thread or a pending request changes the chat button, and
 * StartFixture.forgetProcess runs before the class and after each test.
 */
package com.bralato.social.start

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.user.ActivityUserDetail
import com.bralato.stubs.backend.BackendStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UserDetailTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun forgetEarlierTests() = StartFixture.forgetProcess()
    }

    @After
    fun tearDown() = StartFixture.forgetProcess()

    /**
     * A getter, so each use reads the store of whichever backend TestHost holds at that moment.
     */
    private val store get() = TestHost.backend.store

    /** Another user of the backend, with an avatar of the app's male set and one opinion. */
    private fun otherUser(name: String): BackendStore.User = synchronized(store) {
        // Built and inserted while holding the store's monitor, the same lock the server takes
        // around each request, so the insert cannot interleave with a request being handled. The
        // nanoTime suffix gives each call a different second id.
        val user = BackendStore.User(store.newId("u"), "puid-${System.nanoTime()}", name, 30, "male", null, 511)
        store.users[user.id] = user
        // The opinion is filed under the store's first topic; with no topics, first() throws
        // NoSuchElementException and the test fails here.
        val opinion = BackendStore.Opinion(store.newId("o"), store.topics.keys.first(), user.id, "en",
            "$name thinks rain is good", System.currentTimeMillis(), 0, 0, 1)
        store.opinions[opinion.id] = opinion
        user
    }

    /** ActivityUserDetail as ActivityOpinion and ActivityChat start it. */
    private fun open(user: BackendStore.User): ActivityUserDetail {
        val intent = Intent(StartFixture.app, ActivityUserDetail::class.java).putExtra(ActivityUserDetail.B_ARG_USER_ID, user.id)
        val detail = Robolectric.buildActivity(ActivityUserDetail::class.java, intent).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.recyclerview)
        // The screen loads over HTTP, so this polls until the name is shown and at least one
        // opinion row exists; a user with no opinions would not meet this condition.
        StartFixture.waitUntil {
            detail.findViewById<TextView>(R.id.user_detail_header_text).text.isNotEmpty() && (list.adapter?.itemCount ?: 0) > 0
        }
        return detail
    }

    private fun button(detail: ActivityUserDetail) = detail.findViewById<TextView>(R.id.activity_user_detail_btn)

    @Test
    fun showsTheUserAndTheirOpinionsAndOffersAChatRequest() {
        TestHost.signUp()
        val ravi = otherUser("Ravi")
        val detail = open(ravi)
        // The age 30 and the gender "male" given in otherUser appear here as "Age 30, Male".
        assertEquals(listOf("Ravi", "Age 30, Male"), listOf(R.id.user_detail_header_text, R.id.user_detail_header_subtext)
            .map { detail.findViewById<TextView>(it).text.toString() })

        val list = detail.findViewById<RecyclerView>(R.id.recyclerview)
        TestHost.settle(1)
        // One row, because otherUser gave Ravi exactly one opinion.
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("Ravi thinks rain is good", row.findViewById<TextView>(R.id.opinion_card_txt).text.toString())
        TestHost.tap(row.findViewById(R.id.opinion_card_menu_btn))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup is not clicked on screen; its click listener is called directly with the
        // report item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_opinion_card_action_report))
        TestHost.settle(2)
        // Reporting from the opinion row is expected to open the dialog tagged UserProfileDialog.
        assertNotNull(detail.supportFragmentManager.findFragmentByTag("UserProfileDialog"))

        // With no thread and no request between the two users, the button offers to send a chat
        // request.
        assertEquals(listOf("Send Message", View.VISIBLE), listOf(button(detail).text.toString(), button(detail).visibility))
        button(detail).performClick()
        TestHost.settle(2)
        assertNotNull(detail.supportFragmentManager.findFragmentByTag("ChatRequestOptionDialog"))
    }

    @Test
    fun chatButtonOpensTheChatOrWaitsForTheRequest() {
        val me = TestHost.signUp()
        val friend = otherUser("Asha")
        // A thread listing both users' ids makes the screen treat them as already chatting.
        val thread = synchronized(store) {
            BackendStore.ChatThread(store.newId("th"), listOf(me.id, friend.id), null, System.currentTimeMillis(), null, 0)
                .also { store.threads[it.id] = it }
        }
        val withFriend = open(friend)
        assertEquals("Go to personal chat", button(withFriend).text.toString())
        button(withFriend).performClick()
        // The click leaves for ActivityChat, passing the thread id and the other user's name as
        // the title.
        val chat = shadowOf(withFriend).nextStartedActivity
        assertEquals(listOf(ActivityChat::class.java.name, thread.id, "Asha"),
            listOf(chat.component?.className, chat.getStringExtra(ActivityChat.B_ARG_THREAD_ID), chat.getStringExtra(ActivityChat.B_ARG_TITLE)))

        val asked = otherUser("Noor")
        synchronized(store) {
            val id = store.newId("cr")
            // A pending request between me and Noor, with no thread between them, is expected to
            // hide the button entirely.
            store.chatRequests[id] = BackendStore.ChatRequest(id, me.id, asked.id, null, null, "Hi", BackendStore.REQUEST_PENDING)
        }
        assertEquals(View.GONE, button(open(asked)).visibility)
    }
}
