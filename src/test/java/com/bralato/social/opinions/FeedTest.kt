/*
 * Drives the secrets feed (AppFragmentOpinion inside ActivityApp) under Robolectric with a paused
 * main looper, against a backend store seeded through OpinionsFixture. Each test first seeds the
 * store with fx, then starts the app through feed(). It acts on views by tapping, firing popup or
 * refresh listeners, or clicking dialog rows. TestHost.settle then runs the pending looper and
 * backend work, and the test asserts on list counts and card text, or on store content read under
 * the store's lock with fx.read.
 */
package com.bralato.social.opinions

import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import berlin.volders.badger.CountBadge
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.opinions.OpinionsFixture.Companion.count
import com.bralato.social.opinions.OpinionsFixture.Companion.row
import com.bralato.social.ui.common.language.LanguageDialog
import com.bralato.social.ui.common.opinion.report.OpinionReportDialog
import com.bralato.social.ui.components.app.opinion.AppFragmentOpinion
import com.bralato.social.ui.components.notification.ActivityNotificationList
import com.bralato.social.ui.components.notification.NotificationFragment
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FeedTest {
    /**
     * JUnit makes a new instance for each test, so every test signs up again and gets a language
     * and topic of its own, keeping other tests' secrets out of this feed.
     */
    private val fx = OpinionsFixture().signUp()

    /**
     * Each call builds and settles a new ActivityApp, so a test calls it once and keeps the
     * fragment it returns.
     */
    private fun feed() = fx.startApp().get().supportFragmentManager.findFragmentById(R.id.app_frame_content) as AppFragmentOpinion

    /**
     * row() lays the list out itself when the holder at that position is not bound yet.
     */
    private fun cardText(feed: AppFragmentOpinion, position: Int) =
        feed.vBinding.recyclerviewSlow.row(position).findViewById<TextView>(R.id.opinion_card_txt).text.toString()

    @Test
    fun feedPagesTheLanguagesSecretsFiltersByTopicAndRefreshes() {
        // One topic plus the fixture's own makes two topic chips: 22 secrets go to the fixture
        // topic and 1 to Other, 23 in all.
        val other = fx.addTopic("Other")
        repeat(22) { fx.addOpinion("secret $it") }
        fx.addOpinion("about other", topicId = other.id)
        val feed = feed()
        val cards = feed.vBinding.recyclerviewSlow
        // The scroll near the end comes before the count, so the count of 23 covers rows that a
        // load after the first one brings in.
        cards.scrollToPosition(19)
        TestHost.settle()
        assertEquals(23, cards.count())
        // The Other secret was added last, so it is expected at the top.
        assertEquals("about other", cardText(feed, 0))

        // The second chip is Other, so filtering by it leaves its single secret.
        TestHost.tap(feed.vBinding.recyclerviewHorizontal.row(1))
        TestHost.settle()
        assertEquals(1, cards.count())
        assertEquals("about other", cardText(feed, 0))

        fx.addOpinion("newer about other", topicId = other.id)
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection and calling onRefresh stands in for a swipe gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(feed.vBinding.feedSwipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestHost.settle()
        // The count becomes 2, not 23, only if the refresh reloads from the backend and keeps the
        // Other filter.
        assertEquals(2, cards.count())
        assertEquals("newer about other", cardText(feed, 0))
    }

    @Test
    fun aSecretOnScreenForFourSecondsCountsOneView() {
        val seen = fx.addOpinion("seen")
        feed()
        // Advancing the paused looper's clock by 4.5 s keeps the card on screen past four seconds.
        // settle then lets the resulting view update reach the store, so vScore goes from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500))
        TestHost.settle()
        assertEquals(1, fx.read { opinions[seen.id]!!.vScore })
    }

    @Test
    fun commentPushBadgesTheBellWhichOpensTheNotificationList() {
        val secret = fx.addOpinion("mine")
        // The push comments on the user's own secret: groupId and the entity's oId both carry its
        // id.
        fx.push("id" to "c4", "groupId" to secret.id, "type" to "102", "name" to "Bob", "detail" to "commented",
            "entityType" to "OpinionComment", "entity" to """{"id":"c4","oId":"${secret.id}","txt":"nice"}""")
        val feed = feed()
        val bell = feed.vBinding.toolbar.menu.findItem(R.id.menu_app_opinion_action_notification)
        // The badge is drawn as the top (last) layer of the bell icon's LayerDrawable.
        assertTrue((bell.icon as LayerDrawable).let { it.getDrawable(it.numberOfLayers - 1) is CountBadge })
        feed.vBinding.toolbar.menu.performIdentifierAction(R.id.menu_app_opinion_action_notification, 0)
        val list = OpinionsFixture.follow(feed.requireActivity(), ActivityNotificationList::class.java).get()
        assertEquals(8, list.intent.getIntExtra(ActivityNotificationList.B_ARG_NOTIFICATION_PARTS, 0))
        val page = list.supportFragmentManager.fragments.single { it is NotificationFragment } as NotificationFragment
        assertEquals(1, page.vBinding.recyclerview.count())
        // The row, tapped where the list shows it, opens the secret.
        TestHost.tap(page.vBinding.recyclerview.findViewHolderForAdapterPosition(0)!!.itemView)
        // generateSequence drains every activity started on the application until none is left,
        // because the tap may start more than one. The failure message lists them all.
        val opened = generateSequence { shadowOf(ApplicationMy.instance).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), ActivityOpinion::class.java.name in opened)
    }

    @Test
    fun aSecretIsReportedFromItsCardMenu() {
        // The secret belongs to another user, so its card menu offers Report.
        val secret = fx.addOpinion("rude", uId = fx.otherUser("Troll").id)
        val feed = feed()
        TestHost.tap(feed.vBinding.recyclerviewSlow.row(0).findViewById(R.id.opinion_card_menu_btn))
        // Robolectric keeps the latest PopupMenu; calling its click listener stands in for
        // choosing Report.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_opinion_card_action_report))
        TestHost.settle(3)
        // The report dialog is looked up under the tag it is shown with. A gone progress frame
        // means its loading has finished.
        val dialog = feed.requireActivity().supportFragmentManager.findFragmentByTag("UserProfileDialog") as OpinionReportDialog
        assertEquals(View.GONE, dialog.vBinding.frameProgress.frameProgress.visibility)
        // Clicking a reason sends the report, and the store's report records the user and the
        // reason's shown text.
        dialog.vBinding.opinionReportDialogReasonSpam.performClick()
        TestHost.settle()
        val report = fx.read { reports.single { it.opinionId == secret.id } }
        assertEquals(fx.me.id, report.userId)
        assertEquals(dialog.vBinding.opinionReportDialogReasonSpam.text.toString(), report.reason)
    }

    @Test
    fun aNewLanguageClearsTheTopicFilter() {
        // A second language with its own topic is added to the store, while the app keeps the
        // fixture's language.
        val (language, _) = fx.newLanguage()
        val feed = feed()
        feed.vBinding.recyclerviewHorizontal.row(0).performClick()
        TestHost.settle()
        // Selecting the first topic chip hides the All ring.
        assertEquals(View.GONE, feed.vBinding.opinionCreateOptionsTopicItemAllRing.visibility)
        TestHost.tap(feed.vBinding.appOpinionFragmentLanguageBtn)
        TestHost.settle(3)
        val dialog = feed.requireActivity().supportFragmentManager.findFragmentByTag("LanguageDialog") as LanguageDialog
        val rows = dialog.vBinding.recyclerview
        // The language row is found by its label, because its position in the dialog is not fixed.
        rows.row((0 until rows.count()).first { rows.row(it).findViewById<TextView>(R.id.language_item_title).text == language.label }).performClick()
        dialog.vBinding.languageDialogBtn.performClick()
        TestHost.settle()
        // Confirming another language clears the topic filter, so the All ring shows again.
        assertEquals(View.VISIBLE, feed.vBinding.opinionCreateOptionsTopicItemAllRing.visibility)
    }
}
