/*
 * Hosts a room suggestion fragment. On creation it sets the layout, reads the room id from the
 * launching intent, and puts a fragment built with that id into the content frame.
 */
package com.bralato.social.ui.common.room.suggestion

import android.os.Bundle

import com.bralato.social.R
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.components.room.suggestion.RoomSuggestionFragment

import kotlin.properties.Delegates

class ActivityRoomSuggestion : ActivityBase() {
    private var mChannelId: String by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_suggestion)
        startFragmentSuggestion()
    }

    private fun startFragmentSuggestion() {
        // A missing extra becomes an empty string, so the notNull delegate is always assigned
        // before anything reads it.
        mChannelId = intent.getStringExtra(B_ARG_ROOM_ID) ?: ""
        val bundle = Bundle()
        bundle.putString(RoomSuggestionFragment.B_ARG_ROOM_ID, mChannelId)
        val fragment = RoomSuggestionFragment.newInstance(601, bundle)
        // This runs on every onCreate, so after recreation the restored fragment is replaced by a
        // new one.
        supportFragmentManager.beginTransaction().replace(R.id.app_frame_content, fragment, "RoomSuggestionFragment").commit()
    }

    companion object {
        val B_ARG_ROOM_ID: String = "ActivityRoom" + ".b_arg_room_id"
    }
}
