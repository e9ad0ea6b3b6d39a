/*
 * Drives a bottom sheet in the host activity that shows one parent comment above a paged list of
 * its replies. `with` registers the object as a lifecycle observer. On ON_CREATE it finds its
 * views and wires the adapter, the sheet callback and a like subscription, and on ON_DESTROY it
 * clears them. Callers open the sheet with a loaded comment through openReplies, or by id through
 * openReliesByCommentId, which fetches the comment first, and they feed reply data through
 * observeData. The shared fields mParentComment and mSelectedItemId decide whether the parent row
 * is checked, and each change of reply target is sent to the listener as a hint text.
 */
package com.bralato.social.ui.common.comment

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.like.LikeManager
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.common.comment.viewer.CommentListAdapter
import com.bralato.social.ui.common.like.ModelCommentLike
import com.bralato.social.utils.UtilDatePretty
import com.bralato.social.widgets.FrameLayoutCheckable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.dip
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * View properties are lateinit and are set only in initView, so a public method that touches views
 * before ON_CREATE has been dispatched would throw.
 */
class CommentReplyBottomSheet(var activity: AppCompatActivity) : LifecycleObserver, AnkoLogger {

    companion object {
        @JvmStatic
        fun with(activity: AppCompatActivity): CommentReplyBottomSheet {
            // If the activity is already past CREATED when the observer is added, the lifecycle
            // registry replays ON_CREATE at once, so the views are looked up during this call.
            return CommentReplyBottomSheet(activity).apply {
                activity.lifecycle.addObserver(this)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        initView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // clear disposes the like subscription but leaves the CompositeDisposable usable, unlike
        // dispose.
        mDisposableAll.clear()
        mBottomSheetBehavior?.removeBottomSheetCallback(mBottomsheetCallback)
    }

    private var mListener: CommentReplyBottomSheetListener? = null
    private var mBottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    var mDisposableAll = CompositeDisposable()
    /**
     * 64 dp converted to pixels for this screen, e.g. 128 px at density 2.0; it is applied as the
     * bottom spacer height each time the sheet expands until adjustPadding replaces it.
     */
    var mOffsetHeight = activity.dip(64)
    private var mParentComment: ParamComment? = null
    /**
     * Id of the comment the next reply targets; the parent row is checked only while this equals
     * the parent comment's id.
     */
    private var mSelectedItemId: String? = null

    private lateinit var mAdapterComment: CommentListAdapter
    private lateinit var mMyUserId: String
    private lateinit var vBackButton: FrameLayout
    private lateinit var vCommentReplies: LinearLayout
    private lateinit var vCommentRepliesHeader: TextView
    private lateinit var vCommentRepliesBottomOffset: View
    private lateinit var vFrameProgressTopLine: FrameLayout
    private lateinit var vRecyclerView: RecyclerView
    private lateinit var vParentCommentAvatar: CircleImageView
    private lateinit var vParentCommentMenuBtn: FrameLayout
    private lateinit var vParentCommentAvatarTitle: TextView
    private lateinit var vParentCommentAvatarSubTitle: TextView
    private lateinit var vParentCommentTxt: TextView
    private lateinit var vParentComment: FrameLayoutCheckable
    private lateinit var vParentCommentReplyBtn: TextView
    private lateinit var vParentCommentRepliesBtn: FrameLayout
    private lateinit var vParentCommentReplies: TextView

    fun initView() {
        // Read once here, then used to ignore taps on the user's own profile and as the liker id
        // for like and dislike.
        mMyUserId = ApplicationMy.instance.appAccount.userId
        vBackButton = activity.findViewById(R.id.comment_replies_back_btn)
        vCommentReplies = activity.findViewById(R.id.comment_replies)
        vRecyclerView = activity.findViewById(R.id.comment_replies_recycler_view)
        vCommentRepliesBottomOffset = activity.findViewById(R.id.comment_replies_bottom_offset)
        vCommentRepliesHeader = activity.findViewById(R.id.comment_replies_header)

        vParentCommentAvatar = activity.findViewById(R.id.comment_replies_parent_avatar)
        vParentCommentAvatarTitle = activity.findViewById(R.id.comment_replies_parent_title)
        vParentCommentAvatarSubTitle = activity.findViewById(R.id.comment_replies_parent_susbtitle)
        vParentCommentMenuBtn = activity.findViewById(R.id.comment_replies_parent_menu_action)

        vParentCommentTxt = activity.findViewById(R.id.comment_replies_parent_text)
        vParentComment = activity.findViewById(R.id.comment_replies_parent)

        vParentCommentReplyBtn = activity.findViewById(R.id.comment_replies_parent_reply_btn)
        vParentCommentRepliesBtn = activity.findViewById(R.id.comment_replies_parent_replies_btn)
        vParentCommentReplies = activity.findViewById(R.id.comment_replies_parent_replies)

        vParentComment = activity.findViewById(R.id.comment_replies_parent)
        vParentCommentMenuBtn.visibility = View.GONE

        vFrameProgressTopLine = vCommentReplies.findViewById(R.id.frame_progress_top_line)

        mAdapterComment = CommentListAdapter(true)

        // Hiding goes through the sheet callback, which also notifies the listener and clears the
        // adapter selection.
        vBackButton.setOnClickListener {
            hide()
        }
        // The order matters: the parent buttons must be found before their listeners attach, and
        // initSheet installs the adapter on the RecyclerView.
        parentAttachListener()
        initSheet()
        initLikeSubscriber()
    }

    private fun initLikeSubscriber() {
        mDisposableAll.addAll(
            LikeManager.instance.subscribeLikeDislike { likeDislike ->
                updateIfCommentToggled(likeDislike)
            }
        )
    }

    private fun updateIfCommentToggled(likeDislike: ModelCommentLike) {
        // Forwards every like or dislike event from LikeManager so matching rows in the list
        // refresh their like state.
        mAdapterComment.onLikeToggled(likeDislike)
    }

    private fun initSheet() {

        mBottomSheetBehavior = BottomSheetBehavior.from(vCommentReplies)
        // The state is set before the callback is added, so this first hide neither notifies the
        // listener nor touches the adapter.
        mBottomSheetBehavior?.state = (BottomSheetBehavior.STATE_HIDDEN)
        mBottomSheetBehavior?.addBottomSheetCallback(mBottomsheetCallback)
        initAdapterComment()
    }

    private fun initAdapterComment() {

        mAdapterComment.setAdapterListener(object : CommentListAdapter.OnAdapterListener {
            // Picking a reply makes it the reply target, so parentUpdateSelected then unchecks the
            // parent row because the ids differ.
            override fun onItemClick(comment: ParamComment) {
                mSelectedItemId = comment.id
                parentUpdateSelected()
                mListener?.onCommentReplyBottomSheetHintChange(
                    "Reply to ${comment.user?.name} ...",
                    comment
                )
            }

            override fun onItemClickLike(comment: ParamComment) {
                onCommentLikeToggle(comment)
            }

            override fun onCommentItemUserClick(comment: ParamComment, user: ParamUser) {
                // Taps on the current user's own avatar or name are dropped and never reach the
                // listener.
                if (user.id == mMyUserId) {
                    return
                }
                mListener?.onCommentReplyItemProfileClick(user)
            }

            override fun onItemClickDelete(comment: ParamComment) {
                mListener?.onCommentReplyItemDelete(comment)
            }

        })

        vRecyclerView.layoutManager = LinearLayoutManager(activity)
        vRecyclerView.adapter = mAdapterComment

    }

    private fun onCommentLikeToggle(comment: ParamComment) {
        // Chooses the call from the comment's current iLiked value; the list updates later through
        // the LikeManager subscription, not here.
        val flag: Boolean = comment.iLiked
        if (flag) {
            LikeManager.instance.dislike(mMyUserId, comment.id)
        } else {
            LikeManager.instance.like(mMyUserId, comment.id)
        }
    }

    var mBottomsheetCallback: BottomSheetCallback = object : BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only HIDDEN and EXPANDED are handled; collapsed, dragging and settling states do
            // nothing.
            if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                mListener?.onCommentReplyBottomSheetToggle(newState)
                resetAdapterSelection()
            } else if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                if (Log.isLoggable(loggerTag, Log.INFO)) {
                    Log.i(loggerTag, "CommentReplyBottomSheet expanded: $newState")
                }
                // On every expand the parent check is recomputed and the stored offset is applied
                // again, so a height set through adjustPadding while the sheet was hidden takes
                // effect now.
                parentUpdateSelected()
                adjustPadding(mOffsetHeight)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    private fun expand() {
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hide() {
        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun setListener(pListener: CommentReplyBottomSheetListener?) {
        mListener = pListener
    }

    interface CommentReplyBottomSheetListener {
        fun onCommentReplyBottomSheetToggle(state: Int)
        fun onCommentReplyBottomSheetHintChange(message: String, comment: ParamComment)
        fun onCommentReplyItemProfileClick(user: ParamUser)
        fun onCommentReplyItemDelete(comment: ParamComment)
        fun onCommentReplyBottomSheetInvalidateData(comment: ParamComment)
    }

    private fun resetAdapterSelection() {
        mAdapterComment.setSelectedId("", true)
    }

    /**
     * Guards observeData so observers are registered only once per instance; any later call, even
     * with other LiveData, is ignored.
     */
    var mIsObserving = false
    fun openReliesByCommentId(commentId: String) {
        // Unlike openReplies, the sheet opens only after the network fetch succeeds.
        apiReplyDetail(commentId)
    }

    fun openReplies(comment: ParamComment) {
        // The parent becomes both the bound comment and the reply target, so the parent row shows
        // as checked once the sheet expands.
        mParentComment = comment
        mSelectedItemId = comment.id
        bindParentComment(comment)
        mListener?.onCommentReplyBottomSheetHintChange("Reply to ${comment.user?.name} ..", comment)
        expand()
    }

    /**
     * Sets the bottom spacer to the given pixel height and stores it; e.g. adjustPadding(200)
     * gives a 200 px spacer now and again on each later expand.
     */
    fun adjustPadding(height: Int) {
        val params: LinearLayout.LayoutParams =
            vCommentRepliesBottomOffset.layoutParams as LinearLayout.LayoutParams
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "CommentReplyBottomSheet height: $height")
        }
        mOffsetHeight = height
        params.height = height
        vCommentRepliesBottomOffset.layoutParams = params
        // Layout params were changed in place, so a new layout pass is requested to apply the
        // height.
        vCommentRepliesBottomOffset.requestLayout()
    }

    fun observeData(
        liveResultReplies: LiveData<PagedList<ParamComment>>?,
        repliesState: LiveData<DataSourceState>?
    ) {
        // The activity is the lifecycle owner, so LiveData stops delivering while the activity is
        // stopped and removes these observers when it is destroyed.
        if (!mIsObserving) {
            repliesState?.observe(activity, mObserverState)
            liveResultReplies?.observe(activity, mObserverList)
            mIsObserving = true
        }
    }

    var mObserverState: Observer<DataSourceState> = Observer { state ->
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "CommentReplyBottomSheet checking:  $state")
        }
        // The top progress line shows only during LOADING, and any other state hides it.
        if (state === DataSourceState.LOADING) {
            vFrameProgressTopLine.visibility = View.VISIBLE
        } else {
            vFrameProgressTopLine.visibility = View.GONE
        }
    }
    var mObserverList: Observer<PagedList<ParamComment>> =
        Observer { list -> mAdapterComment.submitList(list) }

    private fun removeObserver() {
    }

    fun onBackPressed(): Boolean {
        // The back press is consumed whenever the sheet is in any state other than hidden,
        // collapsed included; it returns false when initView has not run yet.
        return if (mBottomSheetBehavior != null && mBottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN) {
            mBottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            true
        } else false
    }

    private fun bindParentComment(pComment: ParamComment) {

        vParentCommentTxt.text = pComment.txt
        // Header text by count: cc 0 gives "Reply", 1 gives "1 Reply", 5 gives "5 Replies".
        if (pComment.cc > 0) {
            if (pComment.cc > 1) {
                vCommentRepliesHeader.text = "${pComment.cc} Replies"
            } else {
                vCommentRepliesHeader.text = "${pComment.cc} Reply"
            }
        } else {
            vCommentRepliesHeader.text = "Reply"
        }
        // The replies label on the parent row uses the same wording but is hidden when there are
        // no replies.
        if (pComment.cc > 0) {
            if (pComment.cc > 1) {
                vParentCommentReplies.text = "${pComment.cc} Replies"
            } else {
                vParentCommentReplies.text = "${pComment.cc} Reply"
            }
            vParentCommentReplies.visibility = View.VISIBLE
        } else {
            vParentCommentReplies.visibility = View.GONE
        }
        // With no user, the title, subtitle and avatar keep whatever the previous parent comment
        // set.
        if (pComment.user != null) {
            vParentCommentAvatarSubTitle.text = UtilDatePretty.getTimeAgo2(pComment.ts, activity)
            vParentCommentAvatarTitle.text = pComment.user?.name ?: ""
            val avatarResources = AvatarResources.getAvatarResources(pComment.user?.avatarRes)
            UiHelper.bindImage(activity, vParentCommentAvatar, avatarResources, pComment.user?.avatarUrl)
        }
    }

    private fun parentAttachListener() {
        // Both parent buttons do the same thing: clear the adapter's highlight and make the parent
        // the reply target again.
        vParentCommentRepliesBtn.setOnClickListener {
            mAdapterComment.setSelectedId("", true)
            mParentComment?.let { comment ->
                mSelectedItemId = comment.id
                parentUpdateSelected()
                mListener?.onCommentReplyBottomSheetHintChange(
                    "Reply to ${comment.user?.name} ...",
                    comment
                )
            }
        }
        vParentCommentReplyBtn.setOnClickListener {
            mAdapterComment.setSelectedId("", true)
            mParentComment?.let { comment ->
                mSelectedItemId = comment.id
                parentUpdateSelected()
                mListener?.onCommentReplyBottomSheetHintChange(
                    "Reply to ${comment.user?.name} ...",
                    comment
                )
            }
        }
    }

    private fun parentUpdateSelected() {
        // The result is false when there is no selected id, or when the selected id belongs to a
        // reply rather than the parent.
        vParentComment.isChecked =
            mSelectedItemId?.let { it == mParentComment?.id } ?: false
    }

    private fun apiReplyDetail(commentId: String) {
        // The token and comment requests run on the io scheduler, and the result is handled on the
        // main thread. This chain is tied to ON_DESTROY through bindUntilEvent instead of
        // mDisposableAll.
        FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap { token ->
                Postman.apiComment().get(token, commentId)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY)
            .subscribe({ comment ->
                openReplies(comment)
                // Runs after openReplies, so the listener gets the freshly fetched comment once
                // the sheet is already bound to it.
                mListener?.onCommentReplyBottomSheetInvalidateData(comment)
            }, {

            })

    }
}
