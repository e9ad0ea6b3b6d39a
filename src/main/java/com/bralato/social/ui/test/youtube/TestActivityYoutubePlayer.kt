/*
 * Shows a YouTube video in a lifecycle-aware player view and plays a Lottie animation. One button
 * opens a small popup over the menu button; another starts LabsNotificationService. When the
 * player view reports ready, the player is stored and a fixed video is loaded through
 * YoutubePlayerUtils. onDestroy sends a stop action to the same service and releases the player
 * view.
 */
package com.bralato.social.ui.test.youtube

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.bralato.social.R
import com.bralato.social.components.labs.LabsNotificationService
import com.bralato.social.databinding.ActivityTestYoutubePlayerBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.youtube.utils.YoutubePlayerUtils
import com.bralato.social.utils.UtilUi
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class TestActivityYoutubePlayer : ActivityBase() {
    private lateinit var vBinding: ActivityTestYoutubePlayerBinding
    private var mYoutubePlayer: YouTubePlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityTestYoutubePlayerBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        // Lets the player view follow the activity's lifecycle events.
        lifecycle.addObserver(vBinding.youtubePlayerView)
        vBinding.testActivityYoutubePlayerMenuBtn.setOnClickListener { showPopupWindow() }
        vBinding.testActivityYoutubePlayerNotificationBtn.setOnClickListener { serviceStart() }
        // Fires only once the player is ready, so mYoutubePlayer stays null until then.
        vBinding.youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                mYoutubePlayer = youTubePlayer
                loadVideo("xi6r3hZe5Tg")
            }
        })
        vBinding.activityTestYoutubePlayerLottie.playAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the LabsNotificationService that serviceStart started.
        serviceAction("action.stop")
        // Frees the player's resources once the activity is gone.
        vBinding.youtubePlayerView.release()
    }

    /**
     * Sends the start action; the matching stop goes through serviceAction from onDestroy.
     */
    private fun serviceStart() {
        startService(Intent(this, LabsNotificationService::class.java).apply {
            action = "action.start"
        })
    }

    private fun serviceAction(action: String) {
        startService(Intent(this, LabsNotificationService::class.java).apply {
            this.action = action
        })
    }

    private fun loadVideo(youtubeCode: String) {
        // Called only from the ready callback after mYoutubePlayer is assigned, so the helper
        // receives the ready player.
        YoutubePlayerUtils.loadOrCueVideo(mYoutubePlayer, this.lifecycle, youtubeCode, 0f)
    }

    fun showPopupWindow() {
        val view = vBinding.testActivityYoutubePlayerMenuBtn
        val layoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so the PopupWindow constructor below supplies the width and
        // height.
        val popupView: View = layoutInflater.inflate(R.layout.room_chat_emoji_actions, null)
        // Focusable, so the popup takes key events such as back while it is shown.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            UtilUi.dipToPx(72f),
            true
        )
        popupWindow.setBackgroundDrawable(null)
        // getLocationOnScreen writes x into index 0 and y into index 1.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        info("Morgan -----------location[1] = ${location[1]}")
        // The popup's top is the button's bottom minus the popup height, so both bottom edges line
        // up. Example: button y 1000px, height 150px, 72dp = 216px at density 3 gives a popup y of
        // 934, ending at 1150.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.height- UtilUi.dipToPx(72f))
    }
    fun createNotification() {

    }

}
