/*
 * A bottom-sheet menu of chat attachment actions. A tap on the camera or gallery button reports
 * ACTION_CAMERA or ACTION_IMAGE to the listener set through setChatActionDialogListener, then
 * dismisses the sheet. newInstance builds the fragment with its key in the arguments, and getTheme
 * applies the bottom-sheet style.
 */
package com.bralato.social.ui.components.chat.chat.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralato.social.R
import com.bralato.social.databinding.ChatActionsDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.jvm.JvmStatic

import org.jetbrains.anko.AnkoLogger

class ChatActionsDialog : BottomSheetDialogFragment(), AnkoLogger {

    interface ChatActionDialogListener {
        fun onChatActionDialogResult(actionType: Int)
    }

    /**
     * While this is null, a button tap only dismisses the sheet.
     */
    private var mChatActionDialogListener: ChatActionDialogListener? = null

    lateinit var vBinding: ChatActionsDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vBinding = ChatActionsDialogBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ties data-binding observation to the view lifecycle, so bound data stops updating once
        // the view is destroyed.
        vBinding.lifecycleOwner = viewLifecycleOwner

        with(vBinding) {
            chatActionDialogBtnCamera.setOnClickListener {
                // The listener runs before dismiss, so the action code is reported while the
                // dialog is still attached.
                mChatActionDialogListener?.onChatActionDialogResult(ACTION_CAMERA)
                dismiss()
            }
            chatActionDialogBtnGallery.setOnClickListener {
                mChatActionDialogListener?.onChatActionDialogResult(ACTION_IMAGE)
                dismiss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    fun setChatActionDialogListener(pListener: ChatActionDialogListener?) {
        mChatActionDialogListener = pListener
    }

    override fun getTheme(): Int {
        return R.style.App_Dialog_BottomSheet
    }

    companion object {
        const val ACTION_CAMERA = 1
        const val ACTION_IMAGE = 2
        const val ACTION_PRODUCT = 3
        const val ACTION_PREINVOICE = 4
        const val ACTION_ORDER = 5

        @JvmStatic
        fun newInstance(key: Int, b: Bundle?): ChatActionsDialog {
            // A null bundle is replaced with a new one, and a caller-supplied bundle is written
            // into directly.
            var b = b
            if (b == null) {
                b = Bundle()
            }
            // Overwrites any value the caller already stored under "fragment.key".
            b.putInt("fragment.key", key)
            val dialogFragment: ChatActionsDialog = ChatActionsDialog()
            dialogFragment.arguments = b
            return dialogFragment
        }
    }
}
