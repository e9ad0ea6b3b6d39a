/*
 * Checks the ActivityApp shell as a signed-up user sees it: the first-run language dialog, error
 * states of the language and topic loads, the remembered bottom-bar tab, the drawer, live topic
 * counts on the home tab, switching the home language, and the badge that a chat push puts on the
 * bar. The last test starts the app from a room push and from a dynamic link. OpinionsFixture
 * signs the user up, seeds the backend and starts the app; TestHost.settle runs the work each step
 * queues. The app's state is read back through view bindings, the fragment manager, stored
 * preferences and the activities it starts.
 */
package com.bralato.social.shell

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import berlin.volders.badger.CountBadge
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.config.AppConfigPref
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.opinions.OpinionsFixture
import com.bralato.social.opinions.OpinionsFixture.Companion.count
import com.bralato.social.opinions.OpinionsFixture.Companion.row
import com.bralato.social.ui.common.language.LanguageDialog
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.app.chat.AppFragmentChat
import com.bralato.social.ui.components.app.home.AppFragmentHome
import com.bralato.social.ui.components.app.opinion.AppFragmentOpinion
import com.bralato.social.ui.components.opinion.my.ActivityMyOpinion
import com.bralato.social.ui.components.rooms.ActivityRooms
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import me.ibrahimsn.lib.SmoothBottomBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * With the looper paused, dialogs, loads and tab switches happen only when a test settles.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ShellTest {
    /**
     * JUnit builds a new test instance per test, so every test starts with a fresh fixture.
     */
    private val fx = OpinionsFixture()

    /**
     * Whatever fragment fills the content frame is the current tab; it is null while the language
     * dialog is still waiting.
     */
    private fun ActivityApp.tab() = supportFragmentManager.findFragmentById(R.id.app_frame_content)

    /**
     * The bar is split into three equal slots and the tap lands mid-height at the centre of one:
     * on a 1080-wide bar, index 0 hits x = 180 and index 1 hits x = 540.
     */
    private fun SmoothBottomBar.tap(index: Int) {
        val x = width / 3f * index + width / 6f
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, height / 2f, 0))
        // Down and up share a time and a point, so the bar sees a plain tap, not a drag.
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, height / 2f, 0))
        TestHost.settle(3)
    }

    @Test
    fun firstRunAsksForTheLanguageThenShowsTheFeed() {
        // Leaving the language unchosen makes the app open on the dialog instead of a tab.
        fx.signUp(chooseLanguage = false)
        // Turning the phone while the dialog is up keeps one working dialog.
        val app = fx.startApp().recreate().get()
        TestHost.settle()
        // Exactly one dialog after recreation means the restored dialog is not joined by a second
        // one.
        assertEquals(1, app.supportFragmentManager.fragments.count { it is LanguageDialog })
        val dialog = app.supportFragmentManager.findFragmentByTag("LanguageDialog") as LanguageDialog
        assertTrue(app.tab() == null)
        val rows = dialog.vBinding.recyclerview
        // Finds the row titled with the fixture's language; first throws if the list lacks it.
        val mine = (0 until rows.count()).first { rows.row(it).findViewById<TextView>(R.id.language_item_title).text == fx.language.label }
        rows.row(mine).performClick()
        dialog.vBinding.languageDialogBtn.performClick()
        TestHost.settle()
        assertTrue(app.tab() is AppFragmentOpinion)
        // Confirming both stores the chosen language and marks the app initialised, which is what
        // lets the feed tab appear.
        assertEquals(fx.language.code, ApplicationMy.instance.appBralato.getLanguage()?.code)
        assertTrue(ApplicationMy.instance.appBralato.isInitialize())
    }

    @Test
    fun theLanguageDialogStopsLoadingWhenTheLanguagesCanNotBeHad() {
        fx.signUp(chooseLanguage = false)
        // Signing out before launch makes the language list impossible to load, so the dialog must
        // stop its spinner and stay empty.
        FirebaseAuth.getInstance().signOut()
        val dialog = fx.startApp().get().supportFragmentManager.findFragmentByTag("LanguageDialog") as LanguageDialog
        assertEquals(View.GONE, dialog.vBinding.frameProgress.frameProgress.visibility)
        assertEquals(0, dialog.vBinding.recyclerview.count())
    }

    @Test
    fun homeTopicsThatCanNotBeLoadedSaySo() {
        fx.signUp()
        // Stored tab 0 opens the app on the home tab, as the cast below relies on.
        AppConfigPref.setHomeNavigation(ApplicationMy.instance, 0)
        // The backend no longer knows the user, so it refuses the topics once the screen is up.
        synchronized(TestHost.backend.store) { TestHost.backend.store.users.remove(fx.me.id) }
        val home = fx.startApp().get().tab() as AppFragmentHome
        assertTrue(ShadowToast.showedToast("The topics could not be loaded"))
        // The `?.` calls make a missing progress line compare null with GONE, so it fails rather
        // than passing.
        assertEquals(View.GONE, home.vBinding.frameProgressLine?.root?.visibility)
    }

    @Test
    fun bottomBarTabIsRememberedAcrossLaunches() {
        fx.signUp()
        val first = fx.startApp()
        assertTrue(first.get().tab() is AppFragmentOpinion)
        first.get().vBinding.bottomBar.tap(0)
        assertTrue(first.get().tab() is AppFragmentHome)
        first.get().vBinding.bottomBar.tap(1)
        assertTrue(first.get().tab() is AppFragmentChat)
        // The last tap before the activity is destroyed is the one the next launch must restore.
        first.get().vBinding.bottomBar.tap(0)
        first.pause().stop().destroy()
        // The tab index is stored as the user leaves, so it already reads 0 before the second
        // launch.
        assertEquals(0, AppConfigPref.getHomeNavigation(ApplicationMy.instance))
        assertTrue(fx.startApp().get().tab() is AppFragmentHome)
    }

    @Test
    fun drawerShowsTheProfileAndOpensMySecrets() {
        fx.signUp()
        val app = fx.startApp().get()
        app.toggleDrawer()
        // The drawer slides in as the window is drawn (the host's renderer does that).
        val frame = Bitmap.createBitmap(app.window.decorView.width, app.window.decorView.height, Bitmap.Config.ARGB_8888)
        // Ten rounds of settling and drawing into an offscreen bitmap let the slide finish, so the
        // drawer counts as open.
        repeat(10) {
            TestHost.settle(1)
            app.window.decorView.draw(Canvas(frame))
        }
        assertTrue(app.vBinding.drawerLayout.isDrawerOpen(GravityCompat.START))
        val nav = app.vBinding.appNavigation.navView
        assertEquals(fx.me.name, nav.getHeaderView(0).findViewById<TextView>(R.id.app_navigation_header_title).text.toString())
        nav.menu.performIdentifierAction(R.id.nav_menu_share, 0)
        // Share hands its intent to a system chooser rather than to one app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        nav.menu.performIdentifierAction(R.id.nav_menu_secrets, 0)
        TestHost.settle(2)
        // The secrets item is expected to lead to ActivityMyOpinion.
        OpinionsFixture.follow(app, ActivityMyOpinion::class.java)
    }

    @Test
    fun homeListsTopicsWithLiveCountsAndOpensRooms() {
        fx.signUp()
        AppConfigPref.setHomeNavigation(ApplicationMy.instance, 0)
        val app = fx.startApp().get()
        val home = app.tab() as AppFragmentHome
        val rows = home.vBinding.recyclerview
        // signUp's topic is the only one in the user's language, so the list has one row.
        assertEquals(1, rows.count())
        // Writing a count under the topic's node stands for other users joining; the row's
        // indicator follows it without a reload.
        FirebaseDatabase.getInstance().getReference(FirebaseApiHelper.urlTopicUserCount() + fx.topic.id)
            .setValue(mapOf("topicId" to fx.topic.id, "count" to 3))
        TestHost.settle(2)
        assertEquals("3", rows.row(0).findViewById<TextView>(R.id.topic_item_indicator_text).text.toString())
        rows.row(0).performClick()
        TestHost.settle(2)
        val rooms = shadowOf(app).nextStartedActivity
        assertEquals(ActivityRooms::class.java.name, rooms.component?.className)
        assertEquals(fx.topic.id, rooms.getStringExtra(ActivityRooms.B_ARG_TOPIC_ID))
    }

    @Test
    fun homeLanguageSwitchReloadsTheTopics() {
        fx.signUp()
        val (language, topic) = fx.newLanguage()
        // A second topic in the new language, so that after the switch the list holds two rows,
        // not one.
        synchronized(fx.store) { fx.store.addTopic("elsewhere", "Elsewhere", 2, language.code, "#3F51B5", 0.5, rooms = 1) }
        AppConfigPref.setHomeNavigation(ApplicationMy.instance, 0)
        val app = fx.startApp().get()
        val home = app.tab() as AppFragmentHome
        // Waiting until the first load has finished keeps its result from being mixed up with the
        // reload checked below.
        assertEquals(View.GONE, home.vBinding.frameProgressLine!!.root.visibility)
        TestHost.tap(home.vBinding.appHomeFragmentLanguageBtn)
        TestHost.settle(3)
        val dialog = app.supportFragmentManager.findFragmentByTag("LanguageDialog") as LanguageDialog
        val rows = dialog.vBinding.recyclerview
        val pick = (0 until rows.count()).first { rows.row(it).findViewById<TextView>(R.id.language_item_title).text == language.label }
        rows.row(pick).performClick()
        dialog.vBinding.languageDialogBtn.performClick()
        TestHost.settle()
        assertEquals(language.label, home.vBinding.appHomeFragmentLanguageText.text.toString())
        val topics = home.vBinding.recyclerview
        // Two rows means the list was replaced by the new language's topics, not appended to.
        assertEquals(2, topics.count())
        assertEquals(topic.label, topics.row(0).findViewById<TextView>(R.id.topic_item_text).text.toString())
    }

    @Test
    fun chatMessagePushPutsTheBadgeOnTheBar() {
        fx.signUp()
        // The push arrives before the app starts, so the badge must come from the stored
        // notification, not from a live event.
        fx.push("id" to "m7", "groupId" to "th3", "type" to "101", "name" to "Alice", "detail" to "hello",
            "entityType" to "ChatMessage", "entity" to """{"id":"m7","th":"th3","txt":"hello"}""")
        val app = fx.startApp().get()
        val badge = app.vBinding.activityAppBadgerFrame.drawable as LayerDrawable
        // The badge is drawn as the top layer of the frame's LayerDrawable.
        assertTrue(badge.getDrawable(badge.numberOfLayers - 1) is CountBadge)
    }

    @Test
    fun roomPushAndRoomDeepLinkOpenTheRoom() {
        fx.signUp()
        // A voice-room push names the screen to start plus the topic and room, and the shell
        // forwards these to ActivityRooms.
        val push = Intent(ApplicationMy.instance, ActivityApp::class.java)
            .putExtra(ActivityApp.B_ARG_ACTIVITY_START, "activity_voice_change")
            .putExtra(AppFragmentHome.B_ARG_TOPIC_ID, fx.topic.id)
            .putExtra(AppFragmentHome.B_ARG_CHANNEL_ID, "r9")
        val fromPush = shadowOf(fx.startApp(push).get()).nextStartedActivity
        assertEquals(ActivityRooms::class.java.name, fromPush.component?.className)
        assertEquals("r9", fromPush.getStringExtra(ActivityRooms.B_ARG_CHANNEL_ID))

        // Play services hand the app the link they resolved inside the intent.
        val link = Intent(ApplicationMy.instance, ActivityApp::class.java).setData(Uri.parse("https://bralato.page.link/abc"))
        // Play services pass the resolved link as serialised DynamicLinkData in an extra; its path
        // carries the topic id and room r9, which the shell must turn into the same extras a push
        // gives.
        SafeParcelableSerializer.serializeToIntentExtra(
            DynamicLinkData(null, "https://bralato.example/room/${fx.topic.id}/r9", 0, 0L, null, null),
            link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        val fromLink = shadowOf(fx.startApp(link).get()).nextStartedActivity
        assertEquals(ActivityRooms::class.java.name, fromLink.component?.className)
        assertEquals(fx.topic.id, fromLink.getStringExtra(ActivityRooms.B_ARG_TOPIC_ID))
        assertEquals("r9", fromLink.getStringExtra(ActivityRooms.B_ARG_CHANNEL_ID))
    }
}
