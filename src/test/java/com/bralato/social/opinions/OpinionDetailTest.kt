/*
 * Tests ActivityOpinion, the screen of one secret. It covers showing and adding comments, replies
 * with likes and deletion, deleting the secret with a backend failure, opening the author's
 * profile and chat, saving the card as a gallery image and sharing it, and opening from a reply
 * notification. open() reaches the screen through a feed card tap. send() types into the comment
 * box and taps send, and popupChoose() picks an item from the latest popup menu. fx.read reads the
 * store, and also changes it to make the backend fail or succeed.
 */
package com.bralato.social.opinions

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.opinions.OpinionsFixture.Companion.count
import com.bralato.social.opinions.OpinionsFixture.Companion.row
import com.bralato.social.start.StartFixture
import com.bralato.social.ui.components.app.opinion.AppFragmentOpinion
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import com.bralato.social.ui.components.user.ActivityUserDetail
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OpinionDetailTest {
    private val fx = OpinionsFixture().signUp()

    /** The secret opened from the feed, as a tap on its card opens it. */
    private fun open(): ActivityOpinion {
        val app = fx.startApp().get()
        val feed = app.supportFragmentManager.findFragmentById(R.id.app_frame_content) as AppFragmentOpinion
        // Every test that calls open() adds exactly one secret, so row 0 is that secret.
        feed.vBinding.recyclerviewSlow.row(0).performClick()
        return OpinionsFixture.follow(app, ActivityOpinion::class.java).get()
    }

    private fun ActivityOpinion.send(txt: String) {
        // append keeps any text already in the box. settle after the tap lets the comment reach
        // the store and the list.
        findViewById<EditText>(R.id.comment_box_input_edittext).append(txt)
        TestHost.tap(findViewById(R.id.comment_box_send_fab))
        TestHost.settle()
    }

    /**
     * row() lays the list out first if the row is not bound yet.
     */
    private fun RecyclerView.text(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()

    private fun popupChoose(id: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calling the popup's click listener stands in for picking the item on screen.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        TestHost.settle()
    }

    @Test
    fun openedSecretShowsItsCommentsAndTakesANewOne() {
        val author = fx.otherUser("Author")
        val secret = fx.addOpinion("the secret", uId = author.id)
        fx.addComment(secret, "first!", author.id)
        val screen = open()
        assertEquals("the secret", screen.vBinding.activityOpinionTxt.text.toString())
        assertEquals("Author", screen.vBinding.activityOpinionUserTitle.text.toString())
        assertEquals(1, screen.vBinding.recyclerview.count())

        screen.send("nice one")
        // The new comment is expected as the last entry of the store's comments.
        assertEquals("nice one", fx.read { comments.values.last().txt })
        assertEquals(2, screen.vBinding.recyclerview.count())
        // The new comment is shown at position 0, above the older one.
        assertEquals("nice one", screen.vBinding.recyclerview.text(0, R.id.comment_item_text))
    }

    @Test
    fun repliesOpenInTheSheetAndAreWrittenLikedAndDeleted() {
        val author = fx.otherUser("Author")
        val secret = fx.addOpinion("the secret", uId = author.id)
        val comment = fx.addComment(secret, "first!", author.id)
        val screen = open()
        val list = screen.vBinding.recyclerview
        val replyBtn = list.row(0).findViewById<View>(R.id.comment_item_reply_btn)
        // The reply button is brought on screen before the tap. The tap opens the replies sheet,
        // so the next send is stored with cId set to this comment's id.
        replyBtn.requestRectangleOnScreen(Rect(0, 0, replyBtn.width, replyBtn.height), true)
        TestHost.tap(replyBtn)
        screen.send("my reply")
        val reply = fx.read { comments.values.last() }
        assertEquals("my reply", reply.txt)
        assertEquals(comment.id, reply.cId)
        // The replies list lives in the sheet, so it is found by id on the screen, not through
        // vBinding.
        val replies = screen.findViewById<RecyclerView>(R.id.comment_replies_recycler_view)
        assertEquals(1, replies.count())

        // The like button toggles: the first click stores a like and shows 1, and the second
        // removes it and shows 0.
        list.row(0).findViewById<View>(R.id.comment_item_like_btn).performClick()
        TestHost.settle()
        assertTrue(fx.read { likes.any { it.cId == comment.id && it.uId == fx.me.id } })
        assertEquals("1", list.text(0, R.id.comment_item_like_count))
        list.row(0).findViewById<View>(R.id.comment_item_like_btn).performClick()
        TestHost.settle()
        assertFalse(fx.read { likes.any { it.cId == comment.id } })
        assertEquals("0", list.text(0, R.id.comment_item_like_count))

        // Deleting the reply through its own item menu removes it from the store and from the
        // sheet's list.
        TestHost.tap(replies.row(0).findViewById(R.id.comment_item_menu_action))
        popupChoose(R.id.menu_comment_item_action_delete)
        assertFalse(fx.read { comments.containsKey(reply.id) })
        assertEquals(0, replies.count())
    }

    @Test
    fun ownSecretIsDeletedAndAFailedDeleteTakesTheProgressDown() {
        val secret = fx.addOpinion("mine")
        val screen = open()
        // With the secret gone from the store, the delete fails. The screen must take its progress
        // down and stay open.
        fx.read { opinions.remove(secret.id) }
        shadowOf(screen).clickMenuItem(R.id.menu_opinion_activity_action_delete)
        TestHost.settle()
        assertEquals(View.GONE, screen.vBinding.frameProgress.root.visibility)
        assertFalse(screen.isFinishing)

        // With the secret put back, the same delete succeeds, and the screen finishes with
        // RESULT_OK.
        fx.read { opinions[secret.id] = secret }
        shadowOf(screen).clickMenuItem(R.id.menu_opinion_activity_action_delete)
        TestHost.settle()
        assertFalse(fx.read { opinions.containsKey(secret.id) })
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun authorsProfileOpensAndTheirChatOpensFromTheMainScreen() {
        val author = fx.otherUser("Friend")
        // An existing thread with the author makes the open-chat menu item visible.
        val thread = fx.thread(author)
        fx.addOpinion("the secret", uId = author.id)
        val app = fx.startApp().get()
        (app.supportFragmentManager.findFragmentById(R.id.app_frame_content) as AppFragmentOpinion).vBinding.recyclerviewSlow.row(0).performClick()
        // The screen's first frame (which makes its menu) comes before the backend's replies, as on a phone.
        val controller = synchronized(fx.store) {
            Robolectric.buildActivity(ActivityOpinion::class.java, shadowOf(app).nextStartedActivity).setup()
                .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        TestHost.settle()
        val screen = controller.get()
        // The author button starts ActivityUserDetail with the author as its ParamUser.
        screen.vBinding.activityOpinionUserBtn.performClick()
        val profile = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityUserDetail::class.java.name, profile.component?.className)
        assertEquals(author.id, profile.getParcelableExtra<ParamUser>(ActivityUserDetail.B_ARG_USER)?.id)

        assertTrue(shadowOf(screen).optionsMenu.findItem(R.id.menu_opinion_activity_action_open_chat).isVisible)
        // Open-chat finishes the detail screen with a result. Once ActivityApp receives it, the
        // app starts ActivityChat with the thread id and the author's name as the title.
        shadowOf(screen).clickMenuItem(R.id.menu_opinion_activity_action_open_chat)
        TestHost.settle(2)
        assertTrue(screen.isFinishing)
        shadowOf(app).receiveResult(controller.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        TestHost.settle(2)
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(ActivityChat::class.java.name, chat.component?.className)
        assertEquals(thread.id, chat.getStringExtra(ActivityChat.B_ARG_THREAD_ID))
        assertEquals("Friend", chat.getStringExtra(ActivityChat.B_ARG_TITLE))
    }

    @Test
    fun theCardIsSavedToTheGalleryAndShared() {
        fx.addOpinion("worth sharing")
        val screen = open()
        // With the storage permission granted, saving proceeds without a permission request.
        shadowOf(screen.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The gallery (MediaStore) is the host's: it numbers inserted images from 1.
        val image = ByteArrayOutputStream()
        shadowOf(screen.contentResolver).setNextDatabaseIdForInserts(0)
        // Robolectric hands the bytes written to this URI to the image stream, so the test can
        // inspect the saved file.
        shadowOf(screen.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), image)
        // The watermark is laid out with a height only while it is shown, for the capture.
        val watermark = screen.findViewById<View>(R.id.opinion_watermark)
        var watermarkShown = 0
        // The listener records the height only while the watermark is visible. The watermark is
        // gone before and after the save, so a nonzero value proves it was shown for the capture.
        watermark.addOnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ -> if (v.visibility == View.VISIBLE) watermarkShown = bottom - top }
        assertEquals(View.GONE, watermark.visibility)
        TestHost.tap(screen.vBinding.activityOpinionDownloadButton)
        // The toast marks the end of the save, so the test waits for it before checking the share.
        StartFixture.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The secret has been downloaded to your Device Gallery", ShadowToast.getTextOfLatestToast())
        // After saving, a chooser wraps a JPEG share intent whose stream is the inserted image's
        // URI.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", share.type)
        assertEquals("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved bytes are a JPEG.
        assertEquals(0xFF.toByte(), image.toByteArray()[0])
        assertEquals(0xD8.toByte(), image.toByteArray()[1])
        // The picture holds the watermark, then the text with the author's line (an avatar's height) below it.
        val picture = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size(), picture)
        assertTrue(watermarkShown > 0)
        assertEquals(View.GONE, watermark.visibility)
        assertTrue(picture.outHeight >= watermarkShown + screen.vBinding.activityOpinionTxt.height + screen.vBinding.activityOpinionUserAvatar.height)
    }

    @Test
    fun aReplyPushOpensTheSecretWithThatThreadOfRepliesAndClearsItsNotification() {
        val author = fx.otherUser("Bob")
        val secret = fx.addOpinion("mine")
        val comment = fx.addComment(secret, "first", author.id)
        // The reply has the first comment as its parent. addComment also raises the comment counts
        // of the secret and of the parent.
        val reply = fx.addComment(secret, "a reply", author.id, parent = comment)
        // The entity's cId names the parent comment, so the notification leads to that thread of
        // replies.
        fx.push("id" to reply.id, "groupId" to secret.id, "type" to "102", "name" to "Bob", "detail" to "replied",
            "entityType" to "OpinionComment", "entity" to """{"id":"${reply.id}","oId":"${secret.id}","cId":"${comment.id}","txt":"a reply"}""")
        val notifications = shadowOf(screenNotificationManager())
        val posted = notifications.allNotifications.single()
        // Sending the notification's content intent stands in for tapping it.
        posted.contentIntent.send()
        TestHost.settle(1)
        // Every started activity is drained, and the ActivityOpinion one is built with its intent
        // as the system would.
        val started = generateSequence { shadowOf(ApplicationMy.instance).nextStartedActivity }.toList()
        val intent = started.single { it.component?.className == ActivityOpinion::class.java.name }
        val screen = Robolectric.buildActivity(ActivityOpinion::class.java, intent).setup().get()
        TestHost.settle()
        assertEquals("mine", screen.vBinding.activityOpinionTxt.text.toString())
        // The sheet shows the parent comment "first". The reply's row shows the author's name
        // before its text.
        assertEquals("first", screen.findViewById<TextView>(R.id.comment_replies_parent_text).text.toString())
        val replies = screen.findViewById<RecyclerView>(R.id.comment_replies_recycler_view)
        assertEquals("Bob a reply", replies.text(0, R.id.comment_item_text))
        // Opening the screen from the notification removes it.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    /**
     * The app's NotificationManager, whose shadow lists the posted notifications.
     */
    private fun screenNotificationManager() = ApplicationMy.instance.getSystemService(NotificationManager::class.java)
}
