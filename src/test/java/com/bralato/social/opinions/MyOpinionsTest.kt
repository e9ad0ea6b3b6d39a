/*
 * Checks the list of the user's own secrets, reached from the navigation drawer. The list must
 * show only the user's secret, open it in ActivityOpinion, and reload once the deleted detail
 * screen's result is handed back. Because each activity is built separately, the test passes that
 * result to the list itself with receiveResult.
 */
package com.bralato.social.opinions

import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.opinions.OpinionsFixture.Companion.count
import com.bralato.social.opinions.OpinionsFixture.Companion.row
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import com.bralato.social.ui.components.opinion.my.ActivityMyOpinion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyOpinionsTest {
    private val fx = OpinionsFixture().signUp()

    @Test
    fun mySecretsListsOnlyMineAndReloadsAfterOneIsDeleted() {
        val mine = fx.addOpinion("mine")
        // Another user's secret in the same language and topic, which the list must leave out.
        fx.addOpinion("not mine", uId = fx.otherUser("Other").id)
        val app = fx.startApp().get()
        app.vBinding.appNavigation.navView.menu.performIdentifierAction(R.id.nav_menu_secrets, 0)
        TestHost.settle(2)
        val list = OpinionsFixture.follow(app, ActivityMyOpinion::class.java).get()
        assertEquals(1, list.vBinding.recyclerview.count())

        list.vBinding.recyclerview.row(0).performClick()
        val controller = OpinionsFixture.follow(list, ActivityOpinion::class.java)
        // The intent must carry the id of the user's own secret.
        assertEquals(mine.id, controller.intent.getStringExtra(ActivityOpinion.B_ARG_OPINION_ID))
        shadowOf(controller.get()).clickMenuItem(R.id.menu_opinion_activity_action_delete)
        TestHost.settle()
        // The detail screen's result code and intent are fed to the list as the system would when
        // it returns. The list's reload on that result takes the count from 1 to 0.
        shadowOf(list).receiveResult(controller.intent, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
        TestHost.settle()
        assertEquals(0, list.vBinding.recyclerview.count())
    }
}
