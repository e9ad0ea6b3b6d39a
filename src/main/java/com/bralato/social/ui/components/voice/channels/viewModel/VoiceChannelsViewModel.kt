/*
 * Watches the room user counter node of one topic in Firebase Realtime Database and republishes
 * every added or changed child, decoded as FbParamRoomUserCounter, through LiveData.
 * roomUserCounter() attaches the listener and destroy(), also run from onCleared(), detaches that
 * same listener object. Both calls rebuild the path from topicId, so topicId must be unchanged
 * between them for the removal to reach the reference that was listened on.
 */
package com.bralato.social.ui.components.voice.channels.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.components.firebase.db.params.FbParamRoomUserCounter
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class VoiceChannelsViewModel(
        var topicId: String
): ViewModel(), AnkoLogger {

    /**
     * Holds only the most recent decoded counter, so observers see whichever child was added or
     * changed last. It is assigned with .value, which needs the main thread, where Firebase
     * delivers these callbacks.
     */
    var liveResultRoomUserCounter: MutableLiveData<FbParamRoomUserCounter> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        destroy()
    }

    fun roomUserCounter() {
        info { "chatmessagedatasource: initFirebase" }
        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlTopicRoomUserCount(topicId))
            .addChildEventListener(mValueEventListener)
    }

    /**
     * Kept in a property so that destroy() can hand the identical instance to removeEventListener.
     * Moves, removals and cancellations publish nothing, so the LiveData keeps its last value in
     * those cases.
     */
    val mValueEventListener: ChildEventListener = object: ChildEventListener {
        override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
            // If the decode yields null, nothing is published and observers keep the previous
            // counter.
            val map = dataSnapshot.getValue(FbParamRoomUserCounter::class.java)
            map?.apply {
                liveResultRoomUserCounter.value = map
            }
        }

        override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
            info("onChildChanged: ${dataSnapshot.key}")
            val map = dataSnapshot.getValue(FbParamRoomUserCounter::class.java)
            map?.apply {
                liveResultRoomUserCounter.value = map
            }
        }

        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {

        }

        override fun onChildRemoved(snapshot: DataSnapshot) {

        }

        override fun onCancelled(error: DatabaseError) {

        }
    }

    fun destroy() {
        FirebaseDatabase.getInstance().getReference(FirebaseApiHelper.urlTopicRoomUserCount(topicId)).removeEventListener(mValueEventListener)
    }

}
