/*
 * Holds the state of one voice room screen and turns user actions into network requests whose
 * results reach the UI through LiveData. initData must run first: it stores the room id that later
 * requests read, and it starts loading the channel details. Each Rx request first gets an id token
 * from FirebaseToken, then chains the API call with flatMap on the io scheduler, observes on the
 * main thread, and adds its subscription to one CompositeDisposable that onCleared clears.
 * One-shot results such as messages, profiles, share links and browser actions are wrapped in
 * LiveDataEvent, while the loading and running flags are plain Boolean LiveData. Play-next runs as
 * a coroutine in viewModelScope rather than through Rx.
 */
package com.bralato.social.ui.components.room

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.PostmanCoroutine
import com.bralato.social.components.api.params.friend.ParamFriend
import com.bralato.social.components.api.params.room.ParamRoomInviteReq
import com.bralato.social.components.api.params.room.ParamRoomSuggestion
import com.bralato.social.components.api.params.user.ParamUserProfile
import com.bralato.social.components.api.params.voice.ParamResDynamicLink
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceUserProfile
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeResultModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class RoomViewModel : ViewModel(), AnkoLogger {

    var mChannelUserLivedata = MutableLiveData<List<ParamVoiceChannelUser>>()
    var mChannelLivedata = MutableLiveData<ParamVoiceChannel?>()
    /**
     * Set to true by initData and back to false once apiDetails either succeeds or fails.
     */
    var isLoadingLivedata = MutableLiveData<Boolean>()
    /**
     * Toggled by setIsRunning around the profile, share link and invite requests, not around the
     * channel load.
     */
    var isRunningLivedata = MutableLiveData<Boolean>()
    var mDynamicLink: ParamResDynamicLink? = null
        private set
    /**
     * Delegates.notNull throws IllegalStateException if this is read before initData assigns it,
     * so getDynamicLink and inviteFriend need initData to have run first.
     */
    private var mRoomId: String by Delegates.notNull()
    private var mChannel: ParamVoiceChannel? = null
    /**
     * Set by onMyUserInfo and passed as the last argument to getProfile, or an empty string when
     * it has not been set yet.
     */
    private var mMyUser: ParamVoiceChannelUser? = null
    val channel: ParamVoiceChannel? get() = mChannel
    /**
     * clear() disposes pending requests but leaves the composite usable, so it can still take new
     * subscriptions afterwards.
     */
    var mDisposableAll: CompositeDisposable = CompositeDisposable()
    private var mIsRunning = false
    private var mCurrentVoiceUserProfile: ParamVoiceUserProfile? = null

    /**
     * Each event stream keeps a private mutable holder and exposes a read-only LiveData view, so
     * only this class can post to it.
     */
    private val _mEventChannel: MutableLiveData<LiveDataEvent<ParamVoiceChannel>> = MutableLiveData()
    val mEventChannel: LiveData<LiveDataEvent<ParamVoiceChannel>> get() = _mEventChannel
    private val _mEventDynamicUrl: MutableLiveData<LiveDataEvent<String>> = MutableLiveData()
    val mEventDynamicUrl: LiveData<LiveDataEvent<String>> get() = _mEventDynamicUrl
    private val _mEventUserProfile: MutableLiveData<LiveDataEvent<ParamUserProfile>> = MutableLiveData()
    val mEventUserProfile: LiveData<LiveDataEvent<ParamUserProfile>> get() = _mEventUserProfile
    private val _mEventMessage: MutableLiveData<LiveDataEvent<String>> = MutableLiveData()
    val mEventMessage: LiveData<LiveDataEvent<String>> get() = _mEventMessage
    private val _mEventBrowserYoutubeResult: MutableLiveData<LiveDataEvent<RoomBrowserYoutubeResultModel>> = MutableLiveData()
    val mEventBrowserYoutubeResult: LiveData<LiveDataEvent<RoomBrowserYoutubeResultModel>> get() = _mEventBrowserYoutubeResult
    private val _mEventActionBrowserYoutube: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    val mEventActionBrowserYoutube: LiveData<LiveDataEvent<Boolean>> get() = _mEventActionBrowserYoutube

    private var mCurrentUserProfile: ParamUserProfile? = null

    /**
     * apiInvite's flatMap reads this when the token arrives, not when inviteFriend is called, so a
     * later inviteFriend call made before then replaces the friend that request uses.
     */
    private var mCurrentInviteFriend: ParamFriend? = null

    fun initData(roomId: String) {
        mRoomId = roomId
        // postValue can be called from any thread and delivers on the main thread; if several
        // values are posted before delivery, only the latest is delivered.
        isLoadingLivedata.postValue(true)
        apiDetails()

    }

    override fun onCleared() {
        super.onCleared()
        // Disposing pending subscriptions stops their callbacks from posting to LiveData after the
        // ViewModel is gone.
        mDisposableAll.clear()
    }

    fun setIsRunning(b: Boolean) {
        isRunningLivedata.postValue(b)
    }

    fun onMyUserInfo(paramVoiceChannelUser: ParamVoiceChannelUser) {
        this.mMyUser = paramVoiceChannelUser
    }

    fun onActionBrowserYoutube() {
        info("mEventActionBrowserYoutube: 2")
        _mEventActionBrowserYoutube.postValue(LiveDataEvent(true))
    }

    fun requestOpenUserProfile(userId: String) {
        apiUserDetails(userId)
    }

    fun getDynamicLink() {
        apiGetDynamicLink()
    }

    fun inviteFriend(friend: ParamFriend) {
        mCurrentInviteFriend = friend
        apiInvite()
    }

    fun playNext(roomSuggestion: ParamRoomSuggestion) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared.
        viewModelScope.launch {
            val suggestionId = roomSuggestion.id
            apiPlayNext(suggestionId)
        }
    }

    fun onBrowserYoutubeResult(youtubeResult: RoomBrowserYoutubeResultModel) {
        _mEventBrowserYoutubeResult.postValue(LiveDataEvent(youtubeResult))
    }

    private fun apiDetails() {
        info("#123 apiDetails: $mRoomId")
        mIsRunning = true
        // The token is fetched on io, then detailAssociated is called with that token and mRoomId.
        mDisposableAll.add(FirebaseToken.userIdToken
                .subscribeOn(Schedulers.io())
                .flatMap { t: String ->
                    Postman.apiVoiceChannel().detailAssociated(t, mRoomId)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channel: ParamVoiceChannel? ->
                    isLoadingLivedata.postValue(false)
                    mChannel = channel
                    info("#123 channel res $channel")
                    mChannelLivedata.postValue(channel)
                    // The user list is posted only when both the channel and its activeUsers are
                    // non-null, so otherwise observers keep the previous list.
                    mChannel?.activeUsers?.let { mChannelUserLivedata.postValue(it) }
                    mChannel?.let { _mEventChannel.postValue(LiveDataEvent(it)) }
                }) { e: Throwable ->
                    e.printStackTrace()
                    // On failure only the loading flag is cleared, and the channel, user list and
                    // events stay unchanged.
                    isLoadingLivedata.postValue(false)
                })
    }

    private fun apiUserDetails(userId: String) {
        setIsRunning(true)
        // getProfile receives the token, the requested userId and the current user's id from
        // mMyUser.
        mDisposableAll.add(FirebaseToken.userIdToken
                .subscribeOn(Schedulers.io())
                .flatMap { t: String ->
                    Postman.apiUser().getProfile(t, userId, mMyUser?.userId ?: "")
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile: ParamUserProfile ->
                    _mEventUserProfile.postValue(LiveDataEvent(profile))
                    // The profile event is posted before the running flag is cleared.
                    setIsRunning(false)
                }) { e: Throwable ->
                    setIsRunning(false)
                    e.printStackTrace()
                })
    }

    private fun apiGetDynamicLink() {
        setIsRunning(true)
        mDisposableAll.add(FirebaseToken.userIdToken
                .subscribeOn(Schedulers.io())
                .flatMap { t: String ->
                    Postman.apiVoiceChannel().getLink(t, mRoomId)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dynamicLink: ParamResDynamicLink ->
                    mDynamicLink = dynamicLink
                    // Only dynamicUrl is sent as an event, while the whole response stays in
                    // mDynamicLink for later reads.
                    _mEventDynamicUrl.postValue(LiveDataEvent(dynamicLink.dynamicUrl))
                    setIsRunning(false)
                }) { e: Throwable ->
                    info {
                        e.printStackTrace()
                        e.toString()
                    }
                    setIsRunning(false)
                    // A failed link request posts a fixed text through mEventMessage as well as
                    // clearing the running flag.
                    _mEventMessage.postValue(LiveDataEvent("Could not get share link"))
                })
    }

    private fun apiInvite() {
        setIsRunning(true)
        mDisposableAll.add(FirebaseToken.userIdToken
                .subscribeOn(Schedulers.io())
                .flatMap { t: String ->
                    val friend = mCurrentInviteFriend
                    // An exception thrown inside flatMap becomes an onError signal, so the error
                    // handler below runs and resets the running flag.
                    if (friend?.friend == null) {
                        throw Throwable("We should have converted the entire timestamp.")
                    }
                    // The sender id is taken from the application account, not from mMyUser.
                    val myUserId = ApplicationMy.getInstance().appAccount.userId
                    Postman.apiRoom()
                            .invite(t, ParamRoomInviteReq(mRoomId, myUserId, friend.friend!!.id))
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    _mEventMessage.postValue(LiveDataEvent("Invite sent to ${res.user.name}"))
                    setIsRunning(false)
                }) { e: Throwable ->
                    info {
                        e.printStackTrace()
                        Unit.toString()
                    }
                    setIsRunning(false)
                })
    }

    private suspend fun apiPlayNext(suggestionId: String) {
        // If no token is available, the function returns without sending a request.
        val token = FirebaseToken.getToken() ?: return
        try {
            // A failure is printed and otherwise dropped, and this path posts nothing to any
            // LiveData.
            val res = PostmanCoroutine.apiRoom()
                    .playNext(token, suggestionId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
