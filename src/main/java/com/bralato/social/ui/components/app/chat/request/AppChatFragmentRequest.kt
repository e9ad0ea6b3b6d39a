/*
 * Shows the user's pending chat requests in a list and lets the user accept or reject one through
 * a dialog. A request passed in the arguments is held in mCurrentChatRequest on first creation and
 * opened once the view exists. Tapping a list item opens the same dialog. Text requests get the
 * text dialog and the others get the audio dialog. Either dialog calls back here, and this
 * fragment gets a user ID token, posts the accept or reject, then sets isChanged and invalidates
 * the view model's list on success.
 */
package com.bralato.social.ui.components.app.chat.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.notification.push.PushNotification
import com.bralato.social.databinding.AppChatFragmentRequestBinding
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.common.chat.accept.ChatRequestAcceptTxtDialog
import com.bralato.social.ui.components.chat.request.ChatRequestAcceptDialog
import com.bralato.social.ui.components.chat.request.ChatRequestListAdapter
import com.bralato.social.ui.components.chat.request.ChatRequestListViewModel
import com.bralato.social.ui.components.chat.request.ChatRequestListViewModelFactory
import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.bralato.social.ui.UiConstants

/** request list fragment.
 */
class AppChatFragmentRequest : FragmentBase(),
  ChatRequestAcceptDialog.ChatRequestAcceptDialogListener,
  ChatRequestAcceptTxtDialog.ChatRequestAcceptTxtDialogListener {
  // ------------------------------------ variables ------------------------------------

  var isChanged: Boolean = false
  /**
   * Assigned in initViewModel during onViewCreated; the accept and reject calls read it, so they
   * need the view to have been created first.
   */
  private lateinit var mChatRequestListViewModel: ChatRequestListViewModel
  /**
   * Holds a request from the arguments until checkIfDialogNeeded opens it; it is null when none
   * was passed or once it has been consumed.
   */
  private var mCurrentChatRequest: ParamChatRequest? = null

  companion object {

    /**
     * Arguments key for a serializable ParamChatRequest; initData reads it back on first creation.
     */
    val B_ARG_CHAT_REQUEST = "AppChatFragmentRequest.arg_chat_request"

    /**
     * The arguments are a copy of the given bundle plus the page position under "position", so any
     * request the caller put under B_ARG_CHAT_REQUEST travels along.
     */
    fun newInstance(position: Int, bundle: Bundle): Fragment {
      val fragment = AppChatFragmentRequest()

      val args = Bundle(bundle)

      args.putInt("position", position)
      fragment.arguments = args

      return fragment
    }
  }

  /**
   * Set in onCreateView; reading it before then throws because it is lateinit.
   */
  lateinit var vBinding: AppChatFragmentRequestBinding

  /**
   * Created once per fragment instance and reattached to each newly inflated RecyclerView by
   * initAdapter.
   */
  private val mAdapter: ChatRequestListAdapter = ChatRequestListAdapter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Skipped when restoring from saved state, so the argument request is not reopened after
    // recreation; a dialog that was showing is instead restored by the fragment manager and
    // reconnected in checkIfDialogNeeded.
    if (savedInstanceState == null) {
      initData()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    vBinding = AppChatFragmentRequestBinding.inflate(inflater, container, false)
    return vBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    vBinding.lifecycleOwner = viewLifecycleOwner

    initAdapter()
    initViewModel()

    // Runs on every view creation, but mCurrentChatRequest is cleared once its dialog opens, so
    // the request from the arguments opens its dialog only once.
    checkIfDialogNeeded()
  }


  // ------------------------------------ init views ------------------------------------
  private fun initData() {
    val extras = arguments
    // Null arguments or a missing key give null here, and the nullable cast lets a null value
    // through without throwing.
    val request: ParamChatRequest? = extras?.getSerializable(B_ARG_CHAT_REQUEST) as ParamChatRequest?
    if (request != null) {
      mCurrentChatRequest = request
    }
  }

  private fun initAdapter() {
    // listener
    mAdapter.setAdapterListener(object : ChatRequestListAdapter.OnAdapterListener {
      override fun onItemClick(chatRequest: ParamChatRequest) {
        onRequestItemClicked(chatRequest)
      }
    })

    // setup adapter
    vBinding.recyclerview.layoutManager = LinearLayoutManager(requireContext())
    vBinding.recyclerview.adapter = mAdapter
  }

  private fun initViewModel() {
    // Scoped to this fragment, so the same view model and its list are returned again when only
    // the view is recreated.
    mChatRequestListViewModel = ViewModelProvider(this, ChatRequestListViewModelFactory())
      .get(ChatRequestListViewModel::class.java)

    // All three observers write the same progress frame, so whichever of them emitted last decides
    // whether the overlay is visible.
    mChatRequestListViewModel.isLoadingLivedata
      .observe(viewLifecycleOwner) { isLoading ->
        if (isLoading) {
          vBinding.frameProgress.frameProgress.visibility = View.VISIBLE
        } else {
          vBinding.frameProgress.frameProgress.visibility = View.GONE
        }
      }

    // This flag is switched on and off by apiRequestAccept and apiRequestReject around the network
    // call.
    mChatRequestListViewModel.isRunningLivedata
      .observe(viewLifecycleOwner) { isLoading ->
        if (isLoading) {
          vBinding.frameProgress.frameProgress.visibility = View.VISIBLE
        } else {
          vBinding.frameProgress.frameProgress.visibility = View.GONE
        }
      }

    mChatRequestListViewModel.liveResults
      .observe(viewLifecycleOwner) { topics -> mAdapter.submitList(topics) }

    // Every state other than LOADING hides the overlay, errors included.
    mChatRequestListViewModel.getLoadingState()
      .observe(viewLifecycleOwner) { status ->
        if (status == DataSourceState.LOADING) {
          vBinding.frameProgress.frameProgress.visibility = View.VISIBLE
        } else {
          vBinding.frameProgress.frameProgress.visibility = View.GONE
        }
      }
  }

  private fun checkIfDialogNeeded() {
    // A dialog restored with a recreated activity gets this page as its listener and is kept
    // instead of opening a second one.
    val fm = requireActivity().supportFragmentManager
    // These tags have to match the ones passed to show() in the two dialog starters below.
    val restored = fm.findFragmentByTag("ChatRequestAcceptDialog") as? ChatRequestAcceptDialog
    val restoredTxt = fm.findFragmentByTag("ChatRequestAcceptTxtDialog") as? ChatRequestAcceptTxtDialog
    restored?.setListener(this)
    restoredTxt?.setListener(this)
    // Copied to a local because the property is mutable. It is cleared before opening, so a later
    // call finds null; if a restored dialog exists, the argument request is dropped rather than
    // shown twice.
    val chat = mCurrentChatRequest
    if (chat != null) {
      mCurrentChatRequest = null
      if (restored == null && restoredTxt == null) startChatRequestDetail(chat)
    }
  }
  // ------------------------------------ adapter callbacks ------------------------------------
  private fun onRequestItemClicked(topic: ParamChatRequest) {
    // Uses the same path as a request from the arguments, so list taps and the argument request
    // open identical dialogs.
    startChatRequestDetail(topic)
  }
  // ------------------------------------ start chat detail ------------------------------------
  private fun clearNotification() {
    val mContext = requireContext()
    // Removes this user's notifications under the "app_level" key whenever a dialog opens; the
    // result is ignored and errors are only printed.
    PushNotification.with(mContext)
      .remove(
        ApplicationMy.getInstance().appAccount
          .userId, mutableListOf("app_level")
      )
      .subscribe({

                 }, Throwable::printStackTrace
      )
  }

  private fun startChatRequestDetail(chatRequest: ParamChatRequest) {

    // For example, txt "hello" opens the text dialog, while txt null or "" opens the audio dialog.
    if (chatRequest.txt != null &&
      chatRequest.txt!!.isNotEmpty()) {
      startDialogRequestAcceptTxt(chatRequest)
    } else {
      startDialogRequestAcceptAudio(chatRequest)
    }
  }

  // ------------------------------------ accept dialog ------------------------------------
  private fun startDialogRequestAcceptAudio(chatRequest: ParamChatRequest) {
    val bundle = Bundle()
    bundle.putSerializable(
      ChatRequestAcceptDialog.B_ARG_PARAM_CHAT_REQUEST,
      chatRequest
    )

    val dialog: ChatRequestAcceptDialog = ChatRequestAcceptDialog.newInstance(
      UiConstants.Dialog.CHAT_REQUEST_ACCEPT_AUDIO_DIALOG, bundle
    )
    // Set directly here; after activity recreation, checkIfDialogNeeded sets it again on the
    // restored dialog.
    dialog.setListener(this)
    dialog.show(
      requireActivity().supportFragmentManager, "ChatRequestAcceptDialog"
    )
    clearNotification()
  }

  /**
   * Cancelling sends nothing and leaves the list as it is.
   */
  override fun onChatRequestAcceptDialogCancel() {}
  override fun onChatRequestAcceptDialogOpenChat(
    thread: ParamChatRequest,
    shouldAccept: Boolean
  ) {
    // The dialog's flag picks the endpoint, and only the request id is sent.
    if (shouldAccept) {
      apiRequestAccept(thread.id)
    } else {
      apiRequestReject(thread.id)
    }
  }

  // ------------------------------------ accept txt dialog ------------------------------------
  private fun startDialogRequestAcceptTxt(chatRequest: ParamChatRequest) {
    val bundle = Bundle()
    bundle.putSerializable(ChatRequestAcceptTxtDialog.B_ARG_PARAM_CHAT_REQUEST, chatRequest)

    val dialog: ChatRequestAcceptTxtDialog = ChatRequestAcceptTxtDialog.newInstance(
      UiConstants.Dialog.CHAT_REQUEST_ACCEPT_TXT_DIALOG, bundle
    )
    dialog.setListener(this)
    dialog.show(
      requireActivity().supportFragmentManager,
      "ChatRequestAcceptTxtDialog"
    )
    clearNotification()
  }

  override fun onChatRequestAcceptTxtDialogCancel() {}
  /**
   * Handles the text dialog's choice the same way as the audio dialog's callback above.
   */
  override fun onChatRequestAcceptTxtDialogOpenChat(
    thread: ParamChatRequest,
    shouldAccept: Boolean
  ) {
    if (shouldAccept) {
      apiRequestAccept(thread.id)
    } else {
      apiRequestReject(thread.id)
    }
  }

  // ------------------------------------ request apis ------------------------------------
  fun apiRequestAccept(chatRequestId: String) {
    // Shows the overlay before the token is fetched; both the success and the error branch turn it
    // off again.
    mChatRequestListViewModel.setIsRunning(true)
    // The token is fetched on the io scheduler and flatMap hands it to the accept call as t.
    // bindUntilEvent ends the chain at ON_DESTROY, so neither callback runs after the fragment is
    // destroyed.
    val observable = FirebaseToken.getUserIdToken()
      .subscribeOn(Schedulers.io())
      .flatMap { t ->
        Postman.apiChat()
          .requestAccept(t, chatRequestId)
          .subscribeOn(Schedulers.io())

      }.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)

    // Results are delivered on the main thread because both branches show a Snackbar on the
    // fragment's views.
    observable.observeOn(AndroidSchedulers.mainThread())
     .subscribe({ requestDetail ->

                   Snackbar.make(vBinding.appFrameContent, "You have accepted the request",
                     4000).show()

                   // Public flag that holders of this fragment can read to learn a request was
                   // handled; it is set only on success.
                   isChanged = true
                   mChatRequestListViewModel.setIsRunning(false)
                   // Makes the view model rebuild its list, so the adapter receives fresh results
                   // through liveResults.
                   mChatRequestListViewModel.invalidateList()
                 }, { throwable ->
                   mChatRequestListViewModel.setIsRunning(false)
                   // Failures are printed and a message is shown to the user.
                   throwable.printStackTrace()
                   Snackbar.make(vBinding.appFrameContent, "The request could not be accepted",
                     4000).show()
                 }
     )
  }


  /**
   * Mirrors apiRequestAccept, with the requestReject endpoint and its own messages.
   */
  fun apiRequestReject(chatRequestId: String) {
    mChatRequestListViewModel.setIsRunning(true)
    val observable = FirebaseToken.getUserIdToken()
      .subscribeOn(Schedulers.io())
      .flatMap { t ->
        Postman.apiChat()
          .requestReject(t, chatRequestId)
          .subscribeOn(Schedulers.io())

      }.bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)

    observable.observeOn(AndroidSchedulers.mainThread())
      .subscribe({ requestDetail ->

        Snackbar.make(vBinding.appFrameContent, "You have rejected the request",
          4000).show()

        // A rejection also counts as a change, just like an acceptance.
        isChanged = true
        mChatRequestListViewModel.setIsRunning(false)
        mChatRequestListViewModel.invalidateList()
      }, { throwable ->
        mChatRequestListViewModel.setIsRunning(false)
        // Failures are printed and the overlay is already off before the message is shown.
        throwable.printStackTrace()
        Snackbar.make(vBinding.appFrameContent, "The request could not be rejected",
          4000).show()
      }
      )

  }
}
