/*
 * Asks the user for microphone access from a room screen and reports the outcome. A manager is
 * built through with(), which also registers it as a lifecycle observer of the activity, so
 * onDestroy clears every subscription gathered in mDisposableAll. permissionCheckForAgora requests
 * RECORD_AUDIO and, on a grant, posts true through mEventPermissionGranted. On a denial it shows a
 * non-cancelable alert whose OK button requests again and whose cancel button posts false. The
 * deprecated voice pair follows the same request, alert and retry loop, but it reports
 * cancellation through activity.showMessage instead of the LiveData.
 */
package com.bralato.social.ui.components.room.voice

import android.Manifest
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.ui.common.alert.AlertDialog
import com.bralato.social.ui.components.room.ActivityRoom
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import com.bralato.social.ui.UiConstants

class RoomVoicePermissionManager(var activity: ActivityRoom): LifecycleObserver,
    AnkoLogger {
    /**
     * Holds every permission subscription; clear() in onDestroy disposes them while leaving the
     * container usable.
     */
    var mDisposableAll = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(){
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        mDisposableAll.clear()
    }
    companion object {
        @JvmStatic
        fun with(activity:ActivityRoom): RoomVoicePermissionManager{
            val manager = RoomVoicePermissionManager(activity)
            // Registering here is what makes the annotated onCreate and onDestroy run; a manager
            // built with the plain constructor is never told when the activity is destroyed.
            activity.lifecycle.addObserver(manager)
            return manager
        }
    }

    @Deprecated("replaced with ChatRequestHandler")
    fun permissionCheckForVoice(){
        // RxPermissions emits one combined boolean for the two permissions, true only when both
        // are granted, so denying either one opens the alert.
        mDisposableAll.add(
            RxPermissions(activity).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
                .bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { granted ->
                    if (!granted) {
                        // Only a denial is handled; a grant ends quietly with no event posted.
                        onPermissionDeniedForVoice()
                        info("denied")
                    }
                }
        )
    }

    private var mPermissionGranted = false
    /**
     * Private mutable source behind the read-only mEventPermissionGranted; posts carry true after
     * a grant and false after the user cancels the denial alert.
     */
    private val _mEventPermissionGranted = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventPermissionGranted : LiveData<LiveDataEvent<Boolean>> = _mEventPermissionGranted

    fun permissionCheckForAgora(){
        mDisposableAll.add(
            RxPermissions(activity).request(
                Manifest.permission.RECORD_AUDIO
            ).subscribe({ granted ->
                if (granted) {
                    mPermissionGranted = true
                    // postValue hands the value to the main thread, so observers receive it there
                    // even though this subscription has no observeOn.
                    _mEventPermissionGranted.postValue(LiveDataEvent(granted))
                }else{
                    onPermissionDeniedForAgora()
                    info("denied")
                }
            }
                    ,{
                    })
        )
    }
    /**
     * Choosing OK calls permissionCheckForAgora again and adds a new subscription, so the request
     * and alert cycle repeats until the user grants or cancels. Because isCancelable is false, a
     * back press or an outside touch cannot dismiss the alert without a choice.
     */
    private fun onPermissionDeniedForAgora(){
        val data = Bundle()
        data.putSerializable(AlertDialog.B_ARG_TITLE, "Permission Needed")
        data.putSerializable(AlertDialog.B_ARG_DETAIL, "Please allow for joining the room")
        data.putSerializable(AlertDialog.B_ARG_STATUS, 3)
        data.putSerializable(AlertDialog.B_ARG_HAS_CANCEL, true)
        val dialog = AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, data)
        dialog.isCancelable = false
        dialog.setListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertDialogCancel() {
                _mEventPermissionGranted.postValue(LiveDataEvent(false))
            }
            override fun onAlertDialogOk() {
                permissionCheckForAgora()
            }
        })
        dialog.show(activity.supportFragmentManager, "AlertDialog")
    }
    @Deprecated("replaced with ChatRequestHandler")
    private fun onPermissionDeniedForVoice(){
        val data = Bundle()
        data.putSerializable(AlertDialog.B_ARG_TITLE, "Permission Needed")
        data.putSerializable(AlertDialog.B_ARG_DETAIL, "Please allow for recording voice")
        data.putSerializable(AlertDialog.B_ARG_STATUS, 1)
        data.putSerializable(AlertDialog.B_ARG_HAS_CANCEL, true)
        val dialog = AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, data)
        dialog.isCancelable = false
        dialog.setListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertDialogCancel() {
                activity.showMessage("Permission cancelled for voice record")
            }
            override fun onAlertDialogOk() {
                permissionCheckForVoice()
            }
        })
        dialog.show(activity.supportFragmentManager, "AlertDialog")
    }

}
