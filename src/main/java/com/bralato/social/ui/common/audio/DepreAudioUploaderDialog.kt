/*
 * A bottom-sheet dialog fragment that reads a profile title, subtitle and avatar code from its
 * arguments in onCreate and inflates the audio uploader layout. As an
 * AudioUploader.AudioUploaderListener it receives onUploadDone and passes the url on to the
 * AudioUploaderDialogListener, then dismisses itself. A cancel is passed on the same way. The
 * listener is a plain field set through setListener, so it must be set again after the fragment is
 * recreated.
 */
package com.bralato.social.ui.common.audio

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralato.social.R
import com.bralato.social.ui.common.avatar.AvatarResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class DepreAudioUploaderDialog : BottomSheetDialogFragment(), AnkoLogger, AudioUploader.AudioUploaderListener {

    override fun getTheme(): Int = R.style.Tb_style_Dialog_BottomSheet

    private var mProfileRes: Int = 0
    private var mProfileTitle: String = ""
    private var mProfileSubtitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty title and subtitle and a code of 0, which
        // bindProfile treats as no avatar.
        mProfileTitle = arguments?.getString(B_ARG_PROFILE_TITLE) ?: ""
        mProfileSubtitle = arguments?.getString(B_ARG_PROFILE_SUBTITLE) ?: ""
        mProfileRes = arguments?.getInt(B_ARG_PROFILE_RES) ?: 0
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        var view: View
        dialog?.setCancelable(false) // non cancelable dialog

        view = inflater.inflate(R.layout.audio_uploader_dialog, container, false)
        return view
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindProfile()
    }

    private fun bindProfile() {
        // Codes above 500 use MALES and codes 1 to 500 use FEMALES; for example 512 gives
        // ic_male_21 and 12 gives ic_female_21. A code missing from the chosen table reads as 0
        // from SparseIntArray.
        val avatar: Int? =
                if (mProfileRes > 0)
                    if (mProfileRes > 500) AvatarResources.MALES[mProfileRes]
                    else AvatarResources.FEMALES[mProfileRes]
                else null
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        info("cancelss:")
        mAudioUploaderDialogListener?.onUploadDialogCancel()
    }

    var audioUploader: AudioUploader? = null

    /**
     * The listener is told before dismiss(), so it gets the url while the dialog is still
     * attached.
     */
    override fun onUploadDone(url: String) {
        mAudioUploaderDialogListener?.onUploadDialogDone(url)
        dismiss()
    }

    private var mAudioUploaderDialogListener: AudioUploaderDialogListener? = null

    fun setListener(listener: AudioUploaderDialogListener?) {
        this.mAudioUploaderDialogListener = listener
    }

    interface AudioUploaderDialogListener {
        fun onUploadDialogCancel()
        fun onUploadDialogDone(url: String)
    }

    companion object {
        val B_ARG_PROFILE_TITLE: String = DepreAudioUploaderDialog::class.simpleName +
                ".arg_profile_title"
        val B_ARG_PROFILE_SUBTITLE: String = DepreAudioUploaderDialog::class.simpleName +
                ".arg_profile_subtitle"
        val B_ARG_PROFILE_RES: String = DepreAudioUploaderDialog::class.simpleName +
                ".arg_profile_res"

        @JvmStatic
        fun newInstance(key: Int, b: Bundle?): BottomSheetDialogFragment {
            return DepreAudioUploaderDialog().apply {
                val args = b ?: Bundle()
                args.putInt("fragment.key", key)
                arguments = args
            }
        }
    }
}
