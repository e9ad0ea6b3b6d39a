/*
 * Chooses which foreground UI component should receive an event. The activity wins if it
 * implements the listener and claims the event. Otherwise a depth-first search through visible
 * fragments and their child fragments looks for one that claims it. If none does, the first
 * visible listener fragment that declined is used as a fallback. Decliners are collected in a
 * field that the recursive search shares. The result is a Wrapper pairing the chosen listener with
 * whether it claimed the event.
 */
package com.bralato.social.tb.events.handler

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bralato.social.tb.events.TbEventObject
import com.bralato.social.tb.events.listeners.TbEventForegroundListener

import java.util.ArrayList

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class TbEventReceiverForeground : AnkoLogger {
    /**
     * Visible listener fragments that declined, in the order they were checked. It is recreated
     * before each fragment search and cleared after it, so it only means something during one
     * retrieve call.
     */
    private var mEventFragmentNotTargetList: MutableList<Fragment?>? = null
    /**
     * Returns null for a null activity, and also when the activity is no listener and no fragment
     * is found. A declining activity yields a wrapper with false, unless a fragment (even a
     * fallback) is found, which takes precedence.
     */
    fun retrieve(
        appEventObject: TbEventObject,
        eventType: Int,
        activity: Activity?
    ): Wrapper? {
        if (activity == null)
            return null
        var trg = false
        var appEventReceiverUIForeground: TbEventForegroundListener? = null
        val wrapper: Wrapper?
        if (activity is TbEventForegroundListener) {
            appEventReceiverUIForeground = activity
            info { "TbEventReceiverForeground: q: " + activity.javaClass.simpleName }

            trg = appEventReceiverUIForeground.onTbEventIsTarget(appEventObject, eventType)
            wrapper = Wrapper(appEventReceiverUIForeground, trg)
            if (trg) {
                return wrapper
            }
        } else {
            wrapper = null
        }
        if (activity is FragmentActivity) {
            val ff = activity.supportFragmentManager
            mEventFragmentNotTargetList = ArrayList()
            var fragment: Fragment? = null
            // An IndexOutOfBoundsException during the search is printed and treated as no fragment
            // found.
            try {
                fragment = getReceiverFragment(appEventObject, eventType, ff.fragments)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
            mEventFragmentNotTargetList!!.clear()
            if (fragment != null) {
                appEventReceiverUIForeground = fragment as TbEventForegroundListener
                // Asked again because the fragment may be only the fallback decliner, in which
                // case the wrapper reports false.
                trg = appEventReceiverUIForeground.onTbEventIsTarget(appEventObject, eventType)
                return Wrapper(appEventReceiverUIForeground, trg)
            }
        }
        return wrapper
    }

    private fun getReceiverFragment(
        appEventObject: TbEventObject,
        eventType: Int,
        fragmentList: List<Fragment?>?
    ): Fragment? {
        if (fragmentList == null)
            return null

        val iterator = fragmentList.iterator()

        while (iterator.hasNext()) {
            val fragment = iterator.next()
            if (fragment != null && isVisible(fragment) && fragment is TbEventForegroundListener) {
                val appEventReceiverUIForeground: TbEventForegroundListener = fragment
                val trg = appEventReceiverUIForeground.onTbEventIsTarget(appEventObject, eventType)
                if (trg)
                    return fragment
                mEventFragmentNotTargetList!!.add(fragment)
                // Children are searched only after the parent declines, so a claiming parent beats
                // its children.
                val childFragment = getEventReceiverChildFragment(appEventObject, eventType, fragment)
                if (childFragment != null)
                    return childFragment
            } else if (fragment != null && isVisible(fragment)) {
                val childFragment = getEventReceiverChildFragment(appEventObject, eventType, fragment)
                if (childFragment != null)
                    return childFragment
            }
        }
        // No target found: fall back to the first visible listener that declined
        var futureOK: Fragment? = null
        if (!mEventFragmentNotTargetList!!.isEmpty()) {
            if (mEventFragmentNotTargetList!!.size > 0)
                futureOK = mEventFragmentNotTargetList!![0]
        }
        return futureOK
    }

    private fun getEventReceiverChildFragment(
        appEventObject: TbEventObject,
        eventType: Int,
        parentFragment: Fragment
    ): Fragment? {

        val childManager = parentFragment.childFragmentManager
        val childFragments = childManager.fragments
        // The nested search may return a fallback decliner, possibly one from an outer level since
        // the list is shared, so the result is re-checked and rejected here. The duplicate entry
        // does not change which element is first.
        val fragment = getReceiverFragment(appEventObject, eventType, childFragments) ?: return null
        val appEventReceiverUIForeground = fragment as TbEventForegroundListener
        val trg = appEventReceiverUIForeground.onTbEventIsTarget(appEventObject, eventType)
        if (trg) {
            return fragment
        } else {
            mEventFragmentNotTargetList!!.add(fragment)
            return null
        }
    }

    /**
     * Visibility is judged only by userVisibleHint.
     */
    private fun isVisible(fragment: Fragment): Boolean {
        return fragment.userVisibleHint
    }

    /**
     * isTargetListener false means the listener was chosen without claiming the event.
     */
    class Wrapper(
        private val appEventForegroundListener: TbEventForegroundListener,
        val isTargetListener: Boolean
    ) {
        fun appEventReceiverUIForeground(): TbEventForegroundListener {
            return appEventForegroundListener
        }
    }
}
