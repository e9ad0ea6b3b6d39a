/*
 * Shows notifications as a tabbed pager, one page per notification part. initData turns the int
 * from the launching intent into a part list through AppNotification.getParts and builds a title
 * for each part found in TITLES_MAP. initTab then attaches NotificationFragmentAdapter, which
 * creates a NotificationFragment for each position and passes it that position's part.
 */
package com.bralato.social.ui.components.notification

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bralato.social.R
import com.bralato.social.application.components.AppNotification
import com.bralato.social.databinding.ActivityNotificationListBinding
import com.bralato.social.ui.base.ActivityBase

class ActivityNotificationList : ActivityBase() {
    lateinit var vBinding: ActivityNotificationListBinding

    private var mNotificationPartList: List<Int> = ArrayList()
    private var mNotificationParts = 1
    private lateinit var mTitles: MutableList<String>

    companion object {
        // Keys are single-bit values. A part without an entry here gets no title, and getCount
        // does not count it.
        val TITLES_MAP: HashMap<Int, String> = hashMapOf(
            1 to "Notification",
            8 to "Opinion Notification",
            2 to "Requests",
            4 to "Messages",
            16 to "Room Invites"
        )

        val B_ARG_NOTIFICATION_PARTS = ActivityNotificationList::class.java.simpleName + ".arg_user_id"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityNotificationListBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        // initData must run before initTab, because initTab reads the lateinit mTitles; in the
        // reverse order that read throws UninitializedPropertyAccessException.
        initData()
        initToolbar(R.drawable.ic_arrow_back_24px, vBinding.toolbar)
        setToolbarTitle("Notification")
        initTab()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }


    fun initData() {
        mNotificationParts =
            intent.getIntExtra(B_ARG_NOTIFICATION_PARTS, AppNotification.NOTIFICATION_PART_DEFAULT)
        mNotificationPartList = AppNotification.getParts(mNotificationParts)
        if (Log.isLoggable(loggerTag, Log.INFO))
            Log.i(loggerTag, "Notification parts: $mNotificationPartList $mNotificationParts")
        mTitles = ArrayList()
        for (x in mNotificationPartList) {
            // continue skips parts missing from TITLES_MAP, so mTitles can be shorter than
            // mNotificationPartList.
            mTitles += (TITLES_MAP[x] ?: continue)
        }
    }


    private fun initTab() {
        // Setting the limit to the tab count keeps every page loaded while the user switches tabs.
        vBinding.pager.offscreenPageLimit = mTitles.size
        vBinding.pager.adapter = NotificationFragmentAdapter(supportFragmentManager)
        // With a single part, such as a parts list of [4], the tab strip is hidden.
        if (mTitles.size > 1) {
            vBinding.tabLayout.visibility = View.VISIBLE
            vBinding.tabLayout.setupWithViewPager(vBinding.pager)
        } else {
            vBinding.tabLayout.visibility = View.GONE
        }
    }


    inner class NotificationFragmentAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return mTitles.size
        }

        override fun getItem(position: Int): Fragment {
            val b = Bundle()
            b.putInt(
                NotificationFragment.B_ARG_NOTIFICATION_PART,
                mNotificationPartList[position]
            )
            // Each page gets its part under B_ARG_NOTIFICATION_PART, which
            // NotificationFragment.initData reads back.
            return NotificationFragment.newInstance(position, b)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }

}
