package com.bralato.social.others

import android.media.MediaRecorder
import android.os.SystemClock
import java.io.FileDescriptor
import java.io.IOException

/**
 * One MediaRecorder for the app, writing to a file descriptor: prepareRecord, then startRecord,
 * then stopRecord, which releases it. Reached as AudioRecorder.instance or getInstance().
 */
class AudioRecorder private constructor() {

    interface OnErrorListener {
        fun onError(error: Int)
    }

    private var mRecorder: MediaRecorder? = null

    private var mOnErrorListener: OnErrorListener? = null

    // Read by RxAmplitude from its timer thread.
    @Volatile
    private var mState = STATE_IDLE

    private var mStartTime = 0L

    fun setOnErrorListener(listener: OnErrorListener?) {
        mOnErrorListener = listener
    }

    /**
     * Releases any earlier recorder, then sets up a new one writing to fd. Returns false, with
     * nothing kept, when the recorder refuses a setting or fails to prepare.
     */
    @Synchronized
    fun prepareRecord(
        audioSource: Int,
        outputFormat: Int,
        audioEncoder: Int,
        sampleRate: Int,
        bitRate: Int,
        fd: FileDescriptor
    ): Boolean {
        release()
        val recorder = MediaRecorder()
        recorder.setOnErrorListener { _, what, _ -> onRecorderError(what) }
        return try {
            recorder.setAudioSource(audioSource)
            recorder.setOutputFormat(outputFormat)
            recorder.setAudioEncoder(audioEncoder)
            recorder.setAudioSamplingRate(sampleRate)
            recorder.setAudioEncodingBitRate(bitRate)
            recorder.setOutputFile(fd)
            recorder.prepare()
            mRecorder = recorder
            mState = STATE_PREPARED
            true
        } catch (e: IOException) {
            e.printStackTrace()
            recorder.release()
            false
        } catch (e: RuntimeException) {
            e.printStackTrace()
            recorder.release()
            false
        }
    }

    /**
     * Starts a prepared recorder. A failed start releases it and is reported to the error
     * listener.
     */
    @Synchronized
    fun startRecord() {
        val recorder = mRecorder
        if (recorder == null || mState != STATE_PREPARED) return
        try {
            recorder.start()
            mStartTime = SystemClock.elapsedRealtime()
            mState = STATE_RECORDING
        } catch (e: RuntimeException) {
            e.printStackTrace()
            release()
            mOnErrorListener?.onError(MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN)
        }
    }

    /**
     * Stops and releases the recorder and returns the recorded length in whole seconds. Returns 0
     * when nothing was recording, or when the recorder had no valid data to finish the file with.
     */
    @Synchronized
    fun stopRecord(): Int {
        val recorder = mRecorder ?: return 0
        var seconds = 0
        if (mState == STATE_RECORDING) {
            seconds = progress()
            try {
                recorder.stop()
            } catch (e: RuntimeException) {
                // MediaRecorder.stop throws when it received no data, e.g. right after start.
                e.printStackTrace()
                seconds = 0
            }
        }
        release()
        return seconds
    }

    /**
     * Whole seconds recorded so far, 0 when not recording.
     */
    fun progress(): Int {
        if (mState != STATE_RECORDING) return 0
        return ((SystemClock.elapsedRealtime() - mStartTime) / 1000).toInt()
    }

    /**
     * True from a successful prepareRecord until stopRecord or a failure.
     */
    internal val isActive: Boolean
        get() = mState != STATE_IDLE

    /**
     * The highest amplitude since the last call, 0 when not recording.
     */
    @Synchronized
    internal fun getMaxAmplitude(): Int {
        val recorder = mRecorder
        if (recorder == null || mState != STATE_RECORDING) return 0
        return try {
            recorder.maxAmplitude
        } catch (e: RuntimeException) {
            0
        }
    }

    @Synchronized
    private fun onRecorderError(what: Int) {
        release()
        mOnErrorListener?.onError(what)
    }

    private fun release() {
        mRecorder?.release()
        mRecorder = null
        mState = STATE_IDLE
    }

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_PREPARED = 1
        private const val STATE_RECORDING = 2

        @JvmField
        val instance = AudioRecorder()

        @JvmStatic
        fun getInstance(): AudioRecorder = instance
    }
}
