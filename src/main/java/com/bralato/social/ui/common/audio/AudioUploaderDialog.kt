/*
 * Shows a bottom sheet with a profile header above an embedded audio uploader, then passes the
 * upload's outcome to a listener. `newInstance` builds the arguments, and `onCreate` reads the
 * profile title, subtitle and avatar id from them. `onViewCreated` inflates the binding, attaches
 * an `AudioUploader` to the nested view, registers the dialog as its listener, and fills the
 * header. A finished upload passes the URL on and closes the sheet, while a user cancel reports a
 * cancel instead. The listener lives only in a field set by `setListener`, not in the arguments.
 */
package com.bralato.social.ui.common.audio

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralato.social.R
import com.bralato.social.databinding.AudioUploaderDialogBinding
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class AudioUploaderDialog : BottomSheetDialogFragment(), AnkoLogger,
    AudioUploader.AudioUploaderListener {

    /**
     * These defaults (empty texts, id 0) remain when the arguments lack a key.
     */
    private var mProfileTitle: String = ""
    private var mProfileSubtitle: String = ""
    private var mProfileRes: Int = 0
    var audioUploader: AudioUploader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With null arguments, each `?:` keeps the default, and `Bundle.getInt` itself returns 0
        // for a missing key.
        mProfileTitle = arguments?.getString(B_ARG_PROFILE_TITLE) ?: ""
        mProfileSubtitle = arguments?.getString(B_ARG_PROFILE_SUBTITLE) ?: ""
        mProfileRes = arguments?.getInt(B_ARG_PROFILE_RES) ?: 0
    }

    /**
     * Reading this before `onCreateView` has run throws `UninitializedPropertyAccessException`.
     */
    lateinit var vBinding: AudioUploaderDialogBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `attachToParent` is false because the fragment machinery adds the returned root to the
        // container.
        vBinding =
            AudioUploaderDialogBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Ties data-binding observers to the view lifecycle, so they stop when the sheet's view is
        // destroyed.
        vBinding.setLifecycleOwner(this@AudioUploaderDialog.viewLifecycleOwner)


        // A new uploader is built each time the view is created, and only after `vBinding` exists,
        // because `setView` needs the nested uploader view from it.
        audioUploader = AudioUploader.with(this@AudioUploaderDialog)
        audioUploader?.setView(vBinding.audioUploader.audioUploader)

        audioUploader?.setAudioUploaderListener(this@AudioUploaderDialog)

        bindProfile()
    }
    private fun bindProfile() {
        // The avatar drawable is resolved from the stored id through `AvatarResources`.
        UiHelper.bindImage(
            requireContext(),
            vBinding.audioUploaderDialogProfileImage,
            AvatarResources.getAvatarResources(mProfileRes), null
        );
        vBinding.audioUploaderDialogProfileText.text = mProfileTitle;
        vBinding.audioUploaderDialogProfileSubtext.text = mProfileSubtitle;
    }

    override fun getTheme(): Int {
        return R.style.Tb_style_Dialog_BottomSheet;
    }

    /**
     * This runs only for a user cancel, such as back or a tap outside; the `dismiss()` in
     * `onUploadDone` does not trigger it, so a finished upload never also reports a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        info("cancelss:")
        mAudioUploaderDialogListener?.onUploadDialogCancel()
    }

    /**
     * The listener is told first, then the sheet closes.
     */
    override fun onUploadDone(url: String) {
        mAudioUploaderDialogListener?.onUploadDialogDone(url)

        dismiss();
    }

    private var mAudioUploaderDialogListener: AudioUploaderDialogListener? = null
    fun setListener(listener: AudioUploaderDialogListener?) {
        mAudioUploaderDialogListener = listener;
    }
    interface AudioUploaderDialogListener {
        fun onUploadDialogCancel()
        fun onUploadDialogDone(url: String)
    }
    companion object {
        /**
         * Callers put the profile values under these keys in the bundle passed to `newInstance`.
         */
        val B_ARG_PROFILE_TITLE = "AudioUploaderDialog" + ".arg_profile_title"
        val B_ARG_PROFILE_SUBTITLE = "AudioUploaderDialog" + ".arg_profile_subtitle"
        val B_ARG_PROFILE_RES = "AudioUploaderDialog" + ".arg_profile_res"

        @JvmStatic
        fun newInstance(key: Int, b: Bundle?): AudioUploaderDialog {
            // The caller's bundle, or a new one when null, is used directly and gains the
            // `"fragment.key"` entry.
            val b = b ?: Bundle();
            b.putInt("fragment.key", key);

            val f = AudioUploaderDialog()

            f.setArguments(b)

            return f
        }
    }
}
