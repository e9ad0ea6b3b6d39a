/*
 * A full-screen dialog that shows a pending chat request: the sender's avatar, the sender's name
 * and the message text. The user can accept it or delete it. onCreate takes the ParamChatRequest
 * from the arguments, onCreateView inflates the data binding, and onViewCreated sets up the
 * toolbar and buttons before the bind helpers read mChatRequest. Accept and delete both report
 * through onChatRequestAcceptTxtDialogOpenChat and differ only in the shouldAccept flag. Toolbar
 * back navigation reports onChatRequestAcceptTxtDialogCancel instead. Each path dismisses the
 * dialog after notifying the listener.
 */
package com.bralato.social.ui.common.chat.accept

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.bralato.social.R
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.databinding.ChatRequestAcceptTxtDialogBinding
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.base.DialogBase
import com.bralato.social.ui.common.avatar.AvatarResources
import org.jetbrains.anko.AnkoLogger

class ChatRequestAcceptTxtDialog : DialogBase(), AnkoLogger {

    interface ChatRequestAcceptTxtDialogListener {
        fun onChatRequestAcceptTxtDialogCancel()
        fun onChatRequestAcceptTxtDialogOpenChat(thread: ParamChatRequest, shouldAccept: Boolean)
    }

    override fun getTheme(): Int = R.style.App_Dialog_Dark_FullScreen

    private var mListener: ChatRequestAcceptTxtDialogListener? = null
    private lateinit var mChatRequest: ParamChatRequest

    lateinit var vBinding: ChatRequestAcceptTxtDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Callers must put a ParamChatRequest under B_ARG_PARAM_CHAT_REQUEST in the bundle given
        // to newInstance. When that value is absent the dialog dismisses itself at once.
        val x: Any? = arguments?.getSerializable(B_ARG_PARAM_CHAT_REQUEST)
        if (x != null) {
            mChatRequest = x as ParamChatRequest
        } else {
            dismiss()
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val dialog = dialog
        // A transparent window background lets the inflated layout draw the only visible
        // background of this full-screen dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        vBinding = ChatRequestAcceptTxtDialogBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to the view's lifecycle, not the fragment's, keeps observed data in the layout
        // from updating a destroyed view.
        vBinding.lifecycleOwner = viewLifecycleOwner
        // Passing true attaches the back-click handler, which reports a cancel rather than an
        // accept or a delete.
        initToolbar(vBinding.toolbar, R.drawable.ic_arrow_back_white_24dp, true)

        bindProfile()
        bindChat()

        // Accept sends shouldAccept = true, and the listener is notified before the dialog is
        // dismissed.
        vBinding.chatRequestAcceptTxtDialogBtnAccept.setOnClickListener {
            mListener?.onChatRequestAcceptTxtDialogOpenChat(mChatRequest, true)
            dismiss()
        }

        // Delete sends the same request with shouldAccept = false, so the listener alone decides
        // what a refusal does.
        vBinding.chatRequestAcceptTxtDialogBtnDelete.setOnClickListener {
            mListener?.onChatRequestAcceptTxtDialogOpenChat(mChatRequest, false)
            dismiss()
        }
    }

    /**
     * A null toolbar is accepted, and each call on it is skipped. The icon is set only when a
     * drawable is given, and the click handler only when isBackNavigationEnable is true.
     */
    fun initToolbar(toolbar: Toolbar?, navigationDrawable: Int? = null, isBackNavigationEnable: Boolean = false) {
        if (navigationDrawable != null) {
            toolbar?.setNavigationIcon(navigationDrawable)
        }
        if (isBackNavigationEnable) {
            toolbar?.setNavigationOnClickListener {
                mListener?.onChatRequestAcceptTxtDialogCancel()
                dismiss()
            }

        }
    }

    private fun bindChat() {
        vBinding.chatRequestAcceptTxtDialogMessage.setText(mChatRequest.txt)
    }

    private fun bindProfile() {
        // A missing sender or avatar code gives a null drawable id. UiHelper receives both that id
        // and the sender's avatarUrl.
        val avatar: Int? = AvatarResources.getAvatarResources(mChatRequest.sender?.avatarRes)

        UiHelper.bindImage(
                requireContext(),
                vBinding.chatRequestAcceptTxtDialogAvatar,
                avatar,
                mChatRequest.sender?.avatarUrl
        )
        // With no sender, a null name is passed to setText.
        vBinding.chatRequestAcceptTxtDialogTitle.setText(mChatRequest.sender?.name)
    }

    fun setListener(listener: ChatRequestAcceptTxtDialogListener?) {
        this.mListener = listener
    }

    companion object {
        val B_ARG_PARAM_CHAT_REQUEST: String = ChatRequestAcceptTxtDialog::class.simpleName +
                ".arg_param_chat_request"

        @JvmStatic
        fun newInstance(key: Int, b: Bundle?): ChatRequestAcceptTxtDialog {
            return ChatRequestAcceptTxtDialog().apply {
                val args = b ?: Bundle()
                args.putInt("fragment.key", key)
                arguments = args
            }
        }
    }
}
