/*
 * Renders the voice channel participants into a flexbox grid and animates per-user speaking levels
 * and emoji reactions. bindUsers rebuilds the grid from scratch: it tags each member tile with
 * that user's Int id, then pads the grid with untagged invite tiles up to seven slots.
 * updateSpeaker and onNewEmoji later find tiles by that tag, so they act only on tiles from the
 * latest bindUsers call and skip the invite tiles. The lifecycle hooks fire only if this object is
 * added as an observer; onDestroy clears the disposable container.
 */
package com.bralato.social.ui.components.voice.channel

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.R
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceEmoji
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.widgets.WidgetRecordRipple
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView
import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class VoiceChannelUserView(var activityVoice: ActivityVoiceChannel)
    : LifecycleObserver,
    AnkoLogger {

    var mDisposableAll = CompositeDisposable()
    /**
     * Resolved once, when the object is constructed, so the activity's content view must already
     * contain this flexbox at that point.
     */
    private val vUsersFlexbox =
        activityVoice.findViewById<FlexboxLayout>(R.id.activity_voice_channel_flexbox)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mDisposableAll.clear()
    }


    /**
     * removeAllViews means tiles are never reused: every call inflates fresh ones, so ripple or
     * emoji animations running on the old tiles are discarded with them.
     */
    fun bindUsers(channelUsers: List<ParamVoiceChannelUser>) {
        vUsersFlexbox.removeAllViews()
        for (i: Int in 0 until channelUsers.size) {
            val positionParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val view = View.inflate(activityVoice, R.layout.voice_channel_user, null)
            val option: ParamUser? = channelUsers[i].user
            val avatarRes = AvatarResources.getAvatarResources(
                option?.avatarRes
            )
            UiHelper.bindImage(
                activityVoice,
                view.findViewById<CircleImageView>(R.id.voice_channel_user_avatar),
                avatarRes,
                option?.avatarUrl
            )


            // Member tiles set all four visibilities explicitly so the layout's defaults don't
            // matter: the invite label and indicator are hidden, and the ripple and avatar are
            // shown.
            view.findViewById<TextView>(R.id.voice_channel_user_add_tv).visibility =
                View.GONE
            view.findViewById<View>(R.id.voice_channel_user_indicator).visibility =
                View.GONE
            view.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple).visibility =
                View.VISIBLE
            view.findViewById<CircleImageView>(R.id.voice_channel_user_avatar).visibility =
                View.VISIBLE


            // This Int tag is the key that the click handler, updateSpeaker and onNewEmoji match
            // against; a null id leaves the tile untagged, and those methods then ignore it.
            view.tag = channelUsers[i].id
            view.setOnClickListener {
                onClickChannelUser(
                    it.tag
                )
            }

            vUsersFlexbox.addView(view)

        }

        // Fill the remaining of the seven slots with invite placeholders
        for (i: Int in channelUsers.size .. 6) {
            val positionParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )


            // The padding range is inclusive. With 3 members, i runs from 3 to 6 and adds 4 invite
            // tiles, making 7 in total; with 7 or more members the range is empty and no invite
            // tiles are added.
            val view = View.inflate(activityVoice, R.layout.voice_channel_user, null)


            view.findViewById<TextView>(R.id.voice_channel_user_add_tv).visibility =
                View.VISIBLE
            view.findViewById<View>(R.id.voice_channel_user_indicator).visibility =
                View.VISIBLE

            view.findViewById<CircleImageView>(R.id.voice_channel_user_avatar).visibility =
                View.GONE
            view.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple).visibility =
                View.GONE


            // Invite tiles get no tag, so updateSpeaker skips them, and a click on one calls
            // onShare rather than onUserClicked.
            view.setOnClickListener {
                activityVoice.onShare()
            }
            vUsersFlexbox.addView(
                view
            )

        }
    }

    /**
     * Only an Int tag reaches onUserClicked; any other tag is logged and ignored.
     */
    private fun onClickChannelUser(tag: Any?) {
        info ("onCLickChanneluser: $tag")
        if (tag is Int) {
            activityVoice.onUserClicked(tag)
        }
    }

    /**
     * For each tagged tile, finds the volume entry whose uid equals the tag and sets the ripple
     * radius to volume / 256; for example, a volume of 128 gives 0.5. Tiles whose uid is missing
     * from the list animate back to 0, so the ripple collapses when that user stops appearing in
     * the volume report.
     */
    fun updateSpeaker(audioVolumeInfos: List<IRtcEngineEventHandler.AudioVolumeInfo>) {
        val childCount = vUsersFlexbox.childCount
        if (childCount <= 0) {
            return
        }

        for (i in 0 until childCount) {
            val view = vUsersFlexbox.getChildAt(i)
            if (view.tag == null || view.tag !is Int) {
                continue
            }

            val volumeInfo = audioVolumeInfos.firstOrNull { it.uid == view.tag as Int}
            if (volumeInfo != null) {
                view.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple)
                    .animateRadius(volumeInfo.volume.toFloat() / 256)
            } else {
                view.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple)
                    .animateRadius(0f)
            }
        }
    }

    /**
     * findViewWithTag compares tags with equals, so t.uid must equal a member tile's id tag; if no
     * tile matches, the method returns without doing anything.
     */
    fun onNewEmoji(t: ParamVoiceEmoji) {
        info ("onNewEMoji: $t")
        val emojiView = vUsersFlexbox.findViewWithTag<View>(
            t.uid
        ) ?: return

        val lottieView = emojiView.findViewById<LottieAnimationView>(
            R.id.voice_channel_user_lottie
        )

        val avatarView = emojiView.findViewById<CircleImageView>(
            R.id.voice_channel_user_avatar
        )

        info ("onNewEMoji 2:")

        // A repeat count of 0 plays the animation once.
        lottieView.repeatCount = 0

        // INVISIBLE rather than GONE keeps the avatar's space, so the tile size doesn't change
        // while the animation covers it.
        avatarView.visibility = View.INVISIBLE
        lottieView.visibility = View.VISIBLE

        // Only emj values 1 and 3 select a specific animation; every other value, including 2 and
        // out-of-range numbers, plays the love animation.
        when (t.emj) {
            1 -> {
                lottieView.setAnimation(R.raw.happy)
            }
            3 -> {
                lottieView.setAnimation(R.raw.angry)
            }
            else -> {
                lottieView.setAnimation(R.raw.love)
            }
        }

        // The listener is registered before playAnimation, so it receives the start event as well
        // as later events, and it holds both the avatar and the animation view.
        lottieView.addAnimatorListener(
            LottieAnimationListener(
                avatarView as ImageView,
                lottieView
            )
        )

        lottieView.playAnimation()

    }

}
