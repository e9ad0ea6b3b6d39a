/*
 * Shows a walkthrough pager that advances by itself on a stopwatch, wraps from index 2 back to the
 * first page, and starts account creation when the button is tapped. Each expiry moves the pager
 * and then posts the creation of a fresh stopwatch. Touching the pager cancels the running
 * stopwatch and releasing it starts a new one, and mIsStopWatchRunning keeps each down paired with
 * one up. Once creation succeeds and a user exists, it opens the main app in a cleared task and
 * sends the FCM token to the server.
 */
package com.bralato.social.ui.components.walkthrough

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.firebase.cloudmessaging.FCMHelper
import com.bralato.social.databinding.ActivityWalkThroughBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.timer.Stopwatch
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.widgets.ViewPager2PagerListener
import com.google.firebase.messaging.FirebaseMessaging
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

class ActivityWalkThrough: ActivityBase(), WalkThroughPagerAdapter.WalkThroughPagerAdapterListener, Stopwatch.StopwatchCallback {

    private lateinit var vBinding: ActivityWalkThroughBinding

    /**
     * Set true by every initStopwatch() and cleared only by a touch-down, so it stays true across
     * timer expiries and a later touch still cancels the replacement stopwatch.
     */
    var mIsStopWatchRunning = false
    var mStopwatch: Stopwatch? = null
    private lateinit var mPagerAdapter: WalkThroughPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusLight(true)
        vBinding = ActivityWalkThroughBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        initToolbar(vBinding.toolbar)
        setToolbarTitle("")
        initStopwatch()
        initPager()

        vBinding.activityWalkThroughBtn.setOnClickListener {
            startAuth()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending stopwatch so its callback cannot move the pager after the activity
        // is gone.
        mStopwatch?.cancel()
    }

    override fun timerExpired() {
        // Drops the expired instance before moveNext() posts the creation of its replacement.
        mStopwatch = null
        moveNext()
    }

    override fun onWalkThroughPagerAdapterItemClicked(position: Int) {

    }

    override fun onTick(millisUntilFinished: Long) {

    }

    private fun startApp() {
        val startApp = Intent(this, ActivityApp::class.java)
        // Clearing the task means Back cannot return to the walkthrough, and the launching
        // intent's data URI is passed on to the app screen.
        startApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startApp.data = intent.data
        startActivity(startApp)
        finish()
    }

    private fun moveNext() {
        // Example: from item 1 this goes to 2, and from item 2 it returns to 0; the adapter's item
        // count is not consulted.
        var currentItem: Int = if (vBinding.viewPager2.currentItem >= 2) {
            0
        } else {
            vBinding.viewPager2.currentItem + 1
        }
        vBinding.viewPager2.setCurrentItem(currentItem, true)
        // Posting defers the new stopwatch until this expiry callback has returned.
        Handler().post { initStopwatch() }
    }

    private fun initStopwatch() {
        mIsStopWatchRunning = true
        // 4 * 1250 gives 5000 as the first argument and 1000 as the second.
        mStopwatch = Stopwatch((4 * 1250).toLong(), 1000)
        mStopwatch!!.start()
        mStopwatch!!.setCallback(this)
    }

    fun initPager() {
        mPagerAdapter = WalkThroughPagerAdapter()
        vBinding.viewPager2.setAdapter(mPagerAdapter)
        mPagerAdapter.setWalkThroughPagerAdapterListener(this)
        vBinding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        vBinding.viewPagerDots.setPager(ViewPager2PagerListener(vBinding.viewPager2))
        // Pause auto-advance while the pager is touched, resume when released
        vBinding.viewPager2.getChildAt(0).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN && mIsStopWatchRunning) {
                    mIsStopWatchRunning = false
                    mStopwatch?.cancel()
                    mStopwatch = null
                } else if (event?.action == MotionEvent.ACTION_UP && !mIsStopWatchRunning) {
                    initStopwatch()
                }
                // Returning false leaves the event to the pager, so swiping still works while the
                // timer is paused.
                return false
            }
        })
    }

    private fun startAuth() {
        // The map step only logs and passes the result through, and bindUntilEvent disposes the
        // subscription at ON_DESTROY.
        reqNewAccount(100).map {
            info { "account created: $it" }
            it
        }.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribe{ r: Boolean?, t: Throwable? ->
                    info { "startauth: $r" }
                    // A null or false result does nothing. The app opens only when the result is
                    // true and appAccount.user is non-null.
                    r?.apply {
                        info { "startauth1: $r" }
                        if (this) {
                            val user = ApplicationMy.getInstance().appAccount.user
                            info { "guard: $user" }
                            user?.apply {
                                // startApp() finishes this activity before fcmToken() runs, so the
                                // token send relies on applicationContext rather than the
                                // activity.
                                startApp()
                                fcmToken()
                            }
                        }
                    }
                    t?.printStackTrace()
                }
    }

    fun fcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            // A failed token lookup is dropped without a retry.
            if (it.isSuccessful) {
                FCMHelper.sendTokenToServer(applicationContext, it.result)
            }
        }
    }



}
