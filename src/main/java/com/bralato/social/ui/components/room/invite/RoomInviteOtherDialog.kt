/*
 * Dialog that lists friends from a paged view model so the user can invite one, and reports the
 * choice to a listener. onCreateView inflates the binding over a transparent window background.
 * onViewCreated then wires the adapter, the view model observers and the invite button. Picking a
 * friend calls onRoomInviteFriend, and the invite button calls onRoomInviteOther; both then
 * dismiss the dialog.
 */
package com.bralato.social.ui.components.room.invite

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bralato.social.components.api.params.friend.ParamFriend
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.friend.viewmodel.FriendListViewModel
import com.bralato.social.components.friend.viewmodel.FriendListViewModelFactory
import com.bralato.social.databinding.RoomInviteOthersDialogBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.ui.base.DialogBase

import kotlin.jvm.JvmStatic

class RoomInviteOtherDialog : DialogBase(), AnkoLogger {

    private val mAdapter = RoomInviteFriendListAdapter()

    private lateinit var vBinding: RoomInviteOthersDialogBinding
    private lateinit var mPagedViewModel: FriendListViewModel
    /**
     * Kept in a plain field, not in the arguments, so a dialog that the system recreates starts
     * without it; callers set it after newInstance.
     */
    private var mListener: RoomInviteOtherDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        val bundle = arguments
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Makes the window's default background transparent, so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        vBinding = RoomInviteOthersDialogBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initViewModel()
        bindInfo()
        vBinding.roomInviteOtherDialogBtnInvite.setOnClickListener {
            mListener?.onRoomInviteOther()
            dismiss()
        }
    }

    private fun initAdapter() {
        mAdapter.setAdapterListener(object : RoomInviteFriendListAdapter.OnAdapterListener {
            override fun onItemClick(param: ParamFriend) {
                mListener?.onRoomInviteFriend(param)
                this@RoomInviteOtherDialog.dismiss()
            }
        })
        vBinding.recyclerview.layoutManager = LinearLayoutManager(context)
        vBinding.recyclerview.setHasFixedSize(true)
        vBinding.recyclerview.adapter = mAdapter

    }

    private fun bindInfo() {

    }

    private fun enableContinue() {

    }

    private fun initViewModel() {

        // Scoped to this dialog, so the friend list and its paging state last as long as the
        // dialog fragment and not the host activity.
        mPagedViewModel = ViewModelProvider(this,
            FriendListViewModelFactory()).get(FriendListViewModel::class.java)
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed; any state
        // other than LOADING hides the progress frame.
        mPagedViewModel.getOpinionState().observe(viewLifecycleOwner, Observer {
            if (it == DataSourceState.LOADING)
                vBinding.frameProgress.root.visibility = View.VISIBLE
            else
                vBinding.frameProgress.root.visibility = View.GONE

        })


        // Each new paged list goes to the adapter, which diffs it against the current one.
        mPagedViewModel.liveResults.observe(viewLifecycleOwner, Observer {
            mAdapter.submitList(it)
        })
    }


    fun setListener(listener: RoomInviteOtherDialogListener?) {
        mListener = listener
    }


    companion object {

        @JvmStatic
        fun newInstance(key: Int,b :Bundle?): RoomInviteOtherDialog {
            // A passed bundle is reused and changed in place: it gains the key under
            // "fragment.key".
            val arg = b ?: Bundle()
            arg.putInt("fragment.key", key)
            val fragment = RoomInviteOtherDialog()
            fragment.arguments = arg
            return fragment
        }
    }

    interface RoomInviteOtherDialogListener {
        fun onRoomInviteFriend(friend: ParamFriend)
        fun onRoomInviteOther()
    }
}
