/*
 * Shows one opinion with its comment list and lets the viewer reply, like comments, share a
 * watermarked image, and either edit or delete the opinion (owner) or reach its author (everyone
 * else). initData reads the intent extras. A passed opinion is drawn at once, then apiDetail
 * fetches it again from the server, and onOpinionLoaded redraws it and re-applies ownership state.
 * Comments arrive from OpinionDetailViewModel live data into CommentListAdapter. The helper
 * objects report back through the listener interfaces implemented here, which mostly reload
 * comments or replies, toggle the shared progress overlay, or show a Snackbar. The menu and the
 * loaded opinion can arrive in either order, so adjustMenu and the cached mUserCondition are
 * applied from both sides.
 */
package com.bralato.social.ui.components.opinion.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.api.params.comment.ParamCommentReq
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.params.opinion.ParamOpinionReqDelete
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.like.LikeManager
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.components.opinion.OpinionViewClock
import com.bralato.social.databinding.ActivityOpinionBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.common.comment.CommentHandler
import com.bralato.social.ui.common.comment.CommentReplyBottomSheet
import com.bralato.social.ui.common.comment.action.CommentActions
import com.bralato.social.ui.common.comment.viewer.CommentListAdapter
import com.bralato.social.ui.common.like.ModelCommentLike
import com.bralato.social.ui.common.opinion.OpinionWatermark
import com.bralato.social.ui.common.user.UserInteractor
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.opinion.create.ActivityOpinionCreate
import com.bralato.social.ui.components.user.ActivityUserDetail
import com.bralato.social.utils.UtilDatePretty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.dip
import com.bralato.social.ui.UiConstants

/**
 * Each listener callback below turns a helper's event into one of a few actions: reload data in
 * the view model, show or hide progress, show a message, or navigate.
 */
class ActivityOpinion : ActivityBase(),
    UserInteractor.UserInteractorListener,
    CommentActions.CommentActionListener,
    OpinionWatermark.OpinionWatermarkListener,
    CommentHandler.CommentHandlerListener,
    CommentReplyBottomSheet.CommentReplyBottomSheetListener {

    companion object {
        /**
         * Extra keys are prefixed with the class name. B_ARG_OPINION and B_ARG_COMMENT carry
         * Serializable objects, read back with a cast in initData.
         */
        val B_ARG_OPINION_ID = "ActivityOpinion" + ".arg_opinion_id"
        val B_ARG_2ND_LEVEL = "ActivityOpinion" + ".arg_2nd_level"
        val B_ARG_COLOR = "ActivityOpinion" + ".arg_color"
        val B_ARG_OPINION = "ActivityOpinion" + ".arg_opinion"
        val B_ARG_COMMENT = "ActivityOpinion" + ".arg_comment"
    }

    /**
     * Taken from the intent, or else from the passed opinion's id. The view model, comment
     * actions, apiDetail and apiDelete all need it to be non-null.
     */
    private var mCurrentOpinionId: String? = null
    /**
     * Assigned in initData, which must run before the first Color.parseColor call in onCreate.
     */
    private lateinit var mCurrentColor: String
    private var mIs2ndLevel: Boolean = false
    /**
     * Starts as the passed opinion, if any, and is replaced by each apiDetail result. Ownership is
     * decided by comparing its uId with mMyUserId.
     */
    private var mCurrentOpinion: ParamOpinion? = null
    private var mMyUserId: String? = null
    /**
     * Created only for opinions by another user, and at most once.
     */
    private var mUserInteractor: UserInteractor? = null
    private var mCommentActions: CommentActions? = null
    /**
     * Set when the screen is opened with a comment. Its cId opens that comment's replies in the
     * bottom sheet.
     */
    private var mNotificationComment: ParamComment? = null
    private val mAdapterComment = CommentListAdapter(false)

    lateinit var vBinding: ActivityOpinionBinding

    private var mViewModel: OpinionDetailViewModel? = null

    private var mOpinionWatermark: OpinionWatermark? = null

    private var mCommentHandler: CommentHandler? = null

    private var mCommentReplyBottomSheet: CommentReplyBottomSheet? = null

    /**
     * Holds the LikeManager subscription, which onDestroy clears. The API calls are bound to the
     * lifecycle instead.
     */
    var mDisposableAll: CompositeDisposable = CompositeDisposable()

    /**
     * Set after the edit screen returns data, so that leaving with back reports RESULT_OK to the
     * caller.
     */
    private var isChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before inflation, because mCurrentColor is parsed a few lines below.
        initData()

        vBinding = ActivityOpinionBinding.inflate(layoutInflater)
        setContentView(vBinding.root)


        initToolbar(R.drawable.ic_next, vBinding.toolbar)

        setToolbarTitle("")

        vBinding.opinionUser.root.visibility = View.GONE

        vBinding.activityOpinionCard.setCardBackgroundColor(Color.parseColor(mCurrentColor))
        vBinding.toolbar.setBackgroundColor(Color.parseColor(mCurrentColor))


        // Draws the passed opinion before the network call returns. mOpinionWatermark is still
        // null at this point, so bind's hideWatermark call does nothing on this first pass.
        mCurrentOpinion?.let {
            this.bind(it)
            attachUserInfo()
        }

        vBinding.activityOpinionDownloadButton.setOnClickListener {
            mOpinionWatermark?.permissionCheckForWriteExternal()
        }
        vBinding.activityOpinionUserBtn.setOnClickListener {
            mUserInteractor?.openProfile()
        }
        vBinding.swipeRefreshLayout.setOnRefreshListener {
            info { "refreshing" }
            mViewModel?.invalidateComments()
        }

        initAdapterComment()

        // If no opinion id is known, the `!!` inside apiDetail's flatMap throws, and RxJava
        // delivers that to the error branch, which shows "Something went wrong in refreshing".
        apiDetail()

        mOpinionWatermark = OpinionWatermark.with(this)
        mOpinionWatermark?.setListener(this)

        mCommentHandler = CommentHandler.with(this)
        mCommentHandler?.setListener(this)

        mCommentReplyBottomSheet = CommentReplyBottomSheet.with(this)
        mCommentReplyBottomSheet?.setListener(this)


        // Everything that needs the opinion id runs here. Without an id, no view model exists and
        // no comments load.
        mCurrentOpinionId?.let {
            OpinionViewClock.make(it).resetPrev().exec()
            initViewModel()

            mCommentActions = CommentActions.with(this)
            mCommentActions?.setOpinionId(it)
            mCommentActions?.setListener(this)


            clearNotification(it)
        }

        // Opens the replies of the comment's parent, identified by its cId.
        mNotificationComment?.let {
            it.cId?.let {
                mCommentReplyBottomSheet?.openReliesByCommentId(it)
            }
        }

        // Keeps the adapter's like state in step with every like or dislike that LikeManager
        // publishes.
        initLikeSubscriber()

    }




    /**
     * Null until onCreateOptionsMenu runs. mUserCondition keeps the last condition from
     * UserInteractor so it can be replayed on a menu created later.
     */
    private var _mMenu: Menu? = null
    private var mUserCondition: Int? = null

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.opinion_menu, menu)

        _mMenu = menu

        // Chat and add-friend start hidden; only onUserInteractorCondition reveals them, so a later
        // adjustMenu (after the opinion loads) must not hide them again.
        menu?.findItem(R.id.menu_opinion_activity_action_add_friend)?.isVisible = false
        menu?.findItem(R.id.menu_opinion_activity_action_open_chat)?.isVisible = false
        adjustMenu()
        // Replays a condition that arrived before the menu existed.
        mUserCondition?.let { onUserInteractorCondition(it) }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_opinion_activity_action_delete -> deletePost()

            R.id.menu_opinion_activity_action_edit -> startActivityOpinionEdit()

            R.id.menu_opinion_activity_action_open_chat -> mUserInteractor?.onChatButtonClick()

            // Both the chat item and the add-friend item call the same interactor method.
            R.id.menu_opinion_activity_action_add_friend -> mUserInteractor?.onChatButtonClick()

            android.R.id.home -> finish()

            R.id.menu_opinion_activity_action_download -> mOpinionWatermark?.permissionCheckForWriteExternal()

            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads only for the edit screen's request code when data is returned. The result code
        // is not checked. The reload is posted 50 ms later on the current thread's looper, so it
        // runs after onActivityResult has returned.
        if (requestCode == UiConstants.Intent.ACTIVITY_OPINION_CREATE && data != null) {
            isChanged = true
            Handler().postDelayed({
                showProgress()
                apiDetail()
            }, 50)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The status bar takes the same color as the card and the toolbar.
     */
    override val statusBarColor get() = Color.parseColor(mCurrentColor)

    override fun onBackPressed() {
        // An open reply sheet consumes back first.
        if (mCommentReplyBottomSheet?.onBackPressed() == true)
            return

        if (isChanged)
            finishSuccess()
        else
            super.onBackPressed()
    }


    override fun onDestroy() {
        // Clearing disposes the like subscription, so LikeManager stops calling into this
        // destroyed activity.
        mDisposableAll.clear()
        super.onDestroy()
    }


    /**
     * No chat screen is started here. The thread id and the title go back to the caller as a
     * RESULT_OK result, and this activity finishes.
     */
    private fun startActivityChat(otherPersonName: String?, threadId: String?) {
        info { "startActivityChat" }

        val intent = Intent()
        intent.putExtra(ActivityChat.B_ARG_THREAD_ID, threadId)
        intent.putExtra(ActivityChat.B_ARG_TITLE, otherPersonName)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun startActivityUserDetail(user: ParamUser) {
        Intent(this@ActivityOpinion, ActivityUserDetail::class.java).also {
            it.putExtra(ActivityUserDetail.B_ARG_USER, user as Parcelable)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.let {
            startActivityForResult(it, UiConstants.Intent.ACTIVITY_USER_DETAIL)
        }
    }

    /**
     * Launched with ACTIVITY_OPINION_CREATE, so that onActivityResult reloads the opinion when the
     * editor returns data.
     */
    private fun startActivityOpinionEdit() {
        Intent(this, ActivityOpinionCreate::class.java).also {
            it.putExtra(ActivityOpinionCreate.B_ARG_IS_EDITING, true)
            it.putExtra(ActivityOpinionCreate.B_ARG_OPINION_ID, mCurrentOpinionId)

            startActivityForResult(it, UiConstants.Intent.ACTIVITY_OPINION_CREATE)
        }
    }

    /**
     * Wraps the watermark image uri in an ACTION_SEND intent typed image/jpeg and shows a chooser.
     */
    private fun shareOnOtherDevice(uri: Uri) {
        Intent().also {
            it.action = Intent.ACTION_SEND
            it.putExtra(Intent.EXTRA_STREAM, uri)
            it.type = "image/jpeg"
        }.let {
            startActivity(Intent.createChooser(it, "Share Image"))
        }
    }

    /**
     * Called from onCreate and after every load. The null check on mUserInteractor keeps repeated
     * loads from creating a second interactor. For the viewer's own opinion, it reserves 64dp
     * below the content and tells the adapter that the opinion is theirs.
     */
    private fun attachUserInfo() {
        mCurrentOpinion?.let {
            if (it.uId == mMyUserId) {
                adjustMargin(true)
                mAdapterComment.setIsMineOpinion(true)
            } else {
                mAdapterComment.setIsMineOpinion(false)
                if (mUserInteractor != null) return
                mUserInteractor = UserInteractor.with(this@ActivityOpinion)
                    .setId(it.uId).setInteractor(this@ActivityOpinion)
            }
        }
    }

    /**
     * Example: the intent has only B_ARG_OPINION, whose id is "abc". mCurrentOpinionId is then
     * "abc", and the view model and the API calls use it.
     */
    private fun initData() {
        // default values
        mCurrentOpinionId = intent.getStringExtra(B_ARG_OPINION_ID)
        mIs2ndLevel = intent.getBooleanExtra(B_ARG_2ND_LEVEL, false)

        mCurrentColor = "#141414"


        // other values
        intent.getSerializableExtra(B_ARG_OPINION)?.let {
            // A Serializable extra of any other type makes this cast throw.
            mCurrentOpinion = it as ParamOpinion
            if (mCurrentOpinionId == null) {
                mCurrentOpinionId = mCurrentOpinion?.id
            }
        }

        intent.getSerializableExtra(B_ARG_COMMENT)?.let {
            mNotificationComment = it as ParamComment
        }

        mMyUserId = ApplicationMy.instance.appAccount.userId
    }

    private fun initAdapterComment() {

        // set listener
        mAdapterComment.setAdapterListener(object : CommentListAdapter.OnAdapterListener {
            override fun onItemClick(comment: ParamComment) {
                onClickParentComment(comment)
            }

            override fun onCommentItemUserClick(comment: ParamComment, user: ParamUser) {
                // Tapping one's own name on a comment does nothing.
                if (user.id != mMyUserId) {
                    startActivityUserDetail(user)
                }
            }

            override fun onItemClickDelete(comment: ParamComment) {
                mCommentHandler?.apiDeleteComment(comment)
            }

            override fun onItemClickLike(comment: ParamComment) {
                onCommentLikeToggle(comment)
            }
        })



        // set view its adapter
        vBinding.recyclerview.layoutManager = LinearLayoutManager(this@ActivityOpinion)
        vBinding.recyclerview.adapter = mAdapterComment
    }

    /**
     * The adapter is not changed here. It updates when LikeManager emits the change to the
     * subscriber set up in initLikeSubscriber. Without a user id, the tap is ignored.
     */
    private fun onCommentLikeToggle(comment: ParamComment) {
        mMyUserId?:return
        if (comment.iLiked) {
            LikeManager.instance.dislike(uId = mMyUserId!!, cId = comment.id)
        } else {
            LikeManager.instance.like(uId = mMyUserId!!, cId = comment.id)
        }
    }

    private fun onClickParentComment(comment: ParamComment) {
        mCommentReplyBottomSheet?.openReplies(comment)
        observeRepliesData(comment)
    }

    /**
     * invalidateReply(comment) points the view model at this parent comment. The sheet then
     * observes the shared reply live data and its loading state.
     */
    private fun observeRepliesData(comment: ParamComment) {
        mViewModel?.invalidateReply(comment)
        mViewModel?.let {
            mCommentReplyBottomSheet?.observeData(it.liveResultReplies, it.getRepliesState())
        }
    }

    private fun initViewModel() {
        mCurrentOpinionId?: return
        // The factory passes the opinion id to the view model. ViewModelProvider returns the same
        // instance for this activity across configuration changes.
        mViewModel = ViewModelProvider(this, OpinionDetailViewModelFactory(mCurrentOpinionId!!)).get(OpinionDetailViewModel::class.java)

        mViewModel?.getCommentState()?.observe(this, Observer {
            // The pull-to-refresh spinner shows exactly while the comment source reports LOADING.
            vBinding.swipeRefreshLayout.isRefreshing = it == DataSourceState.LOADING
        })

        mViewModel?.liveResultComments?.observe(this, Observer {
            mAdapterComment.submitList(it)
        })
    }

    private fun deletePost() {
        // The overlay stays up until apiDelete gets a result or an error.
        showProgress()
        apiDelete()
    }


    /**
     * Runs after each successful detail fetch. By now mOpinionWatermark exists, so bind also hides
     * the watermark.
     */
    private fun onOpinionLoaded() {
        attachUserInfo()
        adjustMenu()
        mCurrentOpinion?.let { bind(it) }
    }

    // if any of the comment likes toggled
    private fun initLikeSubscriber() {
        mDisposableAll.addAll(LikeManager.instance.subscribeLikeDislike { updateIfCommentToggled(it) })
    }

    private fun updateIfCommentToggled(likeDislike: ModelCommentLike){
        mAdapterComment.onLikeToggled(likeDislike)
    }






    private fun showProgress() {
        vBinding.frameProgress.root.visibility = View.VISIBLE
    }

    private fun closeProgress() {
        vBinding.frameProgress.root.visibility = View.GONE
    }

    /**
     * Called both from onCreateOptionsMenu and after the opinion loads, because either can happen
     * first. Until the menu exists it returns early, and the later call applies the state.
     */
    fun adjustMenu() {

        // Computed before the menu check, because it depends only on the opinion and the user id.
        val isMine: Boolean = mCurrentOpinion != null && mCurrentOpinion!!.uId == mMyUserId


        // if my opinion
        _mMenu ?: return

        if (isMine) {
            _mMenu!!.findItem(R.id.menu_opinion_activity_action_delete).isVisible = true
            _mMenu!!.findItem(R.id.menu_opinion_activity_action_edit).isVisible = true
        } else {
            _mMenu!!.findItem(R.id.menu_opinion_activity_action_delete).isVisible = false
            _mMenu!!.findItem(R.id.menu_opinion_activity_action_edit).isVisible = false
        }


    }

    /**
     * Fills both author header variants with the same name, time and avatar. A missing topic or
     * name shows an empty string, and a null vScore shows 0.
     */
    fun bind(pData: ParamOpinion) {

        vBinding.activityOpinionTxt.text = pData.txt
        vBinding.opinionLabel.opinionLabelTopic.text = pData.topic?.label ?: ""

        vBinding.opinionLabel.opinionLabelViewCount.text = (pData.vScore ?: 0).toString()
        vBinding.opinionLabel.opinionLabelCommentCount.text = pData.cc.toString()

        vBinding.opinionUser.opinionUserSusbtitle.text = UtilDatePretty.getTimeAgo2(pData.ts, this@ActivityOpinion)
        vBinding.opinionUser.opinionUserTitle.text = pData.user?.name ?: ""

        vBinding.activityOpinionUserSusbtitle.text = UtilDatePretty.getTimeAgo2(pData.ts, this@ActivityOpinion)
        vBinding.activityOpinionUserTitle.text = pData.user?.name ?: ""

        vBinding.activityOpinionCommentsCount.text = pData.cc.toString()

        // set comment count
        vBinding.activityOpinionCommentsCount.text = pData.cc.toString()

        val res = AvatarResources.getAvatarResources(pData.user?.avatarRes)

        UiHelper.bindImage(
            this,
            vBinding.opinionUser.opinionUserAvatar, res, pData.user?.avatarUrl
        )

        UiHelper.bindImage(
            this,
            vBinding.activityOpinionUserAvatar, res, pData.user?.avatarUrl
        )

        mOpinionWatermark?.hideWatermark()

    }

    override fun onMessage(message: String) {
        showMessage(message)
    }

    /**
     * Shows the message for 4000 ms. A null message becomes an empty Snackbar.
     */
    private fun showMessage(message: String?) {
        Snackbar.make(
            vBinding.coordinatorLayout,
            message ?: "",
            4000
        ).show()
    }

    /**
     * Reports RESULT_OK with no data, both after a delete and after an edit when leaving.
     */
    private fun finishSuccess() {
        val intent = Intent()
        setResult(Activity.RESULT_OK)
        finish()
    }


    /**
     * The list's bottom margin follows the comment input's height, so the last comments stay above
     * it. For example, a height of 120 px gives a 120 px margin, and the same value is applied as
     * padding in the reply sheet.
     */
    override fun onCommentActionHeightChange(height: Int) {
        val params = vBinding.swipeRefreshLayout.layoutParams as CoordinatorLayout.LayoutParams
        info(params.bottomMargin.toString())
        params.bottomMargin = height
        vBinding.swipeRefreshLayout.layoutParams = params

        mCommentReplyBottomSheet?.adjustPadding(height)

        info(params.bottomMargin.toString())
    }

    /**
     * A sent comment reloads the top-level list so that it appears there.
     */
    override fun onCommentSent(mesasage: ParamComment) {
        mViewModel?.invalidateComments()
    }

    override fun onCommentSend(paramCommentReq: ParamCommentReq) {
        mCommentHandler?.apiSendMessage(paramCommentReq)
    }


    /**
     * Removes pending push notifications filed under the opinion id. Errors are only printed.
     */
    private fun clearNotification(threadId: String){
        PushNotification.with(this).remove(threadId, mutableListOf("app_level"))
            .subscribe({},{it.printStackTrace()})
    }













    /**
     * A comment with a cId is treated as a reply, so only the reply list reloads. Any other
     * comment reloads the top-level list.
     */
    override fun onCommentHandlerSent(mesasage: ParamComment) {
        if (mesasage.cId != null) {
            mViewModel?.invalidateReply()
        } else {
            mViewModel?.invalidateComments()
        }
    }

    /**
     * The deleted comment may have been either a top-level comment or a reply, so both lists
     * reload.
     */
    override fun onCommentHandlerDeleted() {
        mViewModel?.invalidateComments()
        mViewModel?.invalidateReply()
    }

    override fun onCommentHandlerMessage(mesasage: String) {
        showMessage(mesasage)
    }

    override fun onCommentHandlerRunningState(isRunning: Boolean) {
        if (isRunning) {
            showProgress()
        } else {
            closeProgress()
        }
    }


    /**
     * When the reply sheet is hidden, the input goes back to the default hint with no target
     * comment attached.
     */
    override fun onCommentReplyBottomSheetToggle(state: Int) {
        info { "State: $state" }
        when (state) {
            BottomSheetBehavior.STATE_HIDDEN ->{
                mCommentActions?.onHintChange("Write a comment ...", null)
            }
        }
    }

    override fun onCommentReplyBottomSheetInvalidateData(paramComment: ParamComment) {
        observeRepliesData(paramComment)
    }

    /**
     * The sheet sets the input's hint and target comment when the user starts a reply.
     */
    override fun onCommentReplyBottomSheetHintChange(message: String, comment: ParamComment) {
        mCommentActions?.onHintChange(message, comment)
    }

    override fun onCommentReplyItemProfileClick(user: ParamUser) {
        startActivityUserDetail(user)
    }

    override fun onCommentReplyItemDelete(comment: ParamComment) {
        mCommentHandler?.apiDeleteComment(comment)
    }






    // user interactor listener
    override fun onUserInteractorProgress(isRunning: Boolean) {
        if(isRunning){
            showProgress()
        }else{
            closeProgress()
        }
    }

    override fun onUserInteractorMessage(message: String?) {
        showMessage(message)
    }

    /**
     * Condition 4 reveals the chat item and 6 reveals add-friend. Any other value leaves the menu
     * as adjustMenu set it. A condition that comes before the menu exists is applied once it does.
     */
    override fun onUserInteractorCondition(condition: Int) {
        // Stored before the menu check so that onCreateOptionsMenu can replay it.
        mUserCondition = condition
        when(condition){
            4 ->{
                _mMenu?.findItem(R.id.menu_opinion_activity_action_open_chat)?.isVisible = true
            }
            6 ->{
                _mMenu?.findItem(R.id.menu_opinion_activity_action_add_friend)?.isVisible = true
            }
        }
    }

    override fun onUserInteractorOpenChat(name: String?, paramChatThread: ParamChatThread) {
        startActivityChat(name, paramChatThread.id)
    }

    override fun onUserInteractorOpenProfile(user: ParamUser) {
        startActivityUserDetail(user)
    }




    /**
     * It is called only with true in this class. If the scroll view's layout params are not
     * MarginLayoutParams, nothing changes.
     */
    private fun adjustMargin(isVisible: Boolean) {
        info { "adjust margin: $isVisible" }
        if (isVisible) {
            val params = vBinding.activityOpinionNestedScroll.layoutParams

            if (params is ViewGroup.MarginLayoutParams) {
                params.bottomMargin = dip(64)
                vBinding.activityOpinionNestedScroll.layoutParams = params
            }
        } else {
            val params = vBinding.activityOpinionNestedScroll.layoutParams

            if (params is ViewGroup.MarginLayoutParams) {
                params.bottomMargin = dip(0)
                vBinding.activityOpinionNestedScroll.layoutParams = params
            }
        }
    }

    override fun opinionWatermarkShareOnOtherDevice(uri: Uri) {
        shareOnOtherDevice(uri)
    }


    /**
     * Gets a Firebase ID token on an io thread, then requests the opinion detail with it and
     * delivers the result on the main thread. Binding to ON_DESTROY stops a late result from
     * touching a destroyed activity. On success, the opinion is replaced and redrawn. On any
     * failure, progress closes and a message shows.
     */
    fun apiDetail(){

        val observable = FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap {
                Postman.apiOpinion()
                    .detail(it, mCurrentOpinionId!!)
                    .subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread())

        observable.bindUntilEvent(this@ActivityOpinion, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                closeProgress()

                mCurrentOpinion = it
                if (it != null) {
                    onOpinionLoaded()
                }
            }, {
                closeProgress()
                showMessage("Something went wrong in refreshing")
                it.printStackTrace()
            })
    }

    /**
     * Uses the same token-then-call chain as apiDetail, sending the viewer's user id in the delete
     * body. If isRemoved is true, the activity finishes with RESULT_OK. Otherwise the server's
     * message is shown and the screen stays open.
     */
    fun apiDelete(){
        val observable = FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap {
                Postman.apiOpinion()
                    .remove(it, mCurrentOpinionId!!, ParamOpinionReqDelete(mMyUserId!!))
                    .subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread())

        observable.bindUntilEvent(this@ActivityOpinion, Lifecycle.Event.ON_DESTROY)
            .subscribe({
                closeProgress()
                if (it.isRemoved) {
                    finishSuccess()
                } else {
                    showMessage(it.message)
                }
            }, {
                closeProgress()
                it.printStackTrace()
                showMessage("Something went wrong")
            })
    }
}
