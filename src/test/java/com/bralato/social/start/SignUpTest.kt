/*
 * Covers the path from the walk-through to a new account. It tests the walk-through's
 * auto-advancing pager, the sign-up chain started through AccountManager, a refused second account
 * and the profile editor's name step. StartFixture.AccountHost runs AppAuthenticator.addAccount
 * for the pending request, then completes or fails the caller's future. Each screen in the chain
 * is built from the intent its parent started for a result. Results are handed back with
 * StartFixture.deliverResult, innermost first.
 */
package com.bralato.social.start

import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.content.Intent
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.auth.ActivityAuth
import com.bralato.social.ui.components.auth.anonymous.ActivityAuthAnonymous
import com.bralato.social.ui.components.profile.create.ActivityProfileCreate
import com.bralato.social.ui.components.walkthrough.ActivityWalkThrough
import com.google.android.flexbox.FlexboxLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class SignUpTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun forgetEarlierTests() = StartFixture.forgetProcess()
    }

    @After
    fun tearDown() = StartFixture.forgetProcess()

    @Test
    fun walkThroughPagesAdvanceOnTheirOwnAndWaitUnderAFinger() {
        val walk = Robolectric.buildActivity(ActivityWalkThrough::class.java).setup().get()
        val pager = walk.findViewById<ViewPager2>(R.id.view_pager2)
        // Three pages. At 18 settle steps per advance, the page goes from 0 to 1, holds while
        // touched, then moves to 2 and wraps back to 0.
        assertEquals(3, pager.adapter!!.itemCount)
        TestHost.settle(18)
        assertEquals(1, pager.currentItem)
        // Child 0 of a ViewPager2 is its inner RecyclerView; a touch down there pauses the
        // auto-advance until the finger lifts.
        val list = pager.getChildAt(0)
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // 20 steps is longer than one advance, yet the page stays at 1 while the finger is down.
        TestHost.settle(20)
        assertEquals(1, pager.currentItem)
        list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        TestHost.settle(18)
        assertEquals(2, pager.currentItem)
        TestHost.settle(18)
        // After the last page, the pager wraps to the first.
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun walkThroughButtonSignsUpAndEntersTheApp() {
        // The stub backend must be running before the sign-up requests reach it.
        TestHost.start()
        val walk = Robolectric.buildActivity(ActivityWalkThrough::class.java).setup().get()
        StartFixture.tap(walk, R.id.activity_walk_through_btn)
        val host = StartFixture.AccountHost(walk)
        // The authenticator's reply holds the intent for ActivityAuth. That screen starts the
        // anonymous sign-in, which starts the profile editor, each for a result.
        val authIntent = host.addAccount().getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        val authController = Robolectric.buildActivity(ActivityAuth::class.java, authIntent).setup()
        val anonRequest = shadowOf(authController.get()).nextStartedActivityForResult.intent
        val anonController = Robolectric.buildActivity(ActivityAuthAnonymous::class.java, anonRequest).setup()
        val createRequest = shadowOf(anonController.get()).nextStartedActivityForResult.intent
        // Turning the phone during sign-up opens no second screen.
        val auth = authController.recreate().get()
        val anon = anonController.recreate().get()
        // The recreated instances start nothing, so each step's screen is opened only once.
        assertNull(shadowOf(auth).nextStartedActivityForResult)
        assertNull(shadowOf(anon).nextStartedActivityForResult)
        val create = Robolectric.buildActivity(ActivityProfileCreate::class.java, createRequest).setup().get()
        TestHost.settle(2)

        StartFixture.typeName(create, "Mira")
        StartFixture.tap(create, R.id.profile_create_fragment_next_btn)
        StartFixture.tap(create, R.id.profile_create_fragment_age_gender_female_btn)
        StartFixture.tap(create, R.id.profile_create_fragment_next_btn)
        val avatars = create.findViewById<FlexboxLayout>(R.id.profile_create_fragment_avatar_flexbox)
        // Twelve avatars are offered, and the progress frame stays hidden before submit.
        assertEquals(12, avatars.childCount)
        assertEquals(View.GONE, create.findViewById<View>(R.id.frame_progress).visibility)
        TestHost.tap(avatars.getChildAt(2))
        StartFixture.tap(create, R.id.profile_create_fragment_avatar_next_btn)
        assertTrue(create.isFinishing)
        // The editor's result goes to the anonymous screen, then that screen's result goes to
        // ActivityAuth, which finishes asynchronously, hence waitUntil.
        StartFixture.deliverResult(anon, createRequest, create)
        assertTrue(anon.isFinishing)
        StartFixture.deliverResult(auth, anonRequest, anon)
        StartFixture.waitUntil { auth.isFinishing }
        assertTrue(auth.isFinishing)
        // Hands ActivityAuth's report to the walk-through's pending addAccount future; its
        // callback then starts ActivityApp.
        host.complete()

        assertEquals(ActivityApp::class.java.name, shadowOf(walk).nextStartedActivity?.component?.className)
        val user = ApplicationMy.instance.appAccount.user!!
        // Age was never set in the steps, so 18 is the editor's default; the saved avatar is the
        // tag of the tapped third child.
        assertEquals(listOf("Mira", "female", 18, avatars.getChildAt(2).tag), listOf(user.name, user.gender, user.age, user.avatarRes))
        val stored = TestHost.backend.store.let { synchronized(it) { it.users[user.id] } }!!
        // The backend record must match the cached account on name, gender and age.
        assertEquals(listOf("Mira", "female", 18), listOf(stored.name, stored.gender, stored.age))
    }

    @Test
    fun walkThroughStaysWhenTheAuthenticatorRefusesASecondAccount() {
        // A user already exists, so the authenticator refuses to add another.
        TestHost.signUp()
        val walk = Robolectric.buildActivity(ActivityWalkThrough::class.java).setup().get()
        StartFixture.click(walk, R.id.activity_walk_through_btn)
        val host = StartFixture.AccountHost(walk)
        val reply = host.addAccount()
        // The refusal is error code 502 with no intent, so no sign-up screen is offered.
        assertEquals(502, reply.getInt(AccountManager.KEY_ERROR_CODE))
        assertFalse(reply.containsKey(AccountManager.KEY_INTENT))
        // The refusal reaches the caller as an AuthenticatorException, as AccountManager delivers
        // it; the walk-through starts nothing and stays open.
        host.fail(AuthenticatorException(reply.getString(AccountManager.KEY_ERROR_MESSAGE)))
        assertNull(shadowOf(walk).nextStartedActivity)
        assertFalse(walk.isFinishing)
    }

    @Test
    fun nameStepNeedsANameAndLinksTheTerms() {
        val create = Robolectric.buildActivity(ActivityProfileCreate::class.java).setup().get()
        TestHost.settle(2)
        val next = create.findViewById<View>(R.id.profile_create_fragment_next_btn)
        // Next stays disabled until a name arrives after the debounce that typeName waits out.
        assertFalse(next.isEnabled)
        StartFixture.typeName(create, "Mira")
        assertTrue(next.isEnabled)
        val terms = create.findViewById<TextView>(R.id.profile_create_fragment_tnc)
        val links = (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java)
        // Every clickable span in the terms text is clicked, and each click starts an intent for
        // its link.
        links.forEach { it.onClick(terms) }
        // generateSequence drains started intents until nextStartedActivity returns null; the set
        // ignores the order of the clicks.
        val opened = generateSequence { shadowOf(create).nextStartedActivity }.map { it.dataString }.toSet()
        assertEquals(setOf("https://legal-site.example/#termsofuse", "https://legal-site.example/#privacypolicy"), opened)
    }
}
