/*
 * On first creation, this opens the profile creation screen and waits for its result. When that
 * screen returns OK with a profile, it signs in anonymously through FirebaseAuth while a progress
 * frame is shown. It then returns the profile to its caller, marked as signed in. A cancelled
 * result or an unknown request closes the activity without setting a result. The profile from
 * onActivityResult is kept in a field that finishSuccess reads, so firebaseLogin must run only
 * after that field is set.
 */
package com.bralato.social.ui.components.auth.anonymous

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralato.social.BuildConfig
import com.bralato.social.databinding.ActivityAuthAnonymousBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.components.profile.create.ActivityProfileCreate
import com.bralato.social.ui.components.profile.create.ModelProfileCreate
import com.bralato.social.utils.UtilCrashlyticsLog
import com.bralato.social.utils.UtilDate
import com.google.firebase.auth.FirebaseAuth
import org.jetbrains.anko.startActivityForResult
import java.util.Calendar
import com.bralato.social.ui.UiConstants

class ActivityAuthAnonymous : ActivityBase(), AnkoLogger {

    companion object {
        const val B_ARG_ACTION = "auth.anonymous.action"
        const val B_ARG_RESULT = "auth.anonymous.result"
        private const val KEY_VERIFY_IN_PROGRESS = "auth.custom.veify.inprogress"
        private const val B_ARG_PHONE = "auth.custom.number"

        /**
         * The key is built from the class's simple name, giving
         * "ActivityAuthAnonymous.arg_result_profile".
         */
        val B_RESULT_ARG_PROFILE = ActivityAuthAnonymous::class.java.simpleName + ".arg_result_profile"
    }

    private object UiStates {
        val INITIALIZED = 1
        val LOGIN = 2
        val CODE_SENT = 3
        val LOGIN_FAILED = 4
        val LOGIN_SUCCESS = 5
        val SIGNIN_FAILED = 6
        val SIGNIN_SUCCESS = 7
    }

    object Actions {
        const val SIGN_IN = 101
        const val SIGN_OUT = 102
    }

    /**
     * Results reuse the action codes, so a successful sign-in reports SIGNED_IN as 101.
     */
    object Results {
        val SIGNED_IN = Actions.SIGN_IN
        val SIGNED_OUT = Actions.SIGN_OUT
    }

    /**
     * This is set only when the profile screen returns a non-null profile extra. Reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var mModelProfileCreate: ModelProfileCreate

    lateinit var vBinding: ActivityAuthAnonymousBinding

    private lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityAuthAnonymousBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        // Initialize Firebase Auth
        auth = FirebaseAuth.getInstance()
        info { ActivityAuthAnonymous::class.java.simpleName }

        // The profile screen opens once, on first creation. This activity only shows progress and
        // waits for that result, also after it is recreated.
        if (savedInstanceState == null) startActivityProfileCreate()
        bindView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both the request code and RESULT_OK must match. Any other combination takes the else
        // branch and closes this screen.
        if (requestCode == UiConstants.Intent.ACTIVITY_PROFILE_CREATE && resultCode == Activity.RESULT_OK) {
            val modelToBeUpdated =
                data?.getSerializableExtra(ActivityProfileCreate.B_RESULT_ARG_PROFILE)


            if (modelToBeUpdated != null) {

                // The cast throws ClassCastException if the extra holds some other Serializable
                // type.
                mModelProfileCreate = modelToBeUpdated as ModelProfileCreate

                UtilCrashlyticsLog.logForProd(
                    UtilDate.getFormattedDateTime(
                        Calendar.getInstance().timeInMillis,
                        "dd/MM h:mm a",
                        this
                    ) + " | ActivityAuthAnonymous.onActivityResult $resultCode"
                )

                // Sign-in starts only after the profile field is assigned, because the success
                // path reads it.
                firebaseLogin()

            }


        } else {
            // Nothing calls setResult on this path, so the caller receives Android's default
            // RESULT_CANCELED with no data.
            finishFailed()
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun startActivityProfileCreate() {
        startActivityForResult<ActivityProfileCreate>(UiConstants.Intent.ACTIVITY_PROFILE_CREATE)
    }

    private fun bindView() {
        // The marker view is visible on every build type whose name is not exactly "finalRelease".
        if (BuildConfig.BUILD_TYPE != "finalRelease") vBinding.activityAuthAnonymousHere.visibility = View.VISIBLE
        else vBinding.activityAuthAnonymousHere.visibility = View.GONE
    }

    fun showProgress() {
        vBinding.frameProgress.root.visibility = View.VISIBLE
    }

    fun hideProgress() {
        vBinding.frameProgress.root.visibility = View.GONE
    }


    private fun firebaseLogin() {
        showProgress()

        UtilCrashlyticsLog.logForProd(
            UtilDate.getFormattedDateTime(
                Calendar.getInstance().timeInMillis,
                "dd/MM h:mm a",
                this
            ) + " | ActivityAuthAnonymous.firebaseLogin"
        )
        // Because the listener is registered with this activity, Play services removes it when the
        // activity stops.
        auth.signInAnonymously()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success, return the created profile to the caller
                    hideProgress()
                    finishSuccess()
                } else {
                    // If sign in fails, record the error and close.
                    UtilCrashlyticsLog.recordForProd(
                        "ActivityAuthAnnoy: firebaseLogin: failed",
                        task.exception
                    )
                    hideProgress()
                    // A failed sign-in closes the activity without a result, after recording the
                    // task's exception.
                    finishFailed()
                }
            }
    }

    private fun finishSuccess() {

        val data = Intent()
        // The caller reads B_ARG_RESULT to tell a sign-in result apart from a sign-out result.
        data.putExtra(B_ARG_RESULT, Results.SIGNED_IN)
        data.putExtra(B_RESULT_ARG_PROFILE, mModelProfileCreate)
        // setResult must come before finish() so the caller receives RESULT_OK with this data.
        setResult(Activity.RESULT_OK, data)
        UtilCrashlyticsLog.logForProd(
            UtilDate.getFormattedDateTime(
                Calendar.getInstance().timeInMillis,
                "dd/MM h:mm a",
                this
            ) + " | ActivityAuthAnonymous.finishSuccess  "
        )
        finish()
    }

    private fun finishFailed() {
        finish()
    }
}
