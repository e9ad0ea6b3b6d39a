/*
 * Drives the room chat input box. The send button hands non-empty text to a listener, then clears
 * the input and leaves reply mode. onHintChange sets the hint and enters or leaves reply mode. In
 * reply mode the replied user's name plus a space is pinned at the start of the text: every change
 * runs adjustPrefix, which resets the input to just that prefix when it is altered.
 */
package com.bralato.social.ui.components.room.chat.action

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.emoji.widget.EmojiEditText
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatMessageUser
import org.jetbrains.anko.AnkoLogger

class RoomChatActions(parentView: View) :
    AnkoLogger
{
    private var mListener: RoomChatActionsListener? = null

    var parentView: View = parentView

    var mEditTextWatcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            adjustPrefix(s)
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    private val mMyUserId = ApplicationMy.instance.appAccount.userId
    private val vSendButton: ImageButton = parentView.findViewById(R.id.chat_message_send_btn)
    private val vInput: EmojiEditText = parentView.findViewById(R.id.chat_message_text_box_input)
    private var mReplyChatMessageUser: ParamChatMessageUser? = null

    init {
        vInput.addTextChangedListener(mEditTextWatcher)
        vSendButton.setOnClickListener {
            // Empty input is ignored, but text made up of only the reply prefix still counts as
            // non-empty.
            if (!TextUtils.isEmpty(vInput.editableText.toString())) {
                sendMessage()
                // Clears the input and the reply user even when no listener is set and nothing was
                // sent.
                onHintChange("Say something nice...", null)
                vInput.requestFocus()
            }
        }
    }

    private val vContainer: LinearLayout = parentView.findViewById(R.id.room_chat_message_box_container)

    fun setListener(listener: RoomChatActionsListener) {
        mListener = listener
    }

    private fun sendMessage() {
        mListener?.let {
            val inputText = vInput.editableText.toString()
            it.onRoomChatActionsMessageSendText(inputText)
        }
    }

    fun onHintChange(hintMessage: String, user: ParamChatMessageUser?) {
        vInput.hint = hintMessage
        mReplyChatMessageUser = user

        if (user != null) {
            vInput.setText(user.name + " ")
            // Puts the cursor at the end, so typing continues after the prefix.
            Selection.setSelection(vInput.text as Spannable, vInput.text.length)
        } else {
            vInput.setText("")
            Selection.setSelection(vInput.text as Spannable, vInput.text.length)
        }
    }

    // Keeps the reply prefix ("<name> ") at the start of the input
    private fun adjustPrefix(s: Editable?) {
        // A null editable leaves the text untouched.
        val text = s?.toString() ?: return

        if (mReplyChatMessageUser != null) {
            // For a user named N, "N hi" is kept, while "N" (space deleted) or "M hi" is replaced
            // by "N ".
            if (!text.startsWith(mReplyChatMessageUser!!.name + " ")) {
                // setText fires afterTextChanged again, but the new text starts with the prefix,
                // so the second pass changes nothing.
                vInput.setText("${mReplyChatMessageUser?.name} ")
                Selection.setSelection(vInput.text as Spannable, vInput.text.length)
            }
        }
    }

    // Receives the raw input text, including any reply prefix, when send is pressed.
    interface RoomChatActionsListener {
        fun onRoomChatActionsMessageSendText(message: String)
    }
}
