/*
 * Shows a bottom sheet where the user types a chat request next to the target profile's avatar,
 * title and subtitle, then hands the text to a listener. onCreate reads the profile values from
 * the arguments, and bindProfile needs both those values and the inflated views. While the user
 * types, a debounced stream of text changes keeps a character counter and the send button's
 * enabled state current. Sending passes the text to onChatRequestTxtDialogDone and dismisses; a
 * back press or an outside tap reports onChatRequestTxtDialogCancel.
 */
package com.bralato.social.ui.common.chat.request.txt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle

import com.bralato.social.R
import com.bralato.social.databinding.ChatRequestTxtDialogBinding
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class ChatRequestTxtDialog : BottomSheetDialogFragment(), AnkoLogger {

    private var mProfileTitle: String = ""
    private var mProfileSubtitle:String = ""
    private var mProfileRes: Int = 0

    lateinit var vBinding: ChatRequestTxtDialogBinding

    companion object {
        val B_ARG_PROFILE_TITLE: String = ChatRequestTxtDialog::class.simpleName + ".arg_profile_title"
        val B_ARG_PROFILE_SUBTITLE: String = ChatRequestTxtDialog::class.simpleName +    ".arg_profile_subtitle"
        val B_ARG_PROFILE_RES: String = ChatRequestTxtDialog::class.simpleName + ".arg_profile_res"
        @JvmStatic
        fun newInstance(key: Int, b: Bundle?): ChatRequestTxtDialog {
            val b1: Bundle = b ?: Bundle()
            b1.putInt ("fragment.key", key)
            return ChatRequestTxtDialog().apply {
                arguments = b1
            }
        }
    }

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
        vBinding = ChatRequestTxtDialogBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    interface ChatRequestTxtDialogListener {
        fun onChatRequestTxtDialogDone (txt: String)
        fun onChatRequestTxtDialogCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding.lifecycleOwner = viewLifecycleOwner

        // This runs on every layout pass of the view tree, so whenever the sheet lays out again it
        // is pushed back to the fully expanded state rather than left half open.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            (dialog as? BottomSheetDialog)?.let { dialog ->
                val d = dialog
                val bottomSheet: FrameLayout =
                    d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        vBinding.chatRequestTxtDialogEditTxt.setOnTouchListener { v, event ->
            // Keep the parent from intercepting touches so the text field handles them itself.
            v?.parent?.requestDisallowInterceptTouchEvent(true)
            v?.onTouchEvent(event)
            // Returning true bypasses the view's own click handling. performClick is therefore
            // called by hand on release so that click listeners and accessibility click events
            // still fire.
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            true
        }
        bindProfile()
        formBindAutoVerifyListener ()
        // This is called directly once because the debounce delays the first update. Without it,
        // the counter and button would keep their layout defaults until the user types.
        formEnableSubmitIfFilled ()
        vBinding.chatRequestTxtDialogBtnSend.setOnClickListener {
            // Emptiness is checked again at click time because the button state can lag the text
            // by up to the 100 ms debounce window.
            if (vBinding.chatRequestTxtDialogEditTxt.editableText.toString().isNotEmpty()) {
                onSubmit()
            }
        }
    }

    private fun bindProfile() {
        val avatarResource = AvatarResources.getAvatarResources(mProfileRes)
        UiHelper.bindImage(requireContext(), vBinding.chatRequestTxtDialogProfileImage, avatarResource, null)

        vBinding.chatRequestTxtDialogProfileText.text = mProfileTitle
        vBinding.chatRequestTxtDialogProfileSubtext.text = mProfileSubtitle
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        info { "cancelss:" }
        mChatRequestDialogListener?.onChatRequestTxtDialogCancel()
    }

    fun onSubmit() {
        mChatRequestDialogListener?.onChatRequestTxtDialogDone(vBinding.chatRequestTxtDialogEditTxt.editableText.toString())
        dismiss()
    }

    fun setListener(listener: ChatRequestTxtDialogListener?) {
        mChatRequestDialogListener = listener
    }

    private fun formBindAutoVerifyListener () {
        // Typing three letters 40 ms apart gives one update about 100 ms after the third. debounce
        // emits on its own timer scheduler, so observeOn brings delivery back to the main thread
        // before the views are touched. The subscription is disposed at the view lifecycle's
        // ON_DESTROY, so it does not outlive the binding. map is used only for its side effect.
        vBinding.chatRequestTxtDialogEditTxt.textChangeEvents()
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .map {
                formEnableSubmitIfFilled ()
            }
            .subscribe({ }, { obj: Throwable -> obj.printStackTrace() })
    }

    private fun formEnableSubmitIfFilled () {
        // The counter shows the raw length; for example, "hello" shows 5. The button is enabled
        // only when the text is not empty.
        vBinding.chatRequestTxtDialogIndicatorText.setText(vBinding.chatRequestTxtDialogEditTxt.editableText.length.toString())
        val enabled: Boolean = vBinding.chatRequestTxtDialogEditTxt.editableText != null
                && vBinding.chatRequestTxtDialogEditTxt.editableText.toString().isNotEmpty()
        vBinding.chatRequestTxtDialogBtnSend.isEnabled = enabled
    }
}
