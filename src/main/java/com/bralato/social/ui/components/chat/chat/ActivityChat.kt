/*
 * Runs the screen for a single chat thread. onCreate reads the thread id and title from the
 * intent, builds the message list and wires a ChatMessageViewModel whose live data feeds the list,
 * the header, the options menu and the block state. Sending, blocking and image picking are handed
 * to ChatActions and ChatApiHandler, which are registered as lifecycle observers. Call order
 * matters: initData must run before anything that needs mThreadId, and the scroll handler must
 * exist before initAdapter attaches to it. Event-bus events 103 and 115 reach onTbEvent only after
 * onTbEventIsTarget accepts them.
 */
package com.bralato.social.ui.components.chat.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.api.params.chat.ParamChatMessageReq
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.image.ParamImage
import com.bralato.social.components.api.params.image.ParamReqImage
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.chat.ChatHelper
import com.bralato.social.components.chat.tbevent.ChatMessagesLoadingTbEvent
import com.bralato.social.components.chat.viewmodel.message.ChatMessageViewModel
import com.bralato.social.components.chat.viewmodel.message.ChatMessageViewModelFactory
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.databinding.ActivityChatBinding
import com.bralato.social.tb.events.TbEventObject
import com.bralato.social.tb.events.listeners.TbEventForegroundListener
import com.bralato.social.tb.image.TbImageViewer
import com.bralato.social.tb.image.core.TbImageViewerConfig
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.components.chat.chat.action.ChatActions
import com.bralato.social.ui.components.chat.chat.adapter.ChatAdapter
import com.bralato.social.ui.components.chat.chat.handler.ChatApiHandler
import com.bralato.social.ui.components.chat.chat.handler.ChatScrollHandler
import com.bralato.social.ui.components.chat.chat.single.ChatAdapterSingle
import com.bralato.social.ui.components.user.ActivityUserDetail
import com.bralato.social.utils.UtilBitOperation
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.ArrayList
import com.bralato.social.ui.UiConstants

class ActivityChat: ActivityBase(), ChatAdapter.OnChatAdapterListener, TbEventForegroundListener {

    /**
     * Intent extra keys that initData reads, and that onNewIntent copies into the relaunched
     * screen.
     */
    companion object {
        val B_ARG_THREAD_ID = "ActivityChat" + ".arg_thread_id"
        val B_ARG_TITLE = "ActivityChat" + ".arg_title"
    }

    lateinit var vBinding: ActivityChatBinding

    private lateinit var mChatActions: ChatActions
    lateinit var mChatScrollHandler: ChatScrollHandler
    lateinit var mChatApiHandler: ChatApiHandler
    private lateinit var mAdapter: ChatAdapterSingle
    /**
     * Last measured height of the message box. It is 0 until the first layout pass, and
     * chatboxAdjust compares against it so the margin is only reapplied when the height actually
     * changes.
     */
    var mChatBoxHeight: Int = 0

    /**
     * Value returned by the scroll handler for the previous last message. initAdapter resets it to
     * null so a fresh list starts without a previous message.
     */
    private var mCurrentLastMessage: ParamChatMessage? = null

    private var mThreadId: String? = null
    private var mTitle: String? = null
    private var mEntity: String? = null
    private var mEntityType: String? = null

    var mChatMessageViewModel: ChatMessageViewModel? = null
    var mDisposableAll: CompositeDisposable = CompositeDisposable()

    /**
     * Pending request. When the view model reports isRunning false, it is stamped with the thread
     * id and sent, and messageSend clears it so it goes out once.
     */
    private var mMessageReq: ParamChatMessageReq? = null

    var mShopId: String? = null

    /**
     * Options menu, held once it has been created. While it is null, adjustMenu returns early and
     * onCreateOptionsMenu applies the thread later.
     */
    private var _mMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vBinding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(vBinding.root)

        initToolbar(R.drawable.ic_back, vBinding.toolbar)

        initData()

        // Chatbox
        chatboxAdjust()


        // Must be created before initAdapter, which calls attachListener on it.
        mChatScrollHandler = ChatScrollHandler(this)
        lifecycle.addObserver(mChatScrollHandler)

        initAdapter()

        // Clears the toolbar's own title, because the name is shown in activityChatTitle instead.
        setToolbarTitle("")
        mTitle?.let {
            vBinding.activityChatTitle.text = it
        }

        // Without a thread id no view model is created, so every later mChatMessageViewModel?.
        // call does nothing.
        mThreadId?.let {
            initViewModel(it)
        }

        // These are created after initViewModel. That is still in time, because LiveData delivers
        // only to started observers, and the thread observer that calls adjustBlock therefore runs
        // after onCreate.
        mChatActions = ChatActions(this)
        mChatApiHandler = ChatApiHandler(this, mThreadId)

        lifecycle.addObserver(mChatActions)
        lifecycle.addObserver(mChatApiHandler)

        // Setup Service Chat
        startServiceChat()

        // Clear any notifications.
        clearNotification()

        // Avatar
        vBinding.activityChatAvatar.setOnClickListener {
            // The user value only exists after bindThreadView has called syncUserDetail, so taps
            // made earlier are ignored.
            if (mChatMessageViewModel?.userLiveData?.value != null) {
                startActivityUserDetail(mChatMessageViewModel?.userLiveData?.value!!)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.chat_menu, menu)
        _mMenu = menu
        // If the thread arrived before the menu existed, it is applied here.
        mChatMessageViewModel?.chatThreadLiveData?.value?.let { adjustMenu(it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home item finishes the screen and then still falls through to super.
        when (item.itemId) {

            android.R.id.home -> this.finish()

            R.id.menu_chat_action_block -> {
                mChatApiHandler.blockUser()
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only successful camera or gallery results are handled here. Cancelled results, and any
        // other request, go to super.
        if (requestCode == UiConstants.Intent.INTENT_CAMERA && resultCode == RESULT_OK) {
            // Camera pic
            mChatActions.onCameraImage()

        }else if(requestCode == UiConstants.Intent.IMAGE_PICK && resultCode == RESULT_OK) {
            // Obtain the image.
            mChatActions.obtainGalleryResult(data)

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * An intent with extras, for example one opened from another thread's notification, relaunches
     * a fresh ActivityChat with those extras and finishes this one, so onCreate reads the new
     * thread id. An intent without extras leaves the screen unchanged.
     */
    override fun onNewIntent(intent: Intent?) {

        // Update the Activity.
        if (intent != null && intent.extras != null) {
            val extras = intent.extras

            val activityIntent = Intent(this, ActivityChat::class.java)

            if (extras != null) {
                activityIntent.putExtras(extras)
            }

            startActivityForResult(
                activityIntent, UiConstants.Intent.ACTIVITY_CHAT)

            finish()
        }

        super.onNewIntent(intent)
    }

    /**
     * The result comes back through the INTENT_CAMERA branch of onActivityResult.
     */
    fun startIntentCamera(i: Intent) {
        startActivityForResult(i, UiConstants.Intent.INTENT_CAMERA)
    }

    private fun startActivityUserDetail(user: ParamUser) {
        val i = Intent(this, ActivityUserDetail::class.java)
        // The cast throws at runtime if the ParamUser passed in is not Parcelable.
        i.putExtra(ActivityUserDetail.B_ARG_USER, user as Parcelable)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivityForResult(i, UiConstants.Intent.ACTIVITY_USER_DETAIL)
    }

    /**
     * Removes this thread's "Normal_Chat" notifications. Without a thread id it does nothing, and
     * errors are only printed.
     */
    private fun clearNotification() {
        if (mThreadId != null) {
            PushNotification
                .with(this)
                .remove(mThreadId!!, mutableListOf("Normal_Chat"))
                .subscribe ({

                }, Throwable::printStackTrace)
        }
    }

    fun initData() {
        mThreadId = intent.getStringExtra(B_ARG_THREAD_ID)
        // The chat title.
        mTitle = intent.getStringExtra(B_ARG_TITLE)
    }

    fun initAdapter() {
        mCurrentLastMessage = null
        mAdapter = ChatAdapterSingle()
        mAdapter.setAdapterListener(this)
        mChatScrollHandler.attachListener(mAdapter)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        layoutManager.stackFromEnd = false
        // With reverseLayout, position 0 of the submitted list is drawn at the bottom and later
        // elements stack above it.
        layoutManager.reverseLayout = true
        vBinding.recyclerview.layoutManager = layoutManager
        vBinding.recyclerview.adapter = mAdapter
    }

    override fun onAdapterItemClick(chatMessage: ParamChatMessage) {
        // Type code 2 is the value messageSendImage puts in t, and only image payloads with a
        // non-null url open the viewer.
        when(UtilBitOperation.getValue(chatMessage.t, 0xFF)) {
            2 -> {
                if (chatMessage.e is ParamImage) {
                    val url = (chatMessage.e as ParamImage).url
                    url?.let {
                        openImageView(it)
                    }
                }
            }
        }


    }

    /**
     * The global layout listener fires on every layout pass. The height check stops the margin
     * being reassigned each time. For example, if the box grows from 120 to 180 px as text wraps,
     * the content's bottom margin becomes 180.
     */
    fun chatboxAdjust() {

        // Adjust content to chatbox height.
        vBinding.messageBox.chatMessageBox.viewTreeObserver.addOnGlobalLayoutListener {
            if (mChatBoxHeight != vBinding.messageBox.chatMessageBox.height) {
                mChatBoxHeight = vBinding.messageBox.chatMessageBox.height
                (vBinding.frameContent.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin = mChatBoxHeight
                // Reassigning the same params object makes the view apply the changed margin.
                vBinding.frameContent.layoutParams = vBinding.frameContent.layoutParams
            }
        }
    }

    private fun initViewModel(chatThreadId: String) {
        // The factory builds the model for this thread id, and the provider returns the same
        // instance for this activity across configuration changes.
        mChatMessageViewModel = ViewModelProvider(this, ChatMessageViewModelFactory(chatThreadId)).get(ChatMessageViewModel::class.java)
        mChatMessageViewModel?.apply {
            liveResults?.observe(this@ActivityChat, Observer { messages ->
                info { "activityChat: messages: ${messages.size}" }
                // Each list from the view model replaces the adapter's list.
                mAdapter.submitList(messages)
            })
        }

        mChatMessageViewModel?.apply {
            isRunningLivedata?.observe(this@ActivityChat, Observer { isRunning ->
                if (isRunning) {
                    // Show a top line sync bar
                    vBinding.frameProgressTopLine.frameProgressTopLine.visibility = View.VISIBLE
                } else {
                    // The request is stamped with the current thread id here, and messageSend
                    // clears mMessageReq.
                    mMessageReq?.let {
                        it.th = mThreadId
                        messageSend(it)
                    }

                    vBinding.frameProgressTopLine.frameProgressTopLine.visibility = View.GONE
                }
            })
        }

        mChatMessageViewModel?.apply {
            lastMessage?.observe(this@ActivityChat, Observer { messageLast ->
                mCurrentLastMessage = mChatScrollHandler.setLastChatModel(mCurrentLastMessage, messageLast)
            })
        }

        mChatMessageViewModel?.apply {
            // Each thread update refreshes, in order, the menu, the header and the block state.
            chatThreadLiveData?.observe(this@ActivityChat, Observer { messageLast ->
                adjustMenu(messageLast)
                bindThreadView(messageLast)
                adjustBlock(messageLast)
            })
        }

    }

    /**
     * A thread with no opponent leaves the header as it is and starts no user sync.
     */
    private fun bindThreadView(chatThread: ParamChatThread) {
        val opponent = ChatHelper.getOpponent(chatThread.users)
        if (opponent == null) {
            return
        }

        // Fills the user live data that the avatar click reads.
        mChatMessageViewModel?.syncUserDetail(opponent)

        vBinding.activityChatTitle.text = opponent.name

        info { "Activity Chat: $chatThread" }

        val resource = AvatarResources.getAvatarResources(opponent.avatarRes)
        UiHelper.bindImage(this@ActivityChat, vBinding.activityChatAvatar, resource, opponent.avatarUrl)
    }

    /**
     * A null message is ignored.
     */
    fun onMessageSent(chatMessage: ParamChatMessage?) {
        chatMessage?.let {
            mChatMessageViewModel?.onMessageSent(it)
        }
    }

    /**
     * If the thread arrives before the menu is created, this returns, and onCreateOptionsMenu
     * applies the thread once the menu exists.
     */
    fun adjustMenu(chatThread: ParamChatThread) {
        // A value of 2 from the status check hides the block action.
        val entityDeleted = UtilBitOperation.getValue(chatThread.status, 2) == 2

        val menu = _mMenu ?: return

        menu.findItem(R.id.menu_chat_action_block).setVisible(false)

        // Blocking is offered only while status bit 2 is not set.
        if (!entityDeleted) {
            menu.findItem(R.id.menu_chat_action_block).setVisible(true)
        } else {
            menu.findItem(R.id.menu_chat_action_block).setVisible(false)
        }
    }

    fun adjustBlock(chatThread: ParamChatThread) {
        mChatActions.updateBlock(chatThread)
    }

    fun unblock() {
        mChatApiHandler.unblockUser()
    }

    fun showProgress() {
        vBinding.frameProgress.frameProgress.visibility = View.VISIBLE
    }

    fun hideProgress() {
        vBinding.frameProgress.frameProgress.visibility = View.GONE
    }

    /**
     * Shows the single url in the image viewer, and its callbacks only log.
     */
    fun openImageView(url: String) {
        val listUrl = arrayListOf<String>()
        listUrl.add(url)

        val config = TbImageViewerConfig()
            .setUrls(listUrl)

        TbImageViewer.with(this)
            .setConfig(config)
            .setListener(object: TbImageViewer.ImagePreviewImpl.OnImagePreviewListener {
                override fun onDone(data: ArrayList<Uri>) {
                    println("urls: $data")
                }

                override fun onAddBtnClicked() {

                }

            })
            .start()
    }

    /**
     * Sets et to "image" and t to 2, the code that onAdapterItemClick treats as an image.
     */
    fun messageSendImage(paramReqImage: ParamReqImage) {
        val messageReq = messageCreate()
        messageReq.et = "image"

        messageReq.e = paramReqImage
        messageReq.t = 2

        messageSend(messageReq)

    }


    /**
     * Starts from the current account's user id, "user", 0 and this thread id, with the last three
     * arguments null. Callers fill in text or image fields afterwards.
     */
    fun messageCreate(): ParamChatMessageReq {
        return ParamChatMessageReq(ApplicationMy.instance.appAccount.userId,
            "user", 0, mThreadId, null, null, null)
    }

    fun messageSendText(txt: String) {
        val messageReq = messageCreate()
        messageReq.txt = txt

        messageSend(messageReq)
    }

    /**
     * Clearing the pending request keeps the isRunning observer from sending it again.
     */
    fun messageSend(chatMessage: ParamChatMessageReq) {

        info { "messageSend: $chatMessage" }

        if (mMessageReq != null) {
            mMessageReq = null
        }

        mChatApiHandler.apiSendMessage(m = chatMessage)
    }

    override fun onTbEvent(oEvent: Observable<TbEventObject>, eventType: Int,
                           keyValues: Map<String, *>) {

        when (eventType) {
            // This case subscribes on the main thread but takes no action on the event.
            103 -> {
                // Events may arrive off the main thread, so the subscription is set up on it.
                // bindUntilEvent disposes it when the activity is destroyed.
                runOnUiThread {
                    oEvent
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                        .subscribe ({ event ->

                        }, Throwable::printStackTrace)
                }
            }


            115 -> {
                runOnUiThread {
                    oEvent
                        .observeOn(AndroidSchedulers.mainThread())
                        .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                        .subscribe ({ event ->
                            event?.let {
                                // Event 115 is cast to ChatMessagesLoadingTbEvent, and its
                                // isLoaded flag becomes the view model's loading state.
                                mChatMessageViewModel?.setLoading((event as ChatMessagesLoadingTbEvent).isLoaded)
                            }
                        }, Throwable::printStackTrace)
                }
            }

            else -> {

            }
        }

    }

    /**
     * Event 103 is accepted only when its groupId equals this thread id. If both are null, a
     * present but null groupId still matches. Event 115 is always accepted, and any other type is
     * rejected.
     */
    override fun onTbEventIsTarget(event: TbEventObject, eventType: Int): Boolean {
        return when(eventType) {
            103 -> {
                if (event.appEventKeyValues().containsKey("groupId") &&
                    event.appEventKeyValues()["groupId"] == mThreadId) {
                    true
                } else false
            }

            115 -> true

            else -> false
        }
    }

    /**
     * Always returns false for events that were not targeted here.
     */
    override fun onTbEventMismatch(oEvent: Observable<TbEventObject>, eventType: Int,
                                   keyValues: Map<String, *>): Boolean {
        return false
    }

}
