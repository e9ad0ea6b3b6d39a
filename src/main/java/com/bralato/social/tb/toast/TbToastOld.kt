package com.bralato.social.tb.toast

import android.os.Handler
import android.os.Looper
import android.view.View
import com.bralato.social.R
import com.bralato.social.tb.toast.inner.TbToastManager
import org.jetbrains.anko.AnkoLogger
import java.lang.ref.WeakReference

/**
 * The TbToast allows you to create and show Toasts.
 * You can set various properties and also reattach callbackListener after screen rotation
 */
class TbToastOld private constructor() : TbToastAreaOld.OnTbToastAreaClickListener, AnkoLogger {

    /**
     * Handler() binds to the looper of the thread that first builds the singleton. Timed removal
     * runs there.
     */
    private var mHandler: Handler = Handler()
    private var mClickListener: OnTbToastClickListener? = null
    var mCurrentToast: TbToastAreaOld? = null
    /**
     * Incremented only when a new area is built, so the first area gets 1. removeCurrentToast
     * passes this value back to dismiss.
     */
    var mCurrentId: Int = 0
    private var mPrevImportant = false
    private var mNextIsImportant = false
    private var mCurrentRoot: WeakReference<View>? = null

    var mDuration: Int = 3000
    var mStartTime: Long = 0
    var mIsActive = false


    private object HOLDER{
        val INSTANCE = TbToastOld()
    }

    /**
     * An existing area is reused for the same root view: its text is replaced and its icon and color are reset. Gravity,
     * margin and listener carry over.
     */
    private fun createToast(view: View, text: CharSequence, duration: Int) : TbToastOld{

        if (mCurrentToast != null && mCurrentRoot?.get() === view.rootView){
            updateText(text)
            resetIconAndColor()
        }else{
            if (mCurrentToast != null && mIsActive){
                clearHandler()
                mCurrentToast?.dismiss(mCurrentId)
                mIsActive = false
                mPrevImportant = false
            }
            mCurrentRoot = WeakReference(view.rootView)
            mCurrentId++
            mCurrentToast = TbToastAreaOld(view, text, mCurrentId)
        }

        // This resets on every make, so isImportant must be called after make.
        mNextIsImportant = false

        mDuration = duration

        return this
    }

    private fun resetIconAndColor(){
        mCurrentToast?.removeIcon()
        mCurrentToast?.setBackgroundColorRes(R.color.md_grey_800)

    }

    private fun updateText(text: CharSequence){
        mCurrentToast?.text = text
    }

    fun setGravity(gravity: Int): TbToastOld{
        mCurrentToast?.setGravity(gravity)
        return this
    }

    fun setMargin(margin: Int): TbToastOld{
        mCurrentToast?.setMargin(margin)
        return this
    }


    /**
     * can be any drawable icon
     */
    fun setIcon(resId: Int): TbToastOld {
        mCurrentToast?.setIcon(resId)
        return this
    }

    fun setBackgroundColorRes(color: Int): TbToastOld{
        mCurrentToast?.setBackgroundColorRes(color)
        return this
    }

    fun isImportant(isImportant: Boolean): TbToastOld {
        mNextIsImportant = isImportant
        return this
    }



    internal fun showView(){
    }

    private fun showProgress(){
    }


    /**
     * checks if toast is important, if it is important it wil override all rules
     * if toast is not important and has been created to recently it wil not be shown
     */
    @Deprecated("not in use")
    fun showOld(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - mStartTime

        // A shown important toast blocks non-important ones until it is removed.
        if (mPrevImportant && !mNextIsImportant){
            return false
        }

        /*make sure toast isnt been created to often*/
        else if (!mNextIsImportant && timeDiff < TIME_DIFF) {
            return false
        }

        showToast()
        return true
    }



    private fun showToast(){
        mPrevImportant = mNextIsImportant
        mStartTime = System.currentTimeMillis()


        // The view is built only when nothing is active. Otherwise the current area is rebound.
        mCurrentToast?.show(!mIsActive)
        if (!mIsActive){
            mIsActive = true
        }else{
            // The pending removal is cancelled so the full duration restarts. For example, with
            // 3000 ms and a re-show at 2000, the toast hides at 5000.
            clearHandler()
        }


        // LENGTH_INDEFINITE stays until removed. A positive value is milliseconds, LENGTH_SHORT gets
        // TbToastManager's short time and LENGTH_LONG (or any other value) its long time.
        if (mDuration != LENGTH_INDEFINITE) {
            mHandler.postDelayed(runable, if (mDuration > 0) mDuration.toLong() else if (mDuration == LENGTH_SHORT) 1500L else 2750L)
        }
    }






    fun setOnClickListener(clickListener: OnTbToastClickListener){
        mClickListener = clickListener
        // Only the current area gets the listener. An area built later needs another call.
        mCurrentToast?.setOnClickListener(this)
    }

    override fun onTbToastClick() {
        mClickListener?.onTbToastClick()
        // Callers are notified before removal.
        removeCurrentToast()
    }


    private var runable: Runnable = Runnable{ removeCurrentToast() }

    private fun removeCurrentToast(){
        if (mCurrentToast == null || !mIsActive) return
        // State is cleared only if the area accepted the id.
        val isRemoved = mCurrentToast?.dismiss(mCurrentId)?: false
        if (isRemoved) {
            mHandler.removeCallbacks(runable)
            mIsActive = false
            // Clearing this makes the next make build a fresh area with a new id.
            mCurrentToast = null
            mPrevImportant = false
        }

    }



    private fun clearHandler(){
        mHandler.removeCallbacks(runable)
    }




    object Callback {


        /** Indicates that the toast was dismissed via a swipe.  */
        const val DISMISS_EVENT_SWIPE = 0
        /** Indicates that the toast was dismissed via an action click.  */
        const val DISMISS_EVENT_ACTION = 1
        /** Indicates that the toast was dismissed via a timeout.  */
        const val DISMISS_EVENT_TIMEOUT = 2
        /** Indicates that the toast was dismissed via a call to .dismiss().  */
        const val DISMISS_EVENT_MANUAL = 3
        /** Indicates that the toast was dismissed from a new toast being shown.  */
        const val DISMISS_EVENT_CONSECUTIVE = 4
    }


    internal fun hideView(dismissEventTimeout: Int) {
    }



    companion object {

        val sHandler: Handler by lazy {
            // The main looper is used whatever thread sends the message. An unknown what returns
            // false, so it is not consumed.
            Handler(Looper.getMainLooper(), Handler.Callback { message ->
                when (message!!.what) {
                    MSG_SHOW -> {
                        (message.obj as TbToastOld).showView()
                        return@Callback true
                    }
                    MSG_DISMISS -> {
                        (message.obj as TbToastOld).hideView(message.arg1)
                        return@Callback true
                    }
                }
                false
            })
        }

        private val sTbToast : TbToastOld by lazy { HOLDER.INSTANCE }




        /**
         * Show the toast indefinitely.
         */
        const val LENGTH_INDEFINITE = -2

        /**
         * Show the toast for a short period of time.
         */
        const val LENGTH_SHORT = -1

        /**
         * Show the toast for a long period of time.
         */
        const val LENGTH_LONG = 0

        val TIME_DIFF = 100

        const val MSG_SHOW = 0

        const val MSG_DISMISS = 1

        @JvmStatic
        fun makeOld(view: View, text: CharSequence, duration: Int = 3000) : TbToastOld {
            return sTbToast.createToast(view, text, duration)
        }


        @JvmStatic
        fun make(view: View, text: CharSequence, duration: Int = 3000) : TbToastOld {
            return sTbToast.createToast(view, text, duration)
        }
    }



    interface OnTbToastClickListener{
        fun onTbToastClick()
    }

    internal var managerCallback: TbToastManager.Callback = object : TbToastManager.Callback {
        override fun show() {
            sHandler.sendMessage(sHandler.obtainMessage(MSG_SHOW, this@TbToastOld))
        }

        override fun dismiss(event: Int) {
            // The dismiss event travels in arg1.
            sHandler.sendMessage(sHandler.obtainMessage(MSG_DISMISS, event, 0, this@TbToastOld))
        }
    }

}
