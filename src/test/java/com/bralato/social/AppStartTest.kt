package com.bralato.social

import android.os.Looper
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
import java.time.Duration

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
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(50)
        }
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(ActivityWalkThrough::class.java.name, next?.component?.className)
        assertTrue(launcher.isFinishing)
    }
}
