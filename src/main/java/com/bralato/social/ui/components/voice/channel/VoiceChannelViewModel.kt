/*
 * Backs a voice channel screen: it loads the channel once on creation, keeps the channel's
 * active-user list current as users join and leave, relays emoji reactions read from a Firebase
 * node, and sends emojis and profile requests. Each request first gets a Firebase ID token on the
 * io scheduler, then flatMaps into the API call and delivers the result on the main thread into a
 * LiveData. All subscriptions share mDisposableAll and are cleared in onCleared. The channel is
 * set by apiDetails and the local user by onMyUserInfo. Until onMyUserInfo runs, there are no
 * emoji updates, no join messages, no emoji sends and no profile requests.
 */
package com.bralato.social.ui.components.voice.channel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceEmoji
import com.bralato.social.components.api.params.voice.ParamVoiceEmojiReq
import com.bralato.social.components.api.params.voice.ParamVoiceUserProfile
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.firebase.db.FirebaseApiHelper
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Calendar

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * mChannelId keys every channel request and the Firebase emoji path.
 */
class VoiceChannelViewModel(var mChannelId: String) : ViewModel(), AnkoLogger {

    private var mChannel: ParamVoiceChannel? = null
    /**
     * Last emoji passed to mEmojiLiveData; a later snapshot with the same ts is dropped as a
     * repeat.
     */
    var mLastEmoji: ParamVoiceEmoji? = null
    var mEmojiLiveData = MutableLiveData<ParamVoiceEmoji>()
    /**
     * Uids whose join arrived before their user details. Each entry is removed when the details
     * arrive or the user leaves.
     */
    private val mUserJoinEvents: MutableList<Int> = mutableListOf()
    var mUserJoinLiveData = MutableLiveData<String>()
    var mChannelUserLivedata = MutableLiveData<List<ParamVoiceChannelUser>>()
    var mChannelLivedata = MutableLiveData<ParamVoiceChannel>()
    var isLoadingLivedata = MutableLiveData<Boolean>()

    var isRunningLivedata = MutableLiveData<Boolean>()

    var mUserProfileLivedata = MutableLiveData<LiveDataEvent<ParamVoiceUserProfile>>()
    private var mMyUser: ParamVoiceChannelUser? = null

    private var mIsRunning = false
    var mDisposableAll = CompositeDisposable()
    private var isFirebaseInit = false
    private lateinit var mValueEventListener: ValueEventListener

    /**
     * The loading flag is set before the request starts, and apiDetails clears it on both success
     * and error.
     */
    init {
        isLoadingLivedata.value = true
        apiDetails()

        // The listener is only built here; initFirebase attaches it, so onDataChange cannot fire
        // before onMyUserInfo.
        mValueEventListener = object : ValueEventListener {
            override fun onCancelled(p0: DatabaseError) {
                info { p0.message ?: "null" }
            }

            override fun onDataChange(p0: DataSnapshot) {
                info { "firebase m: $p0" }
                // An absent or null node emits nothing, and neither does a snapshot that maps to
                // null.
                p0.value ?: return
                val emoji = p0.getValue(ParamVoiceEmoji::class.java) ?: return
                onNewEmoji(emoji)
            }

        }
    }

    /**
     * The Firebase listener is removed before the disposables are cleared, so pending requests
     * stop and no callback writes LiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        destroy()
        mDisposableAll.clear()
        info { "AppHomeViewModel: cleared" }
    }

    /**
     * A known user gets a join message at once, but only if mMyUser is set. For an unknown uid,
     * say 7, the uid is queued once and its details are fetched. A second call for 7 before the
     * reply fires another request but adds no second queue entry.
     */
    fun setUserJoined(uid: Int) {
        val user = mChannel?.activeUsers?.firstOrNull { it.id == uid }
        if (user == null) {
            // Unknown user: remember the join and announce it once the details arrive
            if (mUserJoinEvents.indexOf(uid) < 0)
                mUserJoinEvents.add(uid)
            apiUserDetails(uid)
            return
        }
        val me = mMyUser ?: return
        mUserJoinLiveData.value = VoiceChannelHelper.getJoiningMessage(user, me.id)
    }

    /**
     * Removing the queued uid makes late-arriving details skip adding this user in onUserData.
     */
    fun removeUser(uid: Int) {
        info { "remove user" }
        val index = mUserJoinEvents.indexOf(uid)
        if (index >= 0) {
            info { "remove user 1" }
            mUserJoinEvents.removeAt(index)
        }
        val channel = mChannel ?: return
        val user = channel.activeUsers?.firstOrNull { it.id == uid }
        if (user != null) {
            // The list is copied and reassigned, not mutated in place, and the copy is posted.
            val newUser = channel.activeUsers?.toMutableList()
                ?: mutableListOf()
            val indexDelete = newUser.indexOf(user)
            if (indexDelete >= 0) {
                newUser.removeAt(indexDelete)
            }
            channel.activeUsers = newUser
            if (channel.activeUsers != null) {
                mChannelUserLivedata.value = channel.activeUsers
            }
        }
    }

    private fun onUserData(user: ParamVoiceChannelUser) {

        // The join message needs both a queued uid and our own user; an unlisted user is added
        // only while still queued.
        val index = mUserJoinEvents.indexOf(user.id)
        info { "onUSerData: $" }
        val me = mMyUser
        if (index >= 0 && me != null) {
            mUserJoinEvents.removeAt(index)
            mUserJoinLiveData.value = VoiceChannelHelper.getJoiningMessage(user, me.id)
        }
        info { "onUSerData:1 $" }
        // If channel details have not loaded yet, the join message is still posted but the user is
        // not added.
        val channel = mChannel ?: return
        info { "onUSerData:2 $" }

        val oldUser = channel.activeUsers?.firstOrNull { it.id == user.id }
        // A user who left before their details arrived is no longer queued and is not added.
        if (oldUser == null && index < 0) return
        // A known user is replaced at the same index and a new one is appended. Example: with
        // users [3,5], details for 5 replace index 1; queued 9 gives [3,5,9].
        val newUser = channel.activeUsers?.toMutableList()
            ?: mutableListOf()
        if (oldUser == null) {
            info { "onUSerData:3 $" }
            newUser.add(user)
        } else {
            val indexUpdate = newUser.indexOf(oldUser)
            if (indexUpdate >= 0) {
                info { "onUSerData:4 $" }
                newUser[indexUpdate] = user
            }
        }
        info { "onUSerData:5 $" }
        channel.activeUsers = newUser
        if (channel.activeUsers != null) {
            mChannelUserLivedata.value = channel.activeUsers
        }
    }

    private fun onNewEmoji(emoji: ParamVoiceEmoji) {
        info { "onNewEmoji 1" }
        val last = mLastEmoji
        if (last != null) {
            // The listener fires with the current value on attach and on every change, so the same
            // emoji can arrive again.
            if (emoji.ts == last.ts) {
                return
            }
        }

        info { "onNewEmoji 2" }

        // Ignore emojis sent more than a minute ago
        val timeDiff = Calendar.getInstance().timeInMillis - emoji.ts - 60 * 1000

        // Example: now=100000, ts=30000 gives 10000 > 0, so the emoji is dropped. ts=50000 gives
        // -10000, so it is shown. An emoji exactly 60 s old gives 0 and is kept.
        if (timeDiff > 0) {
            return
        }
        mEmojiLiveData.value = emoji
        mLastEmoji = emoji


    }


    fun initFirebase() {
        // The guard stops a repeated onMyUserInfo from adding a second listener.
        if (isFirebaseInit) {
            return
        }
        isFirebaseInit = true
        info { "chatmessagedatasource: initFirebase " +
                FirebaseApiHelper.urlVoiceChannelEmoji(mChannelId) }
        FirebaseDatabase.getInstance().getReference(FirebaseApiHelper.urlVoiceChannelEmoji(mChannelId))
            .addValueEventListener(mValueEventListener)
    }

    /**
     * The path is rebuilt from the same helper, so the removal targets the reference the listener
     * was added to. isFirebaseInit is not reset, so a later initFirebase does not reattach.
     */
    fun destroy() {
        FirebaseDatabase.getInstance().getReference(FirebaseApiHelper.urlVoiceChannelEmoji(mChannelId))
            .removeEventListener(mValueEventListener)
    }


    /**
     * Must run before emoji updates, join messages, sends or profile requests can happen.
     */
    fun onMyUserInfo(paramVoiceChannelUser: ParamVoiceChannelUser) {
        mMyUser = paramVoiceChannelUser
        initFirebase()
    }

    fun sendEmoji(emojiHappy: Int) {
        apiSendEmoji(emojiHappy)
    }

    private fun onUserProfile(user: ParamVoiceUserProfile) {
        mUserProfileLivedata.value = LiveDataEvent(user)
    }

    /**
     * mChannel is only replaced on success. On error the flag is cleared and the previous state
     * stays.
     */
    private fun apiDetails() {
        mIsRunning = true
        mDisposableAll.add(FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap { t ->
                Postman.apiVoiceChannel()
                    .details(t, mChannelId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                isLoadingLivedata.value = false
                mChannel = t
                mChannelLivedata.value = t
                if (mChannel != null && mChannel!!.activeUsers != null) {
                    mChannelUserLivedata.value = mChannel!!.activeUsers
                }
            }, { t ->
                t.printStackTrace()
                isLoadingLivedata.value = false
            }
            )
        )
    }

    /**
     * On failure the error is only printed and the uid stays queued in mUserJoinEvents.
     */
    private fun apiUserDetails(uid: Int) {
        mDisposableAll.add(FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap { t ->
                Postman.apiVoiceChannelUser()
                    .details(t, uid)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                onUserData(t)
            }, { t ->
                t.printStackTrace()
            }
            )
        )
    }

    /**
     * The local user's id is sent with the target uid. isRunningLivedata is true while the call is
     * pending and false after success or error.
     */
    private fun apiProfileDetail(uid: Int) {
        mMyUser ?: return
        isRunningLivedata.value = true
        mDisposableAll.add(FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap { t ->
                Postman.apiVoice()
                    .getProfile(t, uid, mMyUser!!.id)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t ->
                isRunningLivedata.value = false
                onUserProfile(t)
            }, { t ->
                isRunningLivedata.value = false
                t.printStackTrace()
            }
            )
        )
    }

    private fun apiSendEmoji(emojiType: Int) {
        // Without the local user nothing is sent; a successful send is ignored and errors are
        // printed.
        mMyUser ?: return

        mDisposableAll.add(FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap { t ->
                Postman.apiVoice()
                    .sendEmoji(
                        t, ParamVoiceEmojiReq(
                            mChannelId, mMyUser!!.id, emojiType
                        )
                    )
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, { t ->
                t.printStackTrace()
            }
            )
        )
    }

    /**
     * Writes the same flag that apiProfileDetail sets and clears.
     */
    fun setIsRunning(isRunning: Boolean) {
        isRunningLivedata.value = isRunning
    }

    fun onRequestUserProfile(uid: Int) {
        // The user's own uid triggers no request. With mMyUser null the check passes, and
        // apiProfileDetail then returns early.
        if (mMyUser?.id == uid) {
            return
        }
        apiProfileDetail(uid)
    }

}
