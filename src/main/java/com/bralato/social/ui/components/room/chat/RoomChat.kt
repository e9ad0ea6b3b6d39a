/*
 * Connects a room screen to its chat. When the activity is created, it wires the message box
 * actions, the send handler and a scroll handler. It then gets an ID token and asks the API to
 * create the room's chat thread. Only after that thread arrives on the main thread are the adapter
 * and the view-model delegate built, and from then on LiveData feeds message lists, load state and
 * the last message into the adapter and the scroll handler. Sending goes from the actions listener
 * through messageCreate and messageSend to the API handler, and reply state lives in two fields
 * that each sent message uses up.
 */
package com.bralato.social.ui.components.room.chat

import android.util.Log
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatMessageUser
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessageReq
import com.bralato.social.components.api.params.roomchat.ParamRoomChatThread
import com.bralato.social.components.api.params.roomchat.ParamRoomChatThreadReq
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.ui.components.room.ActivityRoom
import com.bralato.social.ui.components.room.chat.action.RoomChatActions
import com.bralato.social.ui.components.room.chat.adapter.RoomChatAdapter
import com.bralato.social.ui.components.room.chat.adapter.RoomChatAdapterGroup
import com.bralato.social.ui.components.room.chat.handler.RoomChatApiHandler
import com.bralato.social.ui.components.room.chat.handler.RoomChatScrollHandler
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger

/**
 * Acts as a lifecycle observer, so it must be created through with(); otherwise onCreate and
 * onDestroy never run and nothing is set up.
 */
class RoomChat(var activity: ActivityRoom, var roomId: String) :
    LifecycleObserver,
    AnkoLogger,
    RoomChatActions.RoomChatActionsListener,
    RoomChatAdapter.OnChatAdapterListener,
    RoomChatApiHandler.RoomChatApiHandlerListener
{
    var mDisposableAll: CompositeDisposable = CompositeDisposable()

    /**
     * view
     */
    private val vRecyclerview: RecyclerView
    private val vMessageBox: CardView

    /**
     * actions
     */
    private var mChatAction: RoomChatActions? = null

    /**
     * adapter
     */
    private lateinit var mAdapter: RoomChatAdapterGroup

    /**
     * handlers
     */
    lateinit var mChatScrollHandler: RoomChatScrollHandler
    private lateinit var mChatApiHandler: RoomChatApiHandler

    /**
     * data
     */
    private var mChatThread: ParamRoomChatThread? = null
    private var mCurrentLastMessage: ParamRoomChatMessage? = null
    private var mRoomChatMessageViewModel: RoomChatMessageViewModelDelegate? = null

    /**
     * chat data
     */
    private var mReplyMessage: ParamRoomChatMessage? = null
    private var mReplyMessageUser: ParamChatMessageUser? = null

    // The views are looked up once, at construction, so the activity's content view must already
    // be set when RoomChat is created.
    init {
        vRecyclerview = activity.findViewById(R.id.recyclerview)
        vMessageBox = activity.findViewById(R.id.room_chat_message_box)
    }

    companion object {
        @JvmStatic
        fun with(activity: ActivityRoom, roomId: String): RoomChat {
            val roomChat = RoomChat(activity, roomId)
            // Registering the observer delivers ON_CREATE to onCreate, and catches up on earlier
            // events if the activity is already past that state.
            activity.lifecycle.addObserver(roomChat)
            return roomChat
        }
    }

    fun apiChat() {
        val firebaseTokenFlow = FirebaseToken.userIdToken
        // The token is fetched on the io scheduler and flat-mapped into the thread-creation call,
        // so the thread is requested only once a token is emitted. Results come back on the main
        // thread because the callbacks touch views.
        val chatFlow = firebaseTokenFlow
            .subscribeOn(Schedulers.io())
            .flatMap { token ->
                Postman.apiRoomChat()
                    .createThread(token, ParamRoomChatThreadReq(roomId))
                    .subscribeOn(Schedulers.io())
            }.observeOn(AndroidSchedulers.mainThread())

        // bindUntilEvent disposes the request at ON_DESTROY, so a late response cannot bind a
        // destroyed activity.
        chatFlow.bindUntilEvent(activity, Lifecycle.Event.ON_DESTROY)
            .subscribe(
                { it ->
                    if (it != null) {
                        mChatThread = it
                        bindChat()
                    }
                },
                {
                    // There is no retry: the room shows that its chat could not be loaded.
                    it.printStackTrace()
                    activity.showMessage("The room chat could not be loaded")
                }
            )
    }

    // Order matters: the scroll handler must be assigned before apiChat's response reaches
    // bindChat, because initAdapter and the lastMessage observer both use it.
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        initActions()
        initHandler()
        mChatScrollHandler = RoomChatScrollHandler(vRecyclerview)
        apiChat()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The apiChat subscription is released by bindUntilEvent; this step clears the composite
        // and lets the delegate release its own work.
        mDisposableAll.clear()
        mRoomChatMessageViewModel?.onCleared()
    }

    private fun initActions() {
        mChatAction = RoomChatActions(vMessageBox)
            .apply {
                setListener(this@RoomChat)
            }
    }

    override fun onRoomChatActionsMessageSendText(message: String) {
        // Drops any single selection before sending, once the adapter exists.
        if (::mAdapter.isInitialized) mAdapter.clearSingleSelection()
        var req = messageCreate()
        // While replying, the "<name> " prefix is stripped from the text when present.
        if (mReplyMessageUser != null) {
            // strip the "<name> " reply prefix from the text
            if (message.startsWith("${mReplyMessageUser?.name} ")) {
                // Example: with the name "Ann" and the text "Ann hello", the substring starts at
                // index 3 + 1 = 4, and "hello" is sent.
                val msg = message.substring(mReplyMessageUser?.name.toString().length + 1)
                req.txt = msg
            } else {
                req.txt = message
            }
        } else {
            req.txt = message
        }
        messageSend(req)
    }

    private fun bindChat() {
        // Starts the lastMessage comparison from null for this binding.
        mCurrentLastMessage = null
        initAdapter()
        iniViewModel()
    }

    private fun iniViewModel() {
        // Without a thread, nothing is observed and the adapter stays empty.
        val thread = mChatThread ?: return

        // The delegate is keyed by the thread's roomId field.
        val threadId = thread.roomId
        val roomChatMessageViewModelDelegate = RoomChatMessageViewModelDelegate(threadId)
        mRoomChatMessageViewModel = roomChatMessageViewModelDelegate
        roomChatMessageViewModelDelegate.liveResults.observe(
            activity,
            Observer {
                // These observers are tied to the activity, so LiveData stops calling them when it
                // is destroyed, with no manual removal.
                mAdapter.submitList(it)
            })
        // This observer only discards null values and has no other effect.
        roomChatMessageViewModelDelegate.isRunningLivedata.observe(
            activity,
            Observer { uiModel: Boolean? ->
                uiModel ?: return@Observer
            })
        roomChatMessageViewModelDelegate.getChatMessagesState().observe(
            activity,
            Observer { dataSourceState: DataSourceState? ->
                when (dataSourceState) {
                    DataSourceState.LOADING -> {
                    }
                    // Only DONE triggers an action; LOADING and every other value, including null,
                    // are ignored.
                    DataSourceState.DONE -> {
                        mRoomChatMessageViewModel?.setLoading(true)
                    }
                    else -> {
                    }
                }
            })
        roomChatMessageViewModelDelegate.lastMessage.observe(
            activity,
            Observer { lastChatMessage: ParamRoomChatMessage? ->
                mCurrentLastMessage = mChatScrollHandler.setLastChatModel(mCurrentLastMessage, lastChatMessage)
            })
    }

    private fun initHandler() {
        // The handler reports confirmed sends back through onRoomChatMessageSent.
        mChatApiHandler = RoomChatApiHandler(activity, mChatThread?.roomId)
            .apply { setListener(this@RoomChat) }
    }

    override fun onRoomChatMessageSent(message: ParamRoomChatMessage) {
        // Hands the confirmed message to the delegate; nothing happens if no thread was ever
        // bound.
        mRoomChatMessageViewModel?.onMessageSent(message)
    }

    /*==================================
    * Adapter
    * =================================*/
    private fun initAdapter() {
        mAdapter = RoomChatAdapterGroup()
            .apply { setAdapterListener(this@RoomChat) }
        // Uses mChatScrollHandler, so this must run after onCreate has assigned it.
        mChatScrollHandler.attachListener(mAdapter)

        // define layout for rv
        val chatLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        chatLayoutManager.stackFromEnd = false
        // With reverseLayout, adapter position 0 is drawn at the bottom and later positions stack
        // upward.
        chatLayoutManager.reverseLayout = true
        vRecyclerview.layoutManager = chatLayoutManager
        vRecyclerview.adapter = mAdapter
    }

    override fun onAdapterItemClick(chatMessage: ParamRoomChatMessage?) {
        if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "chatModel clicked")
        // The clicked message becomes the reply target; a null message clears the reply user and
        // restores the default hint.
        mReplyMessage = chatMessage
        replyTo(chatMessage?.user)
    }

    override fun onAdapterProfileClick(user: ParamChatMessageUser) {
        activity.requestOpenProfile(user.id)
    }

    fun replyTo(chatMessageUser: ParamChatMessageUser?) {
        // The user set here is the value messageSend checks, while the hint only changes what the
        // message box shows.
        mReplyMessageUser = chatMessageUser
        if (chatMessageUser != null) {
            mChatAction?.onHintChange(
                "Reply to ${chatMessageUser.name} ..",
                chatMessageUser,
            )
        } else {
            mChatAction?.onHintChange("Say something nice...", null)
        }
    }

    fun messageCreate(): ParamRoomChatMessageReq {
        // The text starts null for the caller to fill, the sender comes from the signed-in app
        // account, and the reply fields start empty.
        return ParamRoomChatMessageReq(
            rId = roomId,
            sUId = ApplicationMy.instance.appAccount.userId,
            txt = null,
            typ = 0,
            mId = null,
            rUId = null
        )
    }

    private fun messageSend(chatMessage: ParamRoomChatMessageReq) {
        if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(
            loggerTag,
            "messageSend: $chatMessage"
        )
        // Reply ids are copied only when a reply user is set; mId stays null if replyTo was called
        // directly, without a clicked message.
        if (mReplyMessageUser != null) {
            chatMessage.mId = mReplyMessage?.id
            chatMessage.rUId = mReplyMessageUser?.id
        }
        // Reply state is cleared before the handler is called, so a reply applies to this one
        // message only.
        mReplyMessage = null
        mReplyMessageUser = null
        mChatApiHandler.apiSendMessage(chatMessage)
    }
}
