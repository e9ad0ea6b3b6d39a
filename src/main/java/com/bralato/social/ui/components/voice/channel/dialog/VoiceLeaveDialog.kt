/*
 * Shows a dialog that asks the user whether to leave a voice channel. The dialog has a continue
 * button and a cancel button. Each button reports to the listener registered through setListener
 * and then closes the dialog. newInstance puts the caller's key into the arguments bundle.
 */
package com.bralato.social.ui.components.voice.channel.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralato.social.databinding.VoiceLeaveDialogBinding
import com.bralato.social.ui.base.DialogBase
import org.jetbrains.anko.AnkoLogger

class VoiceLeaveDialog : DialogBase(), AnkoLogger {

    private var mHasCancel = false

    private lateinit var vBinding: VoiceLeaveDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window's default background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        vBinding = VoiceLeaveDialogBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the layout's data bindings to the view's lifecycle rather than the fragment's.
        vBinding.lifecycleOwner = viewLifecycleOwner
        bindInfo()
        vBinding.voiceLeaveDialogBtnContinue.setOnClickListener {
            // The listener is notified before dismissal; with no listener set, the button only
            // closes the dialog.
            mAlertListener?.onVoiceLeaveDialogOk()
            VoiceLeaveDialog@this.dismiss()
        }
        vBinding.voiceLeaveDialogBtnCancel.setOnClickListener {
            mAlertListener?.onVoiceLeaveDialogCancel()
            VoiceLeaveDialog@this.dismiss()
        }
    }

    interface VoiceLeaveDialogListener {
        fun onVoiceLeaveDialogOk()
        /**
         * Has an empty default body, so implementers only have to handle the continue case.
         */
        fun onVoiceLeaveDialogCancel() {}
    }

    private var mAlertListener: VoiceLeaveDialogListener? = null

    fun setListener(listener: VoiceLeaveDialogListener?) {
        mAlertListener = listener
    }

    private fun bindInfo() {

    }

    companion object {
        @JvmStatic
        fun newInstance(key: Int, b: Bundle?): VoiceLeaveDialog {
            // A supplied bundle is reused and changed in place, so the key is also added to the
            // caller's bundle.
            val bundle = b ?: Bundle()
            bundle.putInt("fragment.key", key)
            return VoiceLeaveDialog().apply {
                arguments = bundle
            }
        }
    }

}
