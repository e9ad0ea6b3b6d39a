/*
 * Shows the voice rooms of one topic and opens a chosen room. onCreate reads the topic id, title,
 * colour and channel id from the intent first, because the notification cleanup and the view model
 * setup both depend on the topic id. The view model then drives the list, the toolbar title, live
 * per-room user counts and the loading bar through LiveData. Its open-room event starts
 * ActivityRoom through a result launcher, whose outcome is either handed back to this activity's
 * caller or answered with a reload of the list.
 */
package com.bralato.social.ui.components.rooms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.bralato.social.R
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.databinding.ActivityRoomsBinding
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.components.room.ActivityRoom

class ActivityRooms : ActivityBase() {


    lateinit var vBinding: ActivityRoomsBinding

    private var mTopicId: String? = null
    private var mTitle: String? = null
    private var mColor: String = "#D19478"
    private var mChannelId: String? = null

    private lateinit var mListAdapter: RoomsAdapter

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    @Suppress("unused")
    var mActivityRoom: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            // A room left for a personal chat hands its thread back: pass it on to the caller.
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                setResult(Activity.RESULT_OK, result.data)
                finish()
            } else {
                // A cancelled room, or one that returns no data, leads to a reload of the rooms
                // through the view model.
                mViewModel.refresh()
            }
        }

    private val mViewModel: RoomsViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rooms)

        vBinding = ActivityRoomsBinding.inflate(layoutInflater)

        setContentView(vBinding.root)
        initToolbar(R.drawable.ic_back, vBinding.toolbar)

        initData()
        // The extra's title is shown at once; the topic LiveData observer later replaces it with
        // the topic label.
        mTitle?.let { setToolbarTitle(it) }

        setupNotification()

        setupListAdapter()
        setupViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }



    fun initData() {
        mTopicId = intent.getStringExtra(B_ARG_TOPIC_ID)
        mTitle = intent.getStringExtra(B_ARG_TITLE)
        mColor = intent.getStringExtra(B_ARG_COLOR) ?: "#D19478"
        mChannelId = intent.getStringExtra(B_ARG_CHANNEL_ID)

        if (Log.isLoggable(loggerTag, Log.INFO))
            Log.i(loggerTag, "Topic: $mTopicId $mTitle")

    }


    private fun setupNotification() {
        // Without a topic id nothing is removed; success is ignored and a failure only prints its
        // stack trace.
        mTopicId?.let {
            PushNotification.with(this)
                .remove(it, mutableListOf("app_level"))
                .subscribe(
                    {

                    }
                ) { throwable -> throwable.printStackTrace() }
        }
    }

    private fun setupListAdapter() {
        // mListAdapter is lateinit and used by the list and counter observers, so it is created
        // before setupViewModel registers them.
        mListAdapter = RoomsAdapter(mViewModel)
        vBinding.recyclerview.adapter = mListAdapter
    }

    private fun setupViewModel() {
        // The view model is initialized only when a topic id arrived; the channel id may be null.
        mTopicId?.let { mViewModel.initData(it, mChannelId) }

        // Each open-room event starts a room titled from its numbering, e.g. numbering 3 gives
        // "Room No. 3".
        mViewModel.mEventOpenRoom.observe(
            this,
            LiveDataObserver<ParamVoiceChannel> { paramVoiceChannel->
                startActivityRoom(paramVoiceChannel.id, "Room No. ${paramVoiceChannel.numbering}")
            }
        )
        mViewModel.mList.observe(this) {
            mListAdapter.submitList(it)
        }

        mViewModel.mTopicLiveData.observe(this) {
            setToolbarTitle(it.label)
        }

        // Every counter update is stored in the adapter and, with notify true, redraws just that
        // room's indicator.
        mViewModel.liveResultRoomUserCounter.observe(this) {
            mListAdapter.setUserCounter(it, true)
        }

        mViewModel.isLoadingLivedata.observe(this) {
            if (it)
                vBinding.frameProgressTopLine.root.visibility = View.VISIBLE
            else
                vBinding.frameProgressTopLine.root.visibility = View.GONE
        }
    }


    private fun startActivityRoom(channelId: String?, title: String) {
        val intent = Intent(this, ActivityRoom::class.java)
        intent.putExtra(ActivityRoom.B_ARG_CHANNEL_ID, channelId)
        intent.putExtra(ActivityRoom.B_ARG_TITLE, title)
        intent.putExtra(ActivityRoom.B_ARG_COLOR, mColor)
        // The topic name passed on is the extra's title, not the label the view model delivers
        // later.
        intent.putExtra(ActivityRoom.B_ARG_TOPIC_NAME, mTitle)
        mActivityRoom.launch(intent)
    }

    companion object {
        /**
         * Keys are the class name plus a suffix, e.g. "ActivityRooms.b_arg_topic_id"; callers fill
         * the intent with these constants.
         */
        val B_ARG_TOPIC_ID = "ActivityRooms" + ".b_arg_topic_id"
        val B_ARG_TITLE = "ActivityRooms" + ".b_arg_title"
        val B_ARG_COLOR = "ActivityRooms" + ".b_arg_color"
        val B_ARG_CHANNEL_ID = "ActivityRooms" + ".b_arg_channel_id"
    }

}
