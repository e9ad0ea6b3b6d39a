/*
 * Drives a chat-oriented view of another user's profile for a hosting activity. with() registers
 * the interactor as a lifecycle observer, so onDestroy clears every Rx subscription it holds.
 * setId starts a token-then-profile fetch on the io scheduler; the result lands on the main
 * thread, is stored, and updateCondition turns it into one of three condition codes that are
 * pushed to the UserInteractorListener. onChatButtonClick reads that condition to either open the
 * existing chat thread or start a chat request through a lazily built ChatRequestHandler, whose
 * progress and messages are relayed to the same listener. Events that arrive while no listener is
 * set are dropped.
 */
package com.bralato.social.ui.common.user

import android.Manifest
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.chat.ParamChatRequestReq
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.params.user.ParamUserProfile
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.ui.common.alert.AlertDialog
import com.bralato.social.ui.common.audio.AudioUploaderDialog
import com.bralato.social.ui.common.chat.request.ChatRequestHandler
import com.bralato.social.ui.common.user.profile.UserProfileDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import com.bralato.social.ui.UiConstants

class UserInteractor(var activity: AppCompatActivity)
    : LifecycleObserver, AnkoLogger
    , UserProfileDialog.UserProfileDialogListener
    , AudioUploaderDialog.AudioUploaderDialogListener
    , ChatRequestHandler.ChatRequestHandlerListener {

    companion object {

        /**
         * The STATE_ codes track profile loading, while the CONDITION_ codes describe the relation
         * to the viewed user and are the values handed to onUserInteractorCondition.
         */
        const val STATE_INIT: Int = 1
        const val STATE_LOADING_PROFILE: Int = 2
        const val STATE_LOADED: Int = 3
        const val CONDITION_IF_FRIEND: Int = 4
        const val CONDITION_IF_REQUEST_SENT: Int = 5
        const val CONDITION_IF_NOT_FRIEND: Int = 6

        /**
         * Constructs the interactor and attaches it to the activity lifecycle; calling the
         * constructor directly skips that registration, so onDestroy would never clear
         * subscriptions.
         */
        @JvmStatic
        fun with(activity: AppCompatActivity): UserInteractor {
            val userInteractor = UserInteractor(activity)
            activity.lifecycle.addObserver(userInteractor)
            return userInteractor
        }
    }

    //region Attributes
    private var mDisposableAll: CompositeDisposable = CompositeDisposable()
    // Every call site uses a safe call, so while this is null, conditions, messages, progress and
    // navigation events are silently discarded.
    private var mInteractorListener: UserInteractorListener? = null

    private var mState: Int = STATE_INIT
    // Stays not-a-friend until a profile loads, so an early chat click takes the request path,
    // which itself returns without action while no profile is stored.
    private var mCondition: Int = CONDITION_IF_NOT_FRIEND
    private var mCurrentUserProfile: ParamUserProfile? = null
    // Read once at construction from the app account; if it is null, apiProfileDetail returns
    // without loading anything.
    private var mMyUser: ParamUser? = ApplicationMy.instance.appAccount.user
    // Built on the first chatRequest and reused afterwards, bound to the profile user current at
    // that moment.
    private var mChatRequestHandler: ChatRequestHandler? = null
    private var mChatThreadId: String? = null
    private var mChatName: String? = null

    //endregion

    //region LifeCycle
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear disposes all tracked subscriptions but leaves the container usable for later
        // additions.
        mDisposableAll.clear()
    }
    //endregion

    //region Public Api
    fun setId(userToId: String): UserInteractor {
        // Starts the network load immediately; the result is delivered asynchronously on the main
        // thread, after this method has returned.
        apiProfileDetail(userToId)
        return this
    }

    fun setInteractor(interactor: UserInteractorListener?): UserInteractor {
        this.mInteractorListener = interactor
        return this
    }

    fun openProfile(): UserInteractor {
        // Only forwards when a loaded profile carries a user; before loading, this call does
        // nothing.
        mCurrentUserProfile?.user?.let {
            mInteractorListener?.onUserInteractorOpenProfile(it)
        }

        return this
    }

    fun getCondition(): Int {
        return mCondition
    }

    fun onChatButtonClick() {
        // A request-sent condition matches neither branch, so a click in that state has no effect.
        if (mCondition == CONDITION_IF_NOT_FRIEND) {
            chatRequest()

        } else if (mCondition == CONDITION_IF_FRIEND) {
            val name = mCurrentUserProfile?.user?.name
            // Takes the first thread; the friend condition is set only when the thread list is
            // non-empty, so index 0 exists in that case.
            val paramChatThread: ParamChatThread? = mCurrentUserProfile?.chatThread?.get(0)
            openChat(
                name,
                paramChatThread!!
            )
        }
    }

    private fun openChat(name: String?, paramChatThread: ParamChatThread) {
        mInteractorListener?.onUserInteractorOpenChat(name, paramChatThread)
    }
    //endregion

    //region UI
    private fun startUserProfile() {
        // Without a loaded profile, there is nothing to pass to the dialog.
        if (mCurrentUserProfile == null) {
            return
        }

        val bundle = Bundle()
        bundle.putSerializable(UserProfileDialog.B_ARG_PARAM_USER_PROFILE, mCurrentUserProfile)

        val userProfileDialog = UserProfileDialog.newInstance(3001, bundle)
        userProfileDialog.setListener(this)
        userProfileDialog.show(activity.supportFragmentManager, "UserProfileDialog")
    }
    //endregion

    //region UI Network >> UserProfile Dialog
    override fun onUserProfileDialogCancel() {

    }

    override fun onUserProfileDialogRequestChat(id: String, user: ParamUser) {
        chatRequest()
    }

    override fun onUserProfileDialogOpenChat(name: String?, thread: ParamChatThread) {
        mChatName = name
        // Keeps the chosen chat's name and thread id before handing the thread to the listener.
        mChatThreadId = thread.id
        mInteractorListener?.onUserInteractorOpenChat(mChatName, thread)
    }
    //endregion

    //region UI Network >> Audio Uploaded
    override fun onUploadDialogCancel() {

    }

    override fun onUploadDialogDone(url: String) {
        info { "Upload: $url" }
        // The uploaded file's URL becomes the audio payload of the chat request.
        apiSendRequest(url)
    }
    //endregion

    //region Network
    private fun apiProfileDetail(userToId: String) {
        if (mMyUser == null) {
            return
        }

        // Set before subscribing; the error handler puts it back to STATE_INIT, so a failed load
        // leaves the interactor as if never loaded.
        mState = STATE_LOADING_PROFILE
        mDisposableAll.add(
            FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // flatMap orders the calls: the Firebase ID token is fetched first, then sent
                    // with the target id and this user's own id.
                    Postman.apiUser().getProfile(it, userToId, mMyUser!!.id)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userProfile: ParamUserProfile? ->
                        onUserProfile(userProfile!!)
                    },
                    { throwable: Throwable? ->
                        mState = STATE_INIT
                        mInteractorListener?.onUserInteractorMessage("Could not load profile")
                        throwable!!.printStackTrace()
                    }
                ))
    }

    // Order matters: the profile is stored and the state marked loaded before the condition is
    // derived from it and pushed to the listener.
    private fun onUserProfile(userProfile: ParamUserProfile) {
        mCurrentUserProfile = userProfile
        mState = STATE_LOADED
        updateCondition()
        mInteractorListener?.onUserInteractorCondition(mCondition)
    }

    private fun updateCondition() {

        /**
         * ON API DATA
         */
        if (mCurrentUserProfile == null) {
            mCondition = CONDITION_IF_NOT_FRIEND
            return
        }

        // Friend takes precedence; for example, hasChatThread true with an empty list falls
        // through, and a non-null chatRequest then yields CONDITION_IF_REQUEST_SENT.
        if (mCurrentUserProfile!!.hasChatThread) {
            if (mCurrentUserProfile!!.chatThread != null) {
                if (mCurrentUserProfile!!.chatThread!!.size > 0) {
                    mCondition = CONDITION_IF_FRIEND
                    return
                }
            }
        }

        if (mCurrentUserProfile!!.chatRequest != null) {
            mCondition = CONDITION_IF_REQUEST_SENT
            return
        }

        // Reached when there is no usable thread and no chat request.
        mCondition = CONDITION_IF_NOT_FRIEND
    }
    //endregion

    //region Network >> Audio
    @Deprecated("replaced with ChatRequestHandler")
    private fun startAudioRecordingDialog() {
        val bundle = Bundle()
        bundle.putString(
            AudioUploaderDialog.B_ARG_PROFILE_TITLE, mCurrentUserProfile?.user?.name.toString()
        )
        bundle.putString(
            AudioUploaderDialog.B_ARG_PROFILE_SUBTITLE,
            "Age ${mCurrentUserProfile?.user?.age}, ${ParamUser.getGenderName(
                mCurrentUserProfile?.user?.gender
            )}"
        )
        bundle.putInt(
            AudioUploaderDialog.B_ARG_PROFILE_RES,
            mCurrentUserProfile?.user?.avatarRes ?: 0
        )

        val audioDialog = AudioUploaderDialog.newInstance(UiConstants.Dialog.AUDIO_UPLOADER_DIALOG, bundle)
        audioDialog.setListener(this)
        audioDialog.show(activity.supportFragmentManager, "AudioUploaderDialog")
    }

    fun apiSendRequest(url: String) {
        if (mCurrentUserProfile == null) {
            return
        }
        // Progress is turned on before the request, and both the success and error handlers turn
        // it off again.
        mInteractorListener?.onUserInteractorProgress(true)

        mDisposableAll.add(FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap {
                // The request body carries the target user's id, this user's id, the audio URL,
                // the MIME type audio/m4a and null for the last field.
                Postman.apiChat().request(
                    it, ParamChatRequestReq(
                        mCurrentUserProfile!!.user!!.id, mMyUser!!.id,
                        url, "audio/m4a", null
                    )
                ).subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The name is read again at completion time, so it reflects whichever profile
                    // is stored when the response arrives.
                    mInteractorListener?.onUserInteractorMessage("Friend Request Sent to ${mCurrentUserProfile?.user?.name}")
                    mInteractorListener?.onUserInteractorProgress(false)

                },
                { throwable: Throwable? ->
                    mInteractorListener?.onUserInteractorProgress(false)
                    mInteractorListener?.onUserInteractorMessage("Friend Request could not be sent to ${mCurrentUserProfile?.user?.name}")
                    throwable!!.printStackTrace()
                }
            ))
    }
    //endregion

    //region Network >> Chat Request
    fun chatRequest() {
        // With no loaded profile, the click is ignored.
        if (mCurrentUserProfile != null) {
            if (mChatRequestHandler == null) {
                // Created only once, so a later setId that loads another profile still reuses the
                // handler built for the earlier user.
                mChatRequestHandler = ChatRequestHandler.with(activity, mCurrentUserProfile?.user!!)
                mChatRequestHandler?.setListener(this)
            }
            mChatRequestHandler?.startRequest()
        }
    }

    override fun onChatRequestHandlerStateUpdate(state: Int) {

    }

    override fun onChatRequestHandlerProgress(isInProgress: Boolean) {
        // Relays the handler's progress unchanged.
        mInteractorListener?.onUserInteractorProgress(isInProgress)
    }

    override fun onChatRequestHandlerResponse(chatRequest: ParamChatRequest?) {
        // Any response, including null, ends the progress indicator; the condition is not
        // recomputed here.
        mInteractorListener?.onUserInteractorProgress(false)
    }

    override fun onChatRequestHandlerMessage(message: String) {
        mInteractorListener?.onUserInteractorMessage(message)
    }

    //endregion

    //region Permissions
    @Deprecated("replaced with ChatRequestHandler")
    fun permissionCheckForVoice() {
        // bindUntilEvent also ends this subscription at ON_DESTROY, in addition to the clear in
        // onDestroy.
        mDisposableAll.add(
            RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .observeOn(AndroidSchedulers.mainThread())
                .bindUntilEvent(
                    activity,
                    Lifecycle.Event.ON_DESTROY
                )
                .subscribe { granted: Boolean? ->
                    if (granted!!) {
                        onPermissionGrantedForAudio()
                    } else {
                        // A denial shows an explanation dialog rather than failing silently.
                        onPermissionDeniedForVoice()
                        info { "denied" }
                    }
                })
    }

    @Deprecated("not in use")
    private fun onPermissionGrantedForAudio() {
        startAudioRecordingDialog()
    }

    private fun onPermissionDeniedForVoice() {

        val bundle = Bundle()
        bundle.putSerializable(AlertDialog.B_ARG_TITLE, "Permission Needed")
        bundle.putSerializable(AlertDialog.B_ARG_DETAIL, "Please allow for recording voice")
        // Unlike the other string arguments, the status is stored as a serializable Integer.
        bundle.putSerializable(AlertDialog.B_ARG_STATUS, 1)
        bundle.putSerializable(AlertDialog.B_ARG_HAS_CANCEL, true)
        val alertDialog = AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, bundle)
        // Not cancelable, so the user must choose OK or Cancel.
        alertDialog.isCancelable = false
        alertDialog.setListener(object : AlertDialog.AlertDialogListener {
            override fun onAlertDialogCancel() {
                mInteractorListener?.onUserInteractorMessage("Permission cancelled for voice record")
            }

            override fun onAlertDialogOk() {
                // OK requests the permissions again, so the dialog can repeat until permission is
                // granted or the user cancels.
                permissionCheckForVoice()
            }

        })
        alertDialog.show(activity.supportFragmentManager, "AlertDialog")
    }
    //endregion

    //region Interface
    interface UserInteractorListener {

        fun onUserInteractorCondition(condition : Int)
        fun onUserInteractorMessage(message : String?)
        fun onUserInteractorProgress(isRunning : Boolean)

        fun onUserInteractorOpenChat(name: String?, paramChatThread: ParamChatThread)
        fun onUserInteractorOpenProfile(user: ParamUser)
    }

    //endregion
}
