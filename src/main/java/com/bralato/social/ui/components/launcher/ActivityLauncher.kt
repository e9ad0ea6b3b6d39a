/*
 * Shows the splash screen, then decides which screen the app opens on. onCreate builds the in-app
 * update manager, sets the remote-config defaults and a one-hour fetch interval, and labels
 * non-finalRelease builds with their version code. If a network is present, onPostCreate fetches
 * remote config after 500 ms. The fetched "androidUpdate" value, compared with 146, either asks
 * the update manager to check for an update or calls takeDecision. takeDecision opens ActivityApp
 * for an account whose user has a name, and ActivityWalkThrough otherwise; both clear the task.
 * Error alerts here are not cancelable and finish the activity.
 */
package com.bralato.social.ui.components.launcher

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.bralato.social.BuildConfig
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.common.ParamAndroidRequired
import com.bralato.social.components.firebase.cloudmessaging.FCMHelper
import com.bralato.social.databinding.ActivityLauncherBinding
import com.bralato.social.others.inapp.update.Constants
import com.bralato.social.others.inapp.update.InAppUpdateManager
import com.bralato.social.others.inapp.update.InAppUpdateStatus
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.alert.AlertDialog
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.walkthrough.ActivityWalkThrough
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.bralato.social.ui.UiConstants

class ActivityLauncher : ActivityBase(), InAppUpdateManager.InAppUpdateHandler {
    /**
     * Set true while the update manager reports a download in progress and false otherwise, in
     * step with the progress bar.
     */
    private var mIsDownloadingUpdate = false
    /**
     * Stays null until inAppUpdateInitialSetup runs. Because the builder chain uses safe calls it
     * may also stay null, and then every checkForAppUpdate call here is skipped.
     */
    private var mInAppUpdateManager: InAppUpdateManager? = null
    lateinit var vBinding: ActivityLauncherBinding
    lateinit var mAccountValidator: LauncherAccountValidator
    /**
     * Assigned in inAppRemoteConfigInit. onCreate runs that before onPostCreate can schedule
     * inAppRemoteConfigUpdate, so the fetch finds it set.
     */
    private var mRemoteConfig: FirebaseRemoteConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        Glide.with(this).load(R.drawable.splash).into(vBinding.activityLauncherImage)
        mAccountValidator = LauncherAccountValidator(this)
        Handler(Looper.getMainLooper()).postDelayed({
        }, 2000)

        // The update manager is built first because the remote-config result may call
        // checkForAppUpdate on it.
        inAppUpdateInitialSetup()
        inAppRemoteConfigInit()
        bindAndroidVersion()
    }

    override fun setStatusBar(color: Int) {
        super.setStatusBar(color)
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor =
                ContextCompat.getColor(applicationContext, R.color.bralato_900)
        }
        // On API 23 and later both branches run, and this assignment, resolved against the
        // activity context, is the one that stays.
        if (Build.VERSION.SDK_INT >= 23) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.bralato_900)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Without a network the error alert is shown and its buttons only finish the activity, so
        // the launch never reaches takeDecision.
        if (ApplicationMy.hasNetwork()) {
            Handler(Looper.getMainLooper()).postDelayed({
                inAppRemoteConfigUpdate()
            }, 500)
        } else {
            onResError("No Internet Connection")
        }
    }

    // InAppUpdates Interfaces
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled result for the version-update request code is handled. It makes the
        // manager check again instead of letting the launch continue.
        if (requestCode == UiConstants.Intent.REQ_CODE_VERSION_UPDATE && resultCode == RESULT_CANCELED) {
            mInAppUpdateManager?.checkForAppUpdate()

            info("mInAppUpdateManager activityResult: $resultCode")
            if (data != null)
                info(data.dataString)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Picks the next screen. Examples: an account whose user has the name "Ann" goes to
     * ActivityApp; an account whose user name is "" goes to the walkthrough; no account goes to
     * the walkthrough.
     */
    private fun takeDecision() {
        //validate if there is an account in the account manager
        val hasAccount = checkIfHasAccount()
        if (hasAccount) {
            //check if customer data is available

            val customer = ApplicationMy.instance.appAccount.user
            info("cutomer: $customer")
            // TextUtils.isEmpty is true for both null and "", so a user without a name counts as
            // incomplete.
            if (customer != null && !TextUtils.isEmpty(customer.name)) {
                fcmToken()

                startApp()
            } else {
                startWalkThrough()
            }
            info("has account")
        } else {
            //no account present so start on boarding options
            if (FirebaseAuth.getInstance().currentUser != null) {
                info("no account")
                logout().subscribe()
            }
            startWalkThrough()
        }
    }

    private fun checkIfHasAccount(): Boolean {
        // The result is also stored on the application's appAccount, so the flag is kept there as
        // well as returned.
        val hasAccount = mAccountValidator.hasAccount()
        (application as ApplicationMy).appAccount.setHasAccount(hasAccount)
        info("has account: $hasAccount")
        return hasAccount
    }

    private fun startWalkThrough() {
        val intent = Intent(this, ActivityWalkThrough::class.java)

        // NEW_TASK together with CLEAR_TASK clears the existing task before the walkthrough
        // starts, so Back cannot return to the launcher.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                .or(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        );

        // Carries the launch intent's data URI, if there is one, on to the next screen.
        intent.data = getIntent().data
        startActivity(intent)
        finish()
    }

    /**
     * this starts the ActivityApp class
     */
    private fun startApp() {
        val intent = Intent(this, ActivityApp::class.java)

        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                .or(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        );

        // Passes the launch data on in the same way as startWalkThrough.
        intent.data = getIntent().data
        startActivity(intent)
        finish()
    }

    private fun showProgress() {
        vBinding.activityLauncherProgress.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        vBinding.activityLauncherProgress.visibility = View.GONE
    }

    @SuppressLint("CheckResult")
    private fun apiGetVersion() {
        showProgress()
        // Asks the server for the required version. A value above 146 shows the update-required
        // dialog, and anything else, including null, goes on to takeDecision. bindUntilEvent ends
        // the subscription on ON_DESTROY.
        Postman.apiCommon()
            .version()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe({ version: ParamAndroidRequired? ->
                hideProgress()
                // 146 is this build's version code
                if (version != null && version.version > 146) {
                    onAndroidUpdateRequired()
                } else {
                    takeDecision()
                }
            }) { err: Throwable ->
                hideProgress()
                // Any failure of the request shows an alert that can only finish the activity.
                onResError("Network connection issue or some other problem found.")
            }
    }

    private fun startActivityOnboardCustomer() {
    }


    //region: REMOTE CONFIG
    companion object {
        /**
         * Remote-config key. Until a fetch is activated, its value comes from the defaults in
         * R.xml.fb_remote_config.
         */
        private const val REMOTE_CONFIG_KEY_ANDROID_UPDATE = "androidUpdate"
    }

    fun inAppRemoteConfigInit() {
        mRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A fetch within 3600 seconds of the last successful one returns the cached values
            // instead of contacting the server.
            minimumFetchIntervalInSeconds = 3600
        }
        mRemoteConfig?.setConfigSettingsAsync(configSettings)
        mRemoteConfig?.setDefaultsAsync(R.xml.fb_remote_config)
    }

    fun inAppRemoteConfigUpdate() {
        mRemoteConfig
            ?.fetchAndActivate()
            ?.addOnCompleteListener(this) { inAppCheckForUpdate() }
    }

    private fun inAppCheckForUpdate() {
        var updatePointer: Long = 0
        // asLong gives 0 for a value that cannot be read as a number. Examples: 150 is above 146
        // and leads to an update check, while 146 or 0 leads to takeDecision.
        mRemoteConfig?.get(REMOTE_CONFIG_KEY_ANDROID_UPDATE)?.let {
            updatePointer = it.asLong()
        }

        info("inAppCheckForUpdate updatePointer: $updatePointer")
        // 146 is this build's version code
        if (updatePointer > 146L) {
            // When the manager is null this branch only logs, and checkForAppUpdate is skipped.
            if (mInAppUpdateManager == null) {
                info("checkforupdate: null")
            }
            mInAppUpdateManager?.checkForAppUpdate()
        } else {
            takeDecision()
        }
    }
    //endregion: REMOTE CONFIG

    //region: In APP UPDATES
    private fun inAppUpdateInitialSetup() {
        // The request code passed here is the one onActivityResult checks. IMMEDIATE mode is
        // chosen, and this activity receives the error and status callbacks.
        mInAppUpdateManager = InAppUpdateManager
            .builder(this, UiConstants.Intent.REQ_CODE_VERSION_UPDATE)
            ?.resumeUpdates(true)
            ?.mode(Constants.UpdateMode.IMMEDIATE)
            ?.snackBarMessage("An update has just been downloaded.")
            ?.snackBarAction("RESTART")
            ?.handler(this)
    }

    override fun onInAppUpdateError(code: Int, error: Throwable?) {
        info("inapp error")
        error?.printStackTrace()
        // Play could not be asked, so no update can be offered now; the launch goes on.
        takeDecision()
    }

    override fun onInAppUpdateStatus(status: InAppUpdateStatus?) {
        // A null status is ignored and leaves the progress bar unchanged.
        status ?: return
        if (status.isDownloading) {
            mIsDownloadingUpdate = true
            showProgress()
        } else {
            mIsDownloadingUpdate = false
            hideProgress()
        }

        // When a download finishes, an indefinite snackbar appears, and its RESTART action calls
        // completeUpdate on the manager.
        if (status.isDownloaded) {
            mIsDownloadingUpdate = false
            hideProgress()

            val snackBar = Snackbar.make(
                window.decorView.findViewById(android.R.id.content),
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )
            snackBar.setAction("RESTART") { v: View? -> mInAppUpdateManager?.completeUpdate() }
            snackBar.show()
        }
    }
    //endregion: In APP UPDATES

    private fun onAndroidUpdateRequired() {
        // Status 1 with a cancel button. OK opens the store listing and cancel finishes the
        // activity.
        val args: Bundle = Bundle().apply {
            putSerializable(AlertDialog.B_ARG_TITLE, "App Update required")
            putSerializable(AlertDialog.B_ARG_DETAIL, "Please update your app from playstore")
            putSerializable(AlertDialog.B_ARG_STATUS, 1)
            putSerializable(AlertDialog.B_ARG_HAS_CANCEL, true)
        }
        val alertDialog: AlertDialog =
            AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, args)
                .also { alertDialog ->
                    alertDialog.setCancelable(false)
                    alertDialog.setListener(object : AlertDialog.AlertDialogListener {
                        override fun onAlertDialogOk() {
                            updateAndroidApp()
                        }

                        override fun onAlertDialogCancel() {
                            finishWithFail()
                        }
                    })
                    alertDialog.show(supportFragmentManager, AlertDialog::class.java.simpleName)
                }
    }

    private fun finishWithFail() {
        finish()
    }

    private fun updateAndroidApp() {
        val packageName = packageName
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        )
        // Opens the listing as a separate task that keeps no history entry.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )

        try {
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            // Without a store app the same page opens on the web.
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            startActivity(intent)
        }

        // finish is posted to the current looper, so it runs after startActivity has returned.
        Handler().post {
            finish()
        }
    }

    //region: fcm token generate
    fun fcmToken() {
        // Token retrieval is asynchronous. A failed task is ignored and nothing is sent.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful)
                sendFcmToken(it.result)
        }
    }

    private fun sendFcmToken(token: String) {
        try {
            // Any exception from sending the token is recorded in Crashlytics instead of crashing
            // the launcher.
            FCMHelper.sendTokenToServer(applicationContext, token)
        } catch (t: Exception) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }
    //endregion: fcm token generate

    fun getVersion() {
        // Skips every version check and routes straight away.
        takeDecision()
    }

    private fun bindAndroidVersion() {
        // finalRelease builds hide the version label; all other build types show it.
        if (BuildConfig.BUILD_TYPE == "finalRelease") {
            vBinding.activityLauncherVersion.visibility = View.GONE
            return
        }
        vBinding.activityLauncherVersion.visibility = View.VISIBLE

        val pInfo = packageManager.getPackageInfo(packageName, 0)
        // longVersionCode is only available from API 28, and older releases use the int
        // versionCode. Either way, a build with code 146 shows "version: 146".
        val versionCode: Number = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pInfo.longVersionCode
        } else {
            pInfo.versionCode
        }
        vBinding.activityLauncherVersion.text = "version: $versionCode"
    }

    private fun onResError(message: String) {
        // Status 3 with no cancel button. Both callbacks finish the activity.
        val args: Bundle = Bundle().apply {
            putSerializable(AlertDialog.B_ARG_TITLE, message)
            putSerializable(AlertDialog.B_ARG_STATUS, 3)
            putSerializable(AlertDialog.B_ARG_HAS_CANCEL, false)
        }
        val alertDialog: AlertDialog =
            AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, args)
                .also { alertDialog ->
                    alertDialog.setCancelable(false)
                    alertDialog.setListener(object : AlertDialog.AlertDialogListener {
                        override fun onAlertDialogOk() {
                            finishWithFail()
                        }

                        override fun onAlertDialogCancel() {
                            finishWithFail()
                        }
                    })
                    alertDialog.show(supportFragmentManager, AlertDialog::class.java.simpleName)
                }
    }
}
