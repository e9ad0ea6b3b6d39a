/*
 * Records a short voice clip from the microphone, lets the user play it back or throw it away, and
 * uploads it to Firebase Storage, passing the download URL to a listener. A single integer,
 * mCurrentState, drives everything: the record-button click handler branches on it, and updateUi
 * redraws the views for it after each change. Recording runs as an RxJava pipeline on an IO thread
 * and feeds amplitude values to a ripple widget on the main thread. A Stopwatch callback stops the
 * recording when TOTAL_TIME runs out, which moves the state to recorded. setView must be called
 * before anything else, since it stores the context and views and gets the player. The companion's
 * with factories register the instance as a lifecycle observer, so the destroy event clears its
 * subscriptions.
 */
package com.bralato.social.ui.common.audio

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.R
import com.bralato.social.components.firebase.storage.FirebaseStorageApi
import com.bralato.social.others.AudioRecorder
import com.bralato.social.others.PlayConfig
import com.bralato.social.others.RxAmplitude
import com.bralato.social.others.RxAudioPlayer
import com.bralato.social.tools.timer.Stopwatch
import com.bralato.social.utils.UtilFile
import com.bralato.social.widgets.WidgetRecordRipple
import com.devzone.fillprogresslayout.FillProgressLayout
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.FileDescriptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.info
import org.jetbrains.anko.runOnUiThread

/**
 * Implements the recorder's error listener and the stopwatch callback so this object can be handed
 * to both; onError has an empty body.
 */
class Depre2AudioUploader : LifecycleObserver, AnkoLogger,
        AudioRecorder.OnErrorListener, Stopwatch.StopwatchCallback {

    /**
     * Subscription of the recording pipeline. It is kept apart from mDisposableAll so that
     * stopRecord can end the amplitude stream without cancelling playback or stop work.
     */
    private var mRecordDisposable: Disposable? = null
    private var vRipple: WidgetRecordRipple? = null
    private var mRecordStopwatch: Stopwatch? = null
    private var vRecordIcon: ImageView? = null
    private var vRecordRing: View? = null
    private var vRecordButton: FrameLayout? = null
    private var vSendButton: FrameLayout? = null
    private var vUploaderProgress: FillProgressLayout? = null
    private var vLlRecord: LinearLayout? = null

    private var vTextView: TextView? = null
    /**
     * Application context stored by setView; updateUi returns early while it is null.
     */
    private var mContext: Context? = null


    /**
     * Holds one of the STATE_ constants; its initial 0 matches none of them until setView sets
     * STATE_INIT.
     */
    private var mCurrentState: Int = 0
    public var mAudioRecorder: AudioRecorder? = null
    /**
     * Content Uri of the recorded file, created in startRecrding; while it is null, playAuido and
     * pauseAuido do nothing, and discardFile sets it back to null.
     */
    private var mUri: Uri? = null
    /**
     * onTick overwrites this with the whole seconds remaining; stopRecord adds the recorder's
     * returned value when that value is above 2.
     */
    private var mRecordTime: Int = 0
    private var mFileUrl: String? = null
    private var mFileDescriptor: FileDescriptor? = null

    var mAudioUploaderListener: AudioUploaderListener? = null
    /**
     * Collects the stop and playback subscriptions so onDestroy can release them together.
     */
    var mDisposableAll = CompositeDisposable()


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

        // clear disposes every held subscription, but the composite stays usable for later adds.
        mDisposableAll.clear()

        // The recording subscription is not inside mDisposableAll, so it is disposed here on its
        // own.
        mRecordDisposable.let {
            if (it != null && !it.isDisposed) {
                if (Log.isLoggable(loggerTag, Log.INFO))
                    Log.i(loggerTag, "AudioUploader disposed")
                it.dispose()
            }
        }
    }

    fun setView(view: View) {
        // The application context is enough for the drawables, the content resolver and the player
        // config used later.
        mContext = view.context.applicationContext

        vRecordIcon = view.findViewById(R.id.audio_uploader_record_icon) as ImageView
        vRecordRing = view.findViewById(R.id.audio_uploader_record_ring)
        vTextView = view.findViewById(R.id.audio_uploader_record_message) as TextView
        vRipple = view.findViewById(R.id.audio_uploader_record_ripple) as WidgetRecordRipple

        // Every call to setView resets the flow to the starting state, whatever was recorded
        // before.
        mCurrentState = STATE_INIT
        mRxAudioPlayer = RxAudioPlayer.getInstance()

        vRecordButton = view.findViewById(R.id.audio_uploader_record_btn) as FrameLayout
        vSendButton = view.findViewById(R.id.audio_uploader_send_btn) as FrameLayout
        vUploaderProgress = view.findViewById(R.id.audio_uploader_progress) as FillProgressLayout
        vLlRecord = view.findViewById(R.id.audio_uploader_record_ll) as LinearLayout

        vUploaderProgress?.setProgress(0, false)
        // INIT starts a recording, RECORDED plays it, and IDEAL or PLAYING discard it. RECORDING
        // and UPLOADING match no branch, so taps during recording or upload do nothing.
        vRecordButton?.setOnClickListener {
            when (mCurrentState) {

                Depre2AudioUploader.STATE_INIT -> {
                    startAudioRecording()
                }
                Depre2AudioUploader.STATE_RECORDED -> {
                    playAuido()
                }
                Depre2AudioUploader.STATE_IDEAL -> {
                    discardFile()

                }
                Depre2AudioUploader.STATE_PLAYING -> {
                    discardFile()

                }
            }
        }

        // Send is accepted only once a recording exists. Playback is paused first, and the state
        // becomes UPLOADING before the upload starts, so both click handlers ignore further taps.
        vSendButton?.setOnClickListener {
            if (mCurrentState == STATE_RECORDED ||
                    mCurrentState == STATE_IDEAL ||
                    mCurrentState == STATE_PLAYING) {

                if (mCurrentState == STATE_PLAYING) {
                    pauseAuido()
                }
                mCurrentState = STATE_UPLOADING
                updateUi()
                uploadAudio()
            }
        }

        updateUi()

    }

    fun setAudioUploaderListener(listener: AudioUploaderListener?) {
        mAudioUploaderListener = listener
    }

    /**
     * Forgets the recording by clearing the Uri and the URL; the next record tap starts a new
     * file.
     */
    private fun discardFile() {
        mFileUrl = null
        mUri = null
        mCurrentState = STATE_INIT
        updateUi()
    }

    /**
     * INIT and RECORDING show the mic icon with the ring and hide send. RECORDED shows a play icon
     * and send. IDEAL and PLAYING show a clear icon, which matches the click handler discarding in
     * those states. UPLOADING swaps the record row for the progress bar at 0.
     */
    private fun updateUi() {
        if (mContext == null) {
            return
        }
        if (mCurrentState == STATE_INIT) {
            vLlRecord?.visibility = View.VISIBLE
            vUploaderProgress?.visibility = View.GONE
            // With TOTAL_TIME at 8000 ms, this reads "( 8 sec )".
            vTextView?.text = "Record your voice ( ${TOTAL_TIME / 1000} sec )"
            vRecordButton?.backgroundDrawable =
                    ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
            vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!,
                    R.drawable.ic_keyboard_voice_black_24dp))
            vRecordRing?.visibility = View.VISIBLE
            vSendButton?.visibility = View.INVISIBLE
        } else if (mCurrentState == STATE_RECORDING) {
            vLlRecord?.visibility = View.VISIBLE
            vUploaderProgress?.visibility = View.GONE
            vTextView?.text = "Recording 0 / ${TOTAL_TIME / 1000} "
            vRecordButton?.backgroundDrawable =
                    ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_500)
            vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!,
                    R.drawable.ic_keyboard_voice_black_24dp))
            vRecordRing?.visibility = View.VISIBLE
            vSendButton?.visibility = View.INVISIBLE
        } else if (mCurrentState == STATE_RECORDED) {
            vLlRecord?.visibility = View.VISIBLE
            vUploaderProgress?.visibility = View.GONE
            vTextView?.text = "Recording Done"
            vRecordButton?.backgroundDrawable =
                    ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
            vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!,
                    R.drawable.ic_play_arrow_black_24dp))
            vRecordRing?.visibility = View.GONE
            vSendButton?.visibility = View.VISIBLE
        } else if (mCurrentState == STATE_IDEAL) {
            vLlRecord?.visibility = View.VISIBLE
            vUploaderProgress?.visibility = View.GONE
            vTextView?.text = "Send Request"
            vRecordButton?.backgroundDrawable =
                    ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
            vSendButton?.visibility = View.VISIBLE
            vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!,
                    R.drawable.ic_clear_black_24dp))
            vRecordRing?.visibility = View.GONE
        } else if (mCurrentState == STATE_PLAYING) {
            vLlRecord?.visibility = View.VISIBLE
            vUploaderProgress?.visibility = View.GONE
            vTextView?.text = "Playing "
            vRecordButton?.backgroundDrawable =
                    ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
            vSendButton?.visibility = View.VISIBLE
            vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!,
                    R.drawable.ic_clear_black_24dp))
            vRecordRing?.visibility = View.GONE
        } else if (mCurrentState == STATE_UPLOADING) {
            vLlRecord?.visibility = View.GONE
            vUploaderProgress?.visibility = View.VISIBLE
            vUploaderProgress?.setProgress(0, false)
        }
    }

    /**
     * startRecrding only subscribes the pipeline, so the state shows RECORDING before the recorder
     * has actually been prepared on the IO thread.
     */
    fun startAudioRecording() {
        initAudioRecorder()
        startRecrding()
        mCurrentState = STATE_RECORDING
        updateUi()
    }

    fun startStopWatch() {
        // A new Stopwatch is made for each recording, and setCallback routes its onTick and
        // timerExpired calls to this object.
        mRecordStopwatch = Stopwatch(TOTAL_TIME, 1000)
        mRecordStopwatch!!.start()
        mRecordStopwatch?.setCallback(this)

    }

    /**
     * The only path to stopRecord, so a recording always runs until the stopwatch expires.
     */
    override fun timerExpired() {
        stopRecord()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 5400 ms left shows as 5; the text counts down the
        // remaining seconds rather than up.
        mRecordTime = (millisUntilFinished / 1000).toInt()
        vTextView?.text = "Recording $mRecordTime / ${TOTAL_TIME / 1000} "
    }

    private fun initAudioRecorder() {
        // The recorder is fetched and given this listener once; later recordings reuse it.
        if (null != mAudioRecorder) {
            return
        }
        mAudioRecorder = AudioRecorder.getInstance()
        mAudioRecorder!!.setOnErrorListener(this)
    }

    private fun startRecrding() {
        if (mAudioRecorder == null)
            return

        if (Log.isLoggable(loggerTag, Log.INFO))
            Log.i(loggerTag, "AudioUploader startRecrding")
        // fromCallable emits its value before completing. flatMap therefore subscribes to the
        // amplitude stream first, then doOnComplete posts the stopwatch start to the UI thread and
        // starts the recorder.
        mRecordDisposable = Observable.fromCallable {
            // The timestamp goes into the file name, so recordings started in different seconds
            // get distinct names.
            val time = SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(Date())

            mUri = UtilFile.createAudioUri(mContext!!, time, ".stream.m4a")
            val contentResolver = mContext!!.contentResolver

            // Mode "rwt" opens for read and write and truncates any existing content.
            val openFileDescriptor = contentResolver
                    .openFileDescriptor(mUri!!, "rwt")

            mFileDescriptor = openFileDescriptor?.fileDescriptor

            // The same value, 22050, is passed as both the sample rate and the encoding bit rate.
            val sampleRateInHz = 22050
            val encodingBitRateInHz = 22050
            var isPrepared: Boolean? = mAudioRecorder?.prepareRecord(
                    MediaRecorder.AudioSource.MIC,
                    MediaRecorder.OutputFormat.MPEG_4,
                    MediaRecorder.AudioEncoder.AAC,
                    sampleRateInHz,
                    encodingBitRateInHz,
                    mFileDescriptor!!)

            // The ParcelFileDescriptor wrapper is closed right after prepareRecord has been given
            // its raw descriptor.
            openFileDescriptor?.close()

            if (Log.isLoggable(loggerTag, Log.INFO))
                Log.i(loggerTag, "AudioUploader startRecrding 1: $isPrepared")

            isPrepared
        }.doOnComplete {
            if (Log.isLoggable(loggerTag, Log.INFO))
                Log.i(loggerTag, "prepared audio record")

            mContext?.runOnUiThread { startStopWatch() }

            mAudioRecorder?.startRecord()
        }
                .flatMap { RxAmplitude.from(mAudioRecorder!!) }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ integer ->
                    val progress = mAudioRecorder?.progress()


                    if (Log.isLoggable(loggerTag, Log.INFO)) {
                        Log.i(loggerTag, " progress: " + progress + " " + integer)

                    }

                    // Each amplitude value emitted by RxAmplitude resizes the ripple.
                    updateAmplitude(integer)
                    Unit
                }) { throwable ->
                    throwable.printStackTrace()
                    // Any failure in the pipeline returns to STATE_INIT, so the next tap starts
                    // over.
                    mCurrentState = STATE_INIT
                    updateUi()
                }
    }

    private fun updateAmplitude(integer: Int) {
        // Amplitude is scaled by 2048; for example, 1024 gives a radius factor of 0.5.
        vRipple?.animateRadius(integer.toFloat() / 2048.0f)
    }

    private fun stopRecord() {

        mRecordDisposable.let {
            // Ends the amplitude stream before the recorder is stopped below.
            if (mRecordDisposable != null && !mRecordDisposable!!.isDisposed) {
                mRecordDisposable?.dispose()
            }
        }

        mDisposableAll.addAll(Observable.fromCallable {
            // A missing recorder counts as 0.
            val progress = mAudioRecorder?.stopRecord() ?: 0

            if (Log.isLoggable(loggerTag, Log.INFO))
                Log.i(loggerTag, "sec: $progress")

            // Values above 2 are added to mRecordTime, so 3 adds 3. Both outcomes reach the
            // subscriber, which calls onRecordingDone either way.
            if (progress > 2) {
                mRecordTime += progress
                true
            } else {
                false
            }
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ t ->


                    if (Log.isLoggable(loggerTag, Log.INFO))
                        Log.i(loggerTag, "added: ")

                    onRecordingDone()
                }))
    }

    /**
     * RECORDED makes the play icon and the send button available.
     */
    private fun onRecordingDone() {
        mCurrentState = STATE_RECORDED
        updateUi()
    }

    /**
     * Singleton player obtained in setView; playAuido returns early until then.
     */
    private var mRxAudioPlayer: RxAudioPlayer? = null


    /**
     * Returns with no state change if there is no recording, no player, or no buildable config.
     */
    private fun playAuido() {
        if (null == mUri || null == mRxAudioPlayer) {
            return
        }
        val audioConfig = PlayConfig.uri(mContext, mUri!!)?.build()

        if (audioConfig == null) {
            return
        }
        this.mDisposableAll.add(mRxAudioPlayer!!.play(audioConfig)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(),
                        { error: Throwable? ->
                            error?.printStackTrace()
                        }
                ) {

                    // Completion moves to IDEAL only if the state is still PLAYING, so a discard
                    // or an upload that happened during playback is not overwritten.
                    if (mCurrentState == STATE_PLAYING) {

                        mCurrentState = STATE_IDEAL
                        updateUi()
                    }
                })


        // The state is set after subscribing; the completion callback arrives later on the main
        // thread.
        mCurrentState = STATE_PLAYING
        updateUi()
    }


    /**
     * Only pauses the player; the playback subscription stays in mDisposableAll.
     */
    private fun pauseAuido() {
        if (null == mUri) {
            return
        }
        mRxAudioPlayer?.pause()
    }

    private fun uploadAudio() {
        // Each upload gets a new object name built from REF_AUDIOS and the current time in
        // milliseconds.
        val reference = FirebaseStorage.getInstance().getReference(FirebaseStorageApi.REF_AUDIOS + System
                .currentTimeMillis() + ".mp3")


        // If the resolver returns no stream, the method returns and the state stays UPLOADING.
        val newStream = mContext!!.contentResolver.openInputStream(mUri!!) ?: return

        val uploadTask = reference.putStream(newStream)

        uploadTask
                .addOnFailureListener {
                    // A failed upload goes back to IDEAL, where the user can send again or
                    // discard.
                    mCurrentState = STATE_IDEAL
                    updateUi()
                }
                .addOnSuccessListener {

                    // Once the bytes are stored, a download-URL request is chained on; the bar is
                    // set to 80 before that request.
                    uploadTask.continueWithTask { task: Task<UploadTask.TaskSnapshot> ->

                        if (task.isSuccessful) {

                        }
                        updateUploadProgress(80)

                        return@continueWithTask reference.downloadUrl

                    }.addOnCompleteListener { task: Task<Uri> ->

                        if (task.isSuccessful) {
                            // On success the bar reaches 100 and the listener gets the URL; the
                            // state itself stays UPLOADING.
                            mFileUrl = task.result.toString()
                            updateUploadProgress(100)

                            if (mFileUrl != null) {
                                mAudioUploaderListener?.onUploadDone(mFileUrl!!)
                            }

                            if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "" + mFileUrl)

                        } else {
                            if (Log.isLoggable(loggerTag, Log.INFO))
                                Log.i(loggerTag, "unable to upload")
                        }
                    }
                }
                .addOnProgressListener { taskSnapshot: UploadTask.TaskSnapshot ->

                    info(taskSnapshot.totalByteCount)
                    info(taskSnapshot.bytesTransferred)
                    // Bytes sent are scaled by 70/27562, so 13781 bytes gives 35 and 27562 gives
                    // 70. totalByteCount is only logged.
                    updateUploadProgress((taskSnapshot.bytesTransferred * 70 / 27562).toInt())
                }

    }

    /**
     * Passes true to setProgress, the same flag that updateUi passes as false when it resets the
     * bar.
     */
    private fun updateUploadProgress(updateUploadProgress: Int) {
        if (Log.isLoggable(loggerTag, Log.INFO))
            Log.i(loggerTag, "progress: " + updateUploadProgress)

        vUploaderProgress?.setProgress(updateUploadProgress, true)

    }

    /**
     * Registered for the create event; the body is empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    /**
     * Recorder errors reported here change nothing.
     */
    override fun onError(i: Int) {

    }

    /**
     * Called with the download URL after both the upload and the URL lookup succeed.
     */
    interface AudioUploaderListener {
        fun onUploadDone(url: String)
    }

    companion object {


        /**
         * State values run from 1 to 6; none of them is 0, the field's value before setView.
         */
        const val STATE_INIT = 1
        const val STATE_RECORDING = 2
        const val STATE_RECORDED = 3
        const val STATE_PLAYING: Int = 4
        const val STATE_IDEAL: Int = 5
        const val STATE_UPLOADING: Int = 6

        val BUFFER_SIZE = 2048
        /**
         * Recording length in milliseconds; used both by the stopwatch and by the on-screen "/ 8"
         * seconds.
         */
        private val TOTAL_TIME = 8000L

        /**
         * Creates an uploader and ties its onDestroy to the activity's lifecycle.
         */
        @JvmStatic
        fun with(activity: AppCompatActivity): Depre2AudioUploader {
            val uploader = Depre2AudioUploader()
            activity.lifecycle.addObserver(uploader)
            return uploader
        }

        @JvmStatic
        fun with(dialogFragment: DialogFragment): Depre2AudioUploader {
            val uploader = Depre2AudioUploader()
            // Ties onDestroy to the dialog's view lifecycle rather than the fragment's own;
            // viewLifecycleOwner throws if the fragment's view does not exist yet.
            dialogFragment.viewLifecycleOwner.lifecycle.addObserver(uploader)
            return uploader
        }
    }

}
