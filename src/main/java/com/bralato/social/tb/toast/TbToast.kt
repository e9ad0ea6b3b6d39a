/*
 * Shows a toast inside a TbToastArea, while TbToastManager decides when each toast appears and
 * goes. make() builds the area and stores the duration, and show() passes getDuration() and
 * managerCallback to the manager. The manager calls back show() or dismiss(event), which post
 * MSG_SHOW or MSG_DISMISS to the main-looper sHandler; that handler runs showView() or hideView().
 * After the area has animated in or out, onViewShown() or onViewRemoved() reports back to the
 * manager. Every manager call passes the same managerCallback, which is how the manager tells this
 * toast apart from others.
 */
package com.bralato.social.tb.toast

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import com.bralato.social.tb.toast.inner.TbToastManager
import org.jetbrains.anko.AnkoLogger

/** A toast shown inside a [TbToastArea]. */
class TbToast private constructor(private val mTbToastArea: TbToastArea) :
    AnkoLogger {

    /**
     * Set by setAction() and run with the area's view when the area is clicked, just before the
     * toast is dismissed.
     */
    var mClickListener: View.OnClickListener? = null

    var mIsActive = false
    var mDuration = 0
    var mCurrentId: Int = 0
    private val mAccessibilityManager: AccessibilityManager

    private var mPrevImportant = false
    private val mHandler: Handler =
        Handler()

    /**
     * Created once in init and passed to every TbToastManager call for this toast: show, onShown,
     * onDismissed, isCurrentOrNext and dismiss.
     */
    internal var managerCallback: TbToastManager.Callback
    var mStartTime : Long = 0

    private var mHasAction = false
    private var mNextIsImportant = false

    init {
        val context = mTbToastArea.context
        mAccessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        managerCallback = object : TbToastManager.Callback{
            override fun show() {
               // Posts to the main looper, so showView() runs on the UI thread whatever thread the
               // manager calls from; the message object is the toast itself, not this callback.
               sHandler.sendMessage(sHandler.obtainMessage(MSG_SHOW, this@TbToast))
            }

            // The dismiss event travels in arg1, and sHandler hands it to hideView().
            override fun dismiss(event: Int) {
                sHandler.sendMessage(
                    sHandler.obtainMessage(
                        MSG_DISMISS, event, 0,
                        this@TbToast
                    )
                )
            }
        }
    }

    /**
     * The duration is computed here, so setAction() has to come before show() if mHasAction is to
     * affect the result.
     */
    fun show() {
        TbToastManager.getInstance().show(getDuration(), managerCallback)
    }

    /**
     * Private, and called only from make(), which keeps mDuration equal to the duration given to
     * the area.
     */
    private fun setDuration(duration: Int): TbToast {
        mDuration = duration
        return this
    }

    /**
     * LENGTH_INDEFINITE is always returned as given. On API 29 and up the system's accessibility
     * timeout decides the value. For example, 3000 without an action is passed with the icon and
     * text flags, and the manager receives what getRecommendedTimeoutMillis returns. On older APIs
     * the raw value is kept unless the toast has an action and touch exploration is on.
     */
    fun getDuration() : Int{
        val userSetDuration = mDuration
        return if (userSetDuration == LENGTH_INDEFINITE) {
            LENGTH_INDEFINITE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Adding the controls flag only when there is an action tells the system the toast
            // holds something to press.
            val features: Int = if (mHasAction) {
                AccessibilityManager.FLAG_CONTENT_CONTROLS
            } else {
                0
            }
            mAccessibilityManager.getRecommendedTimeoutMillis(
                userSetDuration,  // Original duration
                features or AccessibilityManager.FLAG_CONTENT_ICONS or AccessibilityManager.FLAG_CONTENT_TEXT
            )
        } else if (mHasAction && mAccessibilityManager.isTouchExplorationEnabled) {
            // Before API 29 a toast with an action stays up while touch exploration is on, so the
            // user has time to reach the action.
            LENGTH_INDEFINITE
        } else {
            userSetDuration
        }
    }

    /**
     * The text argument is not stored here. A click runs the listener, if there is one, and then
     * asks the manager to dismiss with DISMISS_EVENT_ACTION rather than hiding the view directly.
     */
    fun setAction(
        text: CharSequence?,
        listener: View.OnClickListener?
    ): TbToast {
        mClickListener = listener
        mHasAction = true
        this.mTbToastArea.setOnClickListener(object : TbToastArea.TbToastAreaClickListener {
            override fun onTbToastClick() {
                if(mClickListener != null){
                    mClickListener!!.onClick(mTbToastArea.view)
                }

                dispatchDismiss(Callback.DISMISS_EVENT_ACTION)
            }
        })
        return this
    }

    /**
     * Runs on the main thread through sHandler; the manager is told the toast is shown only after
     * layout and any enter animation.
     */
    fun showView(){
        // Set before attaching, so if the view leaves the window while the manager still counts it
        // as current or next, the manager is told through onViewRemoved().
        mTbToastArea.view.setOnAttachStateChangeListener(object : TbToastArea.OnAttachStateChangeListener{
            override fun onViewDetachedFromWindow(v: View) {
                if (isShownOrQueued()) {
                    onViewRemoved()
                }
            }

            override fun onViewAttachedToWindow(v: View) {}
        })
        mTbToastArea.attachToParent()

        // An area that has already been laid out can animate at once; otherwise its size is not
        // yet known.
        if (ViewCompat.isLaidOut(mTbToastArea.view)) {
            showViewImpl()
        } else {
            // Else, we need to wait for the area to be laid out before
            // showing it
            mTbToastArea.view.setOnLayoutChangeListener(object : TbToastArea.OnLayoutChangeListener{
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int
                ) {
                    // The listener removes itself first, so later layout passes cannot show the
                    // toast again.
                    mTbToastArea.view.setOnLayoutChangeListener(null)
                    showViewImpl()
                }
            })
        }
    }

    private fun showViewImpl(){
        if(mTbToastArea.shouldAnimateIn()){
            // Posting delays the enter animation to a later message on the view's queue, and
            // onViewShown() waits for the animation to end.
            mTbToastArea.view.post {  mTbToastArea.animateIn(object : TbToastArea.TbToastAreaAnimationListener{
                override fun onAnimationEnd() {
                    onViewShown()
                }
            }) }
        } else {
            onViewShown()
        }
    }

    /**
     * Tells the manager first and then the area, both only once the toast is fully visible.
     */
    fun onViewShown() {
        TbToastManager.getInstance().onShown(managerCallback)
        mTbToastArea.onViewShown()
    }

    /**
     * callbackDismiss is not read; either branch ends in onViewRemoved(), after the exit animation
     * when there is one.
     */
    fun hideView(callbackDismiss : Int){
        if (mTbToastArea.shouldAnimateOut()) {
            // If animations are enabled, animate it out
            val l: TbToastArea.TbToastAreaAnimationListener = object : TbToastArea.TbToastAreaAnimationListener {
                override fun onAnimationEnd() {
                    onViewRemoved()
                }
            }
            mTbToastArea.animateOut(l)
        } else {
            // Else, if animations are disabled just call back now
            onViewRemoved()
        }
    }

    /**
     * The manager hears of the dismissal before the area is removed, so the isShownOrQueued()
     * check in the detach listener runs after the manager has been told.
     */
    private fun onViewRemoved() {
        TbToastManager.getInstance().onDismissed(managerCallback)
        mTbToastArea.removeArea()
    }

    /**
     * Forwards to the area and returns this, so calls can be chained after make().
     */
    fun setGravity(gravity: Int): TbToast {
        mTbToastArea.setGravity(gravity)
        return this
    }

    fun setMargin(margin: Int): TbToast {
        mTbToastArea.setMargin(margin)
        return this
    }

    /**
     * The answer comes entirely from the manager's record of managerCallback.
     */
    fun isShownOrQueued(): Boolean {
        return TbToastManager.getInstance().isCurrentOrNext(managerCallback)
    }

    /** Dismiss event constants. */
    object Callback {
        const val DISMISS_EVENT_SWIPE = 0

        /**
         * The only dismiss event sent in this class, used by the area click listener set up in
         * setAction().
         */
        const val DISMISS_EVENT_ACTION = 1

        const val DISMISS_EVENT_TIMEOUT = 2

        const val DISMISS_EVENT_MANUAL = 3

        const val DISMISS_EVENT_CONSECUTIVE = 4
    }

    /**
     * Goes through the manager, which chooses when to call managerCallback.dismiss(), so its queue
     * stays in step with what is on screen.
     */
    protected fun dispatchDismiss(event: Int) {
        TbToastManager.getInstance().dismiss(managerCallback, event)
    }


    companion object{
        /**
         * getDuration() treats only LENGTH_INDEFINITE specially; the other values, and plain
         * millisecond counts, are passed on as given.
         */
        const val LENGTH_SHORT = -1

        const val LENGTH_LONG = 0

        const val LENGTH_INDEFINITE = -2

        /**
         * Values of Message.what, read by sHandler.
         */
        const val MSG_SHOW = 0
        const val MSG_DISMISS = 1

        val TIME_DIFF: Int = 100

        /**
         * With only view and text given, the area and mDuration both get 3000. bgColor and iconRes
         * reach the area only when they are not null; color is not applied.
         */
        @JvmStatic fun make(
            view: View,
            text: CharSequence,
            duration: Int = 3000,
            @ColorRes color: Int? = null,
            @ColorRes bgColor: Int? = null,
            @DrawableRes iconRes : Int? = null
        ): TbToast {
            // First we create the area holding the text
            val area = TbToastArea(view, text, duration)

            // Now we update the background color if it's not null
            if (bgColor != null) {
                area.setBackgroundColorRes(bgColor)
            }
            if(iconRes != null){
                area.setIcon(iconRes)
            }

            // Now create and return an TbToast containing the TbToastArea
            val tbToast =
                TbToast(area)
            // Needed because getDuration() reads mDuration, not the area.
            tbToast.setDuration(duration)
            return tbToast
        }




        /**
         * Built lazily on first access and shared by every TbToast, and tied to the main looper so
         * all view work happens on the UI thread.
         */
        val sHandler: Handler by lazy {
            Handler(Looper.getMainLooper()){message ->


                when(message.what){
                    MSG_SHOW -> {
                        val toast: TbToast =
                            message.obj as TbToast
                        toast.showView()
                        return@Handler true
                    }
                    MSG_DISMISS -> {
                        val toast: TbToast =
                            message.obj as TbToast
                        toast.hideView(message.arg1)
                        return@Handler true
                    }
                    else -> {
                        // Returning false for any other what code leaves the message to the
                        // Handler's own handleMessage.
                        return@Handler false
                    }
                }
            }
        }
    }




}
