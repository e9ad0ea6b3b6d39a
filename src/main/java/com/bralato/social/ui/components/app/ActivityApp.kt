/*
 * Runs the app's main screen: a side drawer and a bottom bar that swaps one of three fragments
 * into the app_frame_content frame, plus launchers for the other screens. onCreate runs in a fixed
 * order. It builds the views, reads the launch extras, wires the bottom bar, binds
 * ChatThreadViewModel to the lifecycle, starts the chat service and checks for a dynamic link. It
 * then opens a tab or the language dialog and finally sets up the badge and the drawer. Results
 * from child screens arrive either through request codes in onActivityResult or through the
 * registered launchers. Most are posted 50 ms later, then they refresh the fragment in the frame
 * or open a chat. As a TbEventForegroundListener, it claims event types 114 and 116 and feeds
 * their streams into the chat thread view model.
 */
package com.bralato.social.ui.components.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.chat.tbevent.ChatThreadsLoadingTbEvent
import com.bralato.social.components.chat.viewmodel.ChatThreadViewModel
import com.bralato.social.components.config.AppConfigPref
import com.bralato.social.components.firebase.dynamiclink.FbDynamicLinkHelper
import com.bralato.social.components.firebase.dynamiclink.model.FbDynamicLink
import com.bralato.social.components.notification.NotificationModelCreator
import com.bralato.social.components.notification.pref.NotificationPref
import com.bralato.social.components.pops.PopsPush
import com.bralato.social.databinding.ActivityAppBinding
import com.bralato.social.tb.events.TbEventObject
import com.bralato.social.tb.events.listeners.TbEventForegroundListener
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.BadgeHelper
import com.bralato.social.ui.common.language.LanguageDialog
import com.bralato.social.ui.components.app.chat.AppFragmentChat
import com.bralato.social.ui.components.app.chat.request.AppChatFragmentRequest
import com.bralato.social.ui.components.app.drawer.HomeDrawer
import com.bralato.social.ui.components.app.home.AppFragmentHome
import com.bralato.social.ui.components.app.opinion.AppFragmentOpinion
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.notification.ActivityNotificationList
import com.bralato.social.ui.components.opinion.create.ActivityOpinionCreate
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import com.bralato.social.ui.components.opinion.my.ActivityMyOpinion
import com.bralato.social.ui.components.profile.create.ActivityProfileCreate
import com.bralato.social.ui.components.profile.detail.ActivityProfileDetail
import com.bralato.social.ui.components.rooms.ActivityRooms
import com.bralato.social.ui.components.voice.channels.ActivityVoiceChannels
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import com.bralato.social.ui.UiConstants

/**
 * Holds the state shared by onCreate, the result callbacks and the event callbacks. The badge is
 * driven both by calculateChatBadge and by onTbEventIsTarget.
 */
class ActivityApp : ActivityBase(),
    TbEventForegroundListener {
    /**
     * Assigned first in onCreate; every view access and the drawer setup depend on it, and reading
     * it earlier throws.
     */
    lateinit var vBinding: ActivityAppBinding
    /**
     * Copied from the launch intent only when the extra is present, otherwise it stays null.
     * checkIntentAndStartApp compares it against "activity_voice_change".
     */
    private var mActivityToStart: String? = null
    /**
     * True only when the launch intent named "activity_chat_request" and also carried a chat
     * request extra. onCreate then opens the chat tab instead of the saved tab.
     */
    private var mShouldOpenForChatRequest = false
    /**
     * Snapshot taken in onCreate; when false, the language dialog is shown instead of any tab.
     */
    private var isLanguageInit = false
    /**
     * Set in setupNavigationDrawer, which runs last in onCreate, so nothing earlier may touch it.
     */
    private lateinit var mHomeDrawer: HomeDrawer
    /**
     * Read once when the activity is constructed; startActivityChat(ParamChatThread) uses it to
     * tell the opponent from the current user.
     */
    var mMyUserId: String = ApplicationMy.instance.appAccount.userId

    /**
     * Created in onCreate; event and refresh paths use safe calls on it.
     */
    var mChatThreadViewModel: ChatThreadViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityAppBinding.inflate(layoutInflater)
        val view: View = vBinding.getRoot()
        setContentView(view)
        // Must be read before the branch below, which picks between a tab and the language dialog.
        isLanguageInit = ApplicationMy.instance.appBralato.isInitialize()
        // Has to run before the branch below because it sets mShouldOpenForChatRequest.
        initData()
        initBottomNav()

        // The Android view model factory builds the model with the application; addObserver then
        // lets the model react to this activity's lifecycle events.
        mChatThreadViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(ApplicationMy.instance)
        ).get(ChatThreadViewModel::class.java)
        getLifecycle().addObserver(mChatThreadViewModel!!)


        //сервис для чата
        startServiceChat()


        //проверка на дип ссылки
        deepLinkExtract()

        val handler = Handler(Looper.getMainLooper())
        // Example: with the language set and a chat-request launch, the chat tab opens. With the
        // language set and no chat request, the saved tab opens. Without a language, only the
        // dialog shows, and a tab opens once the user confirms.
        if (isLanguageInit) {
            //открываем начальное окно
            if (mShouldOpenForChatRequest) {
                openChat()
            } else {
                openNavDefault()
            }
        } else {
            startDialogLanguage()
        }
        // Posted to the main looper, so the badge is computed after onCreate has returned rather
        // than during it.
        handler.postDelayed({ this.calculateChatBadge() }, 50)
        // Drawer events are observed with this activity as the lifecycle owner, so observers stop
        // with it.
        setupNavigationDrawer()
    }

    override fun onDestroy() {
        // The chat service started in onCreate lives as long as the app's main screen.
        if (isFinishing) {
            stopServiceChat()
        }
        super.onDestroy()
    }

    /**
     * Handles screens started with startActivityForResult; launcher-started screens report to
     * their own callbacks instead. Codes 401 and 103 act only on RESULT_OK. The chat code acts on
     * any result, the voice-channels code needs returned data, and every other code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 401 && resultCode == RESULT_OK) {
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                Log.i(loggerTag, "ActivityApp: 1")
            }
            val handler = Handler(Looper.getMainLooper())
            // Each branch defers its work to a later main-thread message instead of running it
            // inside the result callback.
            handler.postDelayed({
                onRequestListUpdated()
            }, 50)
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                Log.i(loggerTag, "onActivityResult: 22")
            }
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                onAccountUpdated()
            }, 50)
            //из чата
        } else if (requestCode == UiConstants.Intent.ACTIVITY_CHAT) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                this.calculateChatBadge()
            }, 50)
            //из голосовых каналов
        } else if (requestCode == UiConstants.Intent.ACTIVITY_VOICE_CHANNELS && data != null) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                startActivityChat(data)
            }, 50)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back first closes an open drawer; only a closed drawer lets the default back handling
        // run.
        if (vBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            vBinding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    fun toggleDrawer() {
        // Checks the start-side drawer state, then flips it.
        if (vBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            vBinding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            vBinding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    private fun setupNavigationDrawer() {
        // Binds the drawer to the navigation view. Its profile, edit-profile and secret events
        // each start the matching screen through its launcher.
        mHomeDrawer = HomeDrawer.with(this, vBinding.appNavigation)
        mHomeDrawer.mEventProfile.observe(this, LiveDataObserver<Boolean> { result: Boolean ->
            startActivityProfile()
        })
        mHomeDrawer.mEventEditProfile.observe(this, LiveDataObserver<Boolean> { result: Boolean ->
            startActivityProfileEdit()
        })
        mHomeDrawer.mEventSecret.observe(this, LiveDataObserver<Boolean> { result: Boolean ->
            startActivityMyOpinion()
        })
        mHomeDrawer.mEventLogout.observe(this, LiveDataObserver<Boolean> { result: Boolean -> })
    }

    fun initData() {
        val intent = getIntent()
        // s is kept only when non-null, so a missing extra leaves mActivityToStart null.
        val s = intent.getStringExtra(B_ARG_ACTIVITY_START)
        if (s != null) {
            mActivityToStart = s
        }
        // Example: the extra "activity_chat_request" with a chat request sets the flag to true.
        // The same extra without a chat request leaves it false, though mActivityToStart is still
        // set.
        if (s == "activity_chat_request") {
            mShouldOpenForChatRequest = false
            val serializableField =
                intent.getSerializableExtra(AppChatFragmentRequest.B_ARG_CHAT_REQUEST)
            if (serializableField != null) {
                mShouldOpenForChatRequest = true
            }
        }
    }

    private fun openNavDefault() {
        // Saved position from AppConfigPref. Values other than 0, 1 or 2 open no fragment.
        val navPosition: Int = AppConfigPref.getHomeNavigation(this)
        when (navPosition) {
            0 -> openHome()
            1 -> openChat()
            2 -> openOpinion()
        }

        // Runs only on this default path, not after a chat-request launch or the language dialog.
        checkIntentAndStartApp()
    }

    /**
     * The open* methods both highlight the bar item and replace the fragment directly, instead of
     * relying on the bar listener.
     */
    fun openHome() {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "j=home")
        }
        vBinding.bottomBar.setActiveItem(0)
        startFragmentHome()
    }

    private fun openChat() {
        vBinding.bottomBar.setActiveItem(1)
        startFragmentChat()
    }

    private fun openOpinion() {
        vBinding.bottomBar.setActiveItem(2)
        startFragmentOpinion()
    }

    private fun initBottomNav() {
        vBinding
            .bottomBar
            .setOnItemSelected { navPosition: Int ->
                if (Log.isLoggable(loggerTag, Log.INFO)) {
                    Log.i(loggerTag, "ActivityApp initBottomNav: $navPosition")
                }
                when (navPosition) {
                    0 -> startFragmentHome()
                    1 -> startFragmentChat()
                    2 -> startFragmentOpinion()
                }
                AppConfigPref.setHomeNavigation(this, navPosition)
            }
        val navPosition: Int = AppConfigPref.getHomeNavigation(this)
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "initBottomNav $navPosition")
        }
        // Only highlights the saved item at startup; onCreate decides which fragment to show.
        vBinding.bottomBar.setActiveItem(navPosition)
    }

    private fun checkIntentAndStartApp() {
        // Acts only for "activity_voice_change" launches that carry a topic id.
        if (mActivityToStart != null && mActivityToStart == "activity_voice_change") {
            val intent = getIntent()
            val topicId = intent.getStringExtra(AppFragmentHome.B_ARG_TOPIC_ID)
            val channelId = intent.getStringExtra(AppFragmentHome.B_ARG_CHANNEL_ID)
            val offset =
                intent.getIntExtra(AppFragmentHome.B_ARG_ROOM_MESSAGE_INTENT_SET, 0)
            if (topicId != null) {
                // Example: topic "t", no channel and an offset of 3 clears the topic's
                // notifications but opens no screen. An offset of 0 clears nothing.
                if (offset > 0) {
                    PopsPush.getInstance().clearNotifications(topicId)
                }
                if (channelId != null) {
                    startActivityRooms(topicId, channelId, null, null)
                }
            }
        }
    }


    /**
     * Each call builds a new fragment with an empty bundle and replaces whatever is in the frame.
     * The tag is the class name, and commit is asynchronous.
     */
    private fun startFragmentHome() {
        val bundle = Bundle()
        val fragment: Fragment = AppFragmentHome.newInstance(UiConstants.Fragment.APP_HOME, bundle)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.animator.fragment_fade_enter,
            R.animator.fragment_fade_exit
        )
        transaction.replace(
            R.id.app_frame_content,
            fragment,
            AppFragmentHome::class.java.name
        )
        transaction.commit()
    }

    private fun startFragmentChat() {
        val bundle = Bundle()
        val fragment: Fragment = AppFragmentChat.newInstance(UiConstants.Fragment.APP_CHAT, bundle)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.animator.fragment_fade_enter,
            R.animator.fragment_fade_exit
        )
        transaction.replace(
            R.id.app_frame_content,
            fragment,
            AppFragmentChat::class.java.name
        )
        transaction.commit()
    }

    private fun startFragmentOpinion() {
        val bundle = Bundle()
        val fragment: Fragment = AppFragmentOpinion.newInstance(UiConstants.Fragment.APP_OPINION, bundle)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.animator.fragment_fade_enter,
            R.animator.fragment_fade_exit
        )
        transaction.replace(
            R.id.app_frame_content,
            fragment,
            AppFragmentOpinion::class.java.name
        )
        transaction.commit()
    }

    /**
     * Launchers are created during construction, before the activity starts, as
     * registerForActivityResult requires. This one refreshes the opinion tab whenever data comes
     * back, whatever the result code.
     */
    var mActivityResultOpinionCreate: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult ->
                if (result.getData() != null) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ this.onOpinionCreated() }, 50)
                }
            })

    /**
     * Acts only on RESULT_OK. Returned data opens a chat from it, and a result without data
     * refreshes the opinion tab.
     */
    var mActivityResultOpinion: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult ->
                if (result.getResultCode() == RESULT_OK) {
                    val data = result.getData()
                    if (data != null) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ this.startActivityChat(data) }, 50)
                    } else {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ this.onOpinionCreated() }, 50)
                    }
                }
            })

    /**
     * Any result carrying data refreshes the opinion tab, regardless of result code.
     */
    var mActivityResultProfileDetail: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult ->
                if (result.getData() != null) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ this.onOpinionCreated() }, 50)
                }
            })

    var mActivityResultNotificationList: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult? -> })


    var mActivityResultMyOpinion: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult? -> })

    /**
     * Calls onAccountUpdated after every return from profile editing, including cancellation.
     */
    var mActivityResultProfileCreate: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult? ->
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ this.onAccountUpdated() }, 50)
            })

    /**
     * Returned data opens a chat at once, without the 50 ms delay the other launchers use.
     */
    var mActivityResultRooms: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult? -> result?.data?.let { startActivityChat(it) } })


    /**
     * Only the topic id is always sent; room id, title and color are added only when non-null. The
     * result goes to mActivityResultRooms.
     */
    fun startActivityRooms(topicId: String, roomId: String?, title: String?, color: String?) {
        val intent = Intent(this, ActivityRooms::class.java)
        intent.putExtra(ActivityRooms.B_ARG_TOPIC_ID, topicId)
        if (roomId != null) {
            intent.putExtra(ActivityRooms.B_ARG_CHANNEL_ID, roomId)
        }
        if (title != null) {
            intent.putExtra(ActivityRooms.B_ARG_TITLE, title)
        }
        if (color != null) {
            intent.putExtra(ActivityRooms.B_ARG_COLOR, color)
        }
        mActivityResultRooms.launch(intent)
    }

    @Deprecated("use startActivityRooms")
    fun startActivityVoiceChannels(topicId: String, title: String, color: String?) {
        val intent = Intent(this, ActivityVoiceChannels::class.java)
        intent.putExtra(ActivityVoiceChannels.B_ARG_TOPIC_ID, topicId)
        intent.putExtra(ActivityVoiceChannels.B_ARG_TITLE, title)
        if (color != null) {
            intent.putExtra(ActivityVoiceChannels.B_ARG_COLOR, color)
        }
        startActivityForResult(intent, UiConstants.Intent.ACTIVITY_VOICE_CHANNELS)
    }

    @Deprecated("use startActivityRooms")
    private fun startActivityTopic(topicId: String?, channelId: String?) {
        val intent = Intent(this, ActivityVoiceChannels::class.java)
        intent.putExtra(ActivityVoiceChannels.B_ARG_TOPIC_ID, topicId)
        intent.putExtra(ActivityVoiceChannels.B_ARG_CHANNEL_ID, channelId)
        startActivityForResult(intent, UiConstants.Intent.ACTIVITY_VOICE_CHANNELS)
    }

    @Deprecated("Not in use, check functionality before implementing")
    fun startActivityChatRequest() {
    }

    /**
     * The title is set only when getOpponent finds a participant for mMyUserId. The chat's result
     * comes back through the ACTIVITY_CHAT branch, which recomputes the badge.
     */
    fun startActivityChat(chatThread: ParamChatThread) {
        val intent = Intent(this, ActivityChat::class.java)
        val threadId: String? = chatThread.id
        intent.putExtra(ActivityChat.Companion.B_ARG_THREAD_ID, threadId)

        //title
        val opponent = ParamChatThread.getOpponent(chatThread, mMyUserId)
        if (opponent != null) {
            intent.putExtra(ActivityChat.Companion.B_ARG_TITLE, opponent.name)
        }
        startActivityForResult(intent, UiConstants.Intent.ACTIVITY_CHAT)
    }

    /**
     * Copies the thread id and title returned by a child screen into a new chat intent; either
     * value may be null.
     */
    private fun startActivityChat(data: Intent) {
        val intent = Intent(this, ActivityChat::class.java)
        val threadId = data.getStringExtra(ActivityChat.B_ARG_THREAD_ID)
        val title = data.getStringExtra(ActivityChat.B_ARG_TITLE)
        intent.putExtra(ActivityChat.Companion.B_ARG_THREAD_ID, threadId)
        intent.putExtra(ActivityChat.Companion.B_ARG_TITLE, title)
        startActivityForResult(intent, UiConstants.Intent.ACTIVITY_CHAT)
    }

    /**
     * Sends both the opinion id and the whole object. mActivityResultOpinion decides on return
     * whether to open a chat or refresh the list.
     */
    fun startActivityOpinion(opinion: ParamOpinion, color: String?) {
        val intent = Intent(this, ActivityOpinion::class.java)
        intent.putExtra(ActivityOpinion.Companion.B_ARG_OPINION_ID, opinion.id)
        intent.putExtra(ActivityOpinion.Companion.B_ARG_OPINION, opinion)
        intent.putExtra(ActivityOpinion.Companion.B_ARG_COLOR, color)
        mActivityResultOpinion.launch(intent)
    }


    fun startActivityOpinionCreate() {
        val intent = Intent(this, ActivityOpinionCreate::class.java)
        mActivityResultOpinionCreate.launch(intent)
    }


    fun startActivityProfile() {
        val intent = Intent(this, ActivityProfileDetail::class.java)
        mActivityResultProfileDetail.launch(intent)
    }


    /**
     * The notificationParts value is passed through unchanged for the list screen to read.
     */
    fun startNotificationList(notificationParts: Int) {
        val intent = Intent(this, ActivityNotificationList::class.java)
        intent.putExtra(
            ActivityNotificationList.Companion.B_ARG_NOTIFICATION_PARTS,
            notificationParts
        )
        mActivityResultNotificationList.launch(intent)
    }

    fun startActivityMyOpinion() {
        val intent = Intent(this, ActivityMyOpinion::class.java)
        mActivityResultMyOpinion.launch(intent)
    }

    /**
     * Opens the profile creation screen in editing mode; its return always reaches
     * onAccountUpdated.
     */
    fun startActivityProfileEdit() {
        val intent = Intent(this, ActivityProfileCreate::class.java)
        intent.putExtra(ActivityProfileCreate.Companion.B_ARG_IS_EDITING, true)
        mActivityResultProfileCreate.launch(intent)
    }

    private fun onAccountUpdated() {
    }

    /**
     * Refreshes only when the fragment now in the frame is the opinion tab; on any other tab
     * nothing happens.
     */
    private fun onOpinionCreated() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.app_frame_content)
        if (fragment is AppFragmentOpinion) {
            fragment.refreshAll()
        }
    }

    /**
     * The chat fragment is told only when it is showing, but the thread refresh below runs
     * whichever tab is open.
     */
    private fun onRequestListUpdated() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.app_frame_content)
        if (fragment is AppFragmentChat) {
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                Log.i(loggerTag, "ActivityApp: her2e")
            }
            fragment.onRequestListUpdated()
        }
        checkIfThreadRefreshNeeded()
    }


    private fun checkIfThreadRefreshNeeded() {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "ActivityApp: Refresh needed")
        }
        // The model is null only before onCreate has created it, so early calls do nothing.
        if (mChatThreadViewModel != null) {
            mChatThreadViewModel!!.invalidateFromOutside()
        }
    }

    /**
     * Reports the flag computed by initData from the launch intent.
     */
    fun shouldOpenChatRequest(): Boolean {
        return mShouldOpenForChatRequest
    }

    private fun startDialogLanguage() {
        val bundle = Bundle()
        // Reuses a dialog already attached under the tag, so a recreated activity shows no second
        // copy. Its listener is set again to point at this instance.
        val fragment = (supportFragmentManager.findFragmentByTag("LanguageDialog") as? LanguageDialog)
            ?: LanguageDialog.newInstance(UiConstants.Dialog.LANGUAGE_DIALOG, bundle)
        fragment.setListener(object : LanguageDialog.LanguageDialogListener {
            override fun onLanguageDialogCancel() {
                val handler = Handler(Looper.getMainLooper())
                // Cancelling the dialog closes this screen after 100 ms, since the app does not go
                // on without a language.
                handler.postDelayed({ cancelApp() }, 100)
            }

            // Confirming saves the language and marks setup as done, so the next launch skips the
            // dialog, then opens the opinion tab.
            override fun onLanguageDialogOk(language: ParamLanguage) {
                ApplicationMy.instance.appBralato.setLanguage(language)
                //сохраняем язык
                ApplicationMy.instance.appBralato.setInitialize(true)
                openOpinion()
            }

        })
        // Non-cancelable, so the dialog can be left only through its own cancel or ok actions.
        fragment.setCancelable(false)
        if (!fragment.isAdded) {
            fragment.show(getSupportFragmentManager(), "LanguageDialog")
        }
    }

    private fun cancelApp() {
        finish()
    }

    //для dynamicLink ссылок

    private fun deepLinkExtract() {
        //проверка для dyanamic link
        if (getIntent().data == null) return
        // Resolves the link asynchronously; the success data may be null. Only links whose parsed
        // type is "room" open a screen, using typeId as the topic and subInfo as the room.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(getIntent())
            .addOnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
                if (pendingDynamicLinkData != null) {
                    val deepLink = pendingDynamicLinkData.getLink()

                    val s = pendingDynamicLinkData.getExtensions()
                        .toString()
                    val linkInfo: FbDynamicLink? =
                        FbDynamicLinkHelper.getLinkInfo(deepLink.toString())
                    if (linkInfo != null && linkInfo.type == "room") {
                        startActivityRooms(linkInfo.typeId, linkInfo.subInfo, null, null)
                    }
                }
            }
    }

    /**
     * Stops at the first stored message whose parsed type is 101. The badge is therefore 1 or 0,
     * never a real count. Example: three stored messages, the second of type 101, gives 1.
     */
    private fun calculateChatBadge() {
        val context = ApplicationMy.instance.applicationContext
        val resultFound: String? =
            NotificationPref.getMessagesString(context).firstOrNull { e ->
                val itemNotification = NotificationModelCreator.parseMessageString(e)
                (itemNotification.type == 101)
            }


        if (resultFound != null) {
            setChatBadgeNumber(1)
        } else {
            setChatBadgeNumber(0)
        }
    }

    private fun setChatBadgeNumber(count: Int) {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "setChatBadgeNumber: $count")
        }
        // A positive count clears the frame's image, then lets BadgeHelper draw the count into it.
        if (count > 0) {
            vBinding.activityAppBadgerFrame.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.dr_transparent
                )
            )
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                Log.i(loggerTag, "setChatBadgeNumber 1: $count")
            }
            BadgeHelper.setBadge(this, count, vBinding.activityAppBadgerFrame)
        } else {
            vBinding.activityAppBadgerFrame.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.dr_transparent
                )
            )
        }
    }

    //принимаем на этом экране
    override fun onTbEvent(
        oEvent: Observable<TbEventObject>,
        eventType: Int,
        keyValues: Map<String, *>
    ) {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "ActivityApp: $eventType")
        }
        // Reached for the event types that onTbEventIsTarget accepted. Each case subscribes to the
        // given stream on the main thread until this activity is destroyed.
        when (eventType) {
            // загрузка списка чатов
            114 -> {
                // bindUntilEvent disposes the subscription at ON_DESTROY, so no callback reaches a
                // destroyed activity.
                runOnUiThread {
                    val threadUpdatesObservable: Observable<TbEventObject> =
                        oEvent.observeOn(AndroidSchedulers.mainThread())
                    threadUpdatesObservable.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                        .subscribe(
                            Consumer { t: TbEventObject? ->
                                if (t != null) {
                                    // Assumes type 114 streams emit ChatThreadsLoadingTbEvent. Any
                                    // other item makes the cast throw, RxJava passes the error to
                                    // the error consumer, and the subscription ends.
                                    mChatThreadViewModel?.setLoading((t as ChatThreadsLoadingTbEvent).isLoaded)
                                    mChatThreadViewModel?.setInitialSize((t as ChatThreadsLoadingTbEvent).size)
                                }
                            }, Consumer { obj: Throwable -> obj.printStackTrace() })
                }
            }

            // обновление списка чатов
            116 -> {
                if (Log.isLoggable(loggerTag, Log.INFO)) {
                    Log.i(loggerTag, "ApctivityApp thread refresh 1")
                }
                runOnUiThread {
                    val threadUpdatesObservable: Observable<TbEventObject> =
                        oEvent.observeOn(AndroidSchedulers.mainThread())
                    threadUpdatesObservable.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                        .subscribe(
                            Consumer { `object`: TbEventObject? ->
                                if (Log.isLoggable(loggerTag, Log.INFO)) {
                                    Log.i(loggerTag, "ActivityApp thread refresh 2")
                                }
                                if (`object` != null) {
                                    //обновляем
                                    checkIfThreadRefreshNeeded()
                                    // After invalidating, sets the initial size to the current
                                    // count of the app's chat threads.
                                    mChatThreadViewModel?.setInitialSize(
                                        ApplicationMy.instance.appChat
                                            .appChatThread.chatThreads.size
                                    )
                                }
                            },
                            Consumer { obj: Throwable -> obj.printStackTrace() })
                }
            }
        }
    }

    /**
     * Only logs and returns false for every event.
     */
    override fun onTbEventMismatch(
        oEvent: Observable<TbEventObject>,
        eventType: Int,
        keyValues: Map<String, *>
    ): Boolean {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "skskslwowoww 1")
        }
        return false
    }

    override fun onTbEventIsTarget(event: TbEventObject, eventType: Int): Boolean {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "activityApp: isTaget: $eventType")
        }
        // Type 103 sets the badge immediately instead of subscribing to a stream.
        if (eventType == 103) {
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                Log.i(loggerTag, "skskslwowoww")
            }
            setChatBadgeNumber(1)
        }
        // Claims only types 114 and 116, the two cases that onTbEvent handles; 103 and all other
        // types return false.
        return (eventType == 114
                || eventType == 116)
    }

    fun showMessage(message: String) {
        // Shows the message as a short toast on this activity.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }


    companion object {
        /**
         * initData reads this key; the values it compares are "activity_chat_request" and
         * "activity_voice_change".
         */
        const val B_ARG_ACTIVITY_START = "activity_to_start"
    }
}
