/*
 * Requests runtime permissions for the voice channel activity through RxPermissions and reports
 * each outcome back to that activity. The with factory registers the manager as a lifecycle
 * observer, so the audio-only check runs by itself at ON_CREATE and all held subscriptions are
 * cleared at ON_DESTROY. The combined storage and recording check runs only when a caller invokes
 * permissionCheckForVoice. On denial, each path shows a non-cancelable alert whose OK button
 * repeats the same request, so the user loops until granting or cancelling. Cancel on the
 * audio-only path calls finishWithFailed, while cancel on the recording path only shows a message.
 */
package com.bralato.social.ui.components.voice.channel

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.ui.common.alert.AlertDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import com.bralato.social.ui.UiConstants

class VoiceChannelPermissionManager(var activityVoice: ActivityVoiceChannel)
    : LifecycleObserver,
        AnkoLogger
{
    companion object {
        /**
         * Create the manager through this rather than the constructor, because only this path adds
         * the observer; without it onCreate never fires and the automatic RECORD_AUDIO check never
         * starts.
         */
        @JvmStatic
        fun with(activityVoice: ActivityVoiceChannel) :
                VoiceChannelPermissionManager {
            val voiceChannelPermissionManager =
                VoiceChannelPermissionManager(activityVoice)
            activityVoice.lifecycle.addObserver(voiceChannelPermissionManager)

            return voiceChannelPermissionManager
        }
    }

    // Holds the subscriptions from both checks and from every retry; clear() in onDestroy disposes
    // them but leaves the container reusable.
    var mDisposableAll = CompositeDisposable()
    // Set to true when the RECORD_AUDIO request in permissionCheckForAgora is granted; nothing
    // here sets it back to false.
    private var mPermissionGranted = false


    // Fires when the activity reaches ON_CREATE, so the audio permission prompt appears as the
    // screen is created.
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        permissionCheckForAgora()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mDisposableAll.clear()
    }

    // RxPermissions emits a single boolean for the whole request, true only if both permissions
    // are granted. The stream is bound to ON_DESTROY and observed on the main thread because the
    // callback calls into the activity and may show a dialog.
    public fun permissionCheckForVoice() {
        mDisposableAll.add(
            RxPermissions(activityVoice).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
                .bindUntilEvent(
                    activityVoice,
                    Lifecycle.Event.ON_DESTROY
                    )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { granted ->
                        if (granted) {
                            activityVoice.onPermissionGrantedForAudio()
                        } else {
                            onPermissionDeniedForVoice()
                            info ("denied")
                        }
                    }
        )
    }

    // Unlike permissionCheckForVoice, this has no lifecycle binding and no observeOn, so the
    // subscription is dropped only by the ON_DESTROY clear.
    private fun permissionCheckForAgora() {
        mDisposableAll.add(
            RxPermissions(activityVoice)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe { granted ->
                        if (granted) {
                            mPermissionGranted = true
                            activityVoice.onPermissionGrantedForAgora()
                        } else {
                            onPermissionDeniedForAgora()
                            info ("denied")
                        }
                    }
        )
    }

    // The alert offers two exits: OK re-runs permissionCheckForAgora, which can show this same
    // dialog again if the user denies once more, and cancel calls finishWithFailed.
    private fun onPermissionDeniedForAgora() {
        val args = Bundle()
        args.putSerializable(
            AlertDialog.B_ARG_TITLE,
            "Permission Needed"
        )
        args.putSerializable(
            AlertDialog.B_ARG_DETAIL,
            "Please allow for joining the room"
        )
        args.putSerializable(
            AlertDialog.B_ARG_STATUS,
            3
        )
        args.putSerializable(
            AlertDialog.B_ARG_HAS_CANCEL,
            true
        )

        val alertDialog =
            AlertDialog.newInstance(
                UiConstants.Dialog.ALERT_DIALOG,
                args
            )

        // Back and outside taps cannot dismiss the dialog, so one of the two listener callbacks is
        // the only way out.
        alertDialog.setCancelable(false)
        alertDialog.setListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertDialogCancel() {
                activityVoice.finishWithFailed()
            }

            override fun onAlertDialogOk() {
                // Each retry adds a new subscription to mDisposableAll, and these build up until
                // onDestroy clears them.
                permissionCheckForAgora()
            }
        })

        alertDialog.show(
            activityVoice.supportFragmentManager,
            "AlertDialog"
        )
    }

    // Follows the same dialog flow for the storage and recording request, except that cancel only
    // shows a message and leaves the activity running.
    private fun onPermissionDeniedForVoice() {
        val args = Bundle()
        args.putSerializable(
            AlertDialog.B_ARG_TITLE,
            "Permission Needed"
        )
        args.putSerializable(
            AlertDialog.B_ARG_DETAIL,
            "Please allow for recording voice"
        )
        args.putSerializable(
            AlertDialog.B_ARG_STATUS,
            1
        )
        args.putSerializable(
            AlertDialog.B_ARG_HAS_CANCEL,
            true
        )

        val alertDialog =
            AlertDialog.newInstance(
                UiConstants.Dialog.ALERT_DIALOG,
                args
            )

        alertDialog.setCancelable(false)
        alertDialog.setListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertDialogCancel() {
                activityVoice.showMessage("Permission cancelled for voice record")
            }

            override fun onAlertDialogOk() {
                // Retrying repeats both permissions, because permissionCheckForVoice always
                // requests them together.
                permissionCheckForVoice()
            }
        })

        alertDialog.show(
            activityVoice.supportFragmentManager,
            "AlertDialog"
        )
    }
}
