package com.bralato.social.start

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.IAccountAuthenticatorResponse
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.bralato.social.R
import com.bralato.social.TestHost
import com.bralato.social.components.account.AccountConstants
import com.bralato.social.components.account.AppAuthenticator
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAccountManager
import java.lang.reflect.Field

/** What the start, sign-up and profile tests need around the app. */
object StartFixture {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Process-wide state that outlives one test's Application in this JVM: the Firebase user, and
     * the WorkManager that ApplicationMy starts, which stays bound to the Application that started it.
     */
    fun forgetProcess() {
        FirebaseAuth.getInstance().signOut()
        TestHost.resetWorkManager()
    }

    /**
     * Android names an app's process after its package when the manifest sets no android:process;
     * Robolectric leaves the name unset, and WorkManager then runs no work in this process.
     */
    fun runAsDefaultProcess() {
        app.applicationInfo.processName = app.packageName
    }

    /**
     * The FCM registration token that Google Play services would have issued to this install,
     * kept where FirebaseMessaging keeps the tokens it got.
     */
    fun issueFcmToken(token: String) {
        val messaging = FirebaseMessaging.getInstance()
        // Opens FirebaseMessaging's token store (kept across tests) and writes the token into it.
        FirebaseMessaging::class.java.getDeclaredMethod("getTokenWithoutTriggeringSync").apply { isAccessible = true }.invoke(messaging)
        val store = FirebaseMessaging::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        val prefs = store.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(store) as SharedPreferences
        val firebase = FirebaseApp.getInstance()
        val context = firebase.applicationContext
        @Suppress("DEPRECATION")
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        prefs.edit()
            .putString("|T|${firebase.options.gcmSenderId}|*", JSONObject()
                .put("token", token).put("appVersion", version.toString())
                .put("timestamp", System.currentTimeMillis()).toString())
            .commit()
    }

    /** Runs the main looper until [done] holds (background work comes back on its own time). */
    fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            TestHost.settle(1)
        }
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestHost.settle(3)
    }

    /** A finger's tap at the centre of the view [id] (TestHost.tap): it misses a control with no size. */
    fun tap(activity: Activity, id: Int) = TestHost.tap(activity.findViewById(id))

    /** Types into the profile's name step and waits out its 300 ms debounce. */
    fun typeName(activity: Activity, name: String) {
        activity.findViewById<EditText>(R.id.profile_create_fragment_name).setText(name)
        TestHost.settle(15)
    }

    /** Delivers the result [child] finished with to [parent], as Android does on finish(). */
    fun deliverResult(parent: Activity, request: Intent, child: Activity) {
        shadowOf(parent).receiveResult(request, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        TestHost.settle(3)
    }

    /**
     * The part of Android's AccountManager that Robolectric leaves out: it binds the app's
     * authenticator for the pending addAccount, hands the screen the authenticator returns to
     * the caller, and completes the caller's request with what that screen reports.
     */
    class AccountHost(caller: Activity) {
        private val accountManager = AccountManager.get(caller)
        var reported: Bundle? = null

        private val response = AccountAuthenticatorResponse(object : IAccountAuthenticatorResponse {
            override fun onResult(value: Bundle?) { reported = value }
            override fun onRequestContinued() {}
            override fun onError(errorCode: Int, errorMessage: String?) {
                reported = Bundle().apply { putInt(AccountManager.KEY_ERROR_CODE, errorCode) }
            }
            override fun asBinder(): IBinder? = null
        })

        /** Calls AppAuthenticator.addAccount with the app's pending request; returns its reply. */
        fun addAccount(): Bundle {
            var options: Bundle? = null
            for (i in 0 until 30) {
                options = shadowOf(accountManager).peekNextAddAccountOptions()
                if (options != null) break
                TestHost.settle(1)
            }
            return AppAuthenticator(app).addAccount(response,
                options!!.getString(AccountConstants.Acccount.ACCOUNT_TYPE)!!,
                options.getString(AccountConstants.Acccount.AUTH_TYPE), null, options)
        }

        /** Completes the app's addAccount request with the authenticator screen's report. */
        fun complete() {
            shadowOf(accountManager).addAuthenticator(app.getString(R.string.account_authenticator_type))
            val future = pendingFuture()
            (field(future.javaClass, "resultBundle").get(future) as Bundle).putAll(reported!!)
            future.javaClass.superclass.getDeclaredMethod("start").apply { isAccessible = true }.invoke(future)
            TestHost.settle(3)
        }

        /** Fails the app's addAccount request, as AccountManager does when the authenticator refuses. */
        fun fail(error: Exception) {
            val future = pendingFuture()
            val base = future.javaClass.superclass
            field(base, "exception").set(future, error)
            field(base, "started").setBoolean(future, true)
            @Suppress("UNCHECKED_CAST")
            val callback = field(base, "callback").get(future) as AccountManagerCallback<Bundle>
            @Suppress("UNCHECKED_CAST")
            Handler(Looper.getMainLooper()).post { callback.run(future as AccountManagerFuture<Bundle>) }
            TestHost.settle(3)
        }

        private fun field(type: Class<*>, name: String): Field = type.getDeclaredField(name).apply { isAccessible = true }

        private fun pendingFuture(): Any {
            val pending = field(ShadowAccountManager::class.java, "pendingAddFuture")
            return pending.get(null).also { pending.set(null, null) }
        }
    }
}
