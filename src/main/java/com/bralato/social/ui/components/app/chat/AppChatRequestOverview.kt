/*
 * Fills a chat-request summary view with the request count and up to three sender avatars. The
 * companion function with() builds the helper and registers it on the fragment's view lifecycle,
 * so that ON_DESTROY clears its subscriptions. Construction looks up the views, wires the click
 * and starts a fetch at once. The fetch chains an ID token from FirebaseToken into Postman's chat
 * API on the io scheduler and binds the result on the main thread. onListUpdated repeats the
 * fetch, and the listener fires only while the active layout is shown.
 */
package com.bralato.social.ui.components.app.chat

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequestOverview
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

@Deprecated("Not in use")
class AppChatRequestOverview(view: View, var context: Context) : AnkoLogger, LifecycleObserver {

    /**
     * Holds each fetch; clearing it on ON_DESTROY disposes pending requests so bindData does not
     * run against destroyed views, and clear leaves the container reusable.
     */
    var mDisposableAll: CompositeDisposable = CompositeDisposable()

    /**
     * Read once in init; null turns every apiGetData call into a no-op.
     */
    private var mUser: ParamUser? = null
    private var mListener: ChatRequestOverviewListener? = null

    private var vDetail: TextView
    private var vFrame: FrameLayout
    private var vLayoutActive: LinearLayout
    private var vLayoutInactive: LinearLayout
    private lateinit var vImage1: CircleImageView
    private lateinit var vImage2: CircleImageView
    private lateinit var vImage3: CircleImageView

    interface ChatRequestOverviewListener {
        @Deprecated("Not in use, check functionality before implementing")
        fun onChatRequestOverviewClicked()
    }

    companion object {
        @JvmStatic
        fun with(fragment: Fragment, view: View): AppChatRequestOverview {
            // requireContext throws if the fragment is detached, and viewLifecycleOwner throws
            // before onCreateView or after onDestroyView, so this has to be called while the
            // fragment's view exists.
            val context = fragment.requireContext()
            return AppChatRequestOverview(
                view,
                context
            ).apply {
                // The fetch started in init is already running when the observer is added.
                fragment.viewLifecycleOwner.lifecycle.addObserver(this)
            }
        }
    }

    init {
        mUser = ApplicationMy.getInstance().appAccount.user

        vDetail = view.findViewById(R.id.app_chat_request_overview_detail)
        vFrame = view.findViewById(R.id.app_chat_request_overview)
        vLayoutActive = view.findViewById(R.id.app_chat_request_overview_active)
        vLayoutInactive = view.findViewById(R.id.app_chat_request_overview_inactive)
        vImage1 = view.findViewById(R.id.app_chat_request_overview_image1)
        vImage2 = view.findViewById(R.id.app_chat_request_overview_image2)
        vImage3 = view.findViewById(R.id.app_chat_request_overview_image3)

        // Active means the last bound count was above zero; before the first bind, visibility
        // comes from the layout.
        vFrame.setOnClickListener {
            if (vLayoutActive.visibility == View.VISIBLE) {
                mListener?.onChatRequestOverviewClicked()
            }
        }

        // Starts the network request during construction, before with() has registered the
        // lifecycle observer.
        apiGetData()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mDisposableAll.clear()
    }


    fun setListener(listener: ChatRequestOverviewListener?) {
        mListener = listener
    }

    private fun bindData(chatRequest: ParamChatRequestOverview) {
        // The count and the requests list are read separately, so the count text and the number of
        // avatars can differ.
        if (chatRequest.counts > 0) {
            vLayoutActive.visibility = View.VISIBLE
            vLayoutInactive.visibility = View.GONE
        } else {
            vLayoutActive.visibility = View.GONE
            vLayoutInactive.visibility = View.VISIBLE
        }

        // A count of 3 shows "3 friends requests".
        vDetail.text = ("${chatRequest.counts} friends requests")

        // The checks cascade: with two requests, images 1 and 2 are shown and image 3 is hidden;
        // with none, the first else already hides all three and the later elses hide them again.
        if (chatRequest.requests.size > 0) {
            vImage1.visibility = View.VISIBLE
            bindImage(
                vImage1,
                chatRequest.requests[0].sender?.avatarRes,
                chatRequest.requests[0].sender?.avatarUrl
            )
        } else {
            vImage1.visibility = View.GONE
            vImage2.visibility = View.GONE
            vImage3.visibility = View.GONE
        }

        if (chatRequest.requests.size > 1) {
            vImage2.visibility = View.VISIBLE
            bindImage(
                vImage2,
                chatRequest.requests[1].sender?.avatarRes,
                chatRequest.requests[1].sender?.avatarUrl
            )
        } else {
            vImage2.visibility = View.GONE
            vImage3.visibility = View.GONE
        }

        if (chatRequest.requests.size > 2) {
            vImage3.visibility = View.VISIBLE
            bindImage(
                vImage3,
                chatRequest.requests[2].sender?.avatarRes,
                chatRequest.requests[2].sender?.avatarUrl
            )
        } else {
            vImage3.visibility = View.GONE
        }
    }

    private fun bindImage(avatar: CircleImageView, res: Int?, url: String?) {
        // The nullable avatarRes is mapped to a resource that is passed to UiHelper.bindImage
        // together with the URL.
        val resources = AvatarResources.getAvatarResources(res)
        info("Res: $res, $resources")
        UiHelper.bindImage(context, avatar, resources, url)
    }

    private fun apiGetData() {
        if (mUser == null) {
            return
        }

        // The token request runs first and its value is passed into the overview request along
        // with the user id; observeOn moves the result to the main thread so bindData can touch
        // views, and errors are only printed, leaving the views as they were.
        val disposable = FirebaseToken.userIdToken
            .subscribeOn(Schedulers.io())
            .flatMap { t ->
                Postman.apiChat().getRequestsOverview(t, mUser!!.id)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ overview ->
                bindData(overview!!)
            }) { e ->
                e.printStackTrace()
            }

        mDisposableAll.add(disposable)
    }

    /**
     * Each call adds another subscription to mDisposableAll; earlier ones run until they finish or
     * ON_DESTROY clears them.
     */
    fun onListUpdated() {
        apiGetData()
    }


}
