/*
 * Base for the app's activities: it wraps the context for ViewPump, repaints the status bar after
 * setContentView with a light or accent color, and offers Rx wrappers around account creation and
 * logout. Call setStatusLight before setContentView, since the color is read at that moment.
 * Account creation runs AccountManager.addAccount and turns its result bundle into a
 * Single<Boolean>. Logout asks the server to drop the device's messaging token, waits for that
 * work's first attempt to end, then signs out of Firebase and deletes the installation before
 * emitting true.
 */
package com.bralato.social.ui.base

import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.account.AccountConstants
import com.bralato.social.components.account.AppAccountManager
import com.bralato.social.components.chat.ChatThreadsService
import com.bralato.social.components.firebase.cloudmessaging.FCMHelper
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.utils.UtilTheme
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.IOException

abstract class ActivityBase : AppCompatActivity(), AnkoLogger {
    var isLight = false

    /**
     * Overridable; isLight is read on each access, so the color follows the latest setStatusLight
     * call.
     */
    open val statusBarColor: Int
        get() {
            @ColorRes val colorId = if (isLight) R.color.bralatoLightBackground else R.color.colorAccent
            return ContextCompat.getColor(applicationContext, colorId)
        }


    /**
     * With no action bar or no title, the safe call yields null and toString turns it into the
     * text "null".
     */
    val toolbarTitle: String
        get() = this.supportActionBar?.title.toString()

    private fun setToolbarNavigationIcon(@DrawableRes resId: Int, toolbar: Toolbar) {
        toolbar.setNavigationIcon(resId)
    }

    init {
        // Sets a process-wide AppCompat flag that allows vector drawables from resources; it runs
        // again for every activity created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))

    }

    fun setToolbarTitle(value: String) {
        this.supportActionBar?.title = value
    }

    fun initToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    fun initToolbar(@DrawableRes resId: Int, toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        setToolbarNavigationIcon(resId, toolbar)

    }

    fun setStatusLight(isLight: Boolean) {
        this.isLight = isLight
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setStatusBar(statusBarColor)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        val color = statusBarColor
        info("setContentView Color: " + color)
        setStatusBar(color)
    }

    private fun reqAccount(pVendorType: Int, emitter: SingleEmitter<Boolean>) {
        val accountManger = AppAccountManager(this).accountManger
        val accountType = AppAccountManager.getAccountType(this)
        val authTokenType = AccountConstants.Token.TOKEN_TYPE_FULL_ACCESS
        val bundle = Bundle()
        bundle.putBoolean(AccountConstants.Acccount.IS_RE_AUTHENTICATE, false)
        bundle.putBoolean(AccountConstants.Acccount.IS_NEW_ACCOUNT, true)
        bundle.putBoolean(AccountConstants.Acccount.IS_REMOVE_ACCOUNT, false)
        bundle.putString(AccountConstants.Acccount.ACCOUNT_TYPE, accountType)
        bundle.putString(AccountConstants.Acccount.AUTH_TYPE, authTokenType)
        var vendor = pVendorType
        // Any vendor type other than 100 is replaced by 100, so the bundle always carries 100
        // whatever the caller passes.
        if (pVendorType != 100) {
            vendor = 100
        }
        bundle.putInt(AccountConstants.Acccount.VENDOR, vendor)

        // Passing this activity lets the authenticator launch its own screens; with a null handler
        // the callback runs on the main thread.
        accountManger.addAccount(accountType, authTokenType, null, bundle, this, { future ->
            try {
                // A result bundle without IS_SUCCESS counts as failure and emits false, not an
                // error.
                if (future.result.getBoolean(AccountConstants.AccountResult.IS_SUCCESS, false)) {
                    emitter.onSuccess(true)
                } else {
                    emitter.onSuccess(false)
                }
            } catch (e: OperationCanceledException) {
                // Each caught exception is wrapped with a message naming its kind, recorded in
                // Crashlytics and passed to the subscriber as an error.
                val exception = Throwable("ActivityBase: reqAccount canceled", e)
                FirebaseCrashlytics.getInstance().recordException(exception)
                e.printStackTrace()
                emitter.onError(e)
            } catch (e: IOException) {
                val exception = Throwable("ActivityBase: reqAccount io", e)
                FirebaseCrashlytics.getInstance().recordException(exception)
                e.printStackTrace()
                emitter.onError(e)
            } catch (e: AuthenticatorException) {
                val exception = Throwable("ActivityBase: reqAccount authenticator", e)
                FirebaseCrashlytics.getInstance().recordException(exception)
                e.printStackTrace()
                emitter.onError(e)

            }
        }, null)
    }

    /**
     * Nothing happens until subscription; subscribeOn starts addAccount from an io thread and
     * observeOn delivers the Boolean on the main thread.
     */
    fun reqNewAccount(vendorType: Int): Single<Boolean> {
        return Single.create { emitter: SingleEmitter<Boolean> -> reqAccount(vendorType, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun hasAccount(): Boolean {
        // Requires the Application instance to be ApplicationMy; any other type makes the cast
        // throw.
        return (application as ApplicationMy).appAccount.hasAccount()
    }

    open fun setStatusBar(@ColorInt color: Int) {
        // Window.statusBarColor exists only from Lollipop, so older devices skip it and only the
        // UtilTheme call runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
        val decorView = this.window.decorView

        UtilTheme.setStatusBar(decorView, this, color, isLight)
    }

    open fun logout(): Observable<Boolean> {
        // Cold: each subscription runs the whole logout sequence again.
        return Observable.create { emitter: ObservableEmitter<Boolean> -> execLogout(emitter) }
    }
    private var mLogoutEmitter: ObservableEmitter<Boolean>? = null
    private fun execLogout(emitter: ObservableEmitter<Boolean>) {
        mLogoutEmitter = emitter
        // The server forgets this device's FCM token first, by a request the user still signs; the
        // sign-out follows once its first attempt is over (done, failed or left to a retry).
        FirebaseMessaging.getInstance().token.addOnCompleteListener { token ->
            if (!token.isSuccessful) return@addOnCompleteListener signOut(emitter)
            // observeForever must be called on the main thread, which is where a Task completion
            // listener added without an executor runs.
            val removal = FCMHelper.removeTokenFromServer(token.result)
            removal.observeForever(object : Observer<WorkInfo> {
                override fun onChanged(info: WorkInfo?) {
                    // A running attempt already counts as one: wait until it has ended or is retried.
                    val retried = info?.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0
                    if (info == null || !info.state.isFinished && !retried) return
                    // Removing the observer before signing out makes the sign-out run once even if
                    // more state changes arrive.
                    removal.removeObserver(this)
                    signOut(emitter)
                }
            })
        }
    }

    private fun signOut(emitter: ObservableEmitter<Boolean>) {
        // Firebase Auth signs out at once on the calling thread; only the installation delete
        // moves to an io thread.
        FirebaseAuth.getInstance().signOut()
        // True is emitted on an io thread once the delete has been started, without waiting for
        // the returned Task; an error here is only printed, so the emitter gets neither a value
        // nor an error.
        Observable.just("")
                .map { FirebaseInstallations.getInstance().delete() }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ t: Task<Void>? ->
                    emitter.onNext(true)
                    emitter.onComplete()
                },  Throwable::printStackTrace)
    }

    fun startServiceChat() {
        val serviceIntent = Intent(this, ChatThreadsService::class.java)
        startService(serviceIntent)
    }

    fun stopServiceChat() {
        val serviceIntent = Intent(this, ChatThreadsService::class.java)
        // Stopping also goes through startService, carrying the action "service.stop" for the
        // service to act on.
        serviceIntent.action = "service.stop"
        startService(serviceIntent)
    }
}
