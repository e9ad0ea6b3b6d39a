/*
 * Shows a list of topics from a TopicListViewModel and lets the user choose a content language.
 * When the view is created, it wires the toolbar icon to the host's drawer, attaches the adapter,
 * and observes the view model's progress, results and user-counter data. It then draws the current
 * language button. Confirming a language in the dialog stores it on the application object,
 * invalidates the list and redraws the button. Event types 201 and 202 are subscribed on the main
 * thread until ON_DESTROY, and each event's isLoaded flag is passed to the view model's loading
 * state.
 */
package com.bralato.social.ui.components.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.source.language.LanguageLoadingTbEvent
import com.bralato.social.components.api.source.topic.TopicListLoadingTbEvent
import com.bralato.social.databinding.AppHomeFragmentBinding
import com.bralato.social.tb.events.TbEventObject
import com.bralato.social.tb.events.listeners.TbEventForegroundListener
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.common.language.LanguageDialog
import com.bralato.social.ui.common.language.LanguageHelper
import com.bralato.social.ui.components.app.ActivityApp
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.bralato.social.ui.UiConstants

class AppFragmentHome : FragmentBase(), TbEventForegroundListener {
    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vBinding: AppHomeFragmentBinding
    private val mAdapter: TopicListAdapter = TopicListAdapter()
    /**
     * Stays null until initViewModel runs, so the language callback and event handlers use safe
     * calls and do nothing before that.
     */
    private var mPagedViewModel: TopicListViewModel? = null

    companion object {
        val B_ARG_TOPIC_ID = "ActivityApp" + ".arg_topic_id"
        val B_ARG_CHANNEL_ID = "ActivityOpinion" + ".arg_channel_id"
        val B_ARG_ROOM_MESSAGE_INTENT_SET = "ActivityOpinion" + ".arg_intent_message"

        fun newInstance(position: Int, bundle: Bundle): Fragment {
            // Copies the caller's entries into a new Bundle, so adding "position" leaves the
            // passed bundle unchanged.
            val arguments = Bundle(bundle)
            arguments.putInt("position", position)
            val fragment = AppFragmentHome()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vBinding = AppHomeFragmentBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets data-binding expressions in the layout observe LiveData for as long as the view
        // lives.
        vBinding.lifecycleOwner = viewLifecycleOwner
        initToolbar(vBinding.toolbar, R.drawable.ic_menu_drawer, false)
        vBinding.toolbar.setNavigationOnClickListener {
            val activity = this.requireActivity()
            // The tap is ignored when the host is not ActivityApp, because only that host offers
            // toggleDrawer.
            if (activity is ActivityApp) {
                activity.toggleDrawer()
            }
        }
        // The adapter is configured before initViewModel, because its observers call submitList
        // and setUserCounter on it.
        initAdapter()
        initViewModel()
        vBinding.appHomeFragmentLanguageBtn.setOnClickListener {
            startDialogLanguage()
        }
        bindLanguage()
    }

    // ---------- Language ---------
    private fun startDialogLanguage() {
        // Returns when detached, so requireActivity below cannot throw.
        if (null == activity) {
            return
        }

        val dialog = LanguageDialog.newInstance(UiConstants.Dialog.LANGUAGE_DIALOG, Bundle())
        dialog.setListener(object: LanguageDialog.LanguageDialogListener {
            override fun onLanguageDialogOk(language: ParamLanguage) {
                ApplicationMy.getInstance().appBralato.setLanguage(language)
                // Invalidates the list so it reloads for the new language, while bindLanguage
                // refreshes the button.
                mPagedViewModel?.invalidateList()
                bindLanguage()
            }

            override fun onLanguageDialogCancel() {
            }
        })

        dialog.show(this.requireActivity().supportFragmentManager, "LanguageDialog")
    }

    // ---------- List ---------
    private fun initAdapter() {
        mAdapter.setAdapterListener(object : TopicListAdapter.OnAdapterListener {
            override fun onItemClick(topic: ParamTopic) {
                onTopicClicked(topic)
            }
        })
        vBinding.recyclerview.layoutManager = LinearLayoutManager(context)
        vBinding.recyclerview.adapter = mAdapter
    }

    private fun onTopicClicked(topic: ParamTopic) {
        // Unlike the toolbar handler, this cast does not check the type and throws
        // ClassCastException under any other host.
        val activity = getActivity() as ActivityApp
        activity.startActivityRooms(
            topic.id,
            null,
            topic.label,
            topic.color,
        )
    }

    private fun initViewModel() {
        val factory = TopicListViewModelFactory()
        // Scoped to this fragment, so the same view model, and its list, survives configuration
        // changes.
        mPagedViewModel = ViewModelProvider(this, factory)[TopicListViewModel::class.java]

        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not register them twice.
        mPagedViewModel?.isRunningLivedata?.observe(viewLifecycleOwner) {
            if (it) {
                // The binding exposes the progress frame as nullable, so the safe calls make this
                // a no-op when it is absent.
                vBinding.frameProgressLine?.root?.visibility = View.VISIBLE
            }
            else {
                vBinding.frameProgressLine?.root?.visibility = View.GONE
            }
        }

        mPagedViewModel?.liveResults?.observe(viewLifecycleOwner) { results ->
            mAdapter.submitList(results)
        }
        mPagedViewModel?.liveResultUserCounter?.observe(viewLifecycleOwner) {
            // Null counters are skipped, so the adapter keeps its last value.
            if (null != it) {
                mAdapter.setUserCounter(it, true)
            }
        }
        // Called after the observers are registered, so its result reaches the
        // liveResultUserCounter observer above.
        mPagedViewModel?.userCounter()
    }

    fun bindLanguage() {
        val language = ApplicationMy.getInstance().appBralato.getLanguageDefault()
        // A "--" code gets the animation instead of a flag, and repeatCount 1 makes it play one
        // extra time after the first run. Any other code, e.g. a two-letter one, shows the flag
        // text from LanguageHelper.
        if ("--" == language.countryCode) {
            vBinding.appHomeFragmentLanguageLottie.repeatCount = 1
            vBinding.appHomeFragmentLanguageLottie.playAnimation()
            vBinding.appHomeFragmentLanguageLottie.visibility = View.VISIBLE
            vBinding.appHomeFragmentLanguageFlag.visibility = View.GONE
        }
        else {
            vBinding.appHomeFragmentLanguageLottie.visibility = View.GONE
            vBinding.appHomeFragmentLanguageFlag.visibility = View.VISIBLE
            vBinding.appHomeFragmentLanguageFlag.text = LanguageHelper.getFlag(language.countryCode)
        }
        vBinding.appHomeFragmentLanguageText.text = language.label
    }

    // ---------- Events ---------
    override fun onTbEventIsTarget(event: TbEventObject, eventType: Int): Boolean {
        // Only 201 is reported as a target here, even though onTbEvent also handles 202.
        return when(eventType) {
            201 -> true
            else -> false
        }
    }

    override fun onTbEventMismatch(
        oEvent: io.reactivex.rxjava3.core.Observable<TbEventObject>,
        eventType: Int,
        keyValues: Map<String, *>
    ): Boolean {
        // Always returns false for mismatches, whatever the event type.
        return false
    }

    override fun onTbEvent(
        oEvent: io.reactivex.rxjava3.core.Observable<TbEventObject>,
        eventType: Int,
        keyValues: Map<String, *>
    ) {
        when(eventType) {
            201 -> {
                // requireActivity throws if the fragment is detached when the event arrives.
                // bindUntilEvent disposes the subscription at the fragment's ON_DESTROY.
                requireActivity().runOnUiThread {
                    oEvent.observeOn(AndroidSchedulers.mainThread()).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                        .subscribe {
                            run {
                                if (null != it) {
                                    // Assumes every 201 item is a TopicListLoadingTbEvent; any
                                    // other type throws ClassCastException inside the subscriber.
                                    mPagedViewModel?.setLoading((it as TopicListLoadingTbEvent).isLoaded)
                                }
                            }
                        }
                }
            }
            202 -> {
                requireActivity().runOnUiThread {
                    oEvent.observeOn(AndroidSchedulers.mainThread()).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                        .subscribe {
                            run {
                                if (null != it) {
                                    // Same path as 201, but the item must be a
                                    // LanguageLoadingTbEvent. Both kinds drive the same setLoading
                                    // state.
                                    mPagedViewModel?.setLoading((it as LanguageLoadingTbEvent).isLoaded)
                                }
                            }
                        }
                }
            }
        }
    }

}
