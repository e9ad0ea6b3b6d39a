/*
 * Hosts the chat screen: a toolbar with a drawer button and a notification badge, above a two-page
 * pager whose tabs switch between the personal thread list and the chat request list.
 * onViewCreated fills the titles first, then subscribes to three notification streams, then builds
 * the pager and tabs, because the adapter's page count and the tab labels read mTitles. Each
 * stream stores its latest count in a field and redraws the badge from the chat-message and
 * room-invite counts. Clicks from the request overview and the thread list come back through the
 * two listener methods and open activities in ActivityApp.
 */
package com.bralato.social.ui.components.app.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.databinding.AppFragmentChatBinding
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.common.BadgeHelper
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.app.chat.request.AppChatFragmentRequest
import com.bralato.social.ui.components.app.chat.thread.AppChatFragmentThread
import com.bralato.social.ui.components.app.chat.thread.AppChatThreadAdapter
import com.bralato.social.utils.UtilBitOperation
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import com.bralato.social.application.components.AppNotification
import com.bralato.social.ui.UiConstants

class AppFragmentChat : FragmentBase(), AppChatRequestOverview.ChatRequestOverviewListener,
    AppChatThreadAdapter.AppChatThreadAdapterListener {
    /**
     * Assigned in onCreateView; being lateinit, any read before then throws.
     */
    lateinit var vBinding: AppFragmentChatBinding
    /**
     * The three counts below hold the latest size from each notification stream and start at zero,
     * so the badge is empty until a stream emits.
     */
    private var mNotificationRequestSize = 0
    private var mNotificationChatSize = 0
    private var mNotificationRoomInviteSize = 0
    /**
     * Its size sets both the page count and the offscreen limit, so each title added here adds a
     * page; initData must fill it before initTab runs.
     */
    private lateinit var mTitles: MutableList<String>

    private var mUser: ParamUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once when the fragment is created, not refreshed later.
        mUser = ApplicationMy.instance.appAccount.user
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vBinding = AppFragmentChatBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties data binding to the view's lifecycle, so bound values stop updating once the view
        // is destroyed.
        vBinding.lifecycleOwner = viewLifecycleOwner
        initToolbar(vBinding.toolbar, R.drawable.ic_menu_drawer, false)
        vBinding.toolbar.setNavigationOnClickListener {
            val activity = requireActivity()
            if (activity is ActivityApp) {
                activity.toggleDrawer()
            }
        }
        initToolbarMenu(view)

        initData()
        subscribeNotification()
        initTab()
        vBinding.appFragmentChatAccountBtn.setOnClickListener {
            val activity = activity as ActivityApp
            activity.startActivityProfile()
        }
    }

    private fun initToolbarMenu(view: View) {
        vBinding.toolbar.inflateMenu(R.menu.app_chat_menu)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The listener returns true for every item, so each menu click counts as handled.
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_app_chat_action_notification) {
                // Only chat messages and room invites are counted, the same sum the badge shows;
                // for example 0 messages and 2 invites gives 2 and opens the list, while 0 and 0
                // shows the toast.
                if ((mNotificationChatSize + mNotificationRoomInviteSize) > 0) {
                    val activity = activity as ActivityApp
                    activity.startNotificationList(UtilBitOperation.attachValue(AppNotification.NOTIFICATION_PART_CHAT_MESSAGE, AppNotification.NOTIFICATION_PART_ROOM_INVITE, AppNotification.NOTIFICATION_PART_ROOM_INVITE))
                } else {
                    Toast.makeText(requireContext(), "No new notification", Toast.LENGTH_SHORT).show()
                }
            }
            true
        }
    }

    fun onRequestListUpdated() {
        // Page 1 is the chat requests tab, following the order of mTitles.
        vBinding.viewPager2.currentItem = 1
    }

    /**
     * Each subscription ends when the view lifecycle reaches ON_DESTROY; errors are only printed,
     * and an error ends that stream's updates.
     */
    @SuppressLint("CheckResult")
    private fun subscribeNotification() {
        val tag = loggerTag
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, "subscribeNotification 1")
        }
        // Chat requests received
        ApplicationMy.instance.appNotification.subscribeNotification(AppNotification.NOTIFICATION_PART_CHAT_REQUEST)
            .bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({ e ->
                mNotificationRequestSize = e.size
                // The request count is stored, but bindNotification does not include it in the
                // badge.
                bindNotification()
            }) { throwable -> throwable.printStackTrace() }

        // New chat messages
        ApplicationMy.instance.appNotification.subscribeNotification(AppNotification.NOTIFICATION_PART_CHAT_MESSAGE)
            .bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({ e ->
                mNotificationChatSize = e.size
                bindNotification()
            }) { throwable -> throwable.printStackTrace() }

        // Room invites
        ApplicationMy.instance.appNotification.subscribeNotification(AppNotification.NOTIFICATION_PART_ROOM_INVITE)
            .bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({ e ->
                mNotificationRoomInviteSize = e.size
                bindNotification()
            }) { throwable -> throwable.printStackTrace() }

    }

    private fun bindNotification() {
        // The menu item exists only because initToolbarMenu runs before subscribeNotification in
        // onViewCreated; for example 3 messages and 1 invite give a badge of 4.
        val item = vBinding.toolbar.menu.findItem(R.id.menu_app_chat_action_notification)
        BadgeHelper.setBadge(requireContext(), (mNotificationChatSize + mNotificationRoomInviteSize), item)
    }

    private fun initData() {
        mTitles = ArrayList()
        mTitles.add("Personal")
        mTitles.add("Chat Requests")
    }

    private fun initTab() {
        // With the limit equal to the page count, both pages stay alive once they are created.
        vBinding.viewPager2.offscreenPageLimit = mTitles.size
        vBinding.viewPager2.adapter = FragmentAdapter(this)
        val activity = requireActivity()
        // With the two titles from initData this branch always runs, so the tabs are shown.
        if (mTitles.size > 1) {
            vBinding.tabLayout.visibility = View.VISIBLE
            TabLayoutMediator(vBinding.tabLayout, vBinding.viewPager2) { tab: TabLayout.Tab, position: Int -> tab.text = mTitles[position] }.attach()
        } else {
            vBinding.tabLayout.visibility = View.GONE
        }

        // The activity decides whether the screen opens on the requests page; the page is set
        // after the adapter is attached, so page 1 already exists.
        if (activity is ActivityApp) {
            val openChatRequest = activity.shouldOpenChatRequest()
            if (openChatRequest) {
                vBinding.viewPager2.currentItem = 1
            }
        }
    }

    /**
     * Inner, so it reads the fragment's mTitles for its item count.
     */
    inner class FragmentAdapter(fg: Fragment) : FragmentStateAdapter(fg) {
        override fun getItemCount(): Int {
            return mTitles.size
        }

        override fun createFragment(position: Int): Fragment {
            // Each page gets its own bundle, which carries the chat request extra only when the
            // activity intent has one.
            val bundle = Bundle()
            // A request opened from its push notification reaches the requests page, which shows it.
            requireActivity().intent.getSerializableExtra(AppChatFragmentRequest.B_ARG_CHAT_REQUEST)
                ?.let { bundle.putSerializable(AppChatFragmentRequest.B_ARG_CHAT_REQUEST, it) }
            // Position 0 builds the thread list; every other position builds the request list.
            return if (position == 0) {
                AppChatFragmentThread.newInstance(307, bundle)
            } else AppChatFragmentRequest.newInstance(UiConstants.Fragment.APP_CHAT_REQUEST, bundle)
        }
    }

    /**
     * Called from the request overview; opens the chat request activity on the host.
     */
    override fun onChatRequestOverviewClicked() {
        val activity = activity as ActivityApp
        activity.startActivityChatRequest()
    }

    /**
     * Called when a thread row is tapped; passes that thread to the host to open its chat.
     */
    override fun onAppChatThreadAdapterItemClick(chatThread: ParamChatThread) {
        val activity = activity as ActivityApp
        activity.startActivityChat(chatThread)
    }

    companion object {
        fun newInstance(position: Int, bundle: Bundle): Fragment {
            val fragment = AppFragmentChat()
            // Copies the given bundle, so adding "position" leaves the caller's bundle unchanged.
            val args = Bundle(bundle)
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }
}
