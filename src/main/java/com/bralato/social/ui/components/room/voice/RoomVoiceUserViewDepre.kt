/*
 * Lays out the users of a voice room as tiles in a FlexboxLayout and animates them from audio and
 * emoji events. bindUsers rebuilds the container, giving each user a tile tagged with the user's
 * channel id and padding with untagged share tiles up to seven in total; the tag is the key that
 * later calls use to find a user's tile. updateSpeaker walks the tiles and sizes each ripple from
 * the matching volume entry. onNewEmoji plays a one-shot animation over the tile whose tag equals
 * the emoji's uid. Clicks reach the caller only through the listener set with setListener, and
 * with() registers the instance so onDestroy clears mDisposableAll.
 */
package com.bralato.social.ui.components.room.voice

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.R
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceEmoji
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.components.voice.channel.LottieAnimationListener
import com.bralato.social.widgets.WidgetRecordRipple
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayout

import de.hdodenhof.circleimageview.CircleImageView

import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.dip
import org.jetbrains.anko.info
import org.jetbrains.anko.margin

@Deprecated("using RoomUserView")
class RoomVoiceUserViewDepre(var activity: AppCompatActivity): LifecycleObserver,
    AnkoLogger {
    companion object {
        @JvmStatic
        fun with(activity:AppCompatActivity): RoomVoiceUserViewDepre{
            val manager = RoomVoiceUserViewDepre(activity)
            // Registration is what triggers onCreate, and so initView, and onDestroy; an instance
            // built with the plain constructor gets neither call.
            activity.lifecycle.addObserver(manager)
            return manager
        }
    }
    var mDisposableAll = CompositeDisposable()

    fun initView(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        initView()
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        mDisposableAll.clear()
    }
    private lateinit var vUsersFlexbox: FlexboxLayout

    private var mListener: RoomUserViewListener?=null
    fun setListener(listener:RoomUserViewListener?){
        mListener = listener
    }
    /**
     * Callbacks for tile taps: a user tile reports its channel id, and a placeholder tile reports
     * a share request.
     */
    interface RoomUserViewListener{
        fun onRoomUserViewClicked(userChannelId: Int)
        fun onRoomUserViewShare()
    }

    fun bindUsers(channelUsers:List<ParamVoiceChannelUser>) {
        // Removing all children first means each call replaces the whole set rather than
        // appending, so tiles, tags and ripple sizes from an earlier call do not survive.
        vUsersFlexbox.removeAllViews()
        for (i in 0..(channelUsers.size - 1)) {
            val params =
                FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            val view = View.inflate(activity, R.layout.room_user, null)
            params.margin = activity.dip(8)
            view.setLayoutParams(params)
            val user = channelUsers[i].user
            // user may be null; the safe calls then pass null avatar data on to AvatarResources
            // and UiHelper.
            val avatarRes = AvatarResources.getAvatarResources(user?.avatarRes)
            UiHelper.bindImage(
                activity,
                view.findViewById(R.id.voice_channel_user_avatar),
                avatarRes,
                user?.avatarUrl
            )
            val tvAdd = view.findViewById<TextView>(R.id.voice_channel_user_add_tv)
            tvAdd.visibility = View.GONE
            val vIndicator = view.findViewById<View>(R.id.voice_channel_user_indicator)
            vIndicator.visibility = View.GONE
            val vRipple = view.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple)
            vRipple.visibility = View.VISIBLE
            val vAvatar = view.findViewById<CircleImageView>(R.id.voice_channel_user_avatar)
            vAvatar.visibility = View.VISIBLE
            // The channel id stored as the tag is the key that updateSpeaker and onNewEmoji use to
            // locate this tile, and it is the value a click forwards.
            view.tag = channelUsers[i].id
            view.setOnClickListener { onClickChannelUser(it.tag) }
            vUsersFlexbox.addView(view)
        }
        // Fill the remaining slots up to seven with share placeholders
        if(channelUsers.size<7){
            // The do-while adds one placeholder per pass until i reaches 7. A list of 4 users gets
            // 3 placeholders (i becomes 5, 6, 7), and a list of 6 gets 1. Lists of 7 or more skip
            // this block and get none.
            var i = channelUsers.size
            do{
                i++
                val params =
                    FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                val view = View.inflate(activity, R.layout.room_user, null)
                params.margin = activity.dip(8)
                view.setLayoutParams(params)
                val tvAdd = view.findViewById<TextView>(R.id.voice_channel_user_add_tv)
                tvAdd.visibility = View.VISIBLE
                val vIndicator = view.findViewById<View>(R.id.voice_channel_user_indicator)
                vIndicator.visibility = View.VISIBLE
                val vAvatar = view.findViewById<CircleImageView>(R.id.voice_channel_user_avatar)
                vAvatar.visibility = View.GONE
                val vRipple = view.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple)
                vRipple.visibility = View.GONE
                // Placeholders keep a null tag, so updateSpeaker and onNewEmoji never match them.
                view.setOnClickListener {
                    mListener?.onRoomUserViewShare()
                }
                vUsersFlexbox.addView(view)
            }while (i<7)
        }
    }

    private fun onClickChannelUser(tag: Any?) {
        info("onCLickChanneluser: $tag")
        // A tag that is not an Int is only logged and never reaches the listener.
        if(tag is Int){
            mListener?.onRoomUserViewClicked(tag)
        }
    }
    fun updateSpeaker(audioVolumeInfos:List<IRtcEngineEventHandler.AudioVolumeInfo>){
        val count = vUsersFlexbox.childCount
        if(count>0){
            for (i in 0..(count-1)){
                val child = vUsersFlexbox.getChildAt(i)
                if(child.tag is Int) {
                    // Matches the tile's channel id against the engine's uid, so the two must use
                    // the same numbering for a ripple to move.
                    val widget = audioVolumeInfos.find {
                        it.uid == child.tag
                    }
                    if(widget!=null){
                        val vRipple = child.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple)
                        // Dividing by 256f turns the volume into a fraction; for example, a volume
                        // of 128 gives 0.5.
                        vRipple.animateRadius(widget.volume/256f)
                    }else{
                        val vRipple = child.findViewById<WidgetRecordRipple>(R.id.voice_channel_user_ripple)
                        // A user missing from this volume list has its ripple set to 0, so it is
                        // reset rather than keeping the size from the previous report.
                        vRipple.animateRadius(0f)
                    }
                }
            }
        }
    }
    fun onNewEmoji(t: ParamVoiceEmoji) {
        info("onNewEMoji: $t")
        // When no tile is tagged with this uid, the method returns without doing anything.
        val viewByTag = vUsersFlexbox.findViewWithTag<View>(t.uid) ?: return
        val vEmoj = viewByTag.findViewById<LottieAnimationView>(R.id.voice_channel_user_lottie)
        val vAvatar = viewByTag.findViewById<CircleImageView>(R.id.voice_channel_user_avatar)
        info("onNewEMoji 2:")
        // A repeatCount of 0 plays the animation once. The avatar is made INVISIBLE rather than
        // GONE, so the tile keeps its size while the animation shows in its place.
        vEmoj.repeatCount = 0
        vAvatar.visibility = View.INVISIBLE
        vEmoj.visibility = View.VISIBLE
        // Only 3 and 1 have their own animation; every other value plays the love animation.
        when(t.emj){
            3->vEmoj.setAnimation(R.raw.angry)
            1->vEmoj.setAnimation(R.raw.happy)
            else -> vEmoj.setAnimation(R.raw.love)
        }
        vEmoj.addAnimatorListener(
            LottieAnimationListener(
                vAvatar as ImageView,
                vEmoj,
            )
        )
        vEmoj.playAnimation()
    }

}
