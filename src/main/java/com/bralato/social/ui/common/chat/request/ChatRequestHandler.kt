/*
 * Runs the steps for sending a chat request to one user by chaining dialogs. An option dialog
 * picks text or voice. Voice first needs storage and audio-record permissions, then an uploader
 * dialog returns a URL, while text comes from a text dialog. Either result goes to apiSendRequest,
 * which gets a Firebase ID token and posts the request on an io thread, then reports back on the
 * main thread. Subscriptions share one CompositeDisposable that is cleared at ON_DESTROY, so the
 * handler should be built through with() so it is registered as a lifecycle observer.
 */
package com.bralato.social.ui.common.chat.request

import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.chat.ParamChatRequestReq
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.ui.common.alert.AlertDialog
import com.bralato.social.ui.common.audio.AudioUploaderDialog
import com.bralato.social.ui.common.chat.request.option.ChatRequestOptionDialog
import com.bralato.social.ui.common.chat.request.txt.ChatRequestTxtDialog
import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import com.bralato.social.ui.UiConstants

class ChatRequestHandler : AnkoLogger, LifecycleObserver, AudioUploaderDialog.AudioUploaderDialogListener,
    ChatRequestTxtDialog.ChatRequestTxtDialogListener,
    ChatRequestOptionDialog.ChatRequestTxtDialogListener
{

    // These codes are the values passed to onChatRequestHandlerStateUpdate, and they match the
    // numbered list in the listener's doc comment.
    companion object {
        const val STATE_OPTION = 1;
        const val STATE_PERMISSION = 2;
        const val STATE_UPLOAD_AUDIO = 3;
        const val STATE_SEND_REQUEST = 4;

        /**
         * Creating the handler here also adds it as an observer of the activity lifecycle. Calling
         * the constructor directly skips that step, so onDestroy would never clear the
         * subscriptions.
         */
        @JvmStatic fun with(activity: AppCompatActivity, user: ParamUser): ChatRequestHandler {
            val handler = ChatRequestHandler(activity, user);
            activity.lifecycle.addObserver(handler);
            return handler;
        }
    }

    // Every use goes through ?., so with no listener set the steps still run but nothing is
    // reported.
    private var mListener: ChatRequestHandlerListener? = null;
    // Holds both the API subscription and the permission subscription. clear() disposes them but
    // leaves the container able to accept new ones.
    var mDisposableAll = CompositeDisposable();
    var activity:AppCompatActivity;
    var mUserTo:ParamUser;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mDisposableAll.clear();
    }

    // The activity supplies the supportFragmentManager used to show every dialog and is also the
    // host passed to RxPermissions.
    constructor(activity:AppCompatActivity, mUserTo:ParamUser) {
        this.activity = activity;
        this.mUserTo = mUserTo;
    }

    public interface ChatRequestHandlerListener {
        fun onChatRequestHandlerMessage(message:String);
        fun onChatRequestHandlerProgress(isInProgress:Boolean);
        fun onChatRequestHandlerResponse(chatRequest: ParamChatRequest?);

        /**
         * This can help update UI based on situation
         * 1 = on chat request OPTION
         * 2 = audio record permission
         * 3 = audio uploader
         * 4 = sending request for voice or text
         * */
        fun onChatRequestHandlerStateUpdate(state:Int)
    }

    public fun setListener(pListener: ChatRequestHandlerListener?) {
        this.mListener = pListener;
    }

    // apiSendRequest reads mUserTo inside flatMap, after the token arrives. A change made between
    // the call and the token's arrival therefore targets the new user.
    public fun setUser(user:ParamUser) {
        mUserTo = user;
    }

    // Entry point: sends state 1 and shows the text-or-voice choice.
    public fun startRequest() {
        mListener?.onChatRequestHandlerStateUpdate(STATE_OPTION);
        //show dialog for if audio or text
        startChatRequestOptionDialog();
    }
    // Cancelling the text, upload or permission step comes here, so the user goes back to the
    // choice instead of ending the whole request.
    private fun restartRequestOption() {
        mListener?.onChatRequestHandlerStateUpdate(STATE_OPTION);
        //show dialog for if audio or text
        startChatRequestOptionDialog();
    }
    // Reached only when the option dialog itself is cancelled. It sends no state update and leaves
    // progress untouched.
    private fun onCanceled() {
        info("onCanceled")
        mListener?.onChatRequestHandlerMessage("Request canceled");
    }
    private fun startAudioRecordingDialog() {
        mListener?.onChatRequestHandlerStateUpdate(STATE_UPLOAD_AUDIO);

        var bundle: Bundle = Bundle();
        // If name is null, string concatenation turns the title into the text "null".
        bundle.putString(AudioUploaderDialog.B_ARG_PROFILE_TITLE, "" + mUserTo.name);
        bundle.putString(AudioUploaderDialog.B_ARG_PROFILE_SUBTITLE, "Age ${mUserTo.age}, ${ParamUser.getGenderName(mUserTo.gender)}");
        // A missing avatar resource is passed as 0.
        bundle.putInt(AudioUploaderDialog.B_ARG_PROFILE_RES, mUserTo.avatarRes ?: 0);

        var f: AudioUploaderDialog = AudioUploaderDialog.newInstance(UiConstants.Dialog.AUDIO_UPLOADER_DIALOG, bundle);
        f.setListener(this);
        f.show(activity.supportFragmentManager, "AudioUploaderDialog");
    }


    // Voice path: only the uploaded URL is sent, and the text is null.
    override fun onUploadDialogDone(url:String) {
        apiSendRequest(url, null);
    }
    override fun onUploadDialogCancel() {
        restartRequestOption();
    }
    private fun startChatRequestTxtDialog() {
        var bundle: Bundle = Bundle();
        bundle.putString(ChatRequestTxtDialog.B_ARG_PROFILE_TITLE, "" + mUserTo.name);
        bundle.putString(ChatRequestTxtDialog.B_ARG_PROFILE_SUBTITLE, "Age ${mUserTo.age}, ${ParamUser.getGenderName(mUserTo.gender)}");
        bundle.putInt(ChatRequestTxtDialog.B_ARG_PROFILE_RES, mUserTo.avatarRes ?: 0);

        var f: ChatRequestTxtDialog = ChatRequestTxtDialog.newInstance(UiConstants.Dialog.CHAT_REQUEST_TXT_DIALOG, bundle);
        f.setListener(this);
        f.show(activity.supportFragmentManager, "ChatRequestTxtDialog");
    }
    // Text path: only the text is sent, and the URL is null.
    override fun onChatRequestTxtDialogDone(txt: String) {
        apiSendRequest(null, txt);
    }
    override fun onChatRequestTxtDialogCancel() {
        restartRequestOption();
    }

    // The option dialog gets an empty bundle, unlike the other two dialogs, which get the target's
    // name, age, gender and avatar.
    private fun startChatRequestOptionDialog() {
        var bundle: Bundle = Bundle();

        var f: ChatRequestOptionDialog = ChatRequestOptionDialog.newInstance(UiConstants.Dialog.CHAT_REQUEST_OPTION_DIALOG, bundle);
        f.setListener(this);
        f.show(activity.supportFragmentManager, "ChatRequestOptionDialog");
    }
    // true leads to the text dialog. false first goes through the permission check, and the
    // uploader opens only after every permission is granted.
    override fun onChatRequestOptionDialogDone(isForText: Boolean) {
        if (isForText) {
            startChatRequestTxtDialog();
        } else {
            //must check permission for voice
            permissionCheckForVoice();
        }
    }
    override fun onChatRequestOptionDialogCancel() {
        onCanceled();
    }

    // API
    public fun apiSendRequest(url: String?, txt: String?) {
        // Progress is switched back off only in the error branch. On success, the message and
        // response callbacks are the only signals.
        mListener?.onChatRequestHandlerStateUpdate(STATE_SEND_REQUEST);
        mListener?.onChatRequestHandlerProgress(true);
        // The sender id is read once, when the call is made, not when the token arrives.
        var userFr = ApplicationMy.getInstance().appAccount.userId;

        // The token fetch and the API call both run on io threads. Results and errors are moved to
        // the main thread so the listener can touch the UI.
        mDisposableAll.add(
            FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap { t -> Postman.apiChat().request(t, ParamChatRequestReq.create(mUserTo.id, userFr, url, txt)).subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                   request: ParamChatRequest? ->
                mListener?.onChatRequestHandlerMessage("Friend Request Sent to ${mUserTo.name}");
                mListener?.onChatRequestHandlerResponse(request!!);
            },{
                throwable: Throwable? ->
                mListener?.onChatRequestHandlerProgress(false);
                mListener?.onChatRequestHandlerMessage("Could not send request to ${mUserTo.name}");
                throwable!!.printStackTrace();
            })
        );
    }

    // Check for permission
    public fun permissionCheckForVoice() {
        // Sends state 2 before the system permission prompt appears.
        mListener?.onChatRequestHandlerStateUpdate(STATE_PERMISSION);
        // With several permissions, RxPermissions.request emits a single boolean that is true only
        // if all of them were granted.
        mDisposableAll.add(
            RxPermissions(activity)
            .request(
                WRITE_EXTERNAL_STORAGE,
                RECORD_AUDIO
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { granted ->
                if (granted) {
                    // All requested permissions are granted
                    onPermissionGrantedForAudio();
                } else {
                    // At least one permission is denied
                    onPermissionDeniedForVoice();
                    info("denied");
                }
            }
        );
    }
    // A non-cancelable alert forces a choice between its two buttons. OK runs
    // permissionCheckForVoice again, and this can repeat as often as the user denies. Cancel
    // reports a message and goes back to the option dialog.
    private fun onPermissionDeniedForVoice() {
        var bundle: Bundle = Bundle();
        bundle.putSerializable(AlertDialog.B_ARG_TITLE, "Permission Needed");
        bundle.putSerializable(AlertDialog.B_ARG_DETAIL, "Please allow for recording voice");
        bundle.putSerializable(AlertDialog.B_ARG_STATUS, 1);
        bundle.putSerializable(AlertDialog.B_ARG_HAS_CANCEL, true);

        var f: AlertDialog = AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, bundle);
        f.setCancelable(false);
        f.setListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertDialogCancel() {
                mListener?.onChatRequestHandlerMessage("Permission cancelled for voice record");
                restartRequestOption();
            }
            override fun onAlertDialogOk() {
                permissionCheckForVoice();
            }
        });
        f.show(activity.supportFragmentManager, "AlertDialog");
    }
    private fun onPermissionGrantedForAudio() {
        startAudioRecordingDialog();
    }
}
