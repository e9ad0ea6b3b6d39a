/*
 * Keeps one room's YouTube player in step through Firebase Realtime Database. Construction
 * registers value listeners on the room's player and suggestion paths and starts a periodic seek
 * timer. The suggestion listener decides whether this client is the server, and only a server
 * writes play, pause, stop and seek values. Incoming player models and suggestion changes reach
 * observers as LiveData events, and destroy removes the listeners and stops the timer.
 */
package com.bralato.social.components.room.youtube

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.room.ParamRoomSuggestion
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.tools.timer.Timer
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.concurrent.atomic.AtomicBoolean

class RoomYoutubeSync(
    val roomId: String
): AnkoLogger, Timer.TimerCallback {

    /**
     * Guards attach and detach, so the listeners are registered at most once and removed only if
     * they were registered; a repeated destroy does nothing.
     */
    private val mIsServerConnected = AtomicBoolean(false)
    var mCurrentPlayerModel: RoomYoutubePlayerModel =
        RoomYoutubePlayerModel()
    /**
     * Set only by the suggestion listener, so it stays false until the first suggestion snapshot
     * arrives and the server-only calls do nothing before then.
     */
    var mIsServer: Boolean = false
    private fun attachListener(){
        if(mIsServerConnected.compareAndSet(false, true)){
            FirebaseDatabase.getInstance()
                .getReference(FirebaseApiHelper.urlRoomYoutubePlayer(roomId))
                .addValueEventListener(mRefValueListener)
            FirebaseDatabase.getInstance()
                .getReference(FirebaseApiHelper.urlRoomYoutubePlayerSuggestion(roomId))
                .addValueEventListener(mRefSubscriptionListener)
            mSeekTimer.setCallback(this)
            mSeekTimer.start()
        }
    }

    private fun detachListener(){
        if(mIsServerConnected.compareAndSet(true, false)){
            FirebaseDatabase.getInstance()
                .getReference(FirebaseApiHelper.urlRoomYoutubePlayer(roomId))
                .removeEventListener(mRefValueListener)
            FirebaseDatabase.getInstance()
                .getReference(FirebaseApiHelper.urlRoomYoutubePlayerSuggestion(roomId))
                .removeEventListener(mRefSubscriptionListener)
            mSeekTimer.stop()
        }
    }

    fun play() : Boolean{
        if(!mIsServer) return false

        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlRoomYoutubePlayerAction(roomId))
            .setValue(ACTION_PLAY)
        return true
    }

    fun pause() : Boolean{
        if(!mIsServer) return false

        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlRoomYoutubePlayerAction(roomId))
            .setValue(ACTION_PAUSE)
        return true
    }

    /**
     * Also posts the current suggestion as ended so observers can react; nothing is posted when
     * there is no suggestion.
     */
    fun stop(): Boolean{
        if(!mIsServer) return false

        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlRoomYoutubePlayerAction(roomId))
            .setValue(ACTION_IDLE)
        if(mIsServer && mSuggestion != null){
            _mEventPlayEnded.postValue(LiveDataEvent(mSuggestion!!))
        }
        return true
    }

    /**
     * Only caches the position, which reaches the database on the next timer tick; later seeks
     * within one period overwrite earlier ones.
     */
    fun seek(position: Long){
        if(!mIsServer ) return

        mCurrentSeek = position
    }

    /**
     * Replaces the whole player node, and unlike the action methods it does not check mIsServer.
     */
    fun setVideoId(videoId: String){
        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlRoomYoutubePlayer(roomId))
            .setValue(
                RoomYoutubePlayerModel(
                    1,
                    null,
                    videoId
                )
            )
    }

    /**
     * attachListener is private and called only from init, so a destroyed instance cannot attach
     * again.
     */
    fun destroy(){
        detachListener()
    }


    var mMyUserId = ApplicationMy.getInstance().appAccount.userId
    var mSeekTimer = Timer(4000)
    private var mCurrentSeek: Long = 0

    private val _mEventYoutubePlayer = MutableLiveData< LiveDataEvent<RoomYoutubePlayerModel> >()
    val mEventYoutubePlayer: LiveData< LiveDataEvent<RoomYoutubePlayerModel> >
        get() = _mEventYoutubePlayer


    private val _mEventIsServer = MutableLiveData< LiveDataEvent<Boolean> >()
    val mEventIsServer: LiveData< LiveDataEvent<Boolean> >
        get() = _mEventIsServer

    private val _mEventPlayEnded = MutableLiveData< LiveDataEvent<ParamRoomSuggestion> >()
    val mEventPlayEnded: LiveData< LiveDataEvent<ParamRoomSuggestion> >
        get() = _mEventPlayEnded


    private val _mEventHasSuggestion = MutableLiveData< LiveDataEvent<Boolean> >()
    val mEventHasSuggestion: LiveData< LiveDataEvent<Boolean> >
        get() = _mEventHasSuggestion

    /**
     * Posts a model only when it differs, by the model's equals, from the cached one, so identical
     * snapshots raise no event; null values and failed conversions are ignored.
     */
    private val mRefValueListener = object : ValueEventListener {

        override fun onDataChange(snapshot: DataSnapshot) {
            if(snapshot.value != null){
                val roomYoutubePlayerModelRoom = snapshot.getValue(RoomYoutubePlayerModel::class.java)
                if(roomYoutubePlayerModelRoom != null && mCurrentPlayerModel != roomYoutubePlayerModelRoom){
                    mCurrentPlayerModel = roomYoutubePlayerModelRoom
                    _mEventYoutubePlayer.postValue(
                        LiveDataEvent(roomYoutubePlayerModelRoom)
                    )
                }
            }
        }

        override fun onCancelled(error: DatabaseError) {
            info { error.message?.toString() ?: "null"}
        }

    }

    private var mSuggestion: ParamRoomSuggestion? = null
    fun getSuggestion(): ParamRoomSuggestion?{
        return mSuggestion
    }
    /**
     * Each snapshot recomputes mIsServer and mSuggestion and posts both events even if nothing
     * changed; a deleted suggestion clears both.
     */
    private val mRefSubscriptionListener = object : ValueEventListener {

        override fun onDataChange(snapshot: DataSnapshot) {
            val res = if(snapshot.value != null) snapshot.getValue(ParamRoomSuggestion::class.java) else null

            // the owner of the current suggestion drives playback for the room
            mIsServer = res != null && res.oId == this@RoomYoutubeSync.mMyUserId
            mSuggestion = res
            _mEventIsServer.postValue(LiveDataEvent(mIsServer))
            _mEventHasSuggestion.postValue(LiveDataEvent(res != null))
        }

        override fun onCancelled(error: DatabaseError) {
            info { error.message?.toString() ?: "null" }
        }

    }

    /**
     * Must stay below the listener and timer declarations, because Kotlin runs initializers in
     * declaration order and attaching earlier would pass uninitialized values.
     */
    init {
        attachListener()
    }

    /**
     * Writes the cached seek on every tick while this client is the server, even when it is
     * unchanged.
     */
    override fun onTick(millisPeriod: Long) {
        if(!mIsServer) return
        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlRoomYoutubePlayerSeek(roomId))
            .setValue(mCurrentSeek)
    }

    companion object {
        const val ACTION_PLAY = 1
        const val ACTION_PAUSE = 2
        const val ACTION_IDLE = 3
    }
}
