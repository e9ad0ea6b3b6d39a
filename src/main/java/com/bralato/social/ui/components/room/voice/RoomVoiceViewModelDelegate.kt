/*
 * Tracks the users and emoji reactions of one voice room and exposes them through LiveData. The
 * caller passes the channel with setChannel and its own user with onMyChannelUser, which attaches
 * one realtime-database listener on the room's emoji path. Join and leave events edit the
 * channel's activeUsers list, fetching details for unknown users over the API first. Each network
 * call turns the Firebase ID token into a Postman request on the io scheduler, delivers on the
 * main thread and is held in mDisposableAll. onCleared disposes those calls and removes the
 * listener.
 */
package com.bralato.social.ui.components.room.voice

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceEmoji
import com.bralato.social.components.api.params.voice.ParamVoiceEmojiReq
import com.bralato.social.components.api.params.voice.ParamVoiceUserProfile
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.ui.components.voice.channel.VoiceChannelHelper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Calendar

/**
 * mRoomId builds the emoji database path and is also sent in emoji requests.
 */
class RoomVoiceViewModelDelegate constructor(
    var mRoomId: String
) : AnkoLogger {


    /**
     * Set on first use so repeated onMyChannelUser calls attach the emoji listener only once.
     */
    private var isFirebaseInit = false
    private var mChannel: ParamVoiceChannel? = null

    /**
     * The last emoji passed to observers; its ts is compared to drop a repeated delivery of the
     * same emoji.
     */
    var mLastEmoji: ParamVoiceEmoji? = null

    /**
     * Uids whose join arrived before their details were in the channel; onUserData removes an
     * entry when it posts that user's join message, and a uid is never queued twice.
     */
    private val mUserJoinEvents = mutableListOf<Int>()
    var mChannelUserLivedata: MutableLiveData<List<ParamVoiceChannelUser>> = MutableLiveData()
    var mUserJoinLiveData: MutableLiveData<String> = MutableLiveData()
    var mUserProfileLivedata: MutableLiveData<LiveDataEvent<ParamVoiceUserProfile>> =
        MutableLiveData()

    var mEmojiLiveData: MutableLiveData<ParamVoiceEmoji> = MutableLiveData()

    private var mMyUid: Int? = null
    var mDisposableAll: CompositeDisposable = CompositeDisposable()

    private var mMyUser: ParamVoiceChannelUser? = null
    /**
     * Read once, when the delegate is constructed.
     */
    private var mMyUserId: String? = ApplicationMy.instance.appAccount.userId

    fun onCleared() {
        mDisposableAll.clear()
        destroy()
        logi("AppHomeViewModel: cleared")
    }

    /**
     * Until this runs, emoji sending and profile requests return early and no join messages are
     * produced, since each of them checks mMyUser.
     */
    fun onMyChannelUser(channelUser: ParamVoiceChannelUser) {
        logi("onMyChannelUser")
        this.mMyUser = channelUser
        this.mMyUid = channelUser.id
        initFirebaseEmoji()
    }

    fun onRequestUserProfile(uid: Int) {
        // Profile requests for the user's own uid are skipped.
        if (mMyUid == uid) return
        apiProfileDetail(uid)
    }

    fun setChannel(channel: ParamVoiceChannel) {
        this.mChannel = channel
    }


    /**
     * A user already in activeUsers gets the join message at once; otherwise the uid is queued and
     * details are fetched, so the message comes later from onUserData. setValue here requires the
     * main thread.
     */
    fun setUserJoined(uid: Int) {
        val joinedUser = mChannel?.activeUsers?.firstOrNull { it.id == uid }
        if (joinedUser == null) {
            if (mUserJoinEvents.indexOf(uid) < 0) {
                mUserJoinEvents.add(uid)
            }
            apiUserDetails(uid)
        } else {
            if (mMyUser != null) {
                mUserJoinLiveData.value =
                    VoiceChannelHelper.getJoiningMessage(joinedUser, mMyUser!!.id)
            }
        }
    }

    fun removeUser(uid: Int) {
        logi("remove user")

        // Clears a queued join, but only while mMyUser is set, so a detail response arriving after
        // the leave does not announce the user.
        val indexJoin = mUserJoinEvents.indexOf(uid)
        if (indexJoin >= 0) {
            if (mMyUser != null) {
                logi("remove user 1")
                mUserJoinEvents.removeAt(indexJoin)
            }
        }

        if (mChannel == null) return

        val existingUser = mChannel!!.activeUsers?.firstOrNull { it.id == uid }

        existingUser?.let {
            // Builds a new list without the user and assigns it back before posting, so observers
            // receive a different list object.
            val users = mChannel!!.activeUsers?.toMutableList() ?: mutableListOf()
            users.remove(it)
            mChannel!!.activeUsers = users
            mChannel!!.activeUsers?.let { activeUsers ->
                mChannelUserLivedata.postValue(activeUsers)
            }
        }
    }

    /**
     * Called on the main thread with an apiUserDetails result. It posts any queued join message,
     * then inserts the user into activeUsers or replaces the entry with the same id.
     */
    private fun onUserData(user: ParamVoiceChannelUser) {
        val indexJoin = mUserJoinEvents.indexOf(user.id)
        logi("onUSerData: $")
        if (indexJoin >= 0) {
            if (mMyUser != null) {
                mUserJoinEvents.removeAt(indexJoin)
                mUserJoinLiveData.postValue(
                    VoiceChannelHelper.getJoiningMessage(
                        user,
                        mMyUser!!.id
                    )
                )
            }
        }

        logi("onUSerData:1 $")

        if (mChannel == null) {
            return
        }
        logi("onUSerData:2 $")
        val existingUser = mChannel!!.activeUsers?.firstOrNull { it.id == user.id }
        val users = mChannel!!.activeUsers?.toMutableList() ?: mutableListOf()
        if (existingUser == null) {
            logi("onUSerData:3 $")
            users.add(user)
        } else {
            // Replacing in place keeps the user's position in the list.
            val indexAt = users.indexOf(existingUser)
            if (indexAt >= 0) {
                logi("onUSerData:4 $")
                users[indexAt] = user

            }
        }
        logi("onUSerData:5 $")
        mChannel!!.activeUsers = users
        mChannel!!.activeUsers?.let { activeUsers ->
            mChannelUserLivedata.postValue(activeUsers)
        }
    }

    /**
     * Does nothing while the own user is still unknown.
     */
    fun sendEmoji(emojiHappy: Int) {
        apiSendEmoji(emojiHappy)
    }

    private fun initFirebaseEmoji() {
        if (isFirebaseInit) return
        isFirebaseInit = true
        logi { "chatmessagedatasource: initFirebase ${FirebaseApiHelper.urlVoiceChannelEmoji(mRoomId)}" }

        // Listen for emojis sent in this room
        val database = FirebaseDatabase.getInstance()
        val myRef = database.getReference(FirebaseApiHelper.urlVoiceChannelEmoji(mRoomId))

        myRef.addValueEventListener(mValueEventListener)
    }

    /**
     * Each change delivers the whole value at the emoji path, parsed as one ParamVoiceEmoji; a
     * null value, meaning nothing is stored there, is ignored.
     */
    private val mValueEventListener = object : ValueEventListener {
        override fun onCancelled(p0: DatabaseError) {
            logi { p0.message }
        }

        override fun onDataChange(p0: DataSnapshot) {
            val value = p0.value
            logi { "firebase m: $p0" }
            if (value != null) {
                val emoji = p0.getValue(ParamVoiceEmoji::class.java)
                emoji?.let {
                    onNewEmoji(emoji)
                }
            }
        }
    }

    private fun onNewEmoji(emoji: ParamVoiceEmoji) {
        logi("onNewEmoji 1")
        // A ts equal to the last shown emoji means the same stored emoji arrived again, so it is
        // skipped.
        if (mLastEmoji != null && emoji.ts == mLastEmoji!!.ts) return
        logi("onNewEmoji 2")

        // Ignore emojis older than one minute
        val now = Calendar.getInstance().timeInMillis
        // Example: an emoji 90000 ms old gives 90000 - 60000 = 30000 > 0 and is dropped, while one
        // 20000 ms old gives -40000 and is shown; ts is compared against epoch milliseconds.
        val dif = now - emoji.ts - 1000 * 60
        if (dif > 0) return
        // Uses setValue because database callbacks arrive on the main thread.
        mEmojiLiveData.value = emoji
        mLastEmoji = emoji

    }

    /**
     * Removes the same listener instance from a new reference to the same room path.
     */
    fun destroy() {
        FirebaseDatabase.getInstance()
            .getReference(FirebaseApiHelper.urlVoiceChannelEmoji(mRoomId))
            .removeEventListener(mValueEventListener)
    }

    private fun onUserProfile(user: ParamVoiceUserProfile) {
        // Uses postValue, so it can be called from any thread.
        mUserProfileLivedata.postValue(LiveDataEvent(user))
    }

    private var mIsRunning = false


    private fun apiUserDetails(uid: Int) {
        logi { "#123 apiUserDetails: $uid" }
        // The token stream is subscribed on io, and the details request runs inside flatMap;
        // errors are only printed, so a failed lookup leaves the uid queued in mUserJoinEvents.
        mDisposableAll.add(FirebaseToken.userIdToken
            .subscribeOn(Schedulers.io())
            .flatMap { token ->
                Postman.apiVoiceChannelUser().details(
                    token,
                    uid
                ).subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onUserData(it)
            }, {
                it.printStackTrace()
            })
        )
    }

    private fun apiProfileDetail(uid: Int) {
        // No profile is fetched until the own user is known, because the request also sends that
        // user's id.
        if (mMyUser == null) return
        mDisposableAll.add(FirebaseToken.userIdToken
            .subscribeOn(Schedulers.io())
            .flatMap { token ->
                Postman.apiVoice().getProfile(
                    token,
                    uid,
                    mMyUser!!.id
                ).subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onUserProfile(it)
            }, {
                it.printStackTrace()
            })
        )
    }

    private fun apiSendEmoji(emojiType: Int) {
        logi("sendEmoji: 1")
        if (mMyUser == null) return
        logi("sendEmoji: 2")
        // The send result is ignored; observers only see the emoji when it comes back through the
        // database listener.
        mDisposableAll.add(FirebaseToken.userIdToken
            .subscribeOn(Schedulers.io())
            .flatMap { token ->
                Postman.apiVoice().sendEmoji(
                    token,
                    ParamVoiceEmojiReq(
                        mRoomId,
                        mMyUser!!.id,
                        emojiType
                    )
                ).subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                it.printStackTrace()
            })
        )
    }

    /**
     * Posts the list directly without touching mChannel.activeUsers, so later joins and removals
     * still start from the channel's own list.
     */
    fun updateUsers(list: List<ParamVoiceChannelUser>) {
        mChannelUserLivedata.postValue(list)
    }

}
