/*
 * Connects a voice-channel screen to the Agora RTC engine and to the backend that issues channel
 * credentials. The handler is bound to the activity lifecycle through `with`. `setup` first
 * creates and configures the engine, then gets a Firebase ID token, exchanges it through the voice
 * API for channel credentials, and joins the channel with them. Engine callbacks are posted to the
 * activity's UI thread, where they update the user list, the speakers and the volume. A failure at
 * any step shows a non-cancelable alert whose buttons both close the activity as failed. On
 * destroy, the handler leaves the channel, destroys the engine and clears pending requests.
 */
package com.bralato.social.ui.components.voice.channel

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.ui.common.alert.AlertDialog
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import retrofit2.HttpException
import com.bralato.social.ui.UiConstants

class VoiceChannelAgoraHandler(activity: ActivityVoiceChannel) : LifecycleObserver, AnkoLogger {

    companion object {
        @JvmStatic
        fun with(activity: ActivityVoiceChannel): VoiceChannelAgoraHandler {
            val handler = VoiceChannelAgoraHandler(activity)
            activity.lifecycle.addObserver(handler)
            return handler
        }
    }

    var activity: ActivityVoiceChannel
    private var mRtcEngine: RtcEngine? = null

    /**
     * Passed to setChannelProfile when the engine is created; nothing in this class assigns it, so
     * it stays 0.
     */
    private var mChannelProfile = 0
    /**
     * Holds the token request so onDestroy can cancel it; clear, unlike dispose, leaves the
     * container usable for later additions.
     */
    var mDisposableAll: CompositeDisposable = CompositeDisposable()
    /**
     * Filled only by a successful API response; agoraJoinChannel returns early while it is null.
     */
    private var mVoiceToken: ParamVoiceChannelUser?=null

    init {
        this.activity=activity
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        // The channel is left before the engine is destroyed, because leaveChannel goes through
        // mRtcEngine; if no engine was ever created, both calls on it do nothing.
        agoraLeaveChannel()
        RtcEngine.destroy()
        mRtcEngine = null //do this after rtc is destroyed
        mDisposableAll.clear()
    }

    private fun agoraFinishApp2App() {}

    /**
     * Call this after `with`. Progress stays visible until the token request finishes; if engine
     * creation failed, no network call is made.
     */
    fun setup(){
        activity.showProgress()
        initAgoraEngine()
        if (mRtcEngine == null) {
            activity.closeProgress()
            onError("Something went wrong")
            return
        }
        apiToken()
    }

    private fun initAgoraEngine() {
        try {
            // Repeated setup calls reuse the existing engine instead of creating a second one, but
            // apiToken still runs again each time.
            if (mRtcEngine == null) {
                if (Log.isLoggable(loggerTag, Log.INFO)) {
                    info { "TestActivityVoice appId: " + "YOUR_AGORA_APP_ID" }
                }
                // mEngineHandler is declared further down, but all property initializers finish
                // during construction, so it is set before setup can reach this line.
                mRtcEngine = RtcEngine.create(activity, "YOUR_AGORA_APP_ID", mEngineHandler)
                mRtcEngine?.setChannelProfile(mChannelProfile)
                agoraDoApp2App()
            }
        } catch (e: Exception) {

            // If creation throws, mRtcEngine stays null and setup stops with an error dialog instead
            // of fetching a token.
            e.printStackTrace()
        }
    }

    /**
     * Turns on speaker output, sets the audio profile and starts volume reporting; the first
     * argument of enableAudioVolumeIndication is the reporting interval in milliseconds, which
     * sets how often onAudioVolumeIndication fires.
     */
    private fun agoraDoApp2App() {
        mRtcEngine?.setEnableSpeakerphone(true)

        mRtcEngine?.setAudioProfile(1, 5)
        mRtcEngine?.enableAudioVolumeIndication(150, 3, true)
    }

    private fun agoraJoinChannel() {
        // The `!!` uses below rely on this return; `id!!` still throws if the response came
        // without an id.
        mVoiceToken?:return
        var acToken: String? = mVoiceToken!!.token
        // An empty token, or one equal to the literal string, is turned into null, so joinChannel
        // is called without a token.
        acToken = if (TextUtils.equals(acToken, "") || TextUtils.equals(
                acToken,
                "#YOUR ACCESS TOKEN#"
            )
        ) {
            null
        } else {
            acToken
        }

        mRtcEngine?.joinChannel(acToken, mVoiceToken!!.channel?.uniqueName,
            "Extra Optional Data", mVoiceToken!!.id!!
        )
    }

    private fun agoraLeaveChannel() {
        agoraFinishApp2App()
        mRtcEngine?.leaveChannel()
    }


    /**
     * The credentials are stored before joining because agoraJoinChannel reads them from the
     * field; the activity receives its uid before the join is requested, so the uid is already set
     * when the join callbacks arrive.
     */
    private fun onTokenFetch(voiceToken: ParamVoiceChannelUser){
        mVoiceToken=voiceToken
        activity.setMyUid(voiceToken.id)
        activity.onMyUserInfo(voiceToken)

        agoraJoinChannel()
    }

    /**
     * Muting remote streams and disabling the audio module together stop both playback and local
     * capture; unMute reverses both steps in the same order.
     */
    fun mute() {
        if (mRtcEngine == null) return
        mRtcEngine?.muteAllRemoteAudioStreams(true)
        mRtcEngine?.disableAudio()
    }

    fun unMute() {
        if (mRtcEngine == null) return
        mRtcEngine?.muteAllRemoteAudioStreams(false)
        mRtcEngine?.enableAudio()
    }


    /**
     * Same dialog as onError except for the status value; apiToken uses it only for API errors
     * with code 401.
     */
    private fun onNoTokenFound(message: String) {
        val bundle = Bundle()
        bundle.putSerializable(AlertDialog.B_ARG_TITLE, message)
        bundle.putSerializable(AlertDialog.B_ARG_STATUS, 2)
        val dialog = AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, bundle)
        dialog.setCancelable(false)
        dialog.setListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertDialogCancel() {
                activity.finishWithFailed()
            }

            override fun onAlertDialogOk() {
                activity.finishWithFailed()
            }
        })
        dialog.show(activity.supportFragmentManager, "AlertDialog")
    }

    private fun onError(message: String) {
        val bundle = Bundle()
        bundle.putSerializable(AlertDialog.B_ARG_TITLE, message)
        bundle.putSerializable(
            AlertDialog.B_ARG_STATUS,
            3
        )
        val dialog = AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, bundle)
        dialog.setCancelable(false)
        dialog.setListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertDialogCancel() {
                activity.finishWithFailed()
            }

            override fun onAlertDialogOk() {
                activity.finishWithFailed()
            }
        })
        dialog.show(activity.supportFragmentManager, "AlertDialog")
    }

    /**
     * The Firebase ID token is fetched first, then flatMap issues the API call on the io
     * scheduler; results come back on the main thread, so the activity and dialog calls run on the
     * UI thread.
     */
    private fun apiToken() {
        mDisposableAll.add(
            FirebaseToken.getUserIdToken().flatMap { t ->
                Postman.apiVoice().getToken(t, ApplicationMy.instance.appAccount.getUserId(),
                    activity.getChannelId()
                )
                    .subscribeOn(Schedulers.io())
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user: ParamVoiceChannelUser ->
                    if (Log.isLoggable(loggerTag, Log.INFO)) {
                        info { "VoiceChannelAgoraHandler api token: $user" }
                    }
                    onTokenFetch(user)
                    activity.closeProgress()
                }) {
                    activity.closeProgress()
                    // An HttpException whose body gives no parsed error falls through to the
                    // generic error dialog.
                    if (it is HttpException) {
                        val apiError = Postman.getError(it)
                        if (apiError != null) {
                            // A 401 goes to onNoTokenFound, and any other parsed code shows the
                            // server message through onError; both paths return before the generic
                            // dialog.
                            if (apiError.code == 401) {
                                onNoTokenFound(apiError.message)
                            } else {
                                onError(apiError.message)
                            }
                            return@subscribe
                        }
                    }
                    onError("Something went wrong")
                    if (Log.isLoggable(loggerTag, Log.INFO)) {
                        info { it.printStackTrace() }
                    }
                }
        )
    }

    /**
     * The event handler of Agora sdk
     */
    private val mEngineHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(
            channel: String?,
            uid: Int,
            elapsed: Int
        ) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                info { "onUserJoined onJoinChannelSuccess: $uid" }
            }
            activity.runOnUiThread {
                // The local user's own join is reported through the same activity method as remote
                // joins, using the uid the engine assigned.
                activity.onUserJoinedChannel(uid, elapsed)
            }
        }

        override fun onConnectionStateChanged(
            state: Int,
            reason: Int
        ) {
            super.onConnectionStateChanged(state, reason)
            // 5: connection failed
            if (state == 5) {
                // onError shows a fragment dialog, so it is posted to the UI thread rather than
                // called from the SDK thread.
                activity.runOnUiThread { onError("Unable to connect") }
            }
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                info { "onConnectionStateChanged state: $state $reason" }
            }
        }

        /**
         * Occurs when a remote user leaves the channel.
         *
         * @param uid  ID of the user who went offline.
         * @param reason  Reason why the user goes offline.
         */
        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                info { "TestActivityVoice offline : " + uid + "  " + reason }
            }
            activity.runOnUiThread { activity.onUserLeft(uid) }
        }

        /**
         * Occurs when a remote user joins the channel.
         *
         * @param uid ID of the user who joined.
         * @param elapsed Time elapsed (ms) from the local user calling the `joinChannel` method
         * until the SDK triggers this callback.
         */
        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                info { "onUserJoined joined 1: " + uid + "  " + elapsed }
            }
            activity.runOnUiThread { activity.onUserJoinedChannel(uid, elapsed) }
        }

        /**
         * Reports which users are speaking and the speakers' volume.
         *
         * @param speakers The volume information of the users.
         * @param totalVolume Total volume after audio mixing.
         */
        override fun onAudioVolumeIndication(
            speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>?,
            totalVolume: Int
        ) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            activity.runOnUiThread {
                activity.updateAmplitude(totalVolume)
                // speakers can be null; the total volume is still forwarded in that case.
                if(speakers!=null)activity.updateSpeaker(speakers)
            }
        }
    }



    interface RoomVoiceAgoraHandlerListener{
        fun onRoomVoiceAgoraHandlerUserJoinedChannel(uid:Int,elapsedTime:Int)
        fun onRoomVoiceAgoraHandlerFailed()
    }
}
