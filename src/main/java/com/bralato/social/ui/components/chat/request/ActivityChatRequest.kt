/*
 * Shows the user's chat requests in a list and lets them accept or reject one through a dialog.
 * onCreate reads an optional request from the launch intent, wires the adapter and the ViewModel's
 * LiveData to the list and two progress overlays, and opens the dialog for that request on a fresh
 * start. The dialog's answer goes to the accept or reject call, which fetches a Firebase ID token
 * and then calls the chat API. A success sets isChanged and invalidates the list. isChanged
 * decides whether back or up returns RESULT_OK with the changed flag, and event type 117 feeds the
 * ViewModel's loading flag.
 */
package com.bralato.social.ui.components.chat.request

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.source.chat.request.ChatRequestListLoadingTbEvent
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.databinding.ActivityChatRequestBinding
import com.bralato.social.tb.events.TbEventObject
import com.bralato.social.tb.events.listeners.TbEventForegroundListener
import com.bralato.social.ui.base.ActivityBase
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ActivityChatRequest : ActivityBase(), TbEventForegroundListener,
    ChatRequestAcceptDialog.ChatRequestAcceptDialogListener{

    lateinit var vBinding: ActivityChatRequestBinding

    private lateinit var mChatRequestListViewModel: ChatRequestListViewModel

    private val mAdapter = ChatRequestListAdapter()

    /**
     * Set to true only after a successful accept or reject and never reset, so one success makes
     * every later exit report the change.
     */
    var isChanged = false

    /**
     * Stays null when the activity is started without the request extra, and then no dialog opens
     * on its own.
     */
    private var mCurrentChatRequest: ParamChatRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vBinding = ActivityChatRequestBinding.inflate(layoutInflater)
        setContentView(vBinding.root)

        initToolbar(R.drawable.ic_back, vBinding.toolbar)

        setToolbarTitle("Chat Requests")

        initData()

        initAdapter()

        initViewModel()

        (supportFragmentManager.findFragmentByTag("ChatRequestAcceptDialog") as? ChatRequestAcceptDialog)
            ?.setListener(this)
        // After recreation the FragmentManager restores the dialog under its tag, and the line
        // above only reattaches the listener. Opening it again here would stack a second dialog,
        // so the intent's request is shown only on a fresh start.
        if(savedInstanceState == null) {
            checkIfDialogNeeded()
        }
    }

    private fun initData() {
        // The extra is cast unchecked, so a value of another Serializable type would throw
        // ClassCastException here.
        intent.getSerializableExtra(B_ARG_CHAT_REQUEST)?.let {
            mCurrentChatRequest = it as ParamChatRequest
        }
    }

    private fun initWidgets() {
    }

    /**
     * Up navigation uses the same rule as back: report the change if there is one, otherwise just
     * finish.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                if(isChanged) {
                    finishSuccess()
                } else {
                    finish()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initAdapter() {
        mAdapter.setAdapterListener(object: ChatRequestListAdapter.OnAdapterListener{
            override fun onItemClick(chatRequest: ParamChatRequest) {
                onTopicClicked(chatRequest)
            }
        })
        vBinding.recyclerview.layoutManager = LinearLayoutManager(this)
        vBinding.recyclerview.adapter = mAdapter
    }

    /**
     * ViewModelProvider scoped to this activity keeps the same ViewModel across configuration
     * changes, so the list and the flags survive rotation.
     */
    private fun initViewModel() {
        val viewModelFactory = ChatRequestListViewModelFactory()
        mChatRequestListViewModel = ViewModelProvider(this, viewModelFactory)
            .get(ChatRequestListViewModel::class.java)

        // The loading flag drives the thin top-line progress bar while the list loads.
        mChatRequestListViewModel.isLoadingLivedata.observe(this, {
            if(it){
                vBinding.frameProgressTopLine.root.visibility = View.VISIBLE
            } else {
                vBinding.frameProgressTopLine.root.visibility = View.GONE
            }
        })

        // The running flag drives the full progress overlay during an accept or reject call.
        mChatRequestListViewModel.isRunningLivedata.observe(this, {
            if(it){
                vBinding.frameProgress.root.visibility = View.VISIBLE
            } else {
                vBinding.frameProgress.root.visibility = View.GONE
            }
        })

        mChatRequestListViewModel.liveResults.observe(this, {
            mAdapter.submitList(it)
        })
    }

    private fun checkIfDialogNeeded() {
        if(mCurrentChatRequest != null) {
            startDialogRequestAccept(mCurrentChatRequest!!)
        }
    }

    override fun onChatRequestAcceptDialogCancel() {
    }

    override fun onBackPressed() {
        if(isChanged) {
            finishSuccess()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A plain finish() leaves the default RESULT_CANCELED. This path returns RESULT_OK with
     * B_RESULT_ARG_CHANGED set to isChanged, which is always true when this method is reached.
     */
    private fun finishSuccess() {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "isChanged")
        }
        val intentResult = Intent()
        intentResult.putExtra(B_RESULT_ARG_CHANGED, isChanged)
        setResult(Activity.RESULT_OK, intentResult)
        finish()
    }

    private fun onTopicClicked(chatRequest: ParamChatRequest) {
        startDialogRequestAccept(chatRequest)
    }

    private fun startDialogRequestAccept(chatRequest: ParamChatRequest){
        val bundle = Bundle()
        bundle.putSerializable(ChatRequestAcceptDialog.B_ARG_PARAM_CHAT_REQUEST,
            chatRequest)

        // The tag must match the one looked up in onCreate, or a restored dialog would lose its
        // listener.
        val dialog = ChatRequestAcceptDialog.newInstance(1001, bundle)
        dialog.setListener(this)
        dialog.show(supportFragmentManager, "ChatRequestAcceptDialog")

        // Runs each time the dialog opens, whether from the intent or from a tapped row.
        clearNotification()
    }

    /**
     * Removes the "app_level" notifications for the signed-in user id. A success is ignored, and
     * an error is only printed, so the dialog flow never waits on it.
     */
    private fun clearNotification() {
        PushNotification.with(this)
            .remove(ApplicationMy.instance.appAccount.userId, mutableListOf("app_level"))
            .subscribe({

            }, {
                it.printStackTrace()
            })
    }

    override fun onChatRequestAcceptDialogOpenChat(thread: ParamChatRequest, shouldAccept: Boolean) {
        // The dialog reports one choice, and only the request id is passed on to the API.
        if(shouldAccept){
            apiRequestAccept(thread.id)
        } else {
            apiRequestReject(thread.id)
        }
    }

    /**
     * Only type 117 is handled. Each emission is observed on the main thread until ON_DESTROY,
     * null items are skipped, and the item is cast to the list-loading event so its isLoaded value
     * goes to the ViewModel.
     */
    override fun onTbEvent(
        oEvent: Observable<TbEventObject>,
        eventType: Int,
        keyValues: Map<String, *>
    ) {
        when(eventType) {
            // 117: chat request list loading event
            117 -> {
                runOnUiThread {
                    oEvent.observeOn(AndroidSchedulers.mainThread())
                        .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                        .subscribe {
                            if (it != null) {
                                val event = it as ChatRequestListLoadingTbEvent
                                mChatRequestListViewModel.setLoading(event.isLoaded)
                            }
                        }
                }
            }
        }
    }

    override fun onTbEventMismatch(oEvent: Observable<TbEventObject>, eventType: Int, keyValues: Map<String, *>): Boolean {
        // Mismatched events are never handled here.
        return false
    }

    override fun onTbEventIsTarget(event: TbEventObject, eventType: Int): Boolean {
        // This must stay in step with the when in onTbEvent, since only events marked as targets
        // reach it.
        return when (eventType) {
            117 -> true
            else -> false
        }
    }

    /**
     * isRunning is raised before the token fetch so the overlay shows at once. The token and the
     * API call run on IO, the result arrives on the main thread, and the chain is dropped at
     * ON_DESTROY. Both outcomes clear isRunning, and only a success marks the screen changed and
     * invalidates the list.
     */
    fun apiRequestAccept(chatRequestId: String) {
        mChatRequestListViewModel.setIsRunning(true)

        FirebaseToken.getUserIdToken().subscribeOn(Schedulers.io())
            .flatMap { it ->
                Postman.apiChat().requestAccept(
                    it,
                    chatRequestId
                ).subscribeOn(Schedulers.io())
            }
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Snackbar.make(vBinding.coordinatorLayout, "You have accepted the request", 4000).show()
                    isChanged = true
                    mChatRequestListViewModel.setIsRunning(false)
                    mChatRequestListViewModel.invalidateList()
                }, {
                    mChatRequestListViewModel.setIsRunning(false)
                    Snackbar.make(vBinding.coordinatorLayout, "Could not accept the request", 4000).show()
                    it.printStackTrace()
                })
    }

    /**
     * Mirrors apiRequestAccept, differing only in the API call and the messages shown.
     */
    fun apiRequestReject(chatRequestId: String) {
        mChatRequestListViewModel.setIsRunning(true)

        FirebaseToken.getUserIdToken().subscribeOn(Schedulers.io())
            .flatMap { it ->
                Postman.apiChat().requestReject(
                    it,
                    chatRequestId
                ).subscribeOn(Schedulers.io())
            }
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Snackbar.make(vBinding.coordinatorLayout, "You have rejected the request", 4000).show()
                    isChanged = true
                    mChatRequestListViewModel.setIsRunning(false)
                    mChatRequestListViewModel.invalidateList()
                }, {
                    mChatRequestListViewModel.setIsRunning(false)
                    Snackbar.make(vBinding.coordinatorLayout, "Could not reject the request", 4000).show()
                    it.printStackTrace()
                })
    }

    /**
     * Launchers put the request under B_ARG_CHAT_REQUEST, and callers read B_RESULT_ARG_CHANGED
     * from the returned intent.
     */
    companion object {
        val B_ARG_CHAT_REQUEST = "ChatRequestAcceptDialog" + ".arg_chat_request"
        val B_RESULT_ARG_CHANGED = "ChatRequestAcceptDialog" + ".result_arg_changed"
    }

}
