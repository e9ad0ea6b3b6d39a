/*
 * Shows another user's profile screen: a collapsing header with avatar, name, age and gender, a
 * paged list of that user's opinions, and one action button for chat. The user id and an optional
 * user object arrive as intent extras; initData must run first because every later step in
 * onCreate reads them. The header is drawn at once from the passed user, then drawn again when the
 * profile request returns, and that response also decides what the chat button does. New chat
 * requests go through ChatRequestHandler, whose callbacks hide the button and fetch the profile
 * again. The audio-upload and permission path is the older, deprecated way of sending a request.
 */
package com.bralato.social.ui.components.user

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.chat.ParamChatRequestReq
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.params.user.ParamUserProfile
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.databinding.ActivityUserDetailBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.alert.AlertDialog
import com.bralato.social.ui.common.audio.AudioUploaderDialog
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.common.chat.request.ChatRequestHandler
import com.bralato.social.ui.common.opinion.OpinionListAdapter
import com.bralato.social.ui.common.opinion.report.OpinionReportHandler
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.bralato.social.ui.UiConstants

class ActivityUserDetail: ActivityBase(),
    AudioUploaderDialog.AudioUploaderDialogListener,
    ChatRequestHandler.ChatRequestHandlerListener
{
    // View binding; it is set in onCreate before any other method touches a view, so every later
    // access relies on that order.
    private lateinit var vBinding: ActivityUserDetailBinding

    // User shown in the header: first from the intent extra, then replaced by the user inside each
    // profile response.
    var mUser: ParamUser?=null
    // Id of the profiled user; when it is null, no profile is loaded and the screen closes itself.
    var mUserId: String?=null
    // Last profile response; bindChat and onOpenChat read its chat thread and chat request fields.
    private var mUserProfile: ParamUserProfile?=null
    private var mViewModel: UserOpinionViewModel?=null
    private var mAdapterOpinion=OpinionListAdapter()
    // Created lazily on the first chat request and then reused, so its listener is registered only
    // once.
    private var mChatRequestHandler:ChatRequestHandler?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initData runs right after the layout is set because the toolbar, profile call, header
        // and view model below all read mUserId or mUser.
        vBinding=ActivityUserDetailBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        initData()

        initToolbar(R.drawable.ic_arrow_back_24px, vBinding.toolbar)
        setToolbarTitle("")

        // The button stays hidden until bindChat has a profile and can choose among opening a
        // chat, sending a request or staying hidden.
        vBinding.activityUserDetailBtn.visibility=ViewGroup.GONE
        initAppbarListener()
        apiUserDetails()
        bindProfile()
        initAdapterOpinion()
        initViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // When the activity receives an intent that has extras, it starts a fresh instance with the
    // same extras and finishes itself, so the screen is rebuilt for the new user rather than
    // updated in place; an intent without extras is ignored.
    override fun onNewIntent(intent: Intent?) {
        if (intent?.extras!=null) {
            val bundle=intent.extras
            val nextIntent=Intent(this, ActivityUserDetail::class.java)
            if (bundle!=null) {
                nextIntent.putExtras(bundle)
            }
            startActivityForResult(nextIntent, UiConstants.Intent.ACTIVITY_USER_DETAIL)
            finish()
        }
        super.onNewIntent(intent)
    }

    private fun startActivityChat(name: String?, chat_id: String?) {
        info("startActivityChat")
        val intent=Intent(this, ActivityChat::class.java)
        intent.putExtra(ActivityChat.B_ARG_THREAD_ID, chat_id)
        intent.putExtra(ActivityChat.B_ARG_TITLE, name)
        startActivityForResult(intent, UiConstants.Intent.ACTIVITY_CHAT)
    }

    private fun startActivityOpinion(opinion: ParamOpinion, color: String?) {
        val intent=Intent(this, ActivityOpinion::class.java)
        intent.putExtra(ActivityOpinion.B_ARG_OPINION_ID, opinion.id)
        intent.putExtra(ActivityOpinion.B_ARG_OPINION, opinion)
        intent.putExtra(ActivityOpinion.B_ARG_COLOR, color)
        intent.putExtra(ActivityOpinion.B_ARG_2ND_LEVEL, true)
        startActivityForResult(intent, UiConstants.Intent.ACTIVITY_OPINION)
    }


    fun initData() {
        // An explicit id extra wins; the parcelled user's id is used only when no id extra was
        // given.
        mUserId=intent.getStringExtra(B_ARG_USER_ID)
        val mUserP: ParamUser? =intent.getParcelableExtra(B_ARG_USER)
        if (mUserP!=null) {
            mUser=mUserP
            if (mUserId==null) {mUserId=mUser?.id}
        }
    }

    private fun initAdapterOpinion() {
        mAdapterOpinion.setAdapterListener(
            object: OpinionListAdapter.OnAdapterListener {
                override fun onItemClick(opinion: ParamOpinion) {
                    onOpinionClicked(opinion)
                }
                override fun onItemClickReport(opinion: ParamOpinion) {
                    onClickReport(opinion)
                }
            })
        vBinding.recyclerview.layoutManager= LinearLayoutManager(this)
        vBinding.recyclerview.adapter=mAdapterOpinion
    }

    private fun onOpinionClicked(opinion: ParamOpinion) {
        startActivityOpinion(opinion, opinion.color)
    }

    private fun onClickReport(opinion: ParamOpinion) {
        OpinionReportHandler.with(this).forOpinion(opinion.id)
    }

    // With a null id the finish is posted 100 ms later instead of running at once, and the early
    // return means no view model or observers are created.
    private fun initViewModel() {
        // without a user id the screen is closed after a short delay
        if (mUserId==null) {
            val handler=Handler(Looper.getMainLooper())
            handler.postDelayed({finish()}, 100)
            return
        }
        // The factory passes the id into the view model; going through ViewModelProvider keeps the
        // same instance across configuration changes.
        mViewModel=ViewModelProvider(
            this, UserOpinionViewModelFactory(mUserId!!)
        ).get(UserOpinionViewModel::class.java)
        mViewModel?.opinionState?.observe(
            this, Observer { state->

                info("ActivityUSerDetail: $state")
                // Progress shows only in the LOADING state; every other state hides it.
                if (state== DataSourceState.LOADING) {showProgress()} else {closeProgress()}
            })
        mViewModel?.liveResultOpinions?.observe(
            this, Observer<PagedList<ParamOpinion>> {
                mAdapterOpinion.submitList(it)
            }
        )
    }

    // Chooses the button by priority: an existing non-empty chat thread opens that chat; otherwise
    // a pending chat request hides the button; otherwise the button sends a new request. A profile
    // with hasChatThread true but a null or empty thread list falls through to the request checks.
    private fun bindChat() {
        if (mUserProfile==null) {return}
        if (mUserProfile!!.hasChatThread==true) {
            if (mUserProfile!!.chatThread!=null && mUserProfile!!.chatThread!!.size>0) {
                vBinding.activityUserDetailBtn.setOnClickListener {onOpenChat()}
                vBinding.activityUserDetailBtn.text="Go to personal chat"
                vBinding.activityUserDetailBtn.visibility=ViewGroup.VISIBLE
                return@bindChat
            }
        }
        if (mUserProfile?.chatRequest!=null) {
            info("hide fab")
            vBinding.activityUserDetailBtn.visibility=ViewGroup.GONE
        } else {
            vBinding.activityUserDetailBtn.setOnClickListener {onRequestChat()}
            vBinding.activityUserDetailBtn.text="Send Message"
            vBinding.activityUserDetailBtn.visibility=ViewGroup.VISIBLE
        }
    }

    private fun onOpenChat() {
        // Opens the first thread in the list; this listener is set only after bindChat has checked
        // that the list is non-empty.
        startActivityChat(mUser?.name, mUserProfile?.chatThread!![0].id)
    }

    private fun onRequestChat() {
        chatRequest()
    }

    private fun onClickChatButton() {
    }

    private fun initAppbarListener() {
        vBinding.appBarLayout.addOnOffsetChangedListener(
            object: AppBarLayout.OnOffsetChangedListener {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. For example, with a toolbar height of 600 and a minimum height of
                // 100, the threshold is 200: an offset of -450 gives 150, so the name is shown,
                // while -300 gives 300, so the title is cleared.
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    val diffHeight = vBinding.collapsingToolbar.height + verticalOffset
                    if (diffHeight < ViewCompat.getMinimumHeight(vBinding.collapsingToolbar) * 2) {
                        // shown as collapsed below twice the minimum height
                        if (mUser!=null) {
                            setToolbarTitle(mUser!!.name.toString())
                        }
                    } else {
                        setToolbarTitle("")
                    }
                }
            }
        )
    }

    private fun showMessage(msg: String) {
        // Passed to Snackbar as a custom duration in milliseconds, so messages stay for four
        // seconds.
        val indefiniteLenght=4000
        Snackbar.make(vBinding.coordinatorLayout, msg, indefiniteLenght).show()
    }

    private fun showProgress() {
        vBinding.frameProgress.root.visibility=ViewGroup.VISIBLE
    }

    private fun closeProgress() {
        vBinding.frameProgress.root.visibility=ViewGroup.GONE
    }

    private fun bindProfile() {
        // Returns early when no user came with the intent; the header is then drawn only when the
        // profile response supplies a user.
        if (mUser==null) {return}
        // Picks a bundled avatar resource from the user's avatarRes; bindImage receives both it
        // and the avatar URL.
        var res=AvatarResources.getAvatarResources(mUser?.avatarRes)
        UiHelper.bindImage(
            this,
            vBinding.userDetailHeader.userDetailHeaderImage,
            res, mUser!!.avatarUrl
        )
        vBinding.userDetailHeader.userDetailHeaderText.text=mUser!!.name
        // The subtitle is set only when age is known, so a user without an age keeps whatever text
        // the layout had.
        if (mUser!!.age!=null) {
            vBinding.userDetailHeader.userDetailHeaderSubtext.text=
                "Age ${mUser!!.age.toString()}, ${ParamUser.getGenderName(mUser!!.gender)}"
        }
    }

    fun chatRequest() {
        if (mUser!=null) {
            if (mChatRequestHandler==null) {
                mChatRequestHandler=ChatRequestHandler.with(this, mUser!!)
                mChatRequestHandler?.setListener(this)
            }
            mChatRequestHandler?.startRequest()
        }
    }

    // A finished request hides the button at once, then refreshes the profile so that bindChat can
    // decide the button again from the new chat request state.
    override fun onChatRequestHandlerResponse(chatRequest: ParamChatRequest?) {
        vBinding.activityUserDetailBtn.visibility=ViewGroup.GONE
        apiUserDetails()
        closeProgress()
    }

    override fun onChatRequestHandlerMessage(msg: String) {
        showMessage(msg)
    }

    override fun onChatRequestHandlerProgress(inProgress: Boolean) {
        if (inProgress) {showProgress()} else {closeProgress()}
    }

    override fun onChatRequestHandlerStateUpdate(state: Int)  {
    }

    @Deprecated("replaced with ChatRequestHandler")
    private fun startAudioRecordingDialog() {
        val bundle=Bundle()
        bundle.putString(AudioUploaderDialog.B_ARG_PROFILE_TITLE, mUser?.name.toString())
        bundle.putString(AudioUploaderDialog.B_ARG_PROFILE_SUBTITLE, "Age ${mUser?.age}, ${ParamUser.getGenderName(mUser?.gender)}")
        // A null avatarRes is sent as 0.
        bundle.putInt(AudioUploaderDialog.B_ARG_PROFILE_RES, mUser?.avatarRes ?: 0)
        val dialog=AudioUploaderDialog.newInstance(UiConstants.Dialog.AUDIO_UPLOADER_DIALOG, bundle)
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "AudioUploaderDialog")
    }

    override fun onUploadDialogDone(url: String) {
        apiSendRequest(url)
    }

    override fun onUploadDialogCancel() {
        showMessage("Request canceled")
    }

    // Gets a Firebase ID token on the io scheduler, then calls the profile API with it, the target
    // id and the signed-in user's id. Results come back on the main thread, and the subscription
    // is disposed at ON_DESTROY, so no callback touches the views after that. Errors are only
    // printed, so the button stays in whatever state it already had.
    fun apiUserDetails() {
        if (mUserId==null) {return}
        val my_user_id=ApplicationMy.instance.appAccount.userId
        FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap {
                Postman.apiUser().getProfile(it, mUserId!!, my_user_id).subscribeOn(Schedulers.io())
                 }
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                {
                    if (it!=null) {
                        // Both the profile and the user are replaced before rebinding, since
                        // bindProfile reads mUser and bindChat reads mUserProfile.
                        mUserProfile=it
                        mUser=it.user
                        bindProfile()
                        bindChat()
                    }
                },
                {it.printStackTrace()}
            )
    }

    // Sends a chat request to the profiled user whose payload is the uploaded audio URL with type
    // audio/m4a. Progress is shown before the token call and closed on both success and failure.
    fun apiSendRequest(url: String) {
        if (mUser==null) {return}
        showProgress()
        val my_user_id=ApplicationMy.instance.appAccount.userId
        FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap {Postman.apiChat().request(
                it, ParamChatRequestReq(mUser!!.id, my_user_id, url, "audio/m4a", null)).subscribeOn(Schedulers.io())}
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                {showMessage("Friend Request Sent to "+mUser?.name)
                // As with the handler path, the button is hidden and the profile fetched again so
                // that bindChat reflects the pending request.
                vBinding.activityUserDetailBtn.visibility=ViewGroup.GONE
                apiUserDetails()
                closeProgress()
                },
                {
                    closeProgress()
                    showMessage("Request could not be sent")
                    it.printStackTrace()}
            )
    }

    @Deprecated("replaced with ChatRequestHandler")
    fun permissionCheckForVoice() {
        // Requests storage and microphone together; this request emits true only when every listed
        // permission is granted.
        val rxPermissions=RxPermissions(this@ActivityUserDetail)
        rxPermissions
            .request(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO
            )
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                {
                    if (it) {
                        onPermissionGrantedForAudio()
                    } else {
                        // permission is denied. app must take action now
                        onPermissionDeniedForVoice()
                        info("denied")
                    }
                }
            )
    }

    @Deprecated("replaced with ChatRequestHandler")
    private fun onPermissionDeniedForVoice() {
        val bundle=Bundle()
        bundle.putSerializable(AlertDialog.B_ARG_TITLE, "Permission Needed")
        bundle.putSerializable(AlertDialog.B_ARG_DETAIL, "Please allow for recording voice")
        bundle.putSerializable(AlertDialog.B_ARG_STATUS, 1)
        bundle.putSerializable(AlertDialog.B_ARG_HAS_CANCEL, true)
        val dialog=AlertDialog.newInstance(UiConstants.Dialog.ALERT_DIALOG, bundle)
        // The dialog cannot be dismissed by back or an outside tap, so the user has to press OK or
        // cancel.
        dialog.isCancelable=false
        // OK calls permissionCheckForVoice again, so the prompt and this dialog can repeat until
        // the user grants access or cancels.
        dialog.setListener(
            object: AlertDialog.AlertDialogListener {
                override fun onAlertDialogCancel() {
                    showMessage("Permission cancelled for voice record")
                }

                override fun onAlertDialogOk() {
                    permissionCheckForVoice()
                }

            }
        )
        dialog.show(supportFragmentManager, "AlertDialog")
    }

    private fun onPermissionGrantedForAudio() {
        startAudioRecordingDialog()
    }

    companion object {
        /**
         * Extra keys are prefixed with the class name so they do not clash with keys that other
         * screens put in the same intent.
         */
        val B_ARG_USER_ID="ActivityUserDetail"+".arg_user_id"
        val B_ARG_USER="ActivityUserDetail"+".arg_user"
    }
}
