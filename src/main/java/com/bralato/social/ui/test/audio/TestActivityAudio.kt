/*
 * Test screen that connects an audio uploader, a small audio player and a player viewer, with the
 * activity relaying between them. onCreate attaches the uploader to its included layout and asks
 * for storage and recording permissions. It then creates the player and viewer and starts
 * playback. Player callbacks for progress and play state are forwarded to the viewer, and viewer
 * actions for seeking and play toggling are sent back to the player.
 */
package com.bralato.social.ui.test.audio

import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Bundle
import android.os.Handler

import com.bralato.social.databinding.ActivityTestAudioBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.audio.AudioPayerSmall
import com.bralato.social.ui.common.audio.AudioPlayerViewer
import com.bralato.social.ui.common.audio.AudioUploader
import com.google.android.exoplayer2.ExoPlayer
import com.tbruyelle.rxpermissions3.RxPermissions

class TestActivityAudio : ActivityBase(),
    AudioPayerSmall.AudioPlayerSmallListener, AudioPlayerViewer.AudioPlayerViewerListener {
    private lateinit var vBinding: ActivityTestAudioBinding


    /**
     * All three are created in onCreate. The safe calls make any earlier access a no-op.
     */
    private var audioPlayerSmall: AudioPayerSmall? = null
    var audioUploader: AudioUploader? = null
    private var audioPlayerViewer: AudioPlayerViewer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityTestAudioBinding.inflate(layoutInflater)
        setContentView(vBinding.root)

        audioUploader = AudioUploader.with(this)
        audioUploader?.setView(vBinding.audioUploader.root)
        checkForPermission()


        // The listener is registered before playAudio, so callbacks from the first clip reach this
        // activity.
        audioPlayerSmall = AudioPayerSmall.with(this)
        audioPlayerSmall?.setListener(this)


        audioPlayerViewer = AudioPlayerViewer.with(this)
        // The viewer is bound to the layout included as audioPlayerSmall, and it reports user
        // actions back here.
        audioPlayerViewer?.setView(vBinding.audioPlayerSmall.root)
        audioPlayerViewer?.setAudioPlayerViewerListener(this)




        // Playback starts last, so the player and viewer both exist when the first callbacks
        // arrive.
        playAudio()
    }

    /**
     * Plays one clip, then asks the same player to play a second clip 5000 ms later. Handler()
     * binds to the calling thread's looper, which is the main thread here.
     */
    fun playAudio() {

        audioPlayerSmall?.playUrl("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/audios%2F1590075489429.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN_1")

        // Switch to a second clip after five seconds
        Handler().postDelayed({

            audioPlayerSmall?.playUrl("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/audios%2F1590075205051.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN_2")


        }, 5000)
    }


    private fun startRecordAfterPermission() {

    }


    fun checkForPermission() {
        // A multi-permission request emits a single boolean that is true only when all requested
        // permissions are granted.
        RxPermissions(this)
            .request(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO)
            .subscribe { granted: Boolean ->
                if (granted) {
                    startRecordAfterPermission()
                } else {
                    info { "denied" }
                }
            }
    }

    override fun onPlayerReady(exoPlayer: ExoPlayer) {
        info { "Player state redy:" }

    }

    override fun onPlayerSeekBarProgressUpdate(
        pAudioCurrentPosition: Long,
        pAudioPositionInPercentage: Int,
        pAudioDuration: Long
    ) {
        // Only the percentage is used; the current position and duration are ignored.
        info { "Player seekbar update: $pAudioPositionInPercentage" }
        audioPlayerViewer?.setSeekbar( pAudioPositionInPercentage)
    }

    override fun onPlayerStateChange(isPlaying: Boolean) {
        audioPlayerViewer?.setPlayState(isPlaying)
    }

    override fun onAudioPlayerViewerSeekBarAction(pPosition: Int) {
        // Passes the viewer's seek position to the player unchanged.
        audioPlayerSmall?.setProgress(pPosition)
    }

    override fun onAudioPlayerViewerPlayAction(isPlaying: Boolean) {
        audioPlayerSmall?.setPlayingState(isPlaying)
    }
}
