/*
 * Drives the launcher screen under Robolectric with the looper paused and checks each way it
 * leaves the splash. A signed-up user goes to the app. A Firebase user is signed out and sent to
 * the walk-through. A newer remote version starts an immediate Play update. Without a network, an
 * alert closes the app. When the backend requires an update, the Play Store web page opens. Each
 * test starts the stub backend through TestHost, builds ActivityLauncher, then steps the main
 * looper in small settle steps until the expected screen, dialog or update flow appears. Firebase
 * and WorkManager state are cleared before the class and after every test.
 */
package com.bralato.social.start

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.others.inapp.update.InAppUpdateManager
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.launcher.ActivityLauncher
import com.bralato.social.ui.components.walkthrough.ActivityWalkThrough
import com.bralato.stubs.backend.BackendStore
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LauncherTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun forgetEarlierTests() = StartFixture.forgetProcess()
    }

    @After
    fun tearDown() = StartFixture.forgetProcess()

    /**
     * TestHost.start comes first so the stub backend is up before the launcher's lifecycle runs;
     * setup() drives create, start and resume.
     */
    private fun launch(): ActivityLauncher {
        TestHost.start()
        return Robolectric.buildActivity(ActivityLauncher::class.java).setup().get()
    }

    /** Runs the launcher until it starts its next screen: the remote config fetch comes back on its own time. */
    private fun route(launcher: ActivityLauncher): String? {
        for (i in 0 until 100) {
            // Peeking leaves the intent in place, so the read below still finds it; after 100
            // settle steps with nothing started, the read returns null.
            if (shadowOf(launcher).peekNextStartedActivity() != null) break
            TestHost.settle(1)
        }
        // nextStartedActivity consumes the intent, so a second call would return the screen
        // started after it.
        return shadowOf(launcher).nextStartedActivity?.component?.className
    }

    @Test
    fun launcherShowsSplashAndVersion() {
        val launcher = launch()
        val splash = launcher.vBinding.activityLauncherImage
        // The splash image arrives asynchronously, so the test polls for a drawable instead of
        // asserting right after setup.
        for (i in 0 until 100) {
            if (splash.drawable != null) break
            TestHost.settle(1)
        }
        assertNotNull(splash.drawable)
        assertEquals(View.GONE, launcher.vBinding.activityLauncherProgress.visibility)
        assertEquals(View.VISIBLE, launcher.vBinding.activityLauncherVersion.visibility)
        // The label shows this build's version, 146, the number the update tests below treat as
        // the running build.
        assertEquals("version: 146", launcher.vBinding.activityLauncherVersion.text.toString())
    }

    @Test
    fun withoutNetworkTheAlertsOkClosesTheApp() {
        val connectivity = StartFixture.app.getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val launcher = launch()
        TestHost.settle(3)
        val alert = launcher.supportFragmentManager.findFragmentByTag("AlertDialog") as DialogFragment
        assertEquals("No Internet Connection", alert.requireView().findViewById<TextView>(R.id.alert_dialog_title).text.toString())
        alert.requireView().findViewById<View>(R.id.alert_dialog_ok).performClick()
        TestHost.settle(1)
        // OK finishes the launcher without starting any other screen, which closes the app.
        assertTrue(launcher.isFinishing)
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun signedUpUserEntersTheAppAndItsFcmTokenReachesTheApi() {
        // Without a process name, WorkManager runs no work in this process.
        StartFixture.runAsDefaultProcess()
        val me = TestHost.signUp()
        // Planted before launch so the token is already stored when the launcher reads it.
        StartFixture.issueFcmToken("fcm-launch-1")
        val launcher = launch()
        assertEquals(ActivityApp::class.java.name, route(launcher))
        val store = TestHost.backend.store
        // The token reaches the backend only after routing. waitUntil gives up silently after 100
        // settle steps, which leaves the assertion below to fail.
        StartFixture.waitUntil { synchronized(store) { store.fcmTokens[me.id] != null } }
        // Exactly one token is stored for the user: the one issued above.
        assertEquals(setOf("fcm-launch-1"), synchronized(store) { store.fcmTokens[me.id]?.toSet() })
    }

    @Test
    fun firebaseUserWithoutAccountIsSignedOutBeforeWalkThrough() {
        StartFixture.runAsDefaultProcess()
        // An anonymous Firebase user exists, but TestHost.signUp is not called; the backend record
        // below is written directly against its uid.
        FirebaseAuth.getInstance().signInAnonymously()
        // The server still holds this device's FCM token for the user.
        val store = TestHost.start().store
        // The record gets a fresh backend id and points at the Firebase uid; the store is touched
        // only under its own lock.
        val id = synchronized(store) {
            store.newId("u").also { id ->
                store.users[id] = BackendStore.User(id, FirebaseAuth.getInstance().currentUser!!.uid, "Gone", 30, "male", null, 1)
                store.fcmTokens[id] = hashSetOf("fcm-logout-1")
            }
        }
        StartFixture.issueFcmToken("fcm-logout-1")
        val launcher = launch()
        assertEquals(ActivityWalkThrough::class.java.name, route(launcher))
        // Sign-out can land after routing, so the test waits for it before asserting.
        StartFixture.waitUntil { FirebaseAuth.getInstance().currentUser == null }
        assertNull(FirebaseAuth.getInstance().currentUser)
        // The launcher removes this device's token on the server, leaving an empty set for the
        // user rather than a missing entry.
        assertEquals(emptySet<String>(), synchronized(store) { store.fcmTokens[id] })
    }

    @Test
    fun remoteUpdateAboveThisBuildStartsTheImmediateUpdate() {
        val launcher = launch()
        // Play's side of the update: a store that offers version 147.
        val play = FakeAppUpdateManager(launcher).apply { setUpdateAvailable(147, AppUpdateType.IMMEDIATE) }
        // Reflection into private fields, so renaming mInAppUpdateManager or mAppUpdateManager
        // breaks this test. The fake replaces Play's manager, so the update check sees version 147
        // offered.
        val updater = ActivityLauncher::class.java.getDeclaredField("mInAppUpdateManager").apply { isAccessible = true }.get(launcher)
        InAppUpdateManager::class.java.getDeclaredField("mAppUpdateManager").apply { isAccessible = true }.set(updater, play)
        // Remote Config's side: the value the console gives androidUpdate.
        for (i in 0 until 5) {
            // Re-applies the default, awaiting each setDefaultsAsync task, until getLong reads
            // 147, for at most five rounds.
            if (Firebase.remoteConfig.getLong("androidUpdate") == 147L) break
            Thread.sleep(100)
            await(Firebase.remoteConfig.setDefaultsAsync(mapOf("androidUpdate" to 147L)))
        }
        try {
            for (i in 0 until 100) {
                if (play.isImmediateFlowVisible) break
                TestHost.settle(1)
            }
            assertTrue(play.isImmediateFlowVisible)
            // While the immediate flow is shown, the launcher starts no other screen.
            assertNull(shadowOf(launcher).nextStartedActivity)
        } finally {
            // Restores the XML defaults even when an assertion failed, so later tests read the
            // file's value again.
            await(Firebase.remoteConfig.setDefaultsAsync(R.xml.fb_remote_config))
        }
    }

    @Test
    fun updateRequiredDialogOpensTheStoreOnTheWebWithoutAStoreApp() {
        val store = TestHost.start().store
        val launcher = launch()
        // With checkActivities on, starting an intent that no activity resolves throws. Only an
        // https VIEW handler is registered, so only the web address can open.
        shadowOf(StartFixture.app).checkActivities(true)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(StartFixture.app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        // The backend now reports 147, above this build's 146, so the version check requires an
        // update; the finally block puts 146 back.
        synchronized(store) { store.androidVersion = 147 }
        try {
            // The launcher's version check; nothing in the app calls it yet.
            ActivityLauncher::class.java.getDeclaredMethod("apiGetVersion").apply { isAccessible = true }.invoke(launcher)
            var alert: DialogFragment? = null
            // Idles the main looper and sleeps 10 ms per round, for up to 300 rounds, until the
            // dialog has a view.
            for (i in 0 until 300) {
                alert = launcher.supportFragmentManager.findFragmentByTag("AlertDialog") as DialogFragment?
                if (alert?.view != null) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals("App Update required", alert!!.requireView().findViewById<TextView>(R.id.alert_dialog_title).text.toString())
            alert.requireView().findViewById<View>(R.id.alert_dialog_ok).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // OK starts the Play Store web address, which the registered browser resolves, and
            // finishes the launcher.
            assertEquals("https://play.google.com/store/apps/details?id=com.bralato.social", shadowOf(launcher).nextStartedActivity?.dataString)
            assertTrue(launcher.isFinishing)
        } finally {
            synchronized(store) { store.androidVersion = 146 }
        }
    }

    /**
     * Waits for a Play services task by idling the main looper, where its completion listeners
     * run, with a 10 ms sleep per round. After 200 rounds it fails the test.
     */
    private fun await(task: Task<*>) {
        for (i in 0 until 200) {
            if (task.isComplete) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("task not complete")
    }
}
