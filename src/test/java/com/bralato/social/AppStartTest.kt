/*
 * Robolectric tests of app start-up, run against the backend that TestHost starts before each
 * test. The main looper is paused, so queued work runs only when a test advances it. One test
 * starts the launcher with no account and checks that it opens the walkthrough and finishes. The
 * other loads ApiConstants afresh with the URL properties cleared and checks its built-in
 * defaults.
 */
package com.bralato.social

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.ApiConstants
import com.bralato.social.ui.components.launcher.ActivityLauncher
import com.bralato.social.ui.components.walkthrough.ActivityWalkThrough
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.URLClassLoader

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest {
    @Before
    fun setUp() {
        TestHost.start()
    }

    @Test
    fun launcherWithoutAccountRoutesToWalkThrough() {
        assertTrue(RuntimeEnvironment.getApplication() is ApplicationMy)
        val launcher = Robolectric.buildActivity(ActivityLauncher::class.java).setup().get()
        // Routing waits for the remote config fetch, which fails here in real time.
        for (i in 0 until 100) {
            if (shadowOf(launcher).peekNextStartedActivity() != null) break
            TestHost.settle(1)
        }
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(ActivityWalkThrough::class.java.name, next?.component?.className)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun withoutTheSettingsTheAppCallsItsOwnApiAndYoutube() {
        // ApiConstants as a process without the settings reads them (the tests set both).
        val saved = listOf("bralato.api.url", "bralato.youtube.url").associateWith { System.clearProperty(it) }
        try {
            val kotlin = ClassLoader.getSystemClassLoader().loadClass("kotlin.Unit").protectionDomain.codeSource.location
            // The platform loader is the parent, so ApiConstants is loaded again from
            // target/classes and the Kotlin jar instead of reusing the copy already set up. Its
            // static setup then reads the cleared properties.
            val type = URLClassLoader(arrayOf(File("target/classes").toURI().toURL(), kotlin), ClassLoader.getPlatformClassLoader())
                .loadClass(ApiConstants::class.java.name)
            val constants = type.getField("INSTANCE").get(null)
            assertEquals("https://functions.example/apiv1", type.getMethod("getAPI_URL").invoke(constants))
            assertEquals("https://www.googleapis.com/", type.getMethod("getYOUTUBE_URL").invoke(constants))
        } finally {
            // Only properties that had a value are restored. clearProperty returned null for the
            // others.
            saved.forEach { (name, value) -> if (value != null) System.setProperty(name, value) }
        }
    }
}
