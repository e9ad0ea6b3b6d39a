/*
 * Connects an activity's comment box (text input, send button and card container) to a listener
 * that receives comment requests and height changes. `with` builds the instance and registers it
 * as a lifecycle observer, so ON_CREATE runs initView, which finds the views and attaches the text
 * watcher, click, layout and touch handlers. onHintChange switches between plain and reply mode by
 * storing the replied comment in mCommentReply. In reply mode the watcher keeps the replied user's
 * name plus a space at the start of the text, and sendMessage strips that prefix and aims the
 * request at the replied comment. setOpinionId must be called first, or sendMessage sends nothing.
 */
package com.bralato.social.ui.common.comment.action

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.emoji.widget.EmojiEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.api.params.comment.ParamCommentReq
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class CommentActions(var activity: AppCompatActivity) : LifecycleObserver, AnkoLogger {

    /**
     * Cleared on ON_DESTROY; clear() disposes what it holds but leaves the container usable.
     */
    var mDisposableAll = CompositeDisposable()
    private lateinit var mMyUserId: String
    private var mOpinionId: String? = null

    // View binding
    private lateinit var vInput: EmojiEditText
    private lateinit var vFab: FloatingActionButton


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        initView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mDisposableAll.clear()
    }

    interface CommentActionListener {
        fun onCommentActionHeightChange(height: Int)
        fun onCommentSend(message: ParamCommentReq)
        fun onCommentSent(mesasage: ParamComment)
    }

    private var mListener: CommentActionListener? = null
    private lateinit var vCommentBox: CardView
    private var mCommentBoxHeight: Int = 0

    /**
     * Needs the activity's content view to already hold the three ids. Until this runs, the
     * lateinit views are unset, so onHintChange would throw.
     */
    fun initView() {
        mMyUserId = ApplicationMy.getInstance().appAccount.userId
        vFab = activity.findViewById(R.id.comment_box_send_fab)
        vInput = activity.findViewById(R.id.comment_box_input_edittext)
        vInput.addTextChangedListener(mEditTextWatcher)
        vCommentBox = activity.findViewById(R.id.comment_box)
        // Clearing the field after sending fires the watcher, which puts the name prefix back
        // while a reply target is set, so reply mode outlasts a send.
        vFab.setOnClickListener {
            if (!TextUtils.isEmpty(vInput.editableText.toString())) {
                sendMessage()

                // Reset editText
                vInput.setText("")
                vInput.requestFocus()
            }
        }
        adjustCommentBox()
    }

    fun setOpinionId(opinionId: String) {
        mOpinionId = opinionId
    }

    private fun sendMessage() {
        if (mOpinionId == null)
            return

        // Construct the comment request
        val txt = vInput.editableText.toString()
        // The keyboard is hidden before the opinion check below is passed, but the null-opinion
        // case returns earlier, leaving it open.
        hideKeyboard()

        val req = ParamCommentReq(mOpinionId!!, mMyUserId, txt)

        // When replying, strip the "name " prefix and point the request at the replied comment
        if (mCommentReply != null) {
            // Example: name "Ana", text "Ana hello" gives req.txt "hello". Text "Ana " leaves it
            // empty, so nothing is sent, yet the click handler still clears the field.
            if (mCommentReply!!.user != null && txt.startsWith(mCommentReply!!.user!!.name + " ")) {
                val name: String = mCommentReply!!.user!!.name.toString()
                req.txt = txt.substring(name.length + 1)
                if (TextUtils.isEmpty(req.txt))
                    return
                if (Log.isLoggable(loggerTag, Log.INFO))
                    Log.i(loggerTag, "commentSta: " + req.txt.startsWith(" "))
            }
            // Uses the replied comment's cId when set, otherwise its own id.
            req.rUId = mCommentReply!!.uId
            if (mCommentReply!!.cId != null) {
                req.cId = mCommentReply!!.cId
            } else {
                req.cId = mCommentReply!!.id
            }
        }
        mListener?.onCommentSend(req)
    }

    private fun hideKeyboard() {
        try {
            val inputManager = activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(vInput.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The layout listener runs on every global layout but only forwards real height changes, and
     * it is never removed, so each further call adds another.
     */
    fun adjustCommentBox() {
        vCommentBox.viewTreeObserver.addOnGlobalLayoutListener {
            if (mCommentBoxHeight != vCommentBox.height) {
                mCommentBoxHeight = vCommentBox.height
                info(mCommentBoxHeight.toString())
                mListener?.onCommentActionHeightChange(mCommentBoxHeight)
            }
        }

        // Stops the parent from intercepting touches and forwards each event to the input by hand,
        // so it can scroll inside a scrolling parent. Returning true consumes the event.
        vInput.setOnTouchListener { view: View?, event: MotionEvent ->
            val parent = view?.parent
            parent?.requestDisallowInterceptTouchEvent(true)
            view?.onTouchEvent(event)
            true
        }
    }

    var mEditTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            adjustPrefix(s)
        }
    }

    private var mCommentReply: ParamComment? = null

    /**
     * If the text lost the prefix, the whole field is reset to just the prefix and anything typed
     * is discarded. The cursor goes to the end. That setText fires the watcher again, but the text
     * now matches, so it stops.
     */
    private fun adjustPrefix(s: Editable?) {
        if (s == null || mCommentReply == null || mCommentReply!!.user == null)
            return

        val string = s.toString()
        val prefix: String = mCommentReply!!.user!!.name + " "
        if (!string.startsWith(prefix)) {
            vInput.setText(mCommentReply!!.user?.name + " ")
            Selection.setSelection(vInput.text as Spannable, vInput.text!!.length)
        }
    }

    fun setListener(pListener: CommentActionListener?) {
        mListener = pListener
    }

    private fun onMessageSent(mesasage: ParamComment) {
        if (mListener != null) {
            mListener!!.onCommentSent(mesasage)
        }
    }

    /**
     * mCommentReply is set before setText. Otherwise clearing while the old reply was still stored
     * would make the watcher re-insert the old name.
     */
    fun onHintChange(message: String, comment: ParamComment?) {
        vInput.hint = message
        mCommentReply = comment
        if (comment != null) {
            vInput.setText(comment.user?.name + " ")
            Selection.setSelection(vInput.text as Spannable, vInput.text!!.length)
        } else {
            vInput.setText("")
            Selection.setSelection(vInput.text as Spannable, vInput.text!!.length)
        }
    }


    companion object {

        @JvmStatic
        fun with(activity: AppCompatActivity): CommentActions {
            val actions = CommentActions(activity)
            activity.lifecycle.addObserver(actions)
            return actions
        }
    }
}
