/*
 * Shows the notifications of one part in a list, as one page of the notification pager. onCreate
 * reads the part from the arguments. Each new view attaches the same adapter and then subscribes
 * to that part's stream from appNotification. Every emission toggles the empty-state animation and
 * replaces the adapter's data, and a click opens the message through appNotification.openIntent.
 */
package com.bralato.social.ui.components.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.databinding.NotificationListFragmentBinding
import com.bralato.social.ui.base.FragmentBase
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import com.bralato.social.application.components.AppNotification

class NotificationFragment : FragmentBase() {
    // NotificationListFragmentBinding
    lateinit var vBinding: NotificationListFragmentBinding

    private var mNotificationPart = AppNotification.NOTIFICATION_PART_DEFAULT
    /**
     * The adapter is created with the fragment, not the view, so its data survives the view being
     * destroyed and rebuilt. initAdapter attaches it to each new RecyclerView.
     */
    private var mAdapter = NotificationAdapter(ArrayList())

    companion object {
        val B_ARG_NOTIFICATION_PART: String =
            NotificationFragment::class.java.simpleName + ".arg_notification_part"

        fun newInstance(position: Int, bundle: Bundle): Fragment {
            val fragment = NotificationFragment()
            // Copies the caller's bundle so that adding position leaves the original unchanged.
            val b = Bundle(bundle)
            b.putInt("position", position)
            fragment.arguments = b
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vBinding =
            NotificationListFragmentBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding.lifecycleOwner = viewLifecycleOwner
        initAdapter()
        // The empty view stays hidden until the first emission shows whether the list is empty.
        vBinding.notificationListFragmentEmpty.visibility = View.GONE
        subscribeNotification()
    }

    fun initData() {
        // Bundle.getInt returns 0 for a missing key, so the default applies only when there are no
        // arguments at all.
        mNotificationPart = arguments?.getInt(B_ARG_NOTIFICATION_PART) ?: AppNotification.NOTIFICATION_PART_DEFAULT
    }

    fun initAdapter() {
        mAdapter.setAdapterListener(object : NotificationAdapter.OnAdapterListener {
            override fun onNotificationAdapterItemClick(pData: ParamNotificationMessage) {
                ApplicationMy.getInstance().appNotification.openIntent(pData)
            }

        })
        vBinding.recyclerview.layoutManager = LinearLayoutManager(context)
        vBinding.recyclerview.adapter = mAdapter
    }

    private fun subscribeNotification() {
        ApplicationMy.getInstance().appNotification.subscribeNotification(mNotificationPart)
            .bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY).subscribe({
                if (it.isNotEmpty()) {
                    vBinding.notificationListFragmentEmptyLottie.pauseAnimation()
                    vBinding.notificationListFragmentEmpty.visibility = View.GONE
                } else {
                    vBinding.notificationListFragmentEmptyLottie.playAnimation()
                    vBinding.notificationListFragmentEmpty.visibility = View.VISIBLE
                }
                mAdapter.resetData(it)
            }, {
                // After an error the stream ends, and the list keeps its last data until the view
                // is recreated.
                it.printStackTrace()
            })
    }

}
