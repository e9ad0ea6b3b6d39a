/*
 * Shows chat threads as a paged list and hands taps on a thread, or on the open-room button, to
 * the hosting ActivityApp. Once the view exists it builds the adapter, then subscribes to three
 * LiveData streams of the activity's mChatThreadViewModel. One toggles a progress frame, one
 * toggles an empty-state animation, and one feeds pages into the adapter. Every observer uses
 * viewLifecycleOwner, so all are dropped in onDestroyView and set up again when the view is
 * recreated.
 */
package com.bralato.social.ui.components.app.chat.thread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.databinding.AppChatFragmentThreadBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.components.app.ActivityApp

/**
 * Registers itself as the adapter's click listener in initAdapter, so thread taps arrive in
 * onAppChatThreadAdapterItemClick.
 */
class AppChatFragmentThread : FragmentBase(),AppChatThreadAdapter.AppChatThreadAdapterListener {
    private  var mUser: ParamUser?= null
    lateinit var vBinding:AppChatFragmentThreadBinding

    private lateinit var mAdapter:AppChatThreadAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUser=ApplicationMy.instance.appAccount.user
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        vBinding= AppChatFragmentThreadBinding.inflate(inflater, container, false)
        return vBinding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the binding to the view lifecycle rather than the fragment's, so it stops updating
        // after onDestroyView.
        vBinding.lifecycleOwner = viewLifecycleOwner

        // Must run before getAppHome(): the liveResults observer calls submitList on the
        // lateinit mAdapter, which throws if it is not yet set.
        initAdapter()

        // Each cast to ActivityApp in this class assumes that host; in any other activity it
        // throws ClassCastException.
        vBinding.appChatFragmentOpenRoom.setOnClickListener {
            (activity as ActivityApp).openHome()
        }

        getAppHome()
        initData()
    }


    override fun onAppChatThreadAdapterItemClick(chatThread: ParamChatThread) {
        (activity as ActivityApp).startActivityChat(chatThread = chatThread)
    }

    private  fun initData(){

    }

    fun initAdapter(){
        mAdapter = AppChatThreadAdapter()
        mAdapter.setListener(this)
        vBinding.recyclerview.layoutManager=LinearLayoutManager(context)
        vBinding.recyclerview.adapter=mAdapter
    }

    private fun getAppHome(){
        val mChatThreadViewModel=(activity as ActivityApp ).mChatThreadViewModel
        // Without the view model no observer is registered, so the progress frame, empty state and
        // list keep their layout defaults.
        if(mChatThreadViewModel==null) return

        mChatThreadViewModel.isRunningLivedata
                .observe(viewLifecycleOwner, Observer { running->
                    if(running){
                        vBinding.frameProgress.frameProgress.visibility = View.VISIBLE
                    }else{
                        vBinding.frameProgress.frameProgress.visibility = View.GONE
                    }

                })

        // Shows the empty-state animation while there are no threads
        mChatThreadViewModel.isInitialSizeLiveData
                .observe(viewLifecycleOwner, Observer {initialSize->
                    info { "AppFragmentChat thread size: $initialSize" }
                    // A count of 0, or any negative value, shows the empty panel and plays the
                    // animation; a count of 3 pauses it and hides the panel.
                    if(initialSize>0) {
                        vBinding.appChatFragmentEmptyLottie.pauseAnimation()
                        vBinding.appChatFragmentEmpty.visibility =View.GONE
                    }else{
                        vBinding.appChatFragmentEmpty.visibility =View.VISIBLE
                        vBinding.appChatFragmentEmptyLottie.playAnimation()
                    }
                })

        mChatThreadViewModel.liveResults
                .observe(viewLifecycleOwner, Observer {pagedLists->
                    mAdapter.submitList(pagedLists)
                })


    }

    companion object{
        /**
         * Copies bundle so the caller's Bundle is not changed, then stores position under the key
         * "position", replacing any such key copied from bundle.
         */
        fun newInstance(position:Int,bundle:Bundle):Fragment {
            val fragment= AppChatFragmentThread()
            val fragmentBundle=Bundle(bundle)
            fragmentBundle.putInt("position",position)
            fragment.arguments=fragmentBundle
            return fragment
        }
    }

}
