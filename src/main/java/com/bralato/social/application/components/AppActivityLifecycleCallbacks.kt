package com.bralato.social.application.components

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bralato.social.application.ApplicationMy
import java.lang.ref.WeakReference

/**
 * Registers itself with the application on creation. It counts started activities to tell whether
 * the app is in the background, and keeps the last resumed activity weakly, so a destroyed one is
 * not held.
 */
class AppActivityLifecycleCallbacks(application: ApplicationMy) : Application.ActivityLifecycleCallbacks {

    // Written on the main thread, read by TbEvent from whichever thread emits.
    @Volatile
    private var mStartedCount = 0

    @Volatile
    private var mLiveActivity: WeakReference<Activity>? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * True while no activity is started, including before the first one starts.
     */
    val isAppOnBackground: Boolean
        get() = mStartedCount <= 0

    /**
     * The last resumed activity, until it is destroyed.
     */
    val liveActivityOrNull: Activity?
        get() = mLiveActivity?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        mStartedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        mLiveActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (mStartedCount > 0) mStartedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (mLiveActivity?.get() === activity) {
            mLiveActivity = null
        }
    }
}
