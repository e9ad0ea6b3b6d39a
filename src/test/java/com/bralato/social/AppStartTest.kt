package com.bralato.social

import com.bralato.social.application.ApplicationMy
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
}
