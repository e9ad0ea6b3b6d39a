/*
 * Tests a voice channel: after RECORD_AUDIO is granted it creates one RtcEngine, registers this
 * activity as audio frame observer and turns on volume reports. The token button trades a Firebase
 * ID token via Postman for a ParamVoiceChannelUser, and the join button uses its channel name and
 * id. Volume reports from mEngineHandler drive the ripple radius on the UI thread; exit and
 * onDestroy leave the channel and finish.
 */
package com.bralato.social.ui.test.voice

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.databinding.ActivityTestVoiceBinding
import com.bralato.social.tools.anko.logi
import com.bralato.social.ui.base.ActivityBase
import com.tbruyelle.rxpermissions3.RxPermissions
import io.agora.rtc.IAudioFrameObserver
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TestActivityVoice : ActivityBase(), IAudioFrameObserver {

    private lateinit var vBinding : ActivityTestVoiceBinding
    private var mRtcEngine : RtcEngine? = null
    /**
     * Set only on apiToken's success path; while null, agoraJoinChannel returns without joining.
     */
    private var mVoiceToken : ParamVoiceChannelUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityTestVoiceBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        vBinding.testActivityVoiceTokenBtn.setOnClickListener {
            apiToken()
        }
        vBinding.testActivityVoiceJoinBtn.setOnClickListener {
            agoraJoinChannel()
        }
        vBinding.testActivityVoiceExitBtn.setOnClickListener {
            agoraLeaveChannel()
        }
        // If the permission is denied, mRtcEngine stays null and every mRtcEngine?. call below
        // does nothing.
        requestPermission()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The static RtcEngine.destroy releases the engine; nulling the field makes later
        // mRtcEngine?. calls skip.
        agoraLeaveChannel()
        RtcEngine.destroy()
        mRtcEngine = null
    }

    /*================  Voice  ============================*/
    private var mPermissionGranted = false
    /**
     * Passed unchanged to setChannelProfile when the engine is created; nothing else writes it.
     */
    private var mChannleProfile  = 0

    private var mEngineHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            logi("TestActivityVoice state: " + state + " " + reason)
        }

        override fun onLeaveChannel(stats: RtcStats?) {
            super.onLeaveChannel(stats)
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            logi("TestActivityVoice offline : " + uid + "  " +reason)
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            logi("TestActivityVoice joined: " + uid + "  " + elapsed)
        }

        override fun onAudioVolumeIndication(
            speakers: Array<out AudioVolumeInfo>?,
            totalVolume: Int
        ) {
            super.onAudioVolumeIndication(speakers, totalVolume)
            logi("TestActivityVoice volumn: " + speakers?.size + " " + totalVolume )
            // SDK callbacks can arrive off the main thread, so the ripple update is posted to the
            // UI thread.
            runOnUiThread {
                updateAmplitude(totalVolume)
            }
        }
    }

    private fun initAgoraEngine() {
        try {
            // The null check keeps a repeat grant from creating a second engine; an exception
            // thrown by create is printed and leaves mRtcEngine null.
            if (mRtcEngine == null) {
                val appId = "YOUR_AGORA_APP_ID"
                logi("TestActivityVoice appId: " + appId)
                mRtcEngine = RtcEngine.create(baseContext,appId,mEngineHandler)
                mRtcEngine?.setChannelProfile(mChannleProfile)
                agoraDoApp2App()
            }
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }

    private fun agoraJoinChannel() {
        if (mVoiceToken == null) return
        var token: String? = "YOUR_AGORA_TOKEN";
        // Only the two listed literals become null; any other string goes to joinChannel as it is.
        if (TextUtils.equals(token, "") || TextUtils.equals(token, "#YOUR ACCESS TOKEN#")) {
            token = null // default, no token
        }
        // The channel name comes from mVoiceToken.channel.uniqueName and the uid from
        // mVoiceToken.id, which must be non-null or !! throws.
        mRtcEngine?.joinChannel(
            token,
        mVoiceToken?.channel?.uniqueName,
        "Extra Optional Data",
        mVoiceToken?.id!!
        )
    }

    /**
     * Unregisters the frame observer before leaving, then finishes the activity, so the exit
     * button always closes the screen.
     */
    private fun agoraLeaveChannel()  {
        agoraFinishApp2App()
        mRtcEngine?.leaveChannel()
        finish()
    }

    private fun agoraDoApp2App() {
        mRtcEngine?.registerAudioFrameObserver(this)
        // Requests volume reports every 150 ms with smoothing factor 3 and voice activity
        // detection on; they arrive in onAudioVolumeIndication.
        mRtcEngine?.enableAudioVolumeIndication(150, 3, true)
    }

    private fun agoraFinishApp2App() {
        mRtcEngine?.registerAudioFrameObserver(null)
    }

    /**
     * Both frame callbacks return true without reading or changing the samples.
     */
    override fun onRecordFrame(
        samples: ByteArray?,
        numOfSamples: Int,
        bytesPerSample: Int,
        channels: Int,
        samplesPerSec: Int
    ): Boolean {
        return true
    }

    override fun onPlaybackFrame(
        samples: ByteArray?,
        numOfSamples: Int,
        bytesPerSample: Int,
        channels: Int,
        samplesPerSec: Int
    ): Boolean {
        return true
    }

    fun updateAmplitude(valume : Int) {
        // Scales total volume to a ratio for the ripple, e.g. 128 / 256 = 0.5, and 0 gives 0.
        val r = valume / 256.0f
        logi("TestActivityVoice amplitude ratio: " + r)
        vBinding.testActivityVoiceRipple.animateRadius(r)
    }


    /*=============== API  ==================================*/

    fun apiToken() {

       // flatMap starts the voice-token request only after the Firebase ID token arrives and runs
       // it on the io scheduler; observeOn moves the result to the main thread so bindToken can
       // touch views.
       FirebaseToken.getUserIdToken().flatMap {
           Postman.apiVoice().getToken(it,ApplicationMy.getInstance().appAccount.getUserId(),"76222218-0638-4456-a15d-6824ea879117").subscribeOn(Schedulers.io())
       }.observeOn(AndroidSchedulers.mainThread()).subscribe ({
           mVoiceToken = it
           bindToken()
       },{
           logi { it.printStackTrace() }
       })
    }

    private fun bindToken() {
        mVoiceToken?.let {
            vBinding.testActivityVoiceTokenText.setText(it.token)
        }
    }

    /*=================  Permission  ============================*/
    private fun requestPermission() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(object : Observer<Boolean>{
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: Boolean) {
                if (t) {
                    mPermissionGranted = true
                    initAgoraEngine()
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {

            }
        })
    }


}
