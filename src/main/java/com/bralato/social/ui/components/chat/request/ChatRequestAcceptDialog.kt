/*
 * Shows one chat request in a dialog: onCreate reads a serialized ParamChatRequest from the
 * arguments, and onViewCreated fills in the sender's avatar, name, age and gender and wires the
 * accept and reject buttons. Both buttons report through the same listener callback, differing
 * only in the shouldAccept flag, and then close the dialog. Audio is split between two helpers
 * that talk through this class: AudioPayerSmall's ready, progress and play-state callbacks are
 * forwarded to AudioPlayerViewer, and the viewer's seek-bar action is sent back to
 * AudioPayerSmall. Playback of the request's audioUrl starts shortly after the view is built.
 */
package com.bralato.social.ui.components.chat.request

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.databinding.ChatRequestAcceptAudioDialogBinding
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.base.DialogBase
import com.bralato.social.ui.common.audio.AudioPayerSmall
import com.bralato.social.ui.common.audio.AudioPlayerViewer
import com.bralato.social.ui.common.avatar.AvatarResources
import com.google.android.exoplayer2.ExoPlayer

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class ChatRequestAcceptDialog : DialogBase(),
        AnkoLogger,
        AudioPayerSmall.AudioPlayerSmallListener,
        AudioPlayerViewer.AudioPlayerViewerListener {

    /**
     * Set through setListener; while it is null, the accept and reject buttons only dismiss the
     * dialog and report nothing.
     */
    private var mVoiceChannelProfileListener: ChatRequestAcceptDialogListener? = null
    private lateinit var mChatRequest: ParamChatRequest
    private var audioPlayerSmall: AudioPayerSmall? = null
    private var audioPlayerViewer: AudioPlayerViewer? = null
    /**
     * Null until playUrl first finds a non-null audioUrl; after that, playUrl resumes playback
     * instead of loading the URL again.
     */
    private var mPlayAudioUrl: String? = null
    lateinit var vBinding: ChatRequestAcceptAudioDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance does not add this value, so the caller must put the request into the bundle
        // it passes there under B_ARG_PARAM_CHAT_REQUEST.
        val t = arguments?.getSerializable(B_ARG_PARAM_CHAT_REQUEST)
        if (t != null) {
            mChatRequest = t as ParamChatRequest
        } else {
            dismiss()
        }
    }


    interface ChatRequestAcceptDialogListener {
        fun onChatRequestAcceptDialogOpenChat(thread: ParamChatRequest, shouldAccept : Boolean)
        fun onChatRequestAcceptDialogCancel()
    }

    companion object {
        val B_ARG_PARAM_CHAT_REQUEST = "ChatRequestAcceptDialog.arg_param_chat_request"
        private const val MAXTIME = 10000

        @JvmStatic
        fun newInstance(
                key: Int,
                b: Bundle?
        ): ChatRequestAcceptDialog {
            // The caller's bundle is reused so that the chat request already in it reaches
            // onCreate; only the key is added here.
            val args = b ?: Bundle()
            args.putInt("fragment.key", key)
            val fragment = ChatRequestAcceptDialog()
            fragment.arguments = args
            return fragment
        }


    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Makes the window's own background transparent, so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        vBinding =ChatRequestAcceptAudioDialogBinding.inflate(inflater,container,false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindProfile()
        bindChat()
        vBinding.chatRequestDialogBtnAccept.setOnClickListener {
            // Accept passes true; the reject button below passes false to the same callback.
            mVoiceChannelProfileListener?.onChatRequestAcceptDialogOpenChat(
                     mChatRequest,true
            )
            dismiss()
        }
        vBinding.chatRequestDialogBtnReject.setOnClickListener {
            mVoiceChannelProfileListener?.onChatRequestAcceptDialogOpenChat(
                    mChatRequest,false
            )
            dismiss()
        }
        initAudioSection()
        // Runs 100 ms later on the main thread, after initAudioSection has created
        // audioPlayerSmall, which playUrl needs.
        Handler(Looper.getMainLooper()).postDelayed({
            playUrl()
        },100)
    }

    private fun initAudioSection() {

        // Both helpers are bound to this fragment and register it as their listener, which closes
        // the forwarding loop between them.
        audioPlayerSmall = AudioPayerSmall.with(this)
        audioPlayerSmall?.setListener(this)
        audioPlayerViewer = AudioPlayerViewer.with(this)
        // The viewer draws into the player view included in this dialog's layout.
        audioPlayerViewer?.setView(vBinding.audioPlayerSmall.root)
        audioPlayerViewer?.setAudioPlayerViewerListener(this)
    }

    private fun bindChat() {}

    private fun bindProfile() {
        // Returns early when the fragment has no context, since requireContext below would throw.
        if(context==null)return
        info("Profile: ${mChatRequest.sender}")
        val avatarResources = AvatarResources.getAvatarResources(mChatRequest.sender?.avatarRes)
        info("Profile: $avatarResources, ")
        UiHelper.bindImage(
            requireContext(),
                vBinding.chatRequestProfileDetail.profileDetailProfileImage,
                avatarResources,
                mChatRequest.sender?.avatarUrl
        )
        vBinding.chatRequestProfileDetail.profileDetailProfileText.text = mChatRequest.sender?.name
        // For example, a sender aged 25 gives "Age 25, " followed by the gender name; a null
        // sender gives "Age null, ".
        vBinding.chatRequestProfileDetail.profileDetailProfileSubtext.text = "Age ${mChatRequest.sender?.age}, ${ParamUser.getGenderName(
            mChatRequest.sender?.gender)}"
    }

    fun setListener(listener: ChatRequestAcceptDialogListener?) {
        mVoiceChannelProfileListener = listener
    }

    override fun onPlayerReady(exoPlayer: ExoPlayer) {
        info("play: ready1")
        audioPlayerViewer?.onPlayerReady()
    }

    override fun onAudioPlayerViewerPlayAction(isPlaying: Boolean) {
    }

    override fun onPlayerSeekBarProgressUpdate(
            pAudioCurrentPosition: Long,
            pAudioPositionInPercentage: Int,
            pAudioDuration: Long
    ) {
        // Only the percentage reaches the viewer; the position and duration in milliseconds are
        // not used.
        audioPlayerViewer?.setSeekbar(pAudioPositionInPercentage)
    }

    override fun onPlayerStateChange(isPlaying: Boolean) {
        info("ChatRequestAcceptDialog onPlayerStateChange : $isPlaying")
        audioPlayerViewer?.setPlayState(isPlaying)
    }

    override fun onAudioPlayerViewerSeekBarAction(pPosition: Int) {
        // A seek made on the viewer's bar is passed back to the player as the new progress.
        audioPlayerSmall?.setProgress(pPosition)
    }

    fun playUrl() {
        // If audioUrl is null, mPlayAudioUrl stays null and nothing plays, so the next call tries
        // to load it again.
        if (mPlayAudioUrl == null) {
            mPlayAudioUrl = mChatRequest.audioUrl
            mPlayAudioUrl?.let {
                audioPlayerSmall?.playUrl(it)
            }
        } else {
            audioPlayerSmall?.setPlayingState(true)
        }
    }

}
