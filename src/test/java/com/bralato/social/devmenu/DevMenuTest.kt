/*
 * Drives the app's developer menu (MainActivity) under Robolectric with a paused main looper, one
 * test per menu button. Shared helpers prepare the device first: startMenu installs a Custom Tabs
 * browser and gives the installed package a signature, then starts MainActivity through the
 * launcher entry the package manager resolves. Each test taps a button with tap or clickFor, turns
 * the started intent into the next activity with follow, and advances the looper with
 * TestHost.settle or settleUntil before asserting on views, logs or the backend stub's store.
 * resetSession runs before every test so a Firebase user and captured log lines do not carry over
 * between tests.
 */
package com.bralato.social.devmenu

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.MainActivity
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.ui.common.youtube.YoutubeSearchDialog
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.launcher.ActivityLauncher
import com.bralato.social.ui.components.opinion.create.ActivityOpinionCreate
import com.bralato.social.ui.components.opinion.create.fragments.OpinionCreateCategoryFragment
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import com.bralato.social.ui.components.opinion.my.ActivityMyOpinion
import com.bralato.social.ui.components.profile.create.ActivityProfileCreate
import com.bralato.social.ui.components.profile.create.ProfileCreateFragmentName
import com.bralato.social.ui.components.profile.detail.ActivityProfileDetail
import com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeFragment
import com.bralato.social.ui.components.room.suggestion.RoomSuggestionFragment
import com.bralato.social.ui.components.walkthrough.ActivityWalkThrough
import com.bralato.stubs.backend.BackendStore
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.util.ReflectionHelpers

/**
 * Package name given to the browser that installCustomTabsBrowser registers; the YouTube tab test
 * expects its view intent to target this package.
 */
internal const val CHROME = "com.android.chrome"

/** A room the developer menu's fragments use (its fixed id), as it exists on the backend. */
internal const val MENU_ROOM_ID = "f2eca1f0-422e-4884-81bb-679b411f5224"

/**
 * Starts MainActivity as the device's launcher starts it: it is one of the app's launcher entries.
 */
internal fun startMenu(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    // Both device setups come before buildActivity because setup() already runs onCreate through
    // onResume, so anything the menu reads while starting must be in place first.
    installCustomTabsBrowser(CHROME)
    signInstalledApp()
    // Resolves this package's launcher entries from the manifest; first() at the next step throws
    // NoSuchElementException if MainActivity is not among them, so a missing launcher entry fails
    // here instead of at a later assertion.
    val launchers = app.packageManager.queryIntentActivities(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
    val entry = launchers.map { it.activityInfo }.first { it.name == MainActivity::class.java.name }
    // Carries ACTION_MAIN, CATEGORY_LAUNCHER and NEW_TASK as a home-screen start does, so code
    // that inspects the starting intent sees the launcher case.
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setComponent(ComponentName(entry.packageName, entry.name))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // With the looper paused, work posted during these lifecycle steps still waits for a later
    // settle.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/**
 * A browser that supports Custom Tabs, as a phone has one (Chrome): its activity and service. The menu
 * binds to it when it starts.
 */
internal fun installCustomTabsBrowser(pkg: String) {
    val app = RuntimeEnvironment.getApplication()
    val pm = shadowOf(app.packageManager)
    // The activity is named "<pkg>.Main", e.g. com.android.chrome.Main; its filter accepts http
    // and https VIEW intents in the BROWSABLE and DEFAULT categories, so resolving a web URL finds
    // this package as a browser.
    val view = ComponentName(pkg, "$pkg.Main")
    pm.addActivityIfNotPresent(view)
    pm.addIntentFilterForActivity(view, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataScheme("http")
        addDataScheme("https")
    })
    // The service filter uses the Custom Tabs connection action, which is how Custom Tabs clients
    // find a browser that supports them.
    val service = ComponentName(pkg, "$pkg.CustomTabsConnectionService")
    pm.addServiceIfNotPresent(service)
    pm.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
    // An in-process service that accepts warmup, sessions, URL hints and visual updates and
    // declines messaging, relationships and files; onBind turns it into the binder handed out
    // below.
    val binder = object : CustomTabsService() {
        override fun warmup(flags: Long) = true
        override fun newSession(sessionToken: CustomTabsSessionToken) = true
        override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: Uri?, extras: Bundle?, otherLikelyBundles: MutableList<Bundle>?) = true
        override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
        override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = true
        override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: Uri) = false
        override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?) = 0
        override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = false
        override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
    }.onBind(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
    // Robolectric answers a bindService for the connection action restricted to pkg by delivering
    // this binder as the named service, so the menu's connection callback receives a working
    // session.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(pkg), service, binder)
}

/** The app as a device installs it: signed with a certificate (the YouTube requests send its digest). */
internal fun signInstalledApp() {
    val app = RuntimeEnvironment.getApplication()
    // Edits the package manager's own record of the package, so later package-info lookups see the
    // signing info set here.
    val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
    // SigningInfo is built by reflection and given a single signature through its Robolectric
    // shadow, which is what reports the signatures back.
    info.signingInfo = ReflectionHelpers.callConstructor(SigningInfo::class.java).also {
        Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("3082010a0282010100c0ffee")))
    }
}

/** Taps the menu's button at its centre, scrolled into view first as a finger would. */
internal fun Activity.tap(buttonId: Int) {
    val button = findViewById<View>(buttonId)
    // Asks any enclosing scroll view to bring the button's own bounds on screen, so a button below
    // the fold has real on-screen coordinates before TestHost.tap touches it.
    button.requestRectangleOnScreen(Rect(0, 0, button.width, button.height), true)
    TestHost.tap(button)
}

/** Taps the menu's button and returns the intent of the activity it started. */
internal fun Activity.clickFor(buttonId: Int): Intent {
    tap(buttonId)
    // Takes the oldest activity start recorded by the shadow; it is null when the tap started no
    // activity.
    return shadowOf(this).nextStartedActivity
}

/** Starts the activity that [intent] names, as the system would. */
internal fun <T : Activity> follow(intent: Intent): T {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(type, intent).setup().get()
}

internal fun resetSession() {
    // Calls TestHost.start, signs out of Firebase so no user from an earlier test is current, and
    // clears ShadowLog so log assertions see only this test's lines.
    TestHost.start()
    FirebaseAuth.getInstance().signOut()
    ShadowLog.clear()
}

/** Settles the main looper until [done], for work that comes back from other threads (HTTP calls). */
internal fun settleUntil(rounds: Int = 100, done: () -> Boolean) {
    // done is checked before each settle step, so nothing advances when it already holds; after
    // the last round (100 by default) it returns without failing and leaves the caller's assertion
    // to report it.
    repeat(rounds) {
        if (done()) return
        TestHost.settle(1)
    }
}

/**
 * In paused mode posted and delayed tasks run only when a test settles or idles, which makes their
 * order explicit in each test.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DevMenuTest {

    @Before
    fun setUp() = resetSession()

    @Test
    fun launcherButtonOpensTheLauncherWhichRoutesTheUser() {
        // A signed-up user is expected to be routed on to ActivityApp; twenty settle steps give
        // the launcher's routing time to start it.
        TestHost.signUp()
        val launcher = follow<ActivityLauncher>(startMenu().clickFor(R.id.activity_main_launcher_btn))
        TestHost.settle(20)
        assertEquals(ActivityApp::class.java.name, shadowOf(launcher).nextStartedActivity?.component?.className)
    }

    @Test
    fun loginSignsInAnonymouslyAndShowsTheToken() {
        val menu = startMenu()
        menu.tap(R.id.activity_main_login_btn)
        // After sign-in settles, the token view must read "Bearer anon-" followed by the current
        // Firebase user's uid.
        TestHost.settle(3)
        val user = FirebaseAuth.getInstance().currentUser
        assertNotNull(user)
        assertEquals("Bearer anon-" + user!!.uid, menu.findViewById<TextView>(R.id.activity_main_token).text.toString())
    }

    @Test
    fun youtubeTabOpensYoutubeInTheCustomTabsBrowser() {
        val menu = startMenu()
        // Lets the browser binding posted while the menu started be delivered before the tap.
        TestHost.settle(2)
        val tab = menu.clickFor(R.id.activity_main_youtube_tab_btn)
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(Uri.parse("https://www.youtube.com/"), tab.data)
        assertEquals(CHROME, tab.`package`)
    }

    @Test
    fun youtubeBrowserHandsThePickedVideoBackToTheMenu() {
        TestHost.signUp()
        val menu = startMenu()
        menu.tap(R.id.activity_main_youtube_web_btn)
        TestHost.settle(2)
        val fragment = menu.supportFragmentManager.findFragmentById(R.id.frame_content) as RoomBrowserYoutubeFragment
        val web = fragment.requireView().findViewById<WebView>(R.id.room_browser_youtube_webview)
        // The page the user opens in the web view (the browser's part): a video.
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, "https://m.youtube.com/watch?v=bralato0003", false)
        // The fragment leaves only after work that returns from another thread, so the wait is
        // bounded by rounds rather than a fixed settle.
        settleUntil { menu.supportFragmentManager.findFragmentById(R.id.frame_content) == null }
        assertNull(menu.supportFragmentManager.findFragmentById(R.id.frame_content))
        val logged = ShadowLog.getLogsForTag("MainActivity").map { it.msg }
        assertTrue(logged.toString(), logged.any { it.contains("Learn Kotlin in 30 minutes") && it.contains("bralato0003") })
    }

    @Test
    fun roomSuggestionListsTheRoomsSuggestionsFromTheBackend() {
        val me = TestHost.signUp()
        // The backend store is shared with the stub server's threads, so seeding happens under its
        // monitor: a channel with MENU_ROOM_ID on the first topic and one suggestion posted by a
        // different user id (me.id plus "-other").
        synchronized(TestHost.backend.store) {
            val store = TestHost.backend.store
            val topic = store.topics.keys.first()
            store.channels[MENU_ROOM_ID] = BackendStore.Channel(MENU_ROOM_ID, topic, "room_menu", 9, 1)
            store.suggestionsOf(MENU_ROOM_ID).add(BackendStore.Suggestion("s-menu", MENU_ROOM_ID, me.id + "-other",
                "Morning yoga for beginners", "Calm Nature", 2, null, "bralato0010", null, 0, 1L, s = 1))
        }
        val menu = startMenu()
        menu.tap(R.id.activity_main_room_suggestion_btn)
        TestHost.settle(1)
        val fragment = menu.supportFragmentManager.findFragmentById(R.id.frame_content) as RoomSuggestionFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // The list fills from an HTTP reply, so it waits until any row text appears before
        // checking for the seeded suggestion.
        settleUntil { texts(list).isNotEmpty() }
        assertTrue(texts(list).toString(), texts(list).contains("Morning yoga for beginners"))
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.room_suggestion_fragment_btn).visibility)
    }

    @Test
    fun youtubeSearchDialogSearchesTheYoutubeApi() {
        val menu = startMenu()
        menu.tap(R.id.activity_main_youtube_search_btn)
        TestHost.settle(2)
        val dialog = menu.supportFragmentManager.findFragmentByTag("YoutubeSearchDialog") as YoutubeSearchDialog
        val view = dialog.requireView()
        // Submit is false, so the search has to start from the query text change; the wait then
        // expects exactly two results.
        view.findViewById<SearchView>(R.id.searchView).setQuery("india", false)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        settleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(texts(list).toString(), texts(list).contains("Cricket highlights: India vs Australia"))
        // Tapping the first result row is expected to dismiss the dialog, so its tag no longer
        // resolves.
        TestHost.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertNull(menu.supportFragmentManager.findFragmentByTag("YoutubeSearchDialog"))
    }

    @Test
    fun chatButtonOpensAnEmptyChat() {
        TestHost.signUp()
        val chat = follow<ActivityChat>(startMenu().clickFor(R.id.activity_main_chat_btn))
        TestHost.settle(2)
        assertFalse(chat.isFinishing)
        // With no chat chosen the screen must stay open and show an empty title.
        assertEquals("", chat.findViewById<TextView>(R.id.activity_chat_title).text.toString())
    }

    @Test
    fun walkThroughButtonOpensTheWalkThrough() {
        val walk = follow<ActivityWalkThrough>(startMenu().clickFor(R.id.activity_main_walk_btn))
        TestHost.settle(1)
        assertTrue(texts(walk.window.decorView).contains("Speak your mind"))
    }

    @Test
    fun profileButtonOpensProfileCreateAtTheNameStep() {
        val create = follow<ActivityProfileCreate>(startMenu().clickFor(R.id.activity_main_profile_btn))
        TestHost.settle(1)
        assertTrue(create.supportFragmentManager.findFragmentById(R.id.frame_content) is ProfileCreateFragmentName)
    }

    @Test
    fun opinionCreateStartsForItsResultAtTheTopicStep() {
        TestHost.signUp()
        val menu = startMenu()
        // This button starts the screen for a result; the recorded start carries the request code,
        // which must be 601.
        menu.tap(R.id.activity_main_opinion_create_btn)
        val started = shadowOf(menu).nextStartedActivityForResult
        assertEquals(601, started.requestCode)
        val create = follow<ActivityOpinionCreate>(started.intent)
        TestHost.settle(4)
        assertTrue(create.supportFragmentManager.findFragmentById(R.id.frame_content) is OpinionCreateCategoryFragment)
    }

    @Test
    fun opinionButtonOpensTheProfileDetail() {
        // The name given at sign-up is expected somewhere in the detail screen's content frame.
        val me = TestHost.signUp(name = "Menu Tester")
        val detail = follow<ActivityProfileDetail>(startMenu().clickFor(R.id.activity_main_opinion_btn))
        TestHost.settle(3)
        val root = detail.findViewById<View>(R.id.app_frame_content)
        assertTrue(texts(root).toString(), texts(root).contains(me.name))
    }

    @Test
    fun opinionDetailButtonOpensAnEmptyOpinionScreen() {
        TestHost.signUp()
        val opinion = follow<ActivityOpinion>(startMenu().clickFor(R.id.activity_main_opinion_detail_btn))
        TestHost.settle(3)
        // Not finishing shows the opinion screen did not close itself when opened with no opinion.
        assertFalse(opinion.isFinishing)
    }

    @Test
    fun myOpinionsButtonListsMyOpinions() {
        val me = TestHost.signUp()
        synchronized(TestHost.backend.store) {
            val store = TestHost.backend.store
            val topic = store.topics.keys.first()
            // Seeded as owned by the signed-up user on the first topic, timestamped now, so it is
            // expected in that user's own list.
            store.opinions["o-menu"] = BackendStore.Opinion("o-menu", topic, me.id, "en", "Written from the menu test",
                System.currentTimeMillis(), 0, 0, 0)
        }
        val mine = follow<ActivityMyOpinion>(startMenu().clickFor(R.id.activity_main_my_opinion_btn))
        val root = mine.window.decorView
        settleUntil { texts(root).contains("Written from the menu test") }
        assertTrue(texts(root).toString(), texts(root).contains("Written from the menu test"))
    }

    /**
     * Collects text depth-first in child order; TextView subclasses such as buttons count, other
     * leaves add nothing, and visibility is not checked, so hidden views' text is included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
