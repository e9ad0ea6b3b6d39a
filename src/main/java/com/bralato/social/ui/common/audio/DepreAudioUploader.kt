/*
 * Drives a voice-clip widget in which one button moves through states kept in mCurrentState, and
 * updateUi redraws the label, button background, icon and send-button visibility from that state.
 * Recording runs as an Rx chain off the main thread: it creates a timestamped audio Uri, opens it
 * for writing, prepares and starts AudioRecorder, then streams amplitude values to the ripple
 * view. A Stopwatch limits the take to TOTAL_TIME and calls stopRecord when it expires. Playback
 * goes through RxAudioPlayer and moves the state to STATE_PLAYING, then to STATE_IDEAL on
 * completion. The companion with functions register the instance as a lifecycle observer so that
 * onDestroy disposes running subscriptions, and setView must run before the button responds.
 */
package com.bralato.social.ui.common.audio

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.R
import com.bralato.social.others.AudioRecorder
import com.bralato.social.others.PlayConfig
import com.bralato.social.others.RxAmplitude
import com.bralato.social.others.RxAudioPlayer
import com.bralato.social.tools.timer.Stopwatch
import com.bralato.social.utils.UtilFile
import com.bralato.social.widgets.WidgetRecordRipple
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.find
import org.jetbrains.anko.info
import org.jetbrains.anko.runOnUiThread

class DepreAudioUploader : LifecycleObserver, AnkoLogger, AudioRecorder.OnErrorListener, Stopwatch.StopwatchCallback {

    /**
     * Set in setView; updateUi returns early while this is null.
     */
    private var mContext: Context? = null
    private var vRecordButton: FrameLayout? = null
    private var vSendButton: FrameLayout? = null
    private var vRipple: WidgetRecordRipple? = null
    private var vRecordIcon: ImageView? = null
    private var vTextView: TextView? = null
    /**
     * Holds one of the STATE_* constants; the initial 0 matches none of them, so nothing is drawn
     * until setView sets STATE_INIT.
     */
    private var mCurrentState: Int = 0
    /**
     * Content Uri of the current take, written by the recording callable and read by playAuido.
     */
    private var mUri: Uri? = null
    /**
     * Raw descriptor of mUri opened in rwt mode; it is passed to the recorder and wrapped by
     * mFileOutputStream.
     */
    private var mFileDescriptor: FileDescriptor? = null
    private var mFileDescriptors: Array<ParcelFileDescriptor>? = null
    private var mBuffer: ByteArray? = null
    private var mIsStreamClosed: Boolean = false
    /**
     * Holds the whole seconds left from onTick, and stopRecord adds the recorder's returned
     * seconds to it when there are more than 2.
     */
    private var mRecordTime: Int = 0
    /**
     * Subscription of the whole recording chain; disposing it also ends the amplitude stream.
     */
    private var mRecordDisposable: Disposable? = null
    private var mRecordStopwatch: Stopwatch? = null
    private var mFileOutputStream: FileOutputStream? = null
    private var mFileDescriptor2: ParcelFileDescriptor? = null
    /**
     * Playback subscription; it is disposed both by discardFile and by onDestroy.
     */
    private var mPlayDisposable: Disposable? = null

    // media
    var mAudioRecorder: AudioRecorder? = null
    private var mRxAudioPlayer: RxAudioPlayer? = null

    // File
    private var mFileUrl: String? = null

    /**
     * Holds the stopRecord subscriptions, which onDestroy clears.
     */
    var mDisposableAll = CompositeDisposable()


    /**
     * Binds the uploader to its views and resets it to the initial state.
     */
    fun setView(view: View) {
        mContext = view.context.applicationContext

        vRecordIcon = view.find<ImageView>(R.id.audio_uploader_record_icon)
        vTextView = view.find<TextView>(R.id.audio_uploader_record_message)
        vRipple = view.find<WidgetRecordRipple>(R.id.audio_uploader_record_ripple)

        // Each bind resets to STATE_INIT, whatever state an earlier binding reached.
        mCurrentState = STATE_INIT

        mRxAudioPlayer = RxAudioPlayer.instance
        vRecordButton =  view.find<FrameLayout>(R.id.audio_uploader_record_btn)
        vSendButton =  view.find<FrameLayout>(R.id.audio_uploader_send_btn)

        // A click in STATE_INIT starts recording, in STATE_RECORDED plays the clip, and in
        // STATE_PLAYING or STATE_IDEAL discards it. Clicks in STATE_RECORDING do nothing.
        vRecordButton?.setOnClickListener {
            if (mCurrentState == DepreAudioUploader.STATE_INIT) {
                startAudioRecording()
            } else if (mCurrentState == DepreAudioUploader.STATE_PLAYING || mCurrentState == DepreAudioUploader.STATE_IDEAL) {
                discardFile()
            } else if (mCurrentState == DepreAudioUploader.STATE_RECORDED) {
                playAuido()
            }
        }

        // Draws the initial STATE_INIT look.
        updateUi()
    }

    /**
     * Stops any playback and returns to STATE_INIT; mUri keeps the last Uri until the next take
     * replaces it.
     */
    private fun discardFile() {
        mPlayDisposable?.dispose()
        mFileUrl = null
        mCurrentState = STATE_INIT
        updateUi()
    }

    /**
     * STATE_PLAYING and STATE_IDEAL share one look, the clear icon with the send button shown; any
     * other value, such as STATE_UPLOADING, leaves the views as they are.
     */
    private fun updateUi() {
        if (mContext == null)
            return
        if (mCurrentState == STATE_INIT) {
            vTextView?.text = "Record your voice"
            vRecordButton?.backgroundDrawable = ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
            vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!,R.drawable.ic_keyboard_voice_black_24dp))
            vSendButton?.visibility = View.GONE
        } else if (mCurrentState == STATE_RECORDING) {
            // Shows 0 until the first onTick rewrites the label.
            vTextView?.text = "Recording 0 / ${TOTAL_TIME/1000} "
            vRecordButton?.backgroundDrawable = ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_500)
            vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!,R.drawable.ic_keyboard_voice_black_24dp))
            vSendButton?.visibility = View.GONE
        } else if (mCurrentState == STATE_RECORDED) {
            vTextView?.text = "Recording Done"
            vRecordButton?.backgroundDrawable = ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
            vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!,R.drawable.ic_play_arrow_black_24dp))
            vSendButton?.visibility = View.GONE
        } else if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_IDEAL) {
            vTextView?.text = "Send Request"
            vRecordButton?.backgroundDrawable = ContextCompat.getDrawable(mContext!!, R.drawable.dr_circle_bralato_800)
            vSendButton?.visibility = View.VISIBLE
            vRecordIcon?.setImageDrawable(ContextCompat.getDrawable(mContext!!,R.drawable.ic_clear_black_24dp))
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------------- RECORDING  --------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    fun startAudioRecording() {
        // The recorder must exist first, because startRecrding returns at once while
        // mAudioRecorder is null.
        initAudioRecorder()
        startRecrding()
        // startRecrding only subscribes, and the file work runs later on the io thread, so these
        // fields and the state change are set before the file is opened.
        mIsStreamClosed = false
        mBuffer = ByteArray(BUFFER_SIZE)
        mCurrentState = DepreAudioUploader.STATE_RECORDING
        updateUi()
    }

    internal fun startStopWatch() {
        // With a TOTAL_TIME of 10000 ms and a 1000 ms step, onTick fires about once a second and
        // timerExpired fires after ten seconds.
        mRecordStopwatch = Stopwatch(TOTAL_TIME,1_000).apply {
            start()
            setCallback(this@DepreAudioUploader)
        }
    }

    override fun timerExpired() {
        stopRecord()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 7400 ms left gives 7 and the label "Recording 7 / 10".
        mRecordTime = (millisUntilFinished/1_000).toInt()
        vTextView?.text = "Recording ${mRecordTime} / ${TOTAL_TIME/1000} "
    }

    private fun initAudioRecorder() {
        // The recorder is reused across takes, so the error listener is registered only once.
        if (mAudioRecorder != null) return

        mAudioRecorder = AudioRecorder.instance.apply {
            setOnErrorListener(this@DepreAudioUploader)
        }
    }

    @SuppressLint("CheckResult")
    private fun startRecrding() {
        if (mAudioRecorder == null)return
        info("AudioUploader startRecrding")
        mRecordDisposable = Observable
            .fromCallable {

                // The per-second timestamp gives each take its own Uri name.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                mUri = UtilFile.createAudioUri(mContext!!, timeStamp,".stream.m4a")

                mContext!!.contentResolver.openFileDescriptor(mUri!!, "w")?.close()
                // Mode rwt truncates, so the stream starts empty; only the raw FileDescriptor is
                // kept.
                mFileDescriptor = mContext!!.contentResolver.openFileDescriptor(mUri!!, "rwt")?.fileDescriptor
                mFileOutputStream = FileOutputStream(mFileDescriptor!!)

                val isPrepared = mAudioRecorder?.prepareRecord(1, 2, 3, 22050, 22050, mFileDescriptor!!)
                info("AudioUploader startRecrding 1: ${isPrepared}")
                // A prepare result that is false or null throws here, which sends control to the
                // error handler and back to STATE_INIT.
                if (isPrepared != true) throw IllegalStateException("AudioRecorder not prepared")
                return@fromCallable isPrepared
            }
            .doOnComplete() {
                info("prepared audio record")
                mContext?.runOnUiThread {
                    startStopWatch()
                }
                mAudioRecorder?.startRecord()
            }
            .flatMap<Int> {
                // The amplitude stream keeps the chain alive until stopRecord disposes
                // mRecordDisposable.
                return@flatMap RxAmplitude.from(mAudioRecorder!!)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val progress = mAudioRecorder?.progress()
                info(" progress: $progress ${it}")
                updateAmplitude(it)
            }, {
                // Any failure while opening, preparing or polling resets the widget to STATE_INIT.
                it.printStackTrace()
                mCurrentState = STATE_INIT
                updateUi()
            })
    }

    /**
     * Averages over len / 2 two-byte samples and scales the result down by 2048; a len below 2
     * makes the divisor zero and throws ArithmeticException.
     */
    private fun calcAmp(data: ByteArray, len: Int): Int {
        var sum = 0
        var i = 0
        while (i + 1 < len) {
            val s = (data[i + 1].toInt() and 0xFF shl 8) + (data[i + 1].toInt() and 0xFF)
            sum += Math.abs(s)
            i += 2
        }
        return sum / (len / 2) / 2048
    }

    private fun updateAmplitude(value: Int) {
        info("value:" + value + " ")
        // The radius is the value divided by 2048, so an amplitude of 1024 animates to 0.5.
        vRipple?.animateRadius(value/2048.0F)
    }

    private fun stopRecord() {
        // Disposing first stops amplitude polling before the recorder is stopped on the io thread.
        mRecordDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }

        mDisposableAll.addAll(Observable.fromCallable {
                // A missing recorder counts as 0 seconds.
                val sec = mAudioRecorder?.stopRecord() ?: 0
                info("sec: $sec")
                // A take of 2 seconds or less emits false, but the subscriber calls
                // onRecordingDone for either value, so the state always becomes STATE_RECORDED;
                // for example, sec 5 adds 5 to mRecordTime.
                if (sec > 2) {
                    mRecordTime += sec
                    return@fromCallable true
                }
                return@fromCallable false
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    info("added: ")
                    onRecordingDone()
                })
        )
    }



    private fun onRecordingDone() {
        mCurrentState = STATE_RECORDED
        updateUi()
    }

    // ----------------------------------------------------------------------------------------------------------------
    // ---------------------------------------------------- PLAYING  ----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------

    private fun playAuido() {
        if (mRxAudioPlayer == null) return
        // Returns without changing state when no playable config can be built from mUri.
        val song = PlayConfig.uri(mContext, mUri)?.build()
        if (song == null) return
        mPlayDisposable = mRxAudioPlayer!!.play(song)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Emitted items are ignored; only completion changes state.
                Functions.emptyConsumer<Any>()
            }, { e: Throwable? -> e?.printStackTrace() }) {
                mCurrentState = DepreAudioUploader.STATE_IDEAL
                updateUi()
            }

        // Set right after subscribing, so a click during playback goes to discardFile, which stops
        // it.
        mCurrentState = DepreAudioUploader.STATE_PLAYING
        updateUi()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear disposes the pending stopRecord work, and the instance stays usable afterwards.
        mDisposableAll.clear()
        mPlayDisposable?.dispose()
        mRecordDisposable?.let {
            if (!it.isDisposed) {
                info("AudioUploader disposed")
                it.dispose()
            }
        }
    }

    // Error
    override fun onError(error: Int) {

    }


    companion object {

        /**
         * Button states checked by the click listener and by updateUi.
         */
        const val STATE_INIT = 1
        const val STATE_RECORDING = 2
        const val STATE_RECORDED = 3
        const val STATE_PLAYING = 4
        const val STATE_IDEAL = 5
        const val STATE_UPLOADING = 6


        /**
         * Recording limit in milliseconds; the label shows it divided by 1000, which is 10.
         */
        private val TOTAL_TIME = 10000L
        /**
         * Size of the byte array allocated by startAudioRecording.
         */
        val BUFFER_SIZE = 2048

        /**
         * Ties the uploader to the activity's lifecycle; the caller still has to call setView.
         */
        @JvmStatic fun with(activity: AppCompatActivity): DepreAudioUploader {
            return DepreAudioUploader().apply { activity.lifecycle.addObserver(this) }
        }

        /**
         * viewLifecycleOwner throws IllegalStateException before the fragment's view exists, so
         * call this from onViewCreated or later.
         */
        @JvmStatic fun with(dialogFragment: DialogFragment): DepreAudioUploader {
            return DepreAudioUploader().apply { dialogFragment.viewLifecycleOwner.lifecycle.addObserver(this) }
        }

    }
}
