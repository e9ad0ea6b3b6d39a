/*
 * Shows a paged feed of opinions under a horizontal strip of topic filters, with a language picker
 * and a notification badge in the toolbar. onViewCreated wires things in a set order: toolbar and
 * menu, both adapters, the language display, the view model whose LiveData fills the adapters and
 * the refresh spinner, the click handlers, and last the notification stream that needs the
 * inflated menu. Topic taps, the "all" button and the language dialog share mCurrentTopic: each
 * one updates the topic selection, restyles the "all" button and tells the view model to
 * invalidate. A scroll listener records a view for each new opinion that becomes the first fully
 * visible card.
 */
package com.bralato.social.ui.components.app.opinion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.opinion.OpinionViewClock
import com.bralato.social.databinding.AppOpinionsFragmentBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.common.BadgeHelper
import com.bralato.social.ui.common.language.LanguageDialog
import com.bralato.social.ui.common.language.LanguageHelper
import com.bralato.social.ui.common.opinion.OpinionListAdapter
import com.bralato.social.ui.common.opinion.report.OpinionReportHandler
import com.bralato.social.ui.common.topic.fliter.TopicListAdapter
import com.bralato.social.ui.components.app.ActivityApp
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import com.bralato.social.application.components.AppNotification
import com.bralato.social.ui.UiConstants

class AppFragmentOpinion : FragmentBase() {

    /** Factories. ********************************************************************************/

    companion object {
        /**
         * Bundle(bundle) builds a new bundle holding the caller's entries, so adding "position"
         * leaves the caller's bundle unchanged.
         */
        fun newInstance(position: Int, bundle: Bundle): Fragment {
            return AppFragmentOpinion().apply {
                arguments = Bundle(bundle).apply {
                    putInt("position", position)
                }
            }
        }
    }

    /** Binding. **********************************************************************************/

    lateinit var vBinding: AppOpinionsFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        vBinding = AppOpinionsFragmentBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    /** Runtime: lifecycle. ***********************************************************************/

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding.
        vBinding.lifecycleOwner = viewLifecycleOwner

        // toolbar
        initToolbar(vBinding.toolbar, R.drawable.ic_menu_drawer, false)
        vBinding.toolbar.setNavigationOnClickListener {
            (requireActivity() as? ActivityApp)?.toggleDrawer()
        }
        // The menu has to be inflated here, before subscribeNotification runs, because
        // bindNotification looks up the notification item in this menu.
        initToolbarMenu(view)
        setToolbarTitle("Secrets")

        // Adapters.
        initAdapterTopic()
        // Adapters are fragment fields, so they outlive any single view, and each new view
        // attaches them again here.
        initAdapterOpinion()

        // Load.
        bindLanguage()
        // The view model is scoped to the fragment, so a rebuilt view gets the same instance, and
        // its observers feed adapters that are already attached.
        initViewModel()
        // Actions.
        vBinding.appOpinionFragmentLanguageBtn.setOnClickListener { startDialogLanguage() }
        vBinding.appOpinionFragmentTopicAllBtn.setOnClickListener {
            // update UI
            if (mCurrentTopic != null) {
                mCurrentTopic = null
                mAdapterTopic.setSelectedId("", true)
                mViewModel?.invalidateForTopicChange(null)
            }
            toggleTopicAll(true)
        }
        vBinding.feedSwipeRefreshLayout.setOnRefreshListener {
            // The spinner is turned off by the state observer in initViewModel once the state is
            // no longer LOADING, not by this listener.
            mViewModel?.invalidateOpinions()
        }
        vBinding.appOpinionFragmentFab.setOnClickListener {
            (activity as ActivityApp).startActivityOpinionCreate()
        }

        // Notification.
        subscribeNotification()
    }

    private fun initToolbarMenu(view: View) {
        vBinding.toolbar.inflateMenu(R.menu.app_opinion_menu)
        view.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_app_opinion_action_notification -> {
                    // Opens the notification list only when the last count pushed by the
                    // subscription is above zero; otherwise it shows a toast.
                    if (mNotificationOpinionSize > 0) {
                        (activity as ActivityApp).startNotificationList(AppNotification.NOTIFICATION_PART_OPINION)
                    } else {
                        Toast.makeText(requireContext(), "No new notification", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Returning true marks every menu click as handled, including item ids that match no
            // branch.
            true
        }
    }

    /** Notifications. ****************************************************************************/

    private fun subscribeNotification() {
        // The subscription is tied to the view's ON_DESTROY, so each rebuilt view has one.
        ApplicationMy.instance.appNotification.subscribeNotification(AppNotification.NOTIFICATION_PART_OPINION)
            .bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribe({ list ->
                mNotificationOpinionSize = list.size
                // The count is stored first because bindNotification and the menu handler both
                // read it from the field.
                bindNotification()
            }) { e ->
                e.printStackTrace()
            }
    }

    /**
     * Finds the menu item again on each emission and sets its badge to the current count,
     * including zero.
     */
    private fun bindNotification() {
        val menuItem = vBinding.toolbar.menu.findItem(R.id.menu_app_opinion_action_notification)
        if (mNotificationOpinionSize > 0) {
            BadgeHelper.setBadge(requireContext(), mNotificationOpinionSize, menuItem)
        } else {
            BadgeHelper.setBadge(requireContext(), mNotificationOpinionSize, menuItem)
        }
    }

    /** Handlers. *********************************************************************************/

    private fun toggleTopicAll(isDefault: Boolean) {
        // isDefault true means no topic filter: the ring is shown and the card turns transparent;
        // false hides the ring and fills the card with the accent color.
        if (isDefault) {
            vBinding.opinionCreateOptionsTopicItemAllRing.visibility = View.VISIBLE
            vBinding.opinionCreateOptionsTopicItemAllCard.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.transparent)
            )
        } else {
            vBinding.opinionCreateOptionsTopicItemAllRing.visibility = View.GONE
            vBinding.opinionCreateOptionsTopicItemAllCard.setCardBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.colorAccent)
            )
        }
    }

    private fun initAdapterTopic() {
        // mCurrentTopic survives a rebuilt view, so a topic picked earlier is marked selected
        // again and the "all" button is shown as inactive.
        if (mCurrentTopic != null) {
            mAdapterTopic.setSelectedId(mCurrentTopic!!.id, false)
            toggleTopicAll(false)
        } else {
            toggleTopicAll(true)
        }

        mAdapterTopic.setAdapterListener(object : TopicListAdapter.OnAdapterListener {
            override fun onItemClick(topic: ParamTopic) {
                onTopicClicked(topic)
            }
        })
        // Track the first fully visible opinion and record a view for it. onScrolled also runs
        // (with 0, 0) after a layout changes the visible range, so the first card counts unscrolled.
        vBinding.recyclerviewSlow.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // findFirstCompletelyVisibleItemPosition returns -1 when no card is fully visible,
                // and then nothing is recorded.
                if (firstVisiblePosition >= 0) {
                    val opinion = mAdapterOpinion.getPagedItem(firstVisiblePosition) ?: return
                    // Comparing ids records a view only when the top card changes; scrolling from
                    // A to B and back to A calls exec three times, but small scrolls inside A call
                    // it only once.
                    if (opinion.id != mCurrentVisibleOpinion?.id) {
                        mCurrentVisibleOpinion = opinion
                        info("Pos: $firstVisiblePosition  ${opinion.id}")
                        OpinionViewClock.make(opinion.id).exec()
                    }
                }
            }
        })
        // Topics scroll sideways and are not reversed.
        vBinding.recyclerviewHorizontal.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        vBinding.recyclerviewHorizontal.adapter = mAdapterTopic
    }

    private fun initAdapterOpinion() {
        mAdapterOpinion.setAdapterListener(object : OpinionListAdapter.OnAdapterListener {
            override fun onItemClick(opinion: ParamOpinion) {
                onOpinionClicked(opinion)
            }

            override fun onItemClickReport(opinion: ParamOpinion) {
                onClickReport(opinion)
            }
        })
        vBinding.recyclerviewSlow.layoutManager = LinearLayoutManager(context)
        vBinding.recyclerviewSlow.adapter = mAdapterOpinion
    }

    private fun onClickReport(item: ParamOpinion) {
        val activity = requireActivity()
        // A report is started only when the host is an AppCompatActivity; any other host ignores
        // the tap.
        if (activity is AppCompatActivity) {
            OpinionReportHandler.with(activity).forOpinion(item.id)
        }
    }

    private fun onOpinionClicked(item: ParamOpinion) {
        (activity as ActivityApp).startActivityOpinion(item, item.color)
    }

    /**
     * There is no check against the current topic, so tapping the topic that is already selected
     * invalidates the view model again.
     */
    private fun onTopicClicked(item: ParamTopic) {
        mCurrentTopic = item
        mViewModel?.invalidateForTopicChange(item)
        toggleTopicAll(false)
    }

    /** ViewModel. ********************************************************************************/

    private var mViewModel: AppOpinionViewModel? = null

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this, AppOpinionViewModelFactory())[AppOpinionViewModel::class.java]
        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and the next view adds its own without duplicates.
        mViewModel?.liveResultTopics?.observe(viewLifecycleOwner) { result ->
            mAdapterTopic.submitList(result)
        }
        mViewModel?.getOpinionState()?.observe(viewLifecycleOwner) { state ->
            vBinding.feedSwipeRefreshLayout.isRefreshing = state == DataSourceState.LOADING
        }
        mViewModel?.liveResultOpinions?.observe(viewLifecycleOwner) { result ->
            mAdapterOpinion.submitList(result)
        }
    }

    /** Expected Actions. *************************************************************************/

    fun refreshAll() {
        // Does nothing if it is called before initViewModel has set mViewModel.
        mViewModel?.invalidateOpinions()
    }

    /** Dialog Language. **************************************************************************/

    private fun bindLanguage() {
        mCurrentLanguage = ApplicationMy.instance.appBralato.getLanguageDefault()
        // A country code of "--" has no flag, so a Lottie animation with a repeatCount of 1 is
        // shown in place of the flag text.
        if (mCurrentLanguage!!.countryCode == "--") {
            vBinding.appOpinionFragmentLanguageLottie.repeatCount = 1
            vBinding.appOpinionFragmentLanguageLottie.playAnimation()
            vBinding.appOpinionFragmentLanguageLottie.visibility = View.VISIBLE
            vBinding.appOpinionFragmentLanguageFlag.visibility = View.GONE
        } else {
            vBinding.appOpinionFragmentLanguageLottie.visibility = View.GONE
            vBinding.appOpinionFragmentLanguageFlag.visibility = View.VISIBLE
            vBinding.appOpinionFragmentLanguageFlag.text = LanguageHelper.getFlag(
                mCurrentLanguage!!.countryCode
            )
        }
        // The label is set in both branches, whichever of the flag or the animation is visible.
        vBinding.appOpinionFragmentLanguageText.text = mCurrentLanguage!!.label
    }

    private fun startDialogLanguage() {
        // Returns early when the fragment is not attached, because requireActivity below would
        // throw.
        if (activity == null) return

        val dialog = LanguageDialog.newInstance(UiConstants.Dialog.LANGUAGE_DIALOG, Bundle())
        dialog.setListener(object : LanguageDialog.LanguageDialogListener {
            // The steps run in order: the language is stored first, the topic filter is cleared
            // because the old topic may not match the new language, the view model reloads, and
            // bindLanguage runs last because it reads the language back from appBralato.
            override fun onLanguageDialogOk(language: ParamLanguage) {
                // update prefs.
                ApplicationMy.instance.appBralato.setLanguage(language)
                // update adapter.
                mAdapterTopic.setSelectedId("", true)
                mCurrentTopic = null
                toggleTopicAll(true)
                // update loading model.
                mViewModel?.invalidateForLanguage()
                // update languages view.
                bindLanguage()
            }

            override fun onLanguageDialogCancel() {
                // ignore
            }
        })
        // The listener is set on this dialog instance before it is shown with the activity's
        // fragment manager.
        dialog.show(requireActivity().supportFragmentManager, "LanguageDialog")
    }

    /** Private. **********************************************************************************/

    private var mCurrentLanguage: ParamLanguage? = null
    private var mCurrentTopic: ParamTopic? = null
    /**
     * The opinion whose view was last recorded by the scroll listener, so a view is not counted
     * twice while the same card stays on top.
     */
    private var mCurrentVisibleOpinion: ParamOpinion? = null
    /**
     * The last count pushed by the opinion notification stream; the menu handler and
     * bindNotification both read it.
     */
    private var mNotificationOpinionSize = 0
    private var mNotificationRoomInviteSize = 0
    /**
     * Created once per fragment instance and kept across view rebuilds, which lets
     * initAdapterTopic restore the selection on a new view.
     */
    private val mAdapterTopic = TopicListAdapter(true)
    private val mAdapterOpinion = OpinionListAdapter()
}
