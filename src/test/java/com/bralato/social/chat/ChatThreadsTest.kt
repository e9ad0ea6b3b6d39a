/*
 * Tests the chat tab's thread page (AppFragmentChat's child tagged "f0") and the link between
 * ActivityApp and ChatThreadsService. The first test seeds one thread, then accepts a new request
 * through the API while the screen is up, and expects the list to gain the new thread without any
 * UI action. The second test makes the first load fail by removing the user from the store. The
 * third reads the service intents Robolectric records as ActivityApp starts and is destroyed.
 */
package com.bralato.social.chat

import android.view.View
import com.bralato.social.TestHost
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequestReq
import com.bralato.social.components.chat.ChatThreadsService
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.app.chat.AppFragmentChat
import com.bralato.social.ui.components.app.chat.thread.AppChatFragmentThread
import com.bralato.social.ui.components.chat.chat.ActivityChat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatThreadsTest {

    @Before
    fun newProcess() = ChatFixture.newProcess()

    /**
     * Both lookups cast with as, so a missing chat fragment or thread page fails the test with a
     * cast exception.
     */
    private fun threadPage(app: ActivityApp): AppChatFragmentThread {
        val chat = app.supportFragmentManager.findFragmentByTag(AppFragmentChat::class.java.name) as AppFragmentChat
        return chat.childFragmentManager.findFragmentByTag("f0") as AppChatFragmentThread
    }

    @Test
    fun threadListLoadsFromApiAndReloadsWhenLastThreadChanges() {
        val me = TestHost.signUp()
        val alice = ChatFixture.otherUser("Alice")
        ChatFixture.thread(me.id, alice.id, messages = 1)
        val app = ChatFixture.startAppOnChat().get()
        val page = threadPage(app)
        val list = page.vBinding.recyclerview
        ChatFixture.settleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, page.vBinding.frameProgress.frameProgress.visibility)
        assertEquals(View.GONE, page.vBinding.appChatFragmentEmpty.visibility)

        // Bob's request, accepted: the backend makes the thread and writes both users' last-thread node.
        val bob = ChatFixture.otherUser("Bob")
        val request = Postman.apiChat().request(ChatFixture.tokenOf(bob), ParamChatRequestReq(me.id, bob.id, null, null, "hi")).blockingFirst()
        // Accepted as the signed-up user through the API, with no UI involved.
        Postman.apiChat().requestAccept("Bearer anon-${me.puid}", request.id).blockingFirst()
        // The list grows to two with nothing done in the app, so the update has to come from the
        // backend change.
        ChatFixture.settleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)

        // A row opens that chat, titled with the other user's name.
        TestHost.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // Row 0 is Bob's new thread; the tap must start ActivityChat titled with his name.
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ActivityChat::class.java.name, chat.component!!.className)
        assertEquals("Bob", chat.getStringExtra(ActivityChat.B_ARG_TITLE))
    }

    @Test
    fun aThreadListThatCanNotBeLoadedSaysSo() {
        val me = TestHost.signUp()
        ChatFixture.thread(me.id, ChatFixture.otherUser("Alice").id, messages = 1)
        // The backend no longer knows the user, so it refuses the threads once the screen is up.
        synchronized(ChatFixture.store) { ChatFixture.store.users.remove(me.id) }
        val page = threadPage(ChatFixture.startAppOnChat().get())
        // showedToast checks every toast shown during the test, not only the latest one.
        assertTrue(ShadowToast.showedToast("The chats could not be loaded"))
        assertEquals(View.GONE, page.vBinding.frameProgress.frameProgress.visibility)
        assertEquals(0, page.vBinding.recyclerview.adapter!!.itemCount)
    }

    @Test
    fun appStartsTheThreadsServiceAndStopsItWhenItsMainScreenCloses() {
        TestHost.signUp()
        val controller = ChatFixture.startAppOnChat()
        val app = controller.get()
        // nextStartedService takes the oldest recorded startService intent off Robolectric's list,
        // so the call after destroy sees the next one.
        val start = shadowOf(app).nextStartedService
        assertEquals(ChatThreadsService::class.java.name, start.component!!.className)
        app.finish()
        // Finishing and then pausing, stopping and destroying the activity is what makes it send
        // the stop, which arrives as another startService intent with ACTION_STOP.
        controller.pause().stop().destroy()
        val stop = shadowOf(app).nextStartedService
        assertEquals(ChatThreadsService::class.java.name, stop?.component?.className)
        assertEquals(ChatThreadsService.ACTION_STOP, stop?.action)
    }
}
