/*
 * Drives a record, play back and upload flow for a short voice clip inside a host view. `setView`
 * binds the widgets and click handlers, and `mCurrentState` (one of the `STATE_` constants)
 * decides what each tap does and what `updateUi` shows. Recording runs on an io thread and writes
 * into a content Uri. A `Stopwatch` ends recording after `TOTAL_TIME`, and the clip can then be
 * played or streamed to Firebase Storage, whose download URL goes to `AudioUploaderListener`. The
 * instance must be registered on a lifecycle through `with` so that `onDestroy` releases streams,
 * the stopwatch, the recorder and the file descriptor.
 */
package com.bralato.social.ui.common.audio

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.os.ParcelFileDescriptor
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
import com.google.android.material.button.MaterialButton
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

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.info
import org.jetbrains.anko.runOnUiThread

class AudioUploader : LifecycleObserver, AnkoLogger, AudioRecorder.OnErrorListener, Stopwatch.StopwatchCallback {


    companion object {
        /**
         * Recording limit in milliseconds, 11 s. It is handed to `Stopwatch` as the total, and
         * `onTick` mirrors it with the literal 11.
         */
        private const val TOTAL_TIME = 11000L

        /**
         * UI states kept in `mCurrentState`. The value 0, held before `setView`, matches none of
         * them, so clicks and `updateUi` do nothing until `setView` runs.
         */
        const val STATE_INIT: Int = 1
        const val STATE_RECORDING: Int = 2
        const val STATE_RECORDED: Int = 3
        const val STATE_PLAYING: Int = 4
        const val STATE_IDEAL: Int = 5
        const val STATE_UPLOADING: Int = 6


        /**
         * Divisor that turns a raw amplitude value into the ripple radius factor in
         * `updateAmplitude`.
         */
        const val BUFFER_SIZE = 2048

        /**
         * Registers the new instance as an observer of the activity lifecycle so `onDestroy` is
         * called when the activity is destroyed.
         */
        @JvmStatic
        fun with(activity: AppCompatActivity): AudioUploader {
            val audioUploader = AudioUploader()
            activity.lifecycle.addObserver(audioUploader)
            return audioUploader
        }


        /**
         * Uses the fragment's view lifecycle, so this must be called once the fragment view
         * exists, since `viewLifecycleOwner` throws otherwise. Cleanup then follows the view, not
         * the fragment.
         */
        @JvmStatic
        fun with(dialogFragment: DialogFragment): AudioUploader {
            val audioUploader = AudioUploader()
            dialogFragment.viewLifecycleOwner.lifecycle.addObserver(audioUploader)
            return audioUploader
        }
    }

    /**
     * Releases everything tied to this screen. The stopwatch callback is detached before cancel so
     * a late `timerExpired` cannot start `stopRecord`, and the recorder is stopped only when a
     * recording is still running.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mDisposableAll.clear()
        mRecordDisposable?.let {
            if (!it.isDisposed) {
                info { "AudioUploader disposed" }
                mRecordDisposable?.dispose()
            }
        }
        mRecordStopwatch?.setCallback(null)
        mRecordStopwatch?.cancel()
        if (mCurrentState == STATE_RECORDING) {
            mAudioRecorder?.stopRecord()
            mCurrentState = STATE_INIT
        }
        // The descriptor may already be closed and nulled by `stopRecord`, and the safe call
        // covers that case.
        mPfd?.close()
        mPfd = null
    }

    /**
     * Application context taken in `setView`, so holding it does not keep the activity alive.
     * `updateUi` skips all work while it is null.
     */
    private var mContext: Context? = null

    /**
     * Descriptor of the output file opened in `startRecording`. It is closed either by
     * `stopRecord` or by `onDestroy`.
     */
    private var mPfd: ParcelFileDescriptor? = null

    private var vRecordIcon: ImageView? = null

    private var vRecordRing: View? = null

    private var vRipple: WidgetRecordRipple? = null


    /**
     * Shared recorder from `AudioRecorder.getInstance()`, created lazily in `initAudioRecorder`
     * and reused for later recordings.
     */
    var mAudioRecorder: AudioRecorder? = null

    private var mRecordDisposable: Disposable? = null

    /**
     * Content Uri of the latest recording. `discardFile` clears it, and `playAuido`, `pauseAuido`
     * and `uploadAudio` depend on it.
     */
    private var mUri: Uri? = null

    /**
     * Seconds shown by `onTick`. `stopRecord` also adds the recorder's returned value to it when
     * that value exceeds 2.
     */
    private var mRecordTime: Int = 0

    private var vTimerTv: TextView? = null

    private var mFileDescriptor: FileDescriptor? = null

    /**
     * Holds the stop, playback and upload-side subscriptions so `onDestroy` can clear them all at
     * once.
     */
    var mDisposableAll: CompositeDisposable = CompositeDisposable()

    private var mRxAudioPlayer: RxAudioPlayer? = null

    private var mRecordStopwatch: Stopwatch? = null


    private var vUploaderProgress: FillProgressLayout? = null

    private var mFileUrl: String? = null

    private var vRecordButtonFl: FrameLayout? = null

    private var vLlRecord: LinearLayout? = null

    private var vAudioContent: LinearLayout? = null

    private var vDetailContainer: LinearLayout? = null

    private var vTitleTv: TextView? = null

    private var vDetailTv: TextView? = null

    private var vRecordButtonLL: LinearLayout? = null

    private var vSendButtonLl: LinearLayout? = null

    /**
     * Current step of the flow. It is read by the click handlers and `updateUi`, and every
     * transition is followed by a `updateUi` call.
     */
    private var mCurrentState: Int = 0

    var mAudioUploaderListener: AudioUploaderListener? = null

    /**
     * Must be called before any other method, because it supplies the context, the views and the
     * initial `STATE_INIT` state.
     */
    fun setView(view: View) {
        mContext = view.context.applicationContext
        vRecordIcon = view.findViewById(R.id.audio_uploader_record_icon)
        vRecordRing = view.findViewById(R.id.audio_uploader_record_ring)
        vRipple = view.findViewById(R.id.audio_uploader_record_ripple)
        mCurrentState = STATE_INIT
        mRxAudioPlayer = RxAudioPlayer.getInstance()
        vRecordButtonFl = view.findViewById(R.id.audio_uploader_record_btn)
        vUploaderProgress = view.findViewById(R.id.audio_uploader_progress)
        vLlRecord = view.findViewById(R.id.audio_uploader_record_ll)
        vUploaderProgress?.setProgress(0, false)

        // The round button does different things per state: it starts recording from `STATE_INIT`,
        // plays from `STATE_RECORDED`, and discards from `STATE_PLAYING` or `STATE_IDEAL`. Taps
        // while recording or uploading are ignored.
        vRecordButtonFl?.setOnClickListener {
            when (mCurrentState) {
                STATE_INIT -> {
                    startAudioRecording()
                }
                STATE_IDEAL, STATE_PLAYING -> {
                    discardFile()
                }
                STATE_RECORDED -> {
                    playAuido()
                }
            }
        }

        vAudioContent = view.findViewById(R.id.audio_uploader_content)
        vDetailContainer = view.findViewById(R.id.audio_uploader_detail_container)
        vTitleTv = view.findViewById(R.id.audio_uploader_title)
        vDetailTv = view.findViewById(R.id.audio_uploader_detail)
        vTimerTv = view.findViewById(R.id.audio_uploader_timer_tv)
        vRecordButtonLL = view.findViewById(R.id.audio_uploader_btn_record_ll)
        vSendButtonLl = view.findViewById(R.id.audio_uploader_btn_send_ll)

        val vRecordButton: MaterialButton = view.findViewById(R.id.audio_uploader_btn_record)
        vRecordButton.setOnClickListener {
            startAudioRecording()
        }

        val vDiscardButton: MaterialButton = view.findViewById(R.id.audio_uploader_btn_discard)
        vDiscardButton.setOnClickListener {
            discardFile()
        }


        val vSendButton: MaterialButton = view.findViewById(R.id.audio_uploader_btn_send)

        // Send is accepted only when a finished clip exists. Playback is paused first, and the
        // state switches to uploading before the upload starts, so the buttons are hidden right
        // away.
        vSendButton.setOnClickListener {
            if (mCurrentState == STATE_RECORDED || mCurrentState == STATE_IDEAL || mCurrentState == STATE_PLAYING) {
                if (mCurrentState == STATE_PLAYING)
                    pauseAuido()
                mCurrentState = STATE_UPLOADING
                updateUi()
                uploadAudio()
            }
        }
        updateUi()
    }

    interface AudioUploaderListener {
        fun onUploadDone(url: String)
    }

    fun setAudioUploaderListener(listener: AudioUploaderListener?) {
        this.mAudioUploaderListener = listener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    private fun discardFile() {
        // Playback is paused, the references are cleared and the state reset. The next tap on the
        // record button starts a new recording with a new file.
        if (mCurrentState == STATE_PLAYING)
            pauseAuido()
        mFileUrl = null
        mUri = null
        mCurrentState = STATE_INIT
        updateUi()
    }

    /**
     * Maps `mCurrentState` onto visibility, drawables and texts. Each branch sets nearly every
     * bound view, so the result does not depend on the previous state.
     */
    private fun updateUi() {
        if (mContext == null) return

        when (mCurrentState) {
            STATE_INIT -> {
                vLlRecord?.visibility = View.VISIBLE
                vUploaderProgress?.visibility = View.GONE
                vTimerTv?.text = ""
                vRecordButtonFl?.backgroundDrawable = ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
                vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_keyboard_voice_black_24dp))
                vRecordRing?.visibility = View.VISIBLE
                vAudioContent?.visibility = View.VISIBLE
                vDetailContainer?.visibility = View.VISIBLE
                vTitleTv?.text = "Record a short voice introduction"
                vDetailTv?.text ="Audio length should be 11 seconds. Say something nice :)"
                vRecordButtonLL?.visibility = View.VISIBLE
                vSendButtonLl?.visibility = View.GONE
            }
            STATE_RECORDING -> {
                vLlRecord?.visibility = View.VISIBLE
                vUploaderProgress?.visibility = View.GONE
                vTimerTv?.text = "00:00"
                vRecordButtonFl?.backgroundDrawable = ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_500)
                vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_keyboard_voice_black_24dp))
                vRecordRing?.visibility = View.VISIBLE
                vAudioContent?.visibility = View.VISIBLE
                vDetailContainer?.visibility = View.VISIBLE
                vRecordButtonLL?.visibility = View.GONE
                vSendButtonLl?.visibility = View.GONE
            }
            STATE_RECORDED -> {
                vLlRecord?.visibility = View.VISIBLE
                vUploaderProgress?.visibility = View.GONE
                vTimerTv?.text = ""
                vRecordButtonFl?.backgroundDrawable = ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
                vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_play_arrow_black_24dp))
                vRecordRing?.visibility = View.GONE
                vAudioContent?.visibility = View.VISIBLE
                vDetailContainer?.visibility = View.VISIBLE
                vTitleTv?.text = "Your voice message is ready"
                vDetailTv?.text = "Send request if you’re okay with your message or record again."
                vRecordButtonLL?.visibility = View.GONE
                vSendButtonLl?.visibility = View.VISIBLE
            }
            STATE_PLAYING -> {
                vLlRecord?.visibility = View.VISIBLE
                vUploaderProgress?.visibility = View.GONE
                vTimerTv?.text = "Playing "
                vRecordButtonFl?.backgroundDrawable = ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
                vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_clear_black_24dp))
                vRecordRing?.visibility = View.GONE
                vAudioContent?.visibility = View.VISIBLE
                vDetailContainer?.visibility = View.VISIBLE
                vRecordButtonLL?.visibility = View.GONE
                vSendButtonLl?.visibility = View.VISIBLE
            }
            STATE_IDEAL -> {
                vLlRecord?.visibility = View.VISIBLE
                vUploaderProgress?.visibility = View.GONE
                vTimerTv?.text = ""
                vRecordButtonFl?.backgroundDrawable = ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
                vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_clear_black_24dp))
                vRecordRing?.visibility = View.GONE
                vAudioContent?.visibility = View.VISIBLE
                vDetailContainer?.visibility = View.VISIBLE
                vRecordButtonLL?.visibility = View.GONE
                vSendButtonLl?.visibility = View.VISIBLE
            }
            // The uploading branch hides the recorder area and resets the fill bar to 0.
            // `updateUploadProgress` then advances the bar.
            STATE_UPLOADING -> {
                vLlRecord?.visibility = View.GONE
                vUploaderProgress?.visibility = View.VISIBLE
                vUploaderProgress?.setProgress(0, false)
                vAudioContent?.visibility = View.GONE
                vDetailContainer?.visibility = View.GONE
                vTitleTv?.text = ""
                vRecordButtonLL?.visibility = View.GONE
                vSendButtonLl?.visibility = View.GONE
            }
        }
    }

    /**
     * Sets `STATE_RECORDING` right after starting the async pipeline. If preparing fails, the
     * error handler in `startRecording` later resets the state to `STATE_INIT`.
     */
    fun startAudioRecording() {
        initAudioRecorder()
        startRecording()
        mCurrentState = STATE_RECORDING
        updateUi()
    }

    /**
     * The stopwatch runs for `TOTAL_TIME` with a 1000 ms tick. It calls `onTick` on each tick and
     * `timerExpired` at the end.
     */
    internal fun startStopWatch() {
        mRecordStopwatch = Stopwatch(TOTAL_TIME, 1000)
        mRecordStopwatch?.start()
        mRecordStopwatch?.setCallback(this)
    }


    override fun timerExpired() {
        stopRecord()
    }

    override fun onError(error: Int) {

    }

    /**
     * Counts up from the remaining time. For example, 7400 ms left gives 7400 / 1000 = 7, then 11
     * - 7 = 4, shown as "00:04".
     */
    override fun onTick(millisUntilFinished: Long) {
        mRecordTime = 11 - (millisUntilFinished / 1000).toInt()
        vTimerTv?.text = String.format(Locale.getDefault(), "00:%02d", mRecordTime)
    }

    /**
     * The listener is set only when the recorder is first obtained. Later calls return early and
     * keep the existing instance.
     */
    private fun initAudioRecorder() {
        if (mAudioRecorder != null) return
        mAudioRecorder = AudioRecorder.getInstance()
        mAudioRecorder!!.setOnErrorListener(this)
    }


    private fun startRecording() {
        if (mAudioRecorder == null) return
        info { "AudioUploader startRecrding" }
        // The callable runs on the io scheduler. It names the file from a timestamp, opens it with
        // mode "rwt" (read, write, truncate) and prepares the recorder for MIC input to
        // MPEG-4/AAC. A null descriptor or a null result from `prepareRecord` makes RxJava signal
        // an error, which resets the state.
        mRecordDisposable = Observable.fromCallable {
            val t: Date = Date()
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(t)
            mUri = UtilFile.createAudioUri(mContext!!, timeStamp, ".stream.m4a")
            val pfd: ParcelFileDescriptor? = mContext!!.getContentResolver().openFileDescriptor(mUri!!, "rwt")
            mPfd = pfd
            mFileDescriptor = pfd?.getFileDescriptor()
            val b: Boolean? = mAudioRecorder?.prepareRecord(MediaRecorder.AudioSource.MIC, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 22050, 22050, mFileDescriptor!!)
            info { "AudioUploader startRecrding 1: $b" }
            b
        }
                .doOnComplete {
                    info { "prepared audio record" }

                    mContext?.let { it1 ->
                        it1.runOnUiThread {
                            startStopWatch()
                        }
                    }
                    mAudioRecorder?.startRecord()
                }
                .flatMap { RxAmplitude.from(mAudioRecorder!!) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ maxAmplitude ->
                    val progress = mAudioRecorder?.progress()

                    info { " progress: $progress $maxAmplitude" }
                    updateAmplitude(maxAmplitude)
                }, { ex ->
                    ex.printStackTrace()
                    mCurrentState = STATE_INIT
                    updateUi()
                })
    }

    /**
     * The ripple scale is the amplitude divided by `BUFFER_SIZE`. For example, 4096 / 2048 = 2.0.
     */
    private fun updateAmplitude(volume: Int) {
        vRipple?.animateRadius(volume / BUFFER_SIZE.toFloat())
    }

    /**
     * Disposing the recording subscription first stops amplitude polling. The recorder is then
     * stopped and the descriptor closed off the main thread.
     */
    private fun stopRecord() {
        if (mRecordDisposable != null) {
            if (!mRecordDisposable!!.isDisposed)
                mRecordDisposable?.dispose()
        }

        mDisposableAll.addAll(Observable.fromCallable {
            //stop the recorder
            val sec: Int = mAudioRecorder?.stopRecord() ?: 0
            mPfd?.close()
            mPfd = null
            info { "sec: $sec" }
            // Only a value above 2 is added to `mRecordTime`. The subscriber below ignores the
            // boolean, so `onRecordingDone` runs in either case.
            if (sec > 2) {
                mRecordTime += sec
                return@fromCallable true
            }
            false
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    info { "added: " }
                    onRecordingDone()
                })
    }

    private fun onRecordingDone() {
        mCurrentState = STATE_RECORDED
        updateUi()
    }

    /**
     * The player is subscribed before the state becomes `STATE_PLAYING`. When playback completes,
     * the state moves to `STATE_IDEAL` only if it is still playing, so a discard or send made
     * during playback is not overwritten.
     */
    private fun playAuido() {
        if (mUri == null || mRxAudioPlayer == null) return

        val builder = PlayConfig.uri(mContext, mUri)
        val config = builder?.build() ?: return

        mDisposableAll.add(mRxAudioPlayer!!
                .play(config)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Functions.emptyConsumer<Exception>() }, {
                    it.printStackTrace()
                }, {
                    if (mCurrentState == STATE_PLAYING) {
                        mCurrentState = STATE_IDEAL
                        updateUi()
                    }
                }))
        mCurrentState = STATE_PLAYING
        updateUi()
    }

    private fun pauseAuido() {
        if (mUri == null) return
        mRxAudioPlayer?.pause()
    }

    /**
     * Streams the recorded Uri to a timestamped path under `REF_AUDIOS`. If the content resolver
     * returns no stream, the method returns without uploading.
     */
    private fun uploadAudio() {
        val mStorageRef = FirebaseStorage.getInstance().getReference(FirebaseStorageApi.REF_AUDIOS + System.currentTimeMillis() + ".mp3")
        val inputStream = mContext!!.contentResolver.openInputStream(mUri!!) ?: return
        val uploadTask: UploadTask = mStorageRef.putStream(inputStream)


        // On failure the state returns to `STATE_RECORDED`, so the send button shows again for a
        // retry.
        uploadTask.addOnFailureListener {
            // Handle unsuccessful uploads
            mCurrentState = STATE_RECORDED
            updateUi()
        }.addOnSuccessListener {
            // After the byte transfer succeeds, the bar is set to 80 and the download URL is
            // requested. That URL is the value passed to the listener.
            val urlTask = uploadTask.continueWithTask { task ->
                updateUploadProgress(80)
                mStorageRef.downloadUrl
            }
            // On success the bar reaches 100 and `onUploadDone` receives the URL string. A failed
            // URL lookup is only logged, and the state stays as it was.
            urlTask.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val downloadUri: Uri? = task.result
                    mFileUrl = downloadUri.toString()
                    updateUploadProgress(100)
                    if (mFileUrl != null && mAudioUploaderListener != null) {
                        mAudioUploaderListener?.onUploadDone(mFileUrl ?: "")
                    }
                    info { mFileUrl.toString() }
                } else {
                    info { "unable to upload" }
                }
            }
        }.addOnProgressListener { taskSnapshot ->
            info(taskSnapshot.totalByteCount)
            info(taskSnapshot.getBytesTransferred())

            // Transfer progress is scaled against a fixed expected size, up to 70%
            val progres = (taskSnapshot.bytesTransferred * 70 / 27562).toInt()

            updateUploadProgress(progres)
        }
    }

    /**
     * Animates the fill bar to the given value, which is 0 to 70 from transfer progress, then 80
     * and 100 from the later upload steps.
     */
    private fun updateUploadProgress(i: Int) {
        info { "progress: $i" }
        vUploaderProgress?.setProgress(i, true)
    }
}
