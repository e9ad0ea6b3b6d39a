/*
 * Captures the opinion card as a watermarked image and saves it to the device once storage write
 * permission is granted. It attaches to an activity through with(), which registers it as a
 * lifecycle observer. ON_CREATE then looks up the four views and ON_DESTROY disposes pending work.
 * A caller starts the flow with permissionCheckForWriteExternal. On grant the watermark views are
 * shown, the card is drawn into a bitmap a moment later, the views are switched back, and
 * ImageSaver stores the bitmap. Results and errors reach the caller only through the optional
 * OpinionWatermarkListener.
 */
package com.bralato.social.ui.common.opinion

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.image.ImageSaver
import com.google.android.material.card.MaterialCardView
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger

/**
 * The activity's layout must contain opinion_user, opinion_label, opinion_watermark and
 * activity_opinion_card before ON_CREATE reaches this observer, because initView looks them up
 * then.
 */
class OpinionWatermark(
    var activity: AppCompatActivity
) : LifecycleObserver, AnkoLogger {

    companion object {
        @JvmStatic
        fun with(activity: AppCompatActivity): OpinionWatermark {
            val opinionWatermark = OpinionWatermark(activity)
            // When this is added during the activity's own onCreate, ON_CREATE is delivered after
            // that method returns. When it is added later, the registry replays the missed events,
            // so onCreate still runs once.
            activity.lifecycle.addObserver(opinionWatermark)
            return opinionWatermark
        }
    }

    /*------------------------------ Listener ---------------------------------------*/

    interface OpinionWatermarkListener {
        fun onMessage(message: String)
        fun opinionWatermarkShareOnOtherDevice(uri: Uri)
    }

    private var mMyUserId: String? = null
    /**
     * Painted under the card before it is drawn, so transparent parts of the card come out in this
     * dark colour in the saved image.
     */
    private var mCurrentColor = "#141414"

    private lateinit var vOpinionWatermark: LinearLayout
    private lateinit var vOpinionUser: LinearLayout
    private lateinit var vOpinionLabel: LinearLayout
    private lateinit var vOpinionCard: MaterialCardView

    var mDisposableAll = CompositeDisposable()
    private var mListener: OpinionWatermarkListener? = null

    /*------------------------------ Lifecycle ---------------------------------------*/

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        initView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Disposing the permission request and the image save stops their callbacks from touching
        // views after the activity is gone.
        mDisposableAll.clear()
    }

    /*-----------------------------------------------------------------------*/

    fun initView() {
        // Until this runs, the lateinit views are unset, and showWatermark or hideWatermark would
        // throw UninitializedPropertyAccessException.
        mMyUserId = ApplicationMy.getInstance().appAccount.userId
        vOpinionUser = activity.findViewById(R.id.opinion_user)
        vOpinionLabel = activity.findViewById(R.id.opinion_label)
        vOpinionWatermark = activity.findViewById(R.id.opinion_watermark)
        vOpinionCard = activity.findViewById(R.id.activity_opinion_card)
    }

    fun setListener(pListener: OpinionWatermarkListener?) {
        mListener = pListener
    }

    private fun createImage() {
        if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "here1")
        val bitmap: Bitmap? = getBitmapFromView(vOpinionCard, Color.parseColor(mCurrentColor))
        if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "here2")
        // The watermark state is only needed while drawing, so the screen returns to its normal
        // look right after capture, before the save finishes.
        hideWatermark()
        if (bitmap != null) {
            if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "here3")
            // The save is tracked in mDisposableAll so onDestroy can cancel it. A null Uri is
            // ignored; otherwise the user gets a toast and the listener gets the Uri to share.
            mDisposableAll.add(ImageSaver.with(activity, bitmap)
                .download()
                .subscribe({ s: Uri? ->
                    if (s != null) {
                        if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "url: $s")
                        val toast: Toast = Toast.makeText(
                            activity,
                            "The secret has been downloaded to your Device Gallery",
                            Toast.LENGTH_SHORT
                        )
                        // Pins the toast to the top of the screen, 60 pixels down.
                        toast.setGravity(Gravity.TOP, 0, 60)
                        toast.show()
                        mListener?.opinionWatermarkShareOnOtherDevice(s)
                    }
                }) { obj: Throwable ->
                    obj.printStackTrace()
                    mListener?.onMessage("The image could not be saved")
                })
        }
    }

    private fun getBitmapFromView(view: View, defaultColor: Int): Bitmap? {
        // createBitmap throws if the card has not been laid out yet, since its width or height is
        // then zero.
        val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(defaultColor)
        view.draw(canvas)
        return bitmap
    }

    fun hideWatermark() {
        vOpinionUser.visibility = GONE
        vOpinionLabel.visibility = VISIBLE
        vOpinionWatermark.visibility = GONE
    }

    private fun showWatermark() {
        vOpinionUser.visibility = VISIBLE
        vOpinionLabel.visibility = GONE
        vOpinionWatermark.visibility = VISIBLE
    }

    private fun onPermissionGrantedForWrite() {
        showWatermark()
        // The 50 ms delay lets the visibility changes from showWatermark be laid out before the
        // card is drawn; drawing at once would capture the old layout.
        Handler(Looper.getMainLooper())
            .postDelayed({ createImage() }, 50)
    }

    private fun onPermissionDeniedForWrite() {
        mListener?.onMessage("Permission not allowed")
    }

    /**
     * The permission result is moved to the main thread because the grant path changes view
     * visibility and posts drawing work that reads those views.
     */
    fun permissionCheckForWriteExternal() {
        mDisposableAll.addAll(
            RxPermissions(activity)
                .request(WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aBoolean: Boolean ->
                    if (aBoolean) {
                        onPermissionGrantedForWrite()
                    } else {
                        onPermissionDeniedForWrite()
                        if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "denied")
                    }
                }
        )
    }
}
