/*
 * Shows a user's profile card from a voice channel. The card is built from either a
 * ParamVoiceUserProfile or a ParamUserProfile passed as a serializable argument, and the voice
 * profile takes priority when both are present. onCreate picks the source, and onViewCreated binds
 * the avatar, name and age line and wires the reply button. bindChat then configures the second
 * button. It hides the button while a chat request is pending, offers "Add as a friend" when there
 * is no chat thread, and otherwise opens the existing chat. Every action is forwarded to the
 * listener given to setListener and then closes the dialog.
 */
package com.bralato.social.ui.components.voice.channel.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.params.user.ParamUserProfile
import com.bralato.social.components.api.params.voice.ParamVoiceUserProfile
import com.bralato.social.databinding.VoiceChannelProfileDialogBinding
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.base.DialogBase
import com.bralato.social.ui.common.avatar.AvatarResources
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.jetbrains.anko.AnkoLogger

class VoiceChannelProfileDialog : DialogBase(), AnkoLogger {

    companion object {
        /**
         * These are argument keys; callers put one profile into a bundle under one of them before
         * passing it to newInstance.
         */
        val B_ARG_PARAM_VOICE_USER = "VoiceChannelProfileDialog" + ".arg_param_voice_user"
        val B_ARG_PARAM_USER = "VoiceChannelProfileDialog" + ".arg_param_user"
        private val MAXTIME = 10 * 1000

        @JvmStatic
        fun newInstance(key: Int, b: Bundle?): VoiceChannelProfileDialog {
            val bundle = b ?: Bundle()
            bundle.putInt("fragment.key", key)
            return VoiceChannelProfileDialog().apply {
                arguments = bundle
            }
        }
    }

    private var mUserProfile: ParamUserProfile? = null
    private var mVoiceUserProfile: ParamVoiceUserProfile? = null

    lateinit var vBinding: VoiceChannelProfileDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getSerializable yields null when a key is absent, so each profile type is optional.
        val p1 = arguments?.getSerializable(B_ARG_PARAM_VOICE_USER)
        val p2 = arguments?.getSerializable(B_ARG_PARAM_USER)
        // Only one source is stored, and the voice profile wins, so the later code checks the
        // voice profile first in the same order.
        if (p1 != null) {
            mVoiceUserProfile = p1 as ParamVoiceUserProfile
        } else if (p2 != null) {
            mUserProfile = p2 as ParamUserProfile
        } else dismiss()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        vBinding = VoiceChannelProfileDialogBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding.lifecycleOwner = viewLifecycleOwner
        bindProfile()
        vBinding.voiceChannelProfileDialogBtnReply.setOnClickListener {
            // An exception during the reply callback is recorded to Crashlytics, and dismiss is
            // skipped, so the dialog stays open.
            try {
                if (mVoiceUserProfile != null) {
                    mVoiceChannelProfileListener?.onVoiceChannelProfileDialogReply(mVoiceUserProfile!!.user)
                } else if (mUserProfile != null) {
                    mVoiceChannelProfileListener?.onVoiceChannelProfileDialogReply(mUserProfile!!.user)
                }
                dismiss()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        bindChat()
    }

    private fun bindChat() {
        // The profile counts as having no thread when the flag is false or the list is null or
        // empty. For example, hasChatThread = true with an empty list still takes this branch.
        if (mVoiceUserProfile != null && (!mVoiceUserProfile!!.hasChatThread || mVoiceUserProfile!!.chatThread.isNullOrEmpty())) {
            // While a chat request exists, the button and its divider are hidden so no second
            // request can be sent.
            if (mVoiceUserProfile!!.chatRequest != null) {
                vBinding.voiceChannelProfileDialogBtn.visibility = View.GONE
                vBinding.voiceChannelProfileDialogDivider.visibility = View.GONE
            } else {
                vBinding.voiceChannelProfileDialogBtn.visibility = View.VISIBLE
                vBinding.voiceChannelProfileDialogDivider.visibility = View.VISIBLE
                vBinding.voiceChannelProfileDialogBtn.text = "Add as a friend"
                vBinding.voiceChannelProfileDialogBtn.setOnClickListener {
                    mVoiceChannelProfileListener?.onVoiceChannelProfileDialogRequestChat(mVoiceUserProfile!!.user)
                    dismiss()
                }
            }
        } else if (mUserProfile != null && (!mUserProfile!!.hasChatThread || mUserProfile!!.chatThread.isNullOrEmpty())) {
            if (mUserProfile!!.chatRequest != null) {
                vBinding.voiceChannelProfileDialogBtn.visibility = View.GONE
                vBinding.voiceChannelProfileDialogDivider.visibility = View.GONE
            } else {
                vBinding.voiceChannelProfileDialogBtn.visibility = View.VISIBLE
                vBinding.voiceChannelProfileDialogDivider.visibility = View.VISIBLE
                vBinding.voiceChannelProfileDialogBtn.text = "Add as a friend"
                vBinding.voiceChannelProfileDialogBtn.setOnClickListener {
                    // The user is read again at click time; if it is null the callback is skipped,
                    // but the dialog still closes.
                    val user = mUserProfile?.user
                    if (user != null) mVoiceChannelProfileListener?.onVoiceChannelProfileDialogRequestChat(user)
                    dismiss()
                }
            }
        } else if (mVoiceUserProfile != null || mUserProfile != null) {
            vBinding.voiceChannelProfileDialogBtn.text = "Go to personal chat"
            vBinding.voiceChannelProfileDialogBtn.visibility = View.VISIBLE
            vBinding.voiceChannelProfileDialogDivider.visibility = View.VISIBLE
            if (mVoiceUserProfile != null) {
                vBinding.voiceChannelProfileDialogBtn.setOnClickListener {
                    try {
                        mVoiceChannelProfileListener?.onVoiceChannelProfileDialogOpenChat(
                            mVoiceUserProfile?.user?.name,
                            mVoiceUserProfile!!.chatThread!![0]
                        )
                        dismiss()
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            } else vBinding.voiceChannelProfileDialogBtn.setOnClickListener {
                mVoiceChannelProfileListener?.onVoiceChannelProfileDialogOpenChat(
                    mUserProfile?.user?.name,
                    mUserProfile!!.chatThread!![0]
                )
                dismiss()
            }
        }
    }

    private fun bindProfile() {
        // The guard lets the later requireContext call succeed.
        if (context == null) return
        // The user is taken from the voice profile first, then from the plain profile; with
        // neither, the views keep their layout defaults.
        val user = mVoiceUserProfile?.user ?: mUserProfile?.user ?: return
        user?.let {
            val r = AvatarResources.getAvatarResources(it.avatarRes)
            UiHelper.bindImage(
                requireContext(),
                vBinding.voiceChannelProfileDetail.profileDetailProfileImage, r, it.avatarUrl
            )
            vBinding.voiceChannelProfileDetail.profileDetailProfileText.text = it.name
            // Builds a line such as "Age 25, " followed by the name ParamUser.getGenderName
            // returns for the gender value.
            vBinding.voiceChannelProfileDetail.profileDetailProfileSubtext.text = (
                    "Age " + it.age + ", " + ParamUser.getGenderName(it.gender))
        }
    }

    interface VoiceChannelProfileDialogListener {
        fun onVoiceChannelProfileDialogCancel()
        fun onVoiceChannelProfileDialogReply(user: ParamUser)
        fun onVoiceChannelProfileDialogOpenChat(name: String?, chat: ParamChatThread)
        fun onVoiceChannelProfileDialogRequestChat(user: ParamUser)
    }

    private var mVoiceChannelProfileListener: VoiceChannelProfileDialogListener? = null

    /**
     * Passing null clears the listener; the buttons still dismiss but report nothing.
     */
    fun setListener(listener: VoiceChannelProfileDialogListener?) {
        mVoiceChannelProfileListener = listener
    }
}
