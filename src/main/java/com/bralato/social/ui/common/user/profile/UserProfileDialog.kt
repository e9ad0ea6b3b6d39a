/*
 * Shows one user's profile in a dialog: the avatar, the name, an age-and-gender line and a single
 * action button. The profile arrives as a serializable fragment argument that onCreate reads.
 * onViewCreated then fills in the header and picks the button's state. The button opens the first
 * existing chat thread, is hidden when a chat request exists, or otherwise requests a new chat.
 * Each click reports to the listener given through setListener and then dismisses the dialog, so a
 * listener set after the click never hears of it.
 */
package com.bralato.social.ui.common.user.profile

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.params.user.ParamUserProfile
import com.bralato.social.databinding.VoiceChannelProfileDialogBinding
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.base.DialogBase
import com.bralato.social.ui.common.avatar.AvatarResources

import org.jetbrains.anko.AnkoLogger

class UserProfileDialog : DialogBase(), AnkoLogger {

    interface UserProfileDialogListener {
        fun onUserProfileDialogRequestChat(id: String, user: ParamUser)
        fun onUserProfileDialogOpenChat(name: String?, thread: ParamChatThread)
        fun onUserProfileDialogCancel()
    }

    companion object {
        @JvmStatic
        fun newInstance(key: Int, args: Bundle?): UserProfileDialog {
            val args: Bundle = args ?: Bundle();
            args.putInt("fragment.key", key)
            val fragment = UserProfileDialog()
            fragment.arguments = args
            return fragment
        }

        val B_ARG_PARAM_USER_PROFILE = "UserProfileDialog" + ".arg_param_user_profile"

        private val MAXTIME: Int = 10000
    }

    lateinit var vBinding: VoiceChannelProfileDialogBinding

    private var mVoiceChannelProfileListener: UserProfileDialogListener? = null
    private lateinit var mUserProfile: ParamUserProfile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing profile dismisses the dialog at once, and a value of any other serializable
        // type fails the cast with a ClassCastException.
        when (val serializable = arguments?.getSerializable(B_ARG_PARAM_USER_PROFILE)) {
            null -> dismiss()
            else -> mUserProfile = serializable as ParamUserProfile
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window background is made transparent so that only the inflated layout's own
        // background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT));
        vBinding = VoiceChannelProfileDialogBinding.inflate(inflater, container, false)

        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds data-bound expressions in the layout to the view's lifecycle rather than the
        // fragment's.
        vBinding.setLifecycleOwner(viewLifecycleOwner)

        bindProfile()
        bindChat()
    }

    private fun bindChat() {
        // The cases are checked in order. A flagged, non-empty thread list wins, then a pending
        // chatRequest hides both the button and the divider, and otherwise the button offers "Send
        // Message". For example, hasChatThread true with an empty list falls through to the
        // chatRequest check.
        if (mUserProfile.hasChatThread && mUserProfile.chatThread != null && mUserProfile.chatThread!!.size > 0) {
            vBinding.voiceChannelProfileDialogBtn.text =
                "Go to personal chat"
            vBinding.voiceChannelProfileDialogBtn.visibility = View.VISIBLE
            vBinding.voiceChannelProfileDialogDivider.visibility = View.VISIBLE

            vBinding.voiceChannelProfileDialogBtn.setOnClickListener {
                mVoiceChannelProfileListener?.onUserProfileDialogOpenChat(
                    mUserProfile.user.name,
                    mUserProfile.chatThread!!.get(0)
                )
                dismiss()
            }

        } else if (mUserProfile.chatRequest != null) {
            vBinding.voiceChannelProfileDialogBtn.visibility = View.GONE
            vBinding.voiceChannelProfileDialogDivider.visibility = View.GONE
        } else {
            vBinding.voiceChannelProfileDialogBtn.visibility = View.VISIBLE
            vBinding.voiceChannelProfileDialogDivider.visibility = View.VISIBLE
            vBinding.voiceChannelProfileDialogBtn.text = "Send Message"
            vBinding.voiceChannelProfileDialogBtn.setOnClickListener {
                mVoiceChannelProfileListener?.onUserProfileDialogRequestChat(
                    mUserProfile.user.id,
                    mUserProfile.user
                )
                dismiss()
            }

        }
    }

    private fun bindProfile() {
        // Returns early while detached, since requireContext below would throw.
        if (context == null) return
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "Profile: ${mUserProfile.user}")
        }

        UiHelper.bindImage(
            requireContext(),
            vBinding.voiceChannelProfileDetail.profileDetailProfileImage,
            AvatarResources.getAvatarResources(mUserProfile.user?.avatarRes),
            mUserProfile.user?.avatarUrl
        )

        vBinding.voiceChannelProfileDetail.profileDetailProfileText.text =
            mUserProfile.user?.name

        val genreText = ParamUser.getGenderName(mUserProfile?.user?.gender)

        // Built by plain concatenation, so age 25 and a gender name "Female" give "Age 25,
        // Female", while a null age prints "Age null".
        vBinding.voiceChannelProfileDetail.profileDetailProfileSubtext.text =
            "Age " + mUserProfile.user?.age + ", " + genreText
    }

    /**
     * Passing null clears the listener, and clicks then only dismiss the dialog.
     */
    fun setListener(listener: UserProfileDialogListener?) {
        mVoiceChannelProfileListener = listener
    }

}
