/*
 * Exercises the profile detail screen and the profile editor with a user signed up through
 * TestHost. The tests open ActivityProfileDetail and follow the intent it starts into
 * ActivityProfileCreate in editing mode. They walk the name, age-and-gender and avatar steps, then
 * check the stub backend's user record and the app's cached account. After the editor's result is
 * handed back, they check the detail card. The card's other actions are checked only through the
 * intents they start.
 */
package com.bralato.social.start

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.ui.components.opinion.my.ActivityMyOpinion
import com.bralato.social.ui.components.profile.create.ActivityProfileCreate
import com.bralato.social.ui.components.profile.detail.ActivityProfileDetail
import com.google.android.flexbox.FlexboxLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun forgetEarlierTests() = StartFixture.forgetProcess()
    }

    @After
    fun tearDown() = StartFixture.forgetProcess()

    /**
     * settle(2) lets the profile load into the card before callers read its texts.
     */
    private fun openProfile(): ActivityProfileDetail {
        val detail = Robolectric.buildActivity(ActivityProfileDetail::class.java).setup().get()
        TestHost.settle(2)
        return detail
    }

    private fun text(detail: ActivityProfileDetail, id: Int) = detail.findViewById<TextView>(id).text.toString()

    @Test
    fun editingTheProfileUpdatesTheApiTheAccountAndTheCard() {
        // Age is left to signUp's default, which the card shows as 24.
        val me = TestHost.signUp(name = "Tester", gender = "female", avatarRes = 11)
        val detail = openProfile()
        assertEquals(listOf("Tester", "Age 24,  Female"),
            listOf(text(detail, R.id.profile_detail_profile_text), text(detail, R.id.profile_detail_profile_subtext)))

        StartFixture.click(detail, R.id.app_profile_detail_edit_btn)
        // The editor is started for a result; its intent is reused below so the editor sees
        // B_ARG_IS_EDITING.
        val request = shadowOf(detail).nextStartedActivityForResult
        assertTrue(request.intent.getBooleanExtra(ActivityProfileCreate.B_ARG_IS_EDITING, false))
        val edit = Robolectric.buildActivity(ActivityProfileCreate::class.java, request.intent).setup().get()
        TestHost.settle(2)
        assertEquals("Tester", edit.findViewById<EditText>(R.id.profile_create_fragment_name).text.toString())
        // Only the name changes. The next two clicks pass the age-and-gender and avatar steps with
        // the loaded values, so age 24, female and avatar 11 must stay as they were.
        StartFixture.typeName(edit, "Tessa")
        StartFixture.click(edit, R.id.profile_create_fragment_next_btn)
        StartFixture.click(edit, R.id.profile_create_fragment_next_btn)
        StartFixture.click(edit, R.id.profile_create_fragment_avatar_next_btn)
        // The editor finishes only after its save comes back, which happens asynchronously.
        StartFixture.waitUntil { edit.isFinishing }
        assertTrue(edit.isFinishing)

        // Copied under the store's lock so the assertions read a fixed snapshot.
        val stored = TestHost.backend.store.let { synchronized(it) { it.users[me.id]!!.copy() } }
        assertEquals(listOf("Tessa", 24, "female", 11), listOf(stored.name, stored.age, stored.gender, stored.avatarRes))
        assertEquals("Tessa", ApplicationMy.instance.appAccount.user?.name)
        // Hands the editor's result to the card; once it is delivered, the card shows the new
        // name.
        StartFixture.deliverResult(detail, request.intent, edit)
        assertEquals("Tessa", text(detail, R.id.profile_detail_profile_text))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun accountCardActionsOpenTheirScreens() {
        TestHost.signUp()
        val detail = openProfile()
        // Taps the view and consumes the intent it started, so each call sees only its own intent.
        fun open(id: Int): Intent {
            TestHost.tap(detail.findViewById(id))
            return shadowOf(detail).nextStartedActivity
        }
        assertEquals(ActivityMyOpinion::class.java.name, open(R.id.app_profile_detail_my_secret_btn).component?.className)
        val share = open(R.id.app_account_items_share_app)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share action wraps a text intent in a chooser; that text carries the Play Store web
        // link.
        val shared = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains("https://play.google.com/store/apps/details?id=com.bralato.social"))
        assertEquals("market://details?id=com.bralato.social", open(R.id.app_account_items_favourite).dataString)
        val instagram = open(R.id.app_account_items_follow_instagram)
        // The Instagram intent names the Instagram package along with the profile address.
        assertEquals(listOf("com.instagram.android", "http://instagram.com/sample.handle/"), listOf(instagram.`package`, instagram.dataString))
    }

    @Test
    fun changingGenderWhileEditingAsksForAnAvatarOfThatGender() {
        // The saved avatar is 11. After switching to male, submit stays disabled until an avatar
        // is tapped.
        val me = TestHost.signUp(gender = "female", avatarRes = 11)
        val intent = Intent(StartFixture.app, ActivityProfileCreate::class.java).putExtra(ActivityProfileCreate.B_ARG_IS_EDITING, true)
        val edit = Robolectric.buildActivity(ActivityProfileCreate::class.java, intent).setup().get()
        TestHost.settle(2)
        StartFixture.click(edit, R.id.profile_create_fragment_next_btn)
        StartFixture.click(edit, R.id.profile_create_fragment_age_gender_male_btn)
        StartFixture.click(edit, R.id.profile_create_fragment_next_btn)
        val submit = edit.findViewById<View>(R.id.profile_create_fragment_avatar_next_btn)
        assertFalse(submit.isEnabled)
        // The first avatar offered; its tag is the value saved as avatarRes.
        val avatar = edit.findViewById<FlexboxLayout>(R.id.profile_create_fragment_avatar_flexbox).getChildAt(0)
        TestHost.tap(avatar)
        StartFixture.tap(edit, R.id.profile_create_fragment_avatar_next_btn)
        StartFixture.waitUntil { edit.isFinishing }
        val stored = TestHost.backend.store.let { synchronized(it) { it.users[me.id]!!.copy() } }
        assertEquals(listOf("male", avatar.tag), listOf(stored.gender, stored.avatarRes))
    }
}
