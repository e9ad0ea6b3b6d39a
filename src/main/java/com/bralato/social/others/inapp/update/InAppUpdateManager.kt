package com.bralato.social.others.inapp.update

import android.content.IntentSender
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Runs Play's in-app update for one activity. Play's answer to the update flow arrives in the
 * activity's onActivityResult under the request code given to builder. Install progress goes to
 * the handler; in FLEXIBLE mode a downloaded update is also offered in a snackbar whose action
 * installs it.
 */
class InAppUpdateManager private constructor(
    private val activity: AppCompatActivity,
    private val requestCode: Int
) : LifecycleObserver {

    interface InAppUpdateHandler {
        fun onInAppUpdateError(code: Int, error: Throwable?)
        fun onInAppUpdateStatus(status: InAppUpdateStatus?)
    }

    private val mAppUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

    private var mResumeUpdates = true
    private var mMode = Constants.UpdateMode.FLEXIBLE
    private var mSnackBarMessage = "An update has just been downloaded."
    private var mSnackBarAction = "RESTART"
    private var mHandler: InAppUpdateHandler? = null

    private val mInstallStateUpdatedListener = InstallStateUpdatedListener { state: InstallState ->
        reportStatus(InAppUpdateStatus(state))
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            offerInstall()
        }
    }

    init {
        activity.lifecycle.addObserver(this)
        mAppUpdateManager.registerListener(mInstallStateUpdatedListener)
    }

    /**
     * With true, every resume of the activity picks up an update already under way: an
     * IMMEDIATE flow is shown again and a downloaded FLEXIBLE update is offered again.
     */
    fun resumeUpdates(resumeUpdates: Boolean): InAppUpdateManager {
        mResumeUpdates = resumeUpdates
        return this
    }

    fun mode(mode: Constants.UpdateMode): InAppUpdateManager {
        mMode = mode
        return this
    }

    fun snackBarMessage(message: String): InAppUpdateManager {
        mSnackBarMessage = message
        return this
    }

    fun snackBarAction(action: String): InAppUpdateManager {
        mSnackBarAction = action
        return this
    }

    fun handler(handler: InAppUpdateHandler?): InAppUpdateManager {
        mHandler = handler
        return this
    }

    /**
     * Asks Play for an update and, when one is available for the current mode, starts its flow.
     */
    fun checkForAppUpdate() {
        mAppUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                reportStatus(InAppUpdateStatus(info))
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(updateType())
                ) {
                    startUpdate(info)
                }
            }
            .addOnFailureListener { e -> mHandler?.onInAppUpdateError(ERROR_UPDATE_INFO, e) }
    }

    /**
     * Installs a downloaded FLEXIBLE update; Play restarts the app.
     */
    fun completeUpdate() {
        mAppUpdateManager.completeUpdate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (!mResumeUpdates) return
        mAppUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (mMode == Constants.UpdateMode.IMMEDIATE
                && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                startUpdate(info)
            } else if (mMode == Constants.UpdateMode.FLEXIBLE
                && info.installStatus() == InstallStatus.DOWNLOADED
            ) {
                reportStatus(InAppUpdateStatus(info))
                offerInstall()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mAppUpdateManager.unregisterListener(mInstallStateUpdatedListener)
        activity.lifecycle.removeObserver(this)
    }

    private fun updateType(): Int =
        if (mMode == Constants.UpdateMode.IMMEDIATE) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE

    private fun startUpdate(info: AppUpdateInfo) {
        try {
            mAppUpdateManager.startUpdateFlowForResult(info, updateType(), activity, requestCode)
        } catch (e: IntentSender.SendIntentException) {
            mHandler?.onInAppUpdateError(ERROR_START_FLOW, e)
        }
    }

    private fun reportStatus(status: InAppUpdateStatus) {
        mHandler?.onInAppUpdateStatus(status)
    }

    private fun offerInstall() {
        if (mMode != Constants.UpdateMode.FLEXIBLE) return
        val content: View = activity.findViewById(android.R.id.content) ?: return
        Snackbar.make(content, mSnackBarMessage, Snackbar.LENGTH_INDEFINITE)
            .setAction(mSnackBarAction) { completeUpdate() }
            .show()
    }

    companion object {
        /**
         * Error codes passed to InAppUpdateHandler.onInAppUpdateError.
         */
        const val ERROR_UPDATE_INFO = 100
        const val ERROR_START_FLOW = 101

        /**
         * Null when the activity is already destroyed.
         */
        @JvmStatic
        fun builder(activity: AppCompatActivity, requestCode: Int): InAppUpdateManager? {
            if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) return null
            return InAppUpdateManager(activity, requestCode)
        }
    }
}
