/*
 * Shows a modal alert whose title, optional detail text, icon or error animation, and optional
 * cancel button all come from its fragment arguments. The arguments are read once in onCreate,
 * onCreateView inflates the layout into a data binding, and onViewCreated fills that binding and
 * wires the two buttons. Each button first notifies the listener given to setListener, if there is
 * one, and then dismisses the dialog. Callers build the dialog with newInstance, passing a bundle
 * keyed by the B_ARG constants.
 */
package com.bralato.social.ui.common.alert

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.bralato.social.R
import com.bralato.social.databinding.AlertDialogBinding
import com.bralato.social.ui.base.DialogBase

import org.jetbrains.anko.AnkoLogger

class AlertDialog : DialogBase(), AnkoLogger {
    private lateinit var mTitle: String
    private lateinit var mDetail: String
    private var mStatus = STATUS_INFO
    private var mHasCancel: Boolean = false
    private var mAlertListener: AlertDialogListener? = null
    lateinit var vBinding: AlertDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * With no arguments, the title and detail become empty and mStatus keeps STATUS_INFO. A bundle
     * with no status key makes getInt return 0, which bindInfo also treats as info.
     */
    private fun initData() {
        if (arguments == null) {
            mTitle = ""
            mDetail = ""
            return
        }
        mTitle = arguments!!.getString(B_ARG_TITLE) ?: ""
        mDetail = arguments!!.getString(B_ARG_DETAIL) ?: ""
        mStatus = arguments!!.getInt(B_ARG_STATUS)
        mHasCancel = arguments!!.getBoolean(B_ARG_HAS_CANCEL, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the inflated layout's own background visible
        // around the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        vBinding = AlertDialogBinding.inflate(inflater, container, false)


        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding follows the view's lifecycle rather than the fragment's, because the
        // fragment can outlive its view.
        vBinding.lifecycleOwner = viewLifecycleOwner

        bindInfo()

        vBinding.alertDialogOk.setOnClickListener {
            mAlertListener?.onAlertDialogOk()
            dismiss()
        }
        vBinding.alertDialogCancel.setOnClickListener {
            mAlertListener?.onAlertDialogCancel()
            dismiss()
        }

    }

    private fun bindInfo() {
        // The cancel button shows only when B_ARG_HAS_CANCEL was true; otherwise GONE also removes
        // its space from the layout.
        if (mHasCancel) {
            vBinding.alertDialogCancel.visibility = View.VISIBLE
        } else {
            vBinding.alertDialogCancel.visibility = View.GONE
        }

        vBinding.alertDialogTitle.text = mTitle
        // An empty detail hides the subtitle completely instead of leaving a blank line.
        if (!TextUtils.isEmpty(mDetail)) {
            vBinding.alertDialogSubtitle.text = mDetail
            vBinding.alertDialogSubtitle.visibility = View.VISIBLE
        } else {
            vBinding.alertDialogSubtitle.visibility = View.GONE
        }

        // STATUS_ERROR plays the Lottie animation in place of the static image, while STATUS_STOP
        // and every other value, including unknown ones, show a static drawable.
        when (mStatus) {
            STATUS_STOP -> {
                vBinding.alertDialogImage.visibility = View.VISIBLE
                vBinding.alertDialogLottie.visibility = View.GONE
                vBinding.alertDialogImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_no_stopping
                    )
                )
            }
            STATUS_ERROR -> {
                vBinding.alertDialogImage.visibility = View.GONE
                vBinding.alertDialogLottie.visibility = View.VISIBLE
                onLottieUpdated()
            }
            else -> {
                vBinding.alertDialogImage.visibility = View.VISIBLE
                vBinding.alertDialogLottie.visibility = View.GONE
                vBinding.alertDialogImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_info
                    )
                )
            }
        }
    }

    private fun onLottieUpdated() {
        vBinding.alertDialogLottie.setAnimation(R.raw.error)
        vBinding.alertDialogLottie.playAnimation()
    }

    fun setListener(listener: AlertDialogListener?) {
        mAlertListener = listener
    }

    interface AlertDialogListener {
        fun onAlertDialogOk()

        fun onAlertDialogCancel()
    }

    companion object {
        const val STATUS_INFO = 1
        const val STATUS_STOP = 2
        const val STATUS_ERROR = 3

        /**
         * Each key is prefixed with the class's simple name, so the title key, for example, is
         * AlertDialog.arg_param_title.
         */
        val B_ARG_TITLE = "${AlertDialog::class.java.simpleName}.arg_param_title"
        val B_ARG_DETAIL = "${AlertDialog::class.java.simpleName}.arg_param_detail"
        val B_ARG_STATUS = "${AlertDialog::class.java.simpleName}.arg_param_status"
        val B_ARG_HAS_CANCEL = "${AlertDialog::class.java.simpleName}.arg_param_cancel"

        @JvmStatic
        fun newInstance(key: Int, b: Bundle?, ): AlertDialog {
            val args = b ?: Bundle()
            args.apply {
                putInt("fragment.key", key)
            }
            val fragment = AlertDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
