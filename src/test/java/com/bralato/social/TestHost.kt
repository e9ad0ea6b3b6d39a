package com.bralato.social

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.account.AppAccountManager
import com.bralato.social.components.account.model.ModelAccountUser
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.auth.ParamAuthVerifyReq
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.stubs.backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the app needs around it on this machine: the backend replacement, started once per JVM, with
 * the API settings (bralato.api.url, bralato.youtube.url) pointed at it before the app's first call.
 */
object TestHost {
    val backend: BackendServer by lazy {
        BackendServer.start().also {
            System.setProperty("bralato.api.url", it.url.trimEnd('/'))
            System.setProperty("bralato.youtube.url", it.url)
        }
    }

    fun start(): BackendServer = backend

    /**
     * Each test starts a new ApplicationMy, while WorkManager keeps its instance, bound to the first
     * test's Application, in static fields that outlive the test: clear them.
     */
    fun resetWorkManager() {
        val type = Class.forName("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Runs the main looper for a while, letting background work (HTTP calls, Rx) come back to it. */
    fun settle(rounds: Int = 10) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(30)
    }

    /**
     * A finger's tap at the centre of [view] as its window shows it: the window hands the touch to
     * whatever lies there, so a view with no size, or one under another, is not reached.
     */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0))
        }
        settle(3)
    }

    /**
     * A signed-up user, as the sign-up job leaves it (ActivityAuth's last steps): signed in to Firebase,
     * verified by the backend, and stored as the device's one account.
     */
    fun signUp(name: String = "Tester", gender: String = "female", avatarRes: Int = 11): ParamUser {
        start()
        FirebaseAuth.getInstance().signInAnonymously()
        settle(2)
        val token = FirebaseAuth.getInstance().currentUser!!.getIdToken(true)
        settle(2)
        val user = Postman.apiAuth()
            .verify(ParamAuthVerifyReq(token.result!!.token!!, "anonymous", name, 24, gender, null, avatarRes))
            .blockingFirst()
        val app = ApplicationMy.instance
        AppAccountManager(app).createAccount(app, ModelAccountUser(user.id, user.puid, user.role, user.name ?: "Bralato_Account", user.id, user))
        app.appAccount.reset()
        return user
    }
}
