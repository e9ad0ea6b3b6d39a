/*
 * Tests ActivityOpinionCreate: writing a new secret from the feed's button, editing one's own
 * secret from its detail screen, and a post refused when the secret's language is not one in the
 * store. step() reads whichever step fragment frame_content shows, and next() presses the category
 * step's Next button. After a post, the finished screen's result goes back with receiveResult to
 * the screen that opened it, whose reload is then checked.
 */
package com.bralato.social.opinions

import android.content.Intent
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.opinions.OpinionsFixture.Companion.count
import com.bralato.social.opinions.OpinionsFixture.Companion.row
import com.bralato.social.ui.components.app.opinion.AppFragmentOpinion
import com.bralato.social.ui.components.opinion.create.ActivityOpinionCreate
import com.bralato.social.ui.components.opinion.create.fragments.OpinionCreateCategoryFragment
import com.bralato.social.ui.components.opinion.create.fragments.OpinionCreateWriteFragment
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OpinionCreateTest {
    private val fx = OpinionsFixture().signUp()

    /**
     * Callers cast the result to the step they expect, so a test that lands on the wrong step
     * fails with a ClassCastException.
     */
    private fun ActivityOpinionCreate.step() = supportFragmentManager.findFragmentById(R.id.frame_content)

    /**
     * This works only while the category step is showing. settle(3) gives the step change time to
     * finish.
     */
    private fun ActivityOpinionCreate.next() {
        (step() as OpinionCreateCategoryFragment).vBinding.opinionCreateCategoryFragmentNextBtn.performClick()
        TestHost.settle(3)
    }

    @Test
    fun fabWritesASecretKeepsTheTextAcrossStepsAndTheFeedRefreshes() {
        val app = fx.startApp().get()
        val feed = app.supportFragmentManager.findFragmentById(R.id.app_frame_content) as AppFragmentOpinion
        // The fixture's fresh language starts with an empty feed.
        assertEquals(0, feed.vBinding.recyclerviewSlow.count())
        TestHost.tap(feed.vBinding.appOpinionFragmentFab)
        val controller = OpinionsFixture.follow(app, ActivityOpinionCreate::class.java)
        val create = controller.get()
        (create.step() as OpinionCreateCategoryFragment).vBinding.recyclerview.row(0).performClick()
        create.next()
        (create.step() as OpinionCreateWriteFragment).vBinding.opinionCreateWriteFragmentEditText.setText("my secret")
        TestHost.settle(3)
        // Back from the write step returns to the category step. next() then shows the write step
        // again, where the typed text must survive.
        create.onBackPressed()
        TestHost.settle(3)
        create.next()
        assertEquals("my secret", (create.step() as OpinionCreateWriteFragment).vBinding.opinionCreateWriteFragmentEditText.text.toString())
        TestHost.settle(3)
        create.vBinding.activityOpinionCreatePostBtn.performClick()
        TestHost.settle()

        // single() holds because this user has posted nothing else.
        val posted = fx.read { opinions.values.single { it.uId == fx.me.id } }
        assertEquals("my secret", posted.txt)
        assertEquals(fx.topic.id, posted.tId)
        assertTrue(create.isFinishing)
        // The finished create screen's result reaches ActivityApp, and the feed's reload makes the
        // count 1.
        shadowOf(app).receiveResult(controller.intent, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        TestHost.settle()
        assertEquals(1, feed.vBinding.recyclerviewSlow.count())
    }

    @Test
    fun ownSecretIsEditedFromItsScreenWhichReloads() {
        val secret = fx.addOpinion("first draft")
        val app = fx.startApp().get()
        (app.supportFragmentManager.findFragmentById(R.id.app_frame_content) as AppFragmentOpinion).vBinding.recyclerviewSlow.row(0).performClick()
        val detail = OpinionsFixture.follow(app, ActivityOpinion::class.java)
        // The edit item starts ActivityOpinionCreate from the detail screen, which opens straight
        // on the write step holding the old text.
        shadowOf(detail.get()).clickMenuItem(R.id.menu_opinion_activity_action_edit)
        val controller = OpinionsFixture.follow(detail.get(), ActivityOpinionCreate::class.java)
        val edit = controller.get()
        val text = (edit.step() as OpinionCreateWriteFragment).vBinding.opinionCreateWriteFragmentEditText
        assertEquals("first draft", text.text.toString())
        text.setText("final words")
        TestHost.settle(3)
        edit.vBinding.activityOpinionCreatePostBtn.performClick()
        TestHost.settle()
        assertEquals("final words", fx.read { opinions[secret.id]!!.txt })
        // Handing the edit result to the detail screen makes it show the new text.
        shadowOf(detail.get()).receiveResult(controller.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        TestHost.settle()
        assertEquals("final words", detail.get().vBinding.activityOpinionTxt.text.toString())
    }

    @Test
    fun postLeftWithoutALanguageSendsNothingAndStaysEnabled() {
        // "zz" is the secret's language code in the store, unlike the fixture's "l"-prefixed
        // codes.
        val secret = fx.addOpinion("no language").also { fx.read { it.lc = "zz" } }
        // The edit screen is started directly with the editing extras, not through the detail
        // screen.
        val intent = Intent(ApplicationMy.instance, ActivityOpinionCreate::class.java)
            .putExtra(ActivityOpinionCreate.B_ARG_IS_EDITING, true)
            .putExtra(ActivityOpinionCreate.B_ARG_OPINION_ID, secret.id)
        val edit = Robolectric.buildActivity(ActivityOpinionCreate::class.java, intent).setup().get()
        TestHost.settle()
        (edit.step() as OpinionCreateWriteFragment).vBinding.opinionCreateWriteFragmentEditText.setText("changed")
        TestHost.settle(3)
        edit.vBinding.activityOpinionCreatePostBtn.performClick()
        TestHost.settle()
        assertEquals("no language", fx.read { opinions[secret.id]!!.txt })
        // The stored text is unchanged, and the post button stays enabled so the user can try
        // again.
        assertTrue(edit.vBinding.activityOpinionCreatePostBtn.isEnabled)
    }
}
