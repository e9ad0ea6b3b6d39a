/*
 * Shows a dialog with five report reasons for one opinion and sends the tapped reason to the
 * server. The opinion id must arrive in the arguments under B_ARG_OPINION_ID; without it the
 * dialog dismisses itself in onCreate. A tap passes the TextView's text to apiSendMessage. That
 * method fetches a Firebase ID token, posts the report with it, and dismisses the dialog whether
 * the call succeeds or fails. The optional OpinionReportDialogListener hears when the request
 * starts and stops, and it receives the server's ParamOpinionReport on success.
 */
package com.bralato.social.ui.common.opinion.report

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.opinion.report.ParamOpinionReport
import com.bralato.social.components.api.params.opinion.report.ParamOpinionReportReq
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.databinding.OpinionReportDialogBinding
import com.bralato.social.ui.base.DialogBase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger

class OpinionReportDialog: DialogBase(), AnkoLogger {

    companion object {
        val B_ARG_OPINION_ID: String = "OpinionReportDialog" + ".arg_opinion_id"

        @JvmStatic
        fun newInstance(
            key: Int,
            b: Bundle?
        ): OpinionReportDialog {
            // A given bundle is used as is, so the caller's own Bundle gains the fragment.key
            // entry; the caller is expected to have put B_ARG_OPINION_ID in it already.
            val bundle = b ?: Bundle()
            bundle.putInt("fragment.key", key)
            val pQuestionEditDialog = OpinionReportDialog()
            pQuestionEditDialog.arguments = bundle
            return pQuestionEditDialog
        }
    }

    private var mUserId = ""
    private var mOpinionId ="";

    /*------------------------------ Listener ---------------------------------------*/

    interface OpinionReportDialogListener {
        fun onOpinionReportDialogSent(opinionReport: ParamOpinionReport)
        fun onOpinionReportRunningState(isRunning: Boolean)
    }

    lateinit var vBinding: OpinionReportDialogBinding
    var mDisposableAll = CompositeDisposable()

    private var mListener: OpinionReportDialogListener? = null

    /*-------------------------------- LifeCycle ----------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //------------- override variables from arguments
        val bundle = arguments
        val opinionId = bundle?.getString(B_ARG_OPINION_ID)

        // The reporter is the account signed in when the dialog is created, not when a reason is
        // tapped.
        mUserId = ApplicationMy.getInstance().appAccount.userId
        if (opinionId != null) {
            mOpinionId = opinionId
        } else {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // transparent window background
        dialog
            ?.window
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        vBinding = OpinionReportDialogBinding.inflate(inflater, container, false)
        return vBinding.getRoot()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData bound in the layout follow the view's lifecycle rather than the
        // fragment's.
        vBinding.lifecycleOwner = viewLifecycleOwner
        // All five reasons share one handler, and the text of the tapped view is sent as the
        // reason. Changing a label's string therefore changes what the server receives.
        vBinding.opinionReportDialogReasonFlag.setOnClickListener(::onReasonClick)
        vBinding.opinionReportDialogReasonSpam.setOnClickListener(::onReasonClick)
        vBinding.opinionReportDialogReasonMisinformation.setOnClickListener(::onReasonClick)
        vBinding.opinionReportDialogReasonAbusive.setOnClickListener(::onReasonClick)
        vBinding.opinionReportDialogReasonIssues.setOnClickListener(::onReasonClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here cancels an in-flight report, so its callbacks do not reach vBinding or
        // dismiss() after the dialog is destroyed.
        mDisposableAll.clear()
    }

    /*------------------------------------------------------------------------*/

    private fun onReasonClick(view: View?) {
        // Clicks from views that are not TextViews send nothing.
        if(view is TextView) {
            apiSendMessage(view.text.toString())
        }
    }

    /*------------------ Listener -----------------------------------------*/

    fun setDialogListener(listener: OpinionReportDialogListener?) {
        mListener = listener
    }

    /*------------------ Api -----------------------------------------*/

    fun apiSendMessage(reason: String) {
        vBinding.frameProgress
            .frameProgress
            .visibility = View.VISIBLE

        // Built before the token is fetched, so it carries mOpinionId and mUserId as they are at
        // tap time.
        val entity = ParamOpinionReportReq(mOpinionId, mUserId, reason)
        mListener?.onOpinionReportRunningState(true)
        // The token fetch and the report request both run on the io scheduler. The request starts
        // only after a token is emitted, and results come back on the main thread because they
        // touch views.
        mDisposableAll.add(
            FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap { t ->
                    Postman.apiOpinionReport()
                        .create(t, entity)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { t: ParamOpinionReport ->
                        mListener?.onOpinionReportRunningState(false)
                        // The listener hears that the request stopped before it receives the
                        // created report.
                        mListener?.onOpinionReportDialogSent(t)
                        vBinding.frameProgress
                            .frameProgress
                            .visibility = View.GONE
                        dismiss()
                    },
                    {
                        vBinding.frameProgress
                            .frameProgress
                            .visibility = View.GONE
                        mListener?.onOpinionReportRunningState(false)
                        // context is null once the dialog is detached; the toast is then skipped,
                        // but the dialog is still dismissed.
                        context?.let {
                            Toast.makeText(it, "The report could not be sent.", Toast.LENGTH_LONG).show()
                        }
                        dismiss()
                    },
                )
        )
    }
}
