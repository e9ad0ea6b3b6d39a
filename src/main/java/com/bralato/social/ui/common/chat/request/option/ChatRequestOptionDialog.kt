/*
 * Presents a bottom sheet that asks whether a chat request should go out as text or as voice, and
 * reports the choice to a listener. A caller builds it through newInstance, attaches a listener
 * with setListener, and then shows it. The two buttons wired in onViewCreated both go to onSubmit:
 * true means text and false means voice. onSubmit notifies the listener and then dismisses. A back
 * press or a tap outside goes through onCancel instead.
 */
package com.bralato.social.ui.common.chat.request.option

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralato.social.R
import com.bralato.social.databinding.ChatRequestOptionDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class ChatRequestOptionDialog : BottomSheetDialogFragment(), AnkoLogger {

    private var mProfileTitle: String = ""
    private var mProfileSubtitle:String = ""
    private var mProfileRes: Int = 0

    lateinit var vBinding: ChatRequestOptionDialogBinding

    companion object {
        val B_ARG_PROFILE_TITLE: String = ChatRequestOptionDialog::class.simpleName + ".arg_profile_title"
        val B_ARG_PROFILE_SUBTITLE: String = ChatRequestOptionDialog::class.simpleName +    ".arg_profile_subtitle"
        val B_ARG_PROFILE_RES: String = ChatRequestOptionDialog::class.simpleName + ".arg_profile_res"
        @JvmStatic
        fun newInstance(key: Int, b: Bundle?): ChatRequestOptionDialog {
            val b1: Bundle = b ?: Bundle()
            b1.putInt ("fragment.key", key)
            return ChatRequestOptionDialog().apply {
                arguments = b1
            }
        }
    }

    /**
     * This lives only in this instance. After the system recreates the fragment it is null until
     * setListener runs again, and until then the safe calls drop every result.
     */
    private var mChatRequestDialogListener: ChatRequestTxtDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mProfileTitle = getString(B_ARG_PROFILE_TITLE, "")
            mProfileSubtitle = getString(B_ARG_PROFILE_SUBTITLE, "")
            mProfileRes = getInt(B_ARG_PROFILE_RES, 0)
        }
    }

    override fun getTheme(): Int {
        return R.style.Tb_style_Dialog_BottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        vBinding = ChatRequestOptionDialogBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    interface ChatRequestTxtDialogListener {
        fun onChatRequestOptionDialogDone (isForText: Boolean)
        fun onChatRequestOptionDialogCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding.lifecycleOwner = viewLifecycleOwner
        vBinding.chatRequestOptionDialogBtnText.setOnClickListener {
            onSubmit(true)
        }
        vBinding.chatRequestOptionDialogBtnVoice.setOnClickListener {
            onSubmit(false)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        info { "cancelss:" }
        mChatRequestDialogListener?.onChatRequestOptionDialogCancel()
    }

    /**
     * dismiss does not trigger onCancel. A submit therefore reaches the listener only as
     * onChatRequestOptionDialogDone, never as a cancel as well.
     */
    fun onSubmit(isForText: Boolean) {
        mChatRequestDialogListener?.onChatRequestOptionDialogDone(isForText)
        dismiss()
    }

    fun setListener(listener: ChatRequestTxtDialogListener?) {
        mChatRequestDialogListener = listener
    }

}
