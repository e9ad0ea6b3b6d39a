/*
 * Shows the members of a voice room as small tiles in a flexbox, fills the free places with "add"
 * placeholders, and updates tiles for speaker volume and emoji reactions. bindUsers has to run
 * first, because it tags each member tile with the user's id, and updateSpeakers, updateSpeaker
 * and onNewEmoji all find tiles by that tag. Placeholder tiles get no tag, so all three of these
 * methods pass over them. Clicks become LiveData events: a member tile posts its id, and a
 * placeholder posts true.
 */
package com.bralato.social.ui.components.room.user

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralato.social.R
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceEmoji
import com.bralato.social.components.room.agora.AgoraAudioUserVolume
import com.bralato.social.databinding.RoomVoiceBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.components.voice.channel.LottieAnimationListener
import com.bralato.social.widgets.WidgetRecordRipple
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView
import io.agora.rtc.IRtcEngineEventHandler
import org.jetbrains.anko.dip
import org.jetbrains.anko.setMargin
import com.bralato.social.components.api.ApiConstants

class RoomUserView(var vBinding: RoomVoiceBinding)
    : AnkoLogger {

    /**
     * Carries the id of a tapped member tile. postValue delivers on the main thread, and if
     * several posts come before delivery, only the last one arrives.
     */
    private val _mEventActionUserDetail = MutableLiveData<LiveDataEvent<Int>>()
    val mEventActionUserDetail: LiveData<LiveDataEvent<Int>> = _mEventActionUserDetail

    /**
     * Any tap on a placeholder tile posts true here.
     */
    private val _mEventActionShare = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventActionShare: LiveData<LiveDataEvent<Boolean>> = _mEventActionShare

    fun bindUsers(channelUsers: List<ParamVoiceChannelUser>) {
        // remove all
        vBinding.roomVoiceUserFlexbox.removeAllViews()

        info { "bindUsers: $channelUsers" }

        var i = 0
        while (i < channelUsers.size) {
            //add view
            val flexLayoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The tile is inflated with no parent, so the layout XML supplies no params, and the
            // flexbox params and 2dp margin must be set by hand.
            val newUserView = View.inflate(vBinding.root.context, R.layout.room_user_mini, null)
            flexLayoutParams.setMargin(vBinding.root.context.dip(2))
            newUserView.layoutParams = flexLayoutParams

            // A null user still gets a tile, with a null avatar resource and URL passed on.
            val userAvatar = AvatarResources.getAvatarResources(channelUsers[i].user?.avatarRes)
            UiHelper.bindImage(vBinding.root.context,
                newUserView.findViewById<CircleImageView>(R.id.voice_channel_user_avatar),
                userAvatar, channelUsers[i].user?.avatarUrl)

            newUserView.findViewById<TextView>(R.id.voice_channel_user_add_tv).visibility = View.GONE
            newUserView.findViewById<View>(R.id.voice_channel_user_indicator).visibility = View.GONE
            newUserView.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple).visibility = View.VISIBLE

            newUserView.findViewById<CircleImageView>(R.id.voice_channel_user_avatar).visibility = View.VISIBLE

            // The tag is the link to every later lookup: click handling, volume matching and emoji
            // lookup all compare against it.
            newUserView.tag = channelUsers[i].id

            newUserView.setOnClickListener {
                onClickChannelUser(it.tag)
            }

            vBinding.roomVoiceUserFlexbox.addView(newUserView)

            i++
        }

        // fill the remaining slots up to 7 with empty "add" placeholders
        for (ii in channelUsers.size until ApiConstants.Voice.CHANNEL_MAX_USER) {
            // The placeholder count is CHANNEL_MAX_USER minus the number of users, for example 3
            // users and a limit of 7 give 4 placeholders. If the list already reaches the limit,
            // the range is empty and no placeholder is added.
            val flexLayoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val newUserView = View.inflate(vBinding.root.context, R.layout.room_user_mini, null)
            flexLayoutParams.setMargin(vBinding.root.context.dip(2))
            newUserView.layoutParams = flexLayoutParams

            newUserView.findViewById<TextView>(R.id.voice_channel_user_add_tv).visibility = View.VISIBLE
            newUserView.findViewById<View>(R.id.voice_channel_user_indicator).visibility = View.VISIBLE
            newUserView.findViewById<CircleImageView>(R.id.voice_channel_user_avatar).visibility = View.GONE

            newUserView.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple).visibility = View.GONE

            newUserView.setOnClickListener {
                _mEventActionShare.postValue(LiveDataEvent(true))
            }

            vBinding.roomVoiceUserFlexbox.addView(newUserView)

        }
    }

    /**
     * Custom action for on click on user in the channel
     */
    private fun onClickChannelUser(tag: Any?) {

        info { "onCLickChanneluser: $tag" }

        // Only an Int tag posts an event, so a tile whose id is not an Int ignores clicks.
        if (tag is Int) {
            _mEventActionUserDetail.postValue(LiveDataEvent(tag))
        }
    }

    /**
     * For each tagged tile, the first volume entry whose uid equals the tag sets the ripple radius
     * to volume / 256f, so volume 128 gives 0.5. A tile with no entry gets 0, which shrinks users
     * missing from this report. The lookup scans the whole list for each child.
     */
    fun updateSpeakers(audioUserVolumeInfos: List<AgoraAudioUserVolume>) {
        val n = vBinding.roomVoiceUserFlexbox.childCount

        if (n > 0) {
            for (i in 0 until n) {
                val child = vBinding.roomVoiceUserFlexbox.getChildAt(i)

                // Untagged placeholders are skipped.
                if (child.tag is Int) {
                    val ok = audioUserVolumeInfos.firstOrNull {
                        it.uid == child.tag as Int
                    }

                    if (ok != null) {
                        child.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple).animateRadius(ok.volume / 256f)
                    } else {
                        child.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple).animateRadius(.0f)
                    }
                }
            }
        }
    }

    /**
     * Animate the users showing they are the speakers (volume)
     * Loop over the children of the flexbox layout holding the user views and update
     */
    @Deprecated("replaced with broadcast receiver")
    fun updateSpeaker(audioVolumeInfos: List<IRtcEngineEventHandler.AudioVolumeInfo>) {
        // Same matching and scaling as updateSpeakers, but it reads the engine's own
        // AudioVolumeInfo objects.
        val n = vBinding.roomVoiceUserFlexbox.childCount

        if (n > 0) {
            for (i in 0 until n) {
                val child = vBinding.roomVoiceUserFlexbox.getChildAt(i)

                if (child.tag is Int) {
                    val ok = audioVolumeInfos.firstOrNull {
                        it.uid == child.tag as Int
                    }

                    if (ok != null) {
                        child.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple).animateRadius(ok.volume / 256f)
                    } else {
                        child.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple).animateRadius(.0f)
                    }
                }
            }
        }
    }

    fun onNewEmoji(t: ParamVoiceEmoji) {
        info { "onNewEMoji: $t" }

        // find out the view
        val unit = vBinding.roomVoiceUserFlexbox.findViewWithTag<View>(t.uid)

        // findViewWithTag compares with equals, so the uid must equal the tag as the same boxed
        // type. If no tile matches, the emoji is dropped.
        unit?.let { view ->
            val lottie = view.findViewById<LottieAnimationView>(R.id.voice_channel_user_lottie)
            val avatar = view.findViewById<CircleImageView>(R.id.voice_channel_user_avatar)

            info { "onNewEMoji 2:" }

            // A repeat count of 0 plays the animation once.
            lottie.repeatCount = 0

            // The avatar is made INVISIBLE rather than GONE, so the tile keeps its size while the
            // animation covers it.
            avatar.visibility = View.INVISIBLE
            lottie.visibility = View.VISIBLE

            // 3 picks angry and 1 picks happy, and every other value, such as 0 or 2, falls
            // through to love.
            when (t.emj) {
                3 -> { // angry
                    lottie.setAnimation(R.raw.angry)
                }
                1 -> { // happy
                    lottie.setAnimation(R.raw.happy)
                }
                else -> { // love
                    lottie.setAnimation(R.raw.love)
                }
            }

            // The listener gets both the avatar and the animation view.
            lottie.addAnimatorListener(LottieAnimationListener(avatar, lottie))

            lottie.playAnimation()
        }
    }

    /**
     * Does nothing.
     */
    fun onCleared() {}
}
