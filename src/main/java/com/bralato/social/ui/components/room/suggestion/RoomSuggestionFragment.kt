/*
 * Shows a room's suggestions in a RecyclerView and lets the user add one. The room id comes from
 * the fragment arguments in onCreate. onViewCreated then builds the adapter and subscribes to the
 * view model, in that order, because the list observer submits to the adapter. Suggestions reach
 * the view model either as YouTube browser results from the activity-scoped RoomViewModel or
 * through the search dialog callback. The suggest button starts hidden, and each list emission
 * shows it only when no entry's oId matches the view model's mUserId.
 */
package com.bralato.social.ui.components.room.suggestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.bralato.social.R
import com.bralato.social.components.api.params.room.ParamRoomSuggestion
import com.bralato.social.databinding.RoomSuggestionFragmentBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.common.youtube.YoutubeSearchDialog
import com.bralato.social.ui.components.room.RoomViewModel
import com.bralato.social.ui.components.room.browser.RoomBrowserYoutubeResultModel
import com.bralato.social.ui.components.room.suggestion.viewmodel.RoomSuggestionViewModel
import com.google.api.services.youtube.model.SearchResult
import com.bralato.social.ui.UiConstants

class RoomSuggestionFragment : FragmentBase(), YoutubeSearchDialog.YoutubeSearchDialogListener {
    private var mRoomId: String? = null

    private val mViewModel: RoomSuggestionViewModel by viewModels()
    /**
     * Scoped to the activity, so browser requests and results go through an instance that other
     * fragments of the same activity can share.
     */
    private val mViewModelActivity: RoomViewModel by viewModels (
        ownerProducer = { requireActivity() })

    private lateinit var vBinding: RoomSuggestionFragmentBinding
    private lateinit var mListAdapter: RoomSuggestionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null when the arguments are missing or lack the key, and setUpViewModel then
        // returns before attaching any observer.
        mRoomId = arguments?.getString(B_ARG_ROOM_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vBinding = RoomSuggestionFragmentBinding.inflate(inflater, container, false).apply {
            // Set here so that setupListAdapter finds a non-null bViewModel when it runs in
            // onViewCreated.
            bViewModel = mViewModel
        }
        setHasOptionsMenu(true)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the layout's LiveData bindings update while the view's lifecycle is active.
        vBinding.lifecycleOwner = viewLifecycleOwner

        initToolbar(vBinding.toolbar, R.drawable.ic_back, true)
        setToolbarTitle("Playlist")

        vBinding.roomSuggestionFragmentBtn.setOnClickListener {
            // Clears the replace state before asking the activity to open the YouTube browser.
            mViewModel.resetReplace()

            info ("mEventActionBrowserYoutube: 1")
            mViewModelActivity.onActionBrowserYoutube()

        }
        // Stays hidden until the first bList emission reaches toggleAction.
        vBinding.roomSuggestionFragmentBtn.visibility = View.GONE

        // Must run before setUpViewModel, because the bList observer calls submitList on the
        // lateinit mListAdapter.
        setupListAdapter()
        setUpViewModel()
    }


    private fun openYoutubeSearchDialog() {
        val dialog = YoutubeSearchDialog.newInstance(
            UiConstants.Dialog.YOUTUBE_SEARCH_DIALOG, bundleOf())
        dialog.setListener(this)
        dialog.show(parentFragmentManager, "YoutubeSearchDialog")
    }

    private fun setupListAdapter() {
        if (vBinding.bViewModel == null) return
        mListAdapter = RoomSuggestionAdapter(vBinding.bViewModel!!)
        vBinding.recyclerview.adapter = mListAdapter
    }

    private fun setUpViewModel() {

        if (mRoomId == null) return

        // The room id is handed to the view model before any observer is attached.
        mViewModel.initData(mRoomId!!)
        mViewModel.bList.observe(viewLifecycleOwner,{ list ->
            mListAdapter.submitList(list)
            toggleAction(list)
        })

        mViewModel.mEventOpenSearch.observe(
            viewLifecycleOwner,
            LiveDataObserver<Boolean>{
            info ("mEventActionBrowserYoutube: 1b")
            mViewModelActivity.onActionBrowserYoutube()
        })

        // A result from the activity's YouTube browser becomes a suggestion through the same
        // addSuggestion method the dialog callback uses.
        mViewModelActivity.mEventBrowserYoutubeResult.observe(
            viewLifecycleOwner,
            LiveDataObserver<RoomBrowserYoutubeResultModel> {
            mViewModel.addSuggestion(it)
        })
    }

    // Hides the suggest button once the current user already has a suggestion in the list
    private fun toggleAction(list: List<ParamRoomSuggestion>) {
        // With three entries where one has oId equal to mUserId, the button is hidden. An empty
        // list shows it.
        val l = list.firstOrNull { it.oId == mViewModel.mUserId }

        if ( l != null ) {
            vBinding.roomSuggestionFragmentBtn.visibility = View.GONE
        } else {
            vBinding.roomSuggestionFragmentBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Called by YoutubeSearchDialog through the listener registered in openYoutubeSearchDialog.
     */
    override fun onYoutubeSearchDialogResult(searchResult: SearchResult) {
        mViewModel.addSuggestion(searchResult)
    }

    companion object {
        /**
         * Callers put the room id under this key in the bundle they pass to newInstance.
         */
        val B_ARG_ROOM_ID = "RoomSuggestionFragment" + ".arg_room_id"

        @JvmStatic
        fun newInstance(key: Int, b: Bundle?) =
            RoomSuggestionFragment().apply {
                // When a bundle is given, the key is written into that same bundle, next to
                // whatever it already holds, such as the room id.
                arguments = (b ?: Bundle()).apply {
                    putInt("fragment.key", key)
                }
            }
    }
}
