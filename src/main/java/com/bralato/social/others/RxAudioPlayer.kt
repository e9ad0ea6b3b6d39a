package com.bralato.social.others

import android.media.MediaPlayer
import io.reactivex.rxjava3.core.Observable
import java.io.IOException

/**
 * Plays one PlayConfig at a time on a MediaPlayer. Reached as RxAudioPlayer.instance or
 * getInstance().
 */
class RxAudioPlayer private constructor() {

    private var mPlayer: MediaPlayer? = null

    /**
     * Ends the current playback and completes its stream.
     */
    private var mStopCurrent: (() -> Unit)? = null

    /**
     * Ends whatever was playing, then plays the config: emits true once playback starts and
     * completes when it reaches the end. Disposing stops and releases the player. Player callbacks
     * arrive on the subscribing thread's looper, or the main one.
     */
    fun play(config: PlayConfig): Observable<Boolean> {
        return Observable.create { emitter ->
            mStopCurrent?.invoke()

            val player = MediaPlayer()
            var released = false
            val release = {
                if (!released) {
                    released = true
                    if (mPlayer === player) {
                        mPlayer = null
                        mStopCurrent = null
                    }
                    player.release()
                }
            }
            mPlayer = player
            mStopCurrent = {
                release()
                emitter.onComplete()
            }

            player.setOnPreparedListener {
                it.start()
                emitter.onNext(true)
            }
            player.setOnCompletionListener {
                release()
                emitter.onComplete()
            }
            player.setOnErrorListener { _, what, extra ->
                release()
                emitter.tryOnError(IOException("MediaPlayer error what=$what extra=$extra"))
                true
            }
            emitter.setCancellable { release() }
            try {
                player.setDataSource(config.context, config.uri)
                player.prepareAsync()
            } catch (e: IOException) {
                release()
                emitter.tryOnError(e)
            }
        }
    }

    /**
     * Pauses the current playback; its stream stays open.
     */
    fun pause() {
        val player = mPlayer ?: return
        if (player.isPlaying) player.pause()
    }

    companion object {
        @JvmField
        val instance = RxAudioPlayer()

        @JvmStatic
        fun getInstance(): RxAudioPlayer = instance
    }
}
