/*
 * Shows a report dialog for one opinion inside an activity and passes the dialog's results on to
 * an optional listener. Callers build it through with(), which registers it as a lifecycle
 * observer so its composite disposable is cleared when the activity is destroyed. forOpinion
 * stores the id and opens the dialog, which gets this handler as its listener. The handler
 * forwards the sent and running-state callbacks, and on a sent report it also shows a thank-you
 * toast.
 */
package com.bralato.social.ui.common.opinion.report

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.opinion.report.ParamOpinionReport

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger
import com.bralato.social.ui.UiConstants

class OpinionReportHandler constructor(var activity: AppCompatActivity) : LifecycleObserver,
    AnkoLogger, OpinionReportDialog.OpinionReportDialogListener {
    /**
     * Nullable, and every forward uses a safe call, so with no listener set the callbacks are
     * dropped, though the toast still shows.
     */
    private var mListener: OpinionReportListener? = null

    /**
     * Id from the most recent forOpinion call; it stays empty until forOpinion runs.
     */
    private var mOpinionId: String = ""
    var mDisposableAll: CompositeDisposable = CompositeDisposable()
    private var mMyUserId: String? = null
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear() disposes the held subscriptions but leaves the container usable for new ones.
        mDisposableAll.clear()
    }

    fun setListener(pListener: OpinionReportListener?) {
        this.mListener = pListener
    }

    private fun onMessageSent(mesasage: ParamOpinionReport) {
        mListener?.onOpinionReportSent(mesasage)
    }

    init {
        // Read once at construction from the application account, so later account changes are not
        // seen by this instance.
        mMyUserId = ApplicationMy.instance.appAccount.userId
    }

    fun forOpinion(opinionId: String) {
        mOpinionId = opinionId
        openDialog()
    }

    private fun openDialog() {
        val bundle = Bundle()
        bundle.putSerializable(OpinionReportDialog.B_ARG_OPINION_ID, mOpinionId)
        val reportDialog = OpinionReportDialog.newInstance(UiConstants.Dialog.OPINION_REPORT_DIALOG, bundle)
        // Registering before show lets the dialog's callbacks reach this handler.
        reportDialog.setDialogListener(this)
        reportDialog.show(activity.supportFragmentManager, "UserProfileDialog")
    }

    override fun onOpinionReportDialogSent(opinionReport: ParamOpinionReport) {
        mListener?.onOpinionReportSent(opinionReport)
        Toast.makeText(activity, "Thank you for the feedback. Necessary action will be taken asap!", Toast.LENGTH_SHORT).show()
    }

    override fun onOpinionReportRunningState(isRunning: Boolean) {
        mListener?.onOpinionReportRunningState(isRunning)
    }


    companion object {
        @JvmStatic
        fun with(activity: AppCompatActivity): OpinionReportHandler {
            val viewer = OpinionReportHandler(activity)
            // Only this registration makes onDestroy run; a handler built directly with the
            // constructor gets no ON_DESTROY call.
            activity.lifecycle.addObserver(viewer)
            return viewer
        }
    }


    interface OpinionReportListener {
        fun onOpinionReportSent(mesasage: ParamOpinionReport)
        fun onOpinionReportRunningState(isRunning: Boolean)
    }
}
