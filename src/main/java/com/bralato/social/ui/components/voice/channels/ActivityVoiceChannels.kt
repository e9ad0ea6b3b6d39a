/*
 * Shows the voice channels of one topic as a grid of room tiles and opens a room when a tile is
 * tapped. onCreate reads the intent extras, then apiDetails fetches the topic through an Rx chain
 * that first gets a Firebase id token, and bindData builds one tile per channel, tagged with its
 * channel id. Once the tiles exist, bindData calls the view model's roomUserCounter, and counters
 * posted to liveResultRoomUserCounter are matched to tiles by tag in updateRoomIndicator. Rooms
 * are started for result with request code 302, and an OK result with data is handed back to this
 * screen's caller before the screen finishes.
 */
package com.bralato.social.ui.components.voice.channels

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.bralato.social.R
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.firebase.db.params.FbParamRoomUserCounter
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.databinding.ActivityVoiceChannelsBinding
import com.bralato.social.tools.anko.logI
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.alert.AlertDialog
import com.bralato.social.ui.components.room.ActivityRoom
import com.bralato.social.ui.components.voice.channel.ActivityVoiceChannel
import com.bralato.social.ui.components.voice.channels.viewModel.VoiceChannelsViewModel
import com.bralato.social.ui.components.voice.channels.viewModel.VoiceChannelsViewModelFactory
import com.google.android.flexbox.FlexboxLayout
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.bralato.social.components.api.ApiConstants
import com.bralato.social.ui.UiConstants

class ActivityVoiceChannels : ActivityBase() {

    private var mTopicId: String? = null
    private var mTitle: String? = null
    /**
     * Colour passed on to the room screens; initData falls back to this same value when the intent
     * has no colour extra.
     */
    private var mColor: String = "#D19478"
    private lateinit var mViewModel: VoiceChannelsViewModel
    /**
     * Channels of the loaded topic, empty until bindData runs; the click handler and the preselect
     * check look up channel numbers here by id.
     */
    private var mChannels: List<ParamVoiceChannel> = mutableListOf()
    lateinit var vBinding: ActivityVoiceChannelsBinding
    /**
     * Channel to enter right after the topic loads; set only from the intent.
     */
    private var mChannelId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vBinding = ActivityVoiceChannelsBinding.inflate(layoutInflater)
        setContentView(vBinding.root)

        initToolbar(R.drawable.ic_back, vBinding.toolbar)
        // initData must run first, since the title, apiDetails and initViewModel all read the
        // fields it fills from the extras.
        initData()
        mTitle?.let {
            setToolbarTitle(it)
        }

        // The topic result is delivered through observeOn(mainThread), so it arrives after
        // onCreate returns and mViewModel is already assigned when bindData uses it.
        apiDetails()
        initViewModel()
    }

    @SuppressLint("SetTextI18n")
    private fun initViewModel() {

        logI {
            ""+mTopicId
        }
        // Requires the topic id extra: the !! throws when it is missing, even though apiDetails
        // just returns in that case.
        mViewModel = ViewModelProvider(this, VoiceChannelsViewModelFactory(mTopicId!!)).get(VoiceChannelsViewModel::class.java)
        // Null values are skipped; each non-null counter updates at most one tile.
        mViewModel.liveResultRoomUserCounter.observe(this) {

            if(it != null){
                updateRoomIndicator(it)
            }

        }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home button closes the screen, and the call still goes on to super.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A room returned a result: pass it on to the caller and close this screen
        if(requestCode == 302 && resultCode == Activity.RESULT_OK && data != null){
            // Handler() binds to the looper of the calling thread, here the main thread, so
            // finishForChat runs on the UI thread 50 ms later.
            Handler().postDelayed({
                finishForChat(data)
            }, 50)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Opens ActivityVoiceChannel with the same extras and request code as startActivityRoom, so
     * its result also reaches the forwarding branch of onActivityResult.
     */
    fun startActivityVoiceChannel(channelId: String, title: String){
        var intent = Intent(this, ActivityVoiceChannel::class.java)
        intent.putExtra(ActivityVoiceChannel.B_ARG_CHANNEL_ID, channelId)
        intent.putExtra(ActivityVoiceChannel.B_ARG_TITLE, title)
        intent.putExtra(ActivityVoiceChannel.B_ARG_COLOR, mColor)
        intent.putExtra(ActivityVoiceChannel.B_ARG_TOPIC_NAME, mTitle)
        startActivityForResult(intent, 302)
    }
    private fun startActivityRoom(channelId: String, title: String){
        val intent = Intent(this, ActivityRoom::class.java)
        intent.putExtra(ActivityRoom.B_ARG_CHANNEL_ID, channelId)
        intent.putExtra(ActivityRoom.B_ARG_TITLE, title)
        intent.putExtra(ActivityRoom.B_ARG_COLOR, mColor)
        intent.putExtra(ActivityRoom.B_ARG_TOPIC_NAME, mTitle)
        startActivityForResult(intent, 302)
    }

    fun initData(){
        // A missing topic id leaves mTopicId null, and then apiDetails does nothing and no
        // notification is cleared.
        mTopicId = intent.getStringExtra(B_ARG_TOPIC_ID)
        mTitle = intent.getStringExtra(B_ARG_TITLE)
        mColor = intent.getStringExtra(B_ARG_COLOR)?:"#D19478"
        mChannelId = intent.getStringExtra(B_ARG_CHANNEL_ID)
        logI {
            "Topic: $mTopicId $mTitle"
        }

        mTopicId?.let {
            clearNotification(it)
        }
    }

    private fun clearNotification(topicId: String) {
        // Removes the pending push notifications keyed by the topic id; an error is only printed,
        // and success does nothing more.
        PushNotification.with(this)
            .remove(topicId, mutableListOf("app_level"))
            .subscribe({
            }) { it.printStackTrace() }
    }

    private fun bindData(paramTopic: ParamTopic){
        mTitle = paramTopic.label
        mTitle?.let {
            setToolbarTitle(it)
        }
        mChannels = paramTopic.channels
        for(i in mChannels.indices) {
            val lp = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val view = View.inflate(this, R.layout.voice_channel_item, null)
            // Each tile takes a third of the flexbox width as its basis.
            lp.flexBasisPercent = 0.33f
            view.layoutParams = lp
            view.findViewById<TextView>(R.id.voice_channel_item_text).text = mChannels[i].numbering.toString()
            // A channel counts as full once activeUserCounts reaches CHANNEL_MAX_USER; if that
            // limit is 7, a count of 7 shows the full icon and a count of 6 shows the available
            // icon.
            val drawable: Drawable? = if(mChannels[i].activeUserCounts >= ApiConstants.Voice.CHANNEL_MAX_USER){
                ContextCompat.getDrawable(this, R.drawable.ic_room_full)
            } else {
                ContextCompat.getDrawable(this, R.drawable.ic_room_available)
            }
            view.findViewById<ImageView>(R.id.voice_channel_item_indicator_image).setImageDrawable(drawable)
            view.findViewById<TextView>(R.id.voice_channel_item_indicator_text).text = mChannels[i].activeUserCounts.toString()
            // The channel id in the tag is what updateRoomIndicator searches for and what the
            // click handler reads back.
            view.tag = mChannels[i].id
            view.findViewById<FrameLayout>(R.id.voice_channel_item).setOnClickListener {
                onClickChannelItem(view.tag)
            }
            // Tiles are appended to whatever the flexbox already holds.
            vBinding.activityVoiceChannelsFlexbox.addView(view)
        }


        // When opened with a channel id, that room is entered straight away unless it is full. An
        // id not in the list opens nothing.
        if(mChannelId != null){
            val channel = mChannels.firstOrNull { pvc -> pvc.id == mChannelId }
            if (channel != null && channel.activeUserCounts >= ApiConstants.Voice.CHANNEL_MAX_USER) {
                onRoomUnavailable()
            } else if (channel != null) {
                startActivityRoom(mChannelId!!, "Room No. ${channel.numbering}")
            }
        }

        // Counters are requested only after every tile exists, so findViewWithTag can match them.
        mViewModel.roomUserCounter()
    }

    @SuppressLint("SetTextI18n")
    private fun updateRoomIndicator(fbParamRoomUserCounter: FbParamRoomUserCounter){
        // A counter whose room id has no tile finds null and is ignored; the full threshold is the
        // same as in bindData.
        val view = vBinding.activityVoiceChannelsFlexbox.findViewWithTag<View>(fbParamRoomUserCounter.roomId)
        view?.let {
            val drawable: Drawable? = if(fbParamRoomUserCounter.count >= ApiConstants.Voice.CHANNEL_MAX_USER){
                ContextCompat.getDrawable(this, R.drawable.ic_room_full)
            } else {
                ContextCompat.getDrawable(this, R.drawable.ic_room_available)
            }
            view.findViewById<ImageView>(R.id.voice_channel_item_indicator_image).setImageDrawable(drawable)
            view.findViewById<TextView>(R.id.voice_channel_item_indicator_text).text = fbParamRoomUserCounter.count.toString()
        }
    }

    private fun onClickChannelItem(tag: Any?){
        logI {
            "onclickchannelitem: $tag"
        }
        // Only String tags are acted on. An id missing from mChannels still opens the room, but
        // with an empty title.
        if(tag is String) {
            val channelId = tag
            val channel = mChannels.firstOrNull { pvc -> pvc.id == channelId }
            val roomName = if(channel != null){
                "Room No. ${channel.numbering}"
            } else {
                ""
            }
            startActivityRoom(channelId, roomName)
        }
    }

    private fun finishForChat(data: Intent?){
        // The room's result intent is passed on unchanged to this screen's caller.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun onRoomUnavailable(){
        val bundle = Bundle()
        bundle.putSerializable(AlertDialog.B_ARG_TITLE, "No space available")
        bundle.putSerializable(AlertDialog.B_ARG_DETAIL, "Only 7 users allowed in a room. Please try another")
        bundle.putSerializable(AlertDialog.B_ARG_STATUS, 1)
        // Informational alert whose listener methods are empty, so OK, cancel and dismiss have no
        // further effect.
        AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, bundle).apply {
            isCancelable = true
            setListener(object : AlertDialog.AlertDialogListener{
                override fun onAlertDialogOk() {
                }

                override fun onAlertDialogCancel() {
                }
            })
            show(supportFragmentManager, "AlertDialog")
        }
    }

    private fun apiDetails(){

        // With no topic id nothing is fetched, and no tiles or counters ever appear.
        if(mTopicId == null){
            return
        }

        logI {
            "apiDetaild"
        }

        vBinding.frameProgressTopLine.root.visibility = View.VISIBLE
        // Gets the id token, then loads the topic detail on the io scheduler, delivers on the main
        // thread, and drops the subscription at ON_DESTROY.
        FirebaseToken.getUserIdToken().flatMap { id -> Postman.apiTopic()
            .detail(id, mTopicId!!).subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                logI {
                    "apiDetaild 3"
                }
                vBinding.frameProgressTopLine.root.visibility = View.GONE

                bindData(it)
            }){
                it.printStackTrace()

                logI {
                    "apiDetaild 4"
                }

                // On error the progress line is hidden as on success, but no tiles are built and
                // the view model is never asked for counters.
                vBinding.frameProgressTopLine.root.visibility = View.GONE
            }
    }

    companion object {

        /**
         * Keys are the class's simple name plus a suffix, for example
         * ActivityVoiceChannels.b_arg_topic_id.
         */
        val B_ARG_TOPIC_ID = ActivityVoiceChannels::class.java.simpleName + ".b_arg_topic_id"
        val B_ARG_TITLE = ActivityVoiceChannels::class.java.simpleName + ".b_arg_title"
        val B_ARG_COLOR = ActivityVoiceChannels::class.java.simpleName + ".b_arg_color"
        val B_ARG_CHANNEL_ID = ActivityVoiceChannels::class.java.simpleName + ".b_arg_channel_id"

    }
}
