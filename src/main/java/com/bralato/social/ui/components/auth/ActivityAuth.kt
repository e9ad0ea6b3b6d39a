/*
 * Runs an account-manager sign-in flow. On a fresh start it opens the anonymous sign-in screen. If
 * that screen reports a signed-in user with a profile, the activity fetches a fresh Firebase ID
 * token, sends it with the profile to the server's verify call, and saves the returned user as a
 * device account on an IO thread. Both finishing helpers copy the launching Intent's extras, add
 * success or failure fields and hand the result to finish. finish passes that bundle to the
 * AccountAuthenticatorResponse, or a cancel error when no bundle was set. mModelAccount holds the
 * request flags and is saved across recreation so the flags can be written back into the result.
 */
package com.bralato.social.ui.components.auth

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticatorResponse
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.bralato.social.BuildConfig
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.account.AccountConstants
import com.bralato.social.components.account.AppAccountManager
import com.bralato.social.components.account.model.ModelAccount
import com.bralato.social.components.account.model.ModelAccountUser
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.auth.ParamAuthVerifyReq
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.databinding.ActivityAuthBinding
import com.bralato.social.tools.anko.error
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.anko.warn
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.components.auth.anonymous.ActivityAuthAnonymous
import com.bralato.social.ui.components.profile.create.ModelProfileCreate
import com.bralato.social.utils.UtilCrashlyticsLog
import com.bralato.social.utils.UtilDate
import com.google.firebase.auth.FirebaseAuth
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import org.jetbrains.anko.startActivityForResult
import com.bralato.social.ui.UiConstants

class ActivityAuth : ActivityBase() {

    /**
     * Built from Intent extras on a fresh start and restored from saved state after recreation.
     * Its three flags are copied into every result Intent by finishAuthentication.
     */
    lateinit var mModelAccount: ModelAccount
    private lateinit var mAppAccountManager: AppAccountManager
    /**
     * Set in onCreate from the launching Intent, or from a response that wraps null when that
     * extra is absent, so finish can call it without a null check.
     */
    protected lateinit var mAccountAuthenticatorResponse: AccountAuthenticatorResponse
    /**
     * Stays null until finishAuthentication stores the result extras. finish calls onResult with
     * it when set and reports ERROR_CODE_CANCELED otherwise.
     */
    protected var mResultBundle: Bundle? = null
    lateinit var vBinding: ActivityAuthBinding
    /**
     * Set only from the anonymous screen's result. apiAuthorise dereferences it with !!, so it
     * must be set before getIdToken runs.
     */
    var mModelProfileCreate: ModelProfileCreate? = null

    private val appAccountManager: AppAccountManager
        get() = mAppAccountManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced only below API 26; from Android O on, the orientation is left as it
        // is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mAppAccountManager = AppAccountManager(this)
        val intent = intent
        // Missing extras default to a new-account request with remove and re-authenticate off,
        // empty account and token types, and vendor 100. The account name may stay null.
        if (savedInstanceState == null) {
            val isNewAccount = intent.getBooleanExtra(AccountConstants.Acccount.IS_NEW_ACCOUNT, true)
            val isRemoveAccount = intent.getBooleanExtra(AccountConstants.Acccount.IS_REMOVE_ACCOUNT, false)
            val isReAuthenticate = intent.getBooleanExtra(AccountConstants.Acccount.IS_RE_AUTHENTICATE, false)
            val accountName = intent.getStringExtra(AccountConstants.Acccount.ACCOUNT_NAME)
            val accountType = intent.getStringExtra(AccountConstants.Acccount.ACCOUNT_TYPE) ?: ""
            val authTokenType = intent.getStringExtra(AccountConstants.Acccount.AUTH_TYPE) ?: ""
            val vendor = intent.getIntExtra(AccountConstants.Acccount.VENDOR, 100)

            mModelAccount = ModelAccount(accountName, accountType, authTokenType, isNewAccount,
                    isRemoveAccount, isReAuthenticate, vendor)
        } else {
            mModelAccount = savedInstanceState.getSerializable(ModelAccount.ARG_BUNDLE) as ModelAccount
        }

        // The response comes from AccountManager when the activity is launched through an
        // authenticator.
        mAccountAuthenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
                ?: AccountAuthenticatorResponse(null as IAccountAuthenticatorResponse?)

        vBinding  = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        info("ActivityAuth 1")
        // The savedInstanceState check keeps a recreated activity, for example after rotation,
        // from launching the anonymous screen a second time. Other vendor values launch nothing
        // here.
        if (savedInstanceState == null && mModelAccount.vendor == 100) {
            info("ActivityAuth 2")
            startActivityForResult<ActivityAuthAnonymous>(UiConstants.Intent.ACTIVITY_AUTH_ANONYMOUS, "auth.anonymous.action" to 101)
        }
        bindView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK for the anonymous request goes forward; any other request or result code
        // finishes as "canceled". An OK result whose extra is missing (read as -1) or not
        // SIGNED_IN does nothing, so the screen stays open.
        if (requestCode == UiConstants.Intent.ACTIVITY_AUTH_ANONYMOUS && resultCode == Activity.RESULT_OK) {
            val result = data?.getIntExtra("auth.anonymous.result", -1)
            if (result != null && result == ActivityAuthAnonymous.Results.SIGNED_IN) {
                mModelProfileCreate =
                        data!!.getSerializableExtra(ActivityAuthAnonymous.B_RESULT_ARG_PROFILE) as ModelProfileCreate?
                getIdToken()
            }
        } else {
            finishAuthenticationWithFailMessage("canceled")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Saves the model so onCreate can restore it instead of rereading the Intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ModelAccount.ARG_BUNDLE, mModelAccount)
    }

    private fun bindView() {
        // The marker view is only shown outside the finalRelease build type
        if (BuildConfig.BUILD_TYPE == "finalRelease") {
            vBinding.activityAuthHere.visibility = View.GONE
        } else {
            vBinding.activityAuthHere.visibility = View.VISIBLE
        }
    }

    /**
     * Shown when the token request starts and hidden on each completion or failure path below.
     */
    fun showProgress() {
        vBinding.frameProgress?.root?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        vBinding.frameProgress?.root?.visibility = View.GONE
    }

    private fun createAccount(authUser: ParamUser) {
        UtilCrashlyticsLog.logForProd("${UtilDate.getFormattedDateTime(Calendar.getInstance().timeInMillis, "dd/MM h:mm a", this)} | ActivityAuth.createAccount  |")

        // The user id fills two fields, and a missing name falls back to "Bralato_Account".
        val modelAccountUser = ModelAccountUser(
                authUser.id,
                authUser.puid,
                authUser.role,
                authUser.name ?: "Bralato_Account",
                authUser.id,
                authUser
        )
        // The account write runs on the IO scheduler and the result is delivered on the main
        // thread. The map gives true when createAccount returns a non-null value. bindUntilEvent
        // disposes the chain at ON_DESTROY so no callback reaches a destroyed activity.
        Observable.just(modelAccountUser)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { user -> appAccountManager.createAccount(this, user) != null }
                .observeOn(AndroidSchedulers.mainThread())
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribe(
                        { success -> onCreateAccountSuccess(success) },
                        { throwable ->
                            throwable.printStackTrace()
                            // A thrown error ends the flow as canceled with "account creation
                            // failed".
                            error { throwable }
                            hideProgress()
                            finishAuthenticationWithFailMessage("account creation failed")
                        })
    }

    private fun onCreateAccountSuccess(isSuccess: Boolean) {
        val time = UtilDate.getFormattedDateTime(Calendar.getInstance().timeInMillis, "dd/MM h:mm a", this)
        UtilCrashlyticsLog.logForProd("$time | ActivityAuth.onCreateAccountSuccess  | $isSuccess")
        hideProgress()
        // On true the app is marked as having an account and the activity finishes with RESULT_OK.
        // On false the failure is only recorded and logged: the activity is not finished and stays
        // open with progress hidden.
        if (isSuccess) {
            ApplicationMy.getInstance().appAccount.setHasAccount(true)
            finishAuthenticationWithSuccessMessage("Account Created")
        } else {
            UtilCrashlyticsLog.recordForProd("ActivityAuth: onCreateAccountSuccess $isSuccess", Exception("Shit Happen"))
            info("shit happened")
        }
    }

    private fun getIdToken() {
        showProgress()
        val firebaseAuth = FirebaseAuth.getInstance()
        // getIdToken(true) forces a token refresh. When there is no current user no listener is
        // added, so progress stays visible and nothing else happens.
        firebaseAuth.currentUser?.getIdToken(true)?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val idToken = task.result
                // The task can succeed with a null result, which passes a null token to
                // apiAuthorise.
                apiAuthorise(idToken?.token)
            } else {
                UtilCrashlyticsLog.recordForProd("ActivityAuth: getIdToken", task.exception)
                hideProgress()
                finishAuthenticationWithFailMessage("token request failed")
            }
        }
    }

    private fun apiAuthorise(idToken: String?) {
        val time = UtilDate.getFormattedDateTime(Calendar.getInstance().timeInMillis, "dd/MM h:mm a", this)
        UtilCrashlyticsLog.logForProd("$time | ActivityAuth.apiAuthorise  |")
        // With a null token nothing is sent and the activity is not finished.
        if (idToken != null) {
            // Sends the token, the "anonymous" method and the stored profile fields. The returned
            // ParamUser goes to createAccount on the main thread, with the same ON_DESTROY binding
            // as the account write.
            Postman.apiAuth()
                    .verify(ParamAuthVerifyReq(idToken, "anonymous", mModelProfileCreate!!.name,
                            mModelProfileCreate!!.age, mModelProfileCreate!!.gender,
                            mModelProfileCreate!!.avatarUrl, mModelProfileCreate!!.avatarRes))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                    .subscribe(
                            { authUser -> createAccount(authUser) },
                            { throwable ->
                                throwable.printStackTrace()
                                error { throwable }
                                hideProgress()
                                finishAuthenticationWithFailMessage("verify failed")
                            })
        }
    }

    /**
     * Copies every extra of the launching Intent, then adds the failure message and IS_SUCCESS
     * false. The !! requires the launching Intent to carry extras.
     */
    private fun finishAuthenticationWithFailMessage(message: String) {

        val intent = Intent()
        val extras = getIntent().extras
        intent.putExtras(extras!!)
        intent.putExtra(AccountConstants.AccountResult.FAILURE_MESSAGE, message)
        intent.putExtra(AccountConstants.AccountResult.IS_SUCCESS, false)
        finishAuthentication(intent, RESULT_CANCELED)
    }


    /**
     * Same as the failure path but with the success message, IS_SUCCESS true and RESULT_OK.
     */
    private fun finishAuthenticationWithSuccessMessage(message: String) {
        val intent = Intent()
        intent.putExtras(getIntent().getExtras()!!)
        intent.putExtra(AccountConstants.AccountResult.SUCCESS_MESSAGE, message)
        intent.putExtra(AccountConstants.AccountResult.IS_SUCCESS, true)
        finishAuthentication(intent, RESULT_OK)
    }

    private fun finishAuthentication(intent: Intent, resultCode: Int) {

        // These puts overwrite the copied request flags with the current model values.
        intent.putExtra(AccountConstants.Acccount.IS_NEW_ACCOUNT, mModelAccount.isReqNewAccount)
        intent.putExtra(AccountConstants.Acccount.IS_REMOVE_ACCOUNT, mModelAccount.isRemoveAccount)
        intent.putExtra(AccountConstants.Acccount.IS_RE_AUTHENTICATE, mModelAccount.isReAuthenticating)


        // The puts above always create extras, so the result bundle is stored here before finish
        // runs.
        if (intent.extras != null) {
            setAccountAuthenticatorResult(intent.extras!!)
        }
        // setResult comes before finish so the calling activity gets the Intent. finish then
        // forwards the same extras to the authenticator response.
        setResult(resultCode, intent)
        finish()
    }

    private fun setAccountAuthenticatorResult(result: Bundle) {
        mResultBundle = result
    }

    /**
     * Runs on every finish, including a back press. When no result bundle was stored, it reports a
     * cancel error to the response.
     */
    override fun finish() {
        if (mResultBundle != null) {
            warn("result bundle ")
            mAccountAuthenticatorResponse.onResult(mResultBundle)
        } else {
            mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
        }
        super.finish()
    }
}
