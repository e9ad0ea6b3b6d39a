/*
 * Lets the user pick a topic from a paged four-column grid and, optionally, change the language
 * before writing an opinion, with the chosen values handed to the host ActivityOpinionCreate. When
 * the view is created, any topic the activity already holds is pre-selected, and the view model's
 * loading state and topic pages are observed. The next button is enabled only while a topic is
 * selected. Picking a new language clears the selection and reloads the list. Pressing next writes
 * the topic and language back into the activity and asks it to show the writing step.
 */
package com.bralato.social.ui.components.opinion.create.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.databinding.OpinionCreateCategoryFragmentBinding
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.common.language.LanguageDialog
import com.bralato.social.ui.common.language.LanguageHelper
import com.bralato.social.ui.common.topic.fliter.TopicListAdapter
import com.bralato.social.ui.common.topic.fliter.TopicListViewModel
import com.bralato.social.ui.common.topic.fliter.TopicListViewModelFactory
import com.bralato.social.ui.components.opinion.create.ActivityOpinionCreate
import com.bralato.social.ui.UiConstants

class OpinionCreateCategoryFragment : FragmentBase() {
	lateinit var vBinding: OpinionCreateCategoryFragmentBinding
	/**
	 * Created once with the fragment, so the selection it highlights can outlive a recreated view.
	 */
	private var mAdapter = TopicListAdapter(false)
	private var mPagedViewModel: TopicListViewModel? = null
	/**
	 * Null means no topic is chosen, and formEnableSubmitIfFilled disables the next button in that
	 * case.
	 */
	private var mCurrentTopic: ParamTopic? = null
	private var mCurrentLanguage: ParamLanguage? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		vBinding = OpinionCreateCategoryFragmentBinding.inflate(inflater, container, false)
		return vBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// initData must run before initAdapter so that a topic already held by the activity can be
		// pre-selected, and formEnableSubmitIfFilled runs after both so the button matches that
		// topic.
		vBinding.lifecycleOwner = viewLifecycleOwner
		initData()
		initAdapter()
		initViewModel()

		vBinding.opinionCreateCategoryFragmentNextBtn.setOnClickListener {
			startNextFragment()
		}

		vBinding.opinionCreateCategoryFragmentLanguageBtn.setOnClickListener {
			startDialogLanguage()
		}

		formEnableSubmitIfFilled()
		bindLanguage()
	}

	/**
	 * Returns without showing anything when the fragment is not attached. Only the OK callback
	 * changes state; cancelling leaves everything as it was.
	 */
	private fun startDialogLanguage() {
		if (activity == null) {
			return
		}
		val dialog = LanguageDialog.newInstance(UiConstants.Dialog.LANGUAGE_DIALOG, Bundle())
		dialog.setListener(object : LanguageDialog.LanguageDialogListener {
			override fun onLanguageDialogOk(language: ParamLanguage) {
				ApplicationMy.getInstance().appBralato.setLanguage(language)
				// The topic list is about to be reloaded for the new language, so the highlight
				// and the stored topic are both cleared and the next button is disabled.
				mAdapter.setSelectedId("", false)
				mCurrentTopic = null
				formEnableSubmitIfFilled()
				if (mPagedViewModel != null) {
					// Invalidating makes the paged source load again, so the grid fills with
					// topics fetched after the language change.
					mPagedViewModel!!.invalidateList()
				}
				bindLanguage()
			}

			override fun onLanguageDialogCancel() {

			}
		})
		dialog.show(requireActivity().supportFragmentManager, "LanguageDialog")
	}


	private fun initData() {
		// The cast throws ClassCastException if the fragment is hosted by any activity other than
		// ActivityOpinionCreate.
		mCurrentTopic = (activity as ActivityOpinionCreate).topic
	}

	private fun initAdapter() {
		if (mCurrentTopic != null) {
			// A pre-selected topic with a null id throws here.
			mAdapter.setSelectedId(mCurrentTopic!!.id!!, false)
		}
		mAdapter.setAdapterListener(object : TopicListAdapter.OnAdapterListener {
			override fun onItemClick(topic: ParamTopic) {
				onTopicClicked(topic)
			}
		})
		vBinding.recyclerview.layoutManager = GridLayoutManager(context, 4)
		vBinding.recyclerview.adapter = mAdapter
	}

	/**
	 * Only records the topic and refreshes the button; the adapter is not told about the new
	 * selection from here.
	 */
	private fun onTopicClicked(topic: ParamTopic?) {
		mCurrentTopic = topic
		formEnableSubmitIfFilled()
	}

	private fun initViewModel() {
		mPagedViewModel = ViewModelProvider(this, TopicListViewModelFactory()).get(TopicListViewModel::class.java)
		// Each observer is attached only if its LiveData is non-null at this moment. Both are
		// bound to the view lifecycle, so they stop when the view is destroyed.
		if (mPagedViewModel != null && mPagedViewModel!!.getState() != null) {
			mPagedViewModel!!.getState()!!.observe(viewLifecycleOwner, Observer { state ->
				if (state === DataSourceState.LOADING) {
					vBinding.frameProgress.root.visibility = View.VISIBLE
				} else {
					vBinding.frameProgress.root.visibility = View.GONE
				}
			})
		}
		if (mPagedViewModel != null && mPagedViewModel!!.liveResults != null) {
			mPagedViewModel!!.liveResults!!.observe(viewLifecycleOwner, Observer { topics -> mAdapter.submitList(topics) })
		}
	}

	/**
	 * Throws if the default language is null. A country code of "--" shows the Lottie animation in
	 * place of a flag, and the label is shown either way.
	 */
	fun bindLanguage() {
		mCurrentLanguage = ApplicationMy.getInstance().appBralato.getLanguageDefault()
		if (mCurrentLanguage!!.countryCode == "--") {
			vBinding.opinionCreateCategoryFragmentLanguageLottie.playAnimation()
			vBinding.opinionCreateCategoryFragmentLanguageLottie.visibility = View.VISIBLE
			vBinding.opinionCreateCategoryFragmentLanguageFlag.visibility = View.GONE
		} else {
			vBinding.opinionCreateCategoryFragmentLanguageLottie.visibility = View.GONE
			vBinding.opinionCreateCategoryFragmentLanguageFlag.visibility = View.VISIBLE
			vBinding.opinionCreateCategoryFragmentLanguageFlag.text = LanguageHelper.getFlag(mCurrentLanguage!!.countryCode)
		}
		vBinding.opinionCreateCategoryFragmentLanguageText.text = mCurrentLanguage!!.label
	}

	/**
	 * The enabled flag must be set before updateButtonState, because that method reads isEnabled
	 * to choose the background colour.
	 */
	private fun formEnableSubmitIfFilled() {
		vBinding.opinionCreateCategoryFragmentNextBtn.isEnabled = (mCurrentTopic != null)
		updateButtonState()
	}

	private fun updateButtonState() {
		if (vBinding.opinionCreateCategoryFragmentNextBtn.isEnabled) {
			vBinding.opinionCreateCategoryFragmentNextBtn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
		} else {
			vBinding.opinionCreateCategoryFragmentNextBtn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bralato_500_25))
		}
	}

	/**
	 * The language passed on is the one last read by bindLanguage. The activity fields must be set
	 * before startFragmentWrite so the next step can read them in its initData.
	 */
	private fun startNextFragment() {
		(activity as ActivityOpinionCreate).topic = mCurrentTopic
		(activity as ActivityOpinionCreate).language = mCurrentLanguage
		(activity as ActivityOpinionCreate).startFragmentWrite(false)
	}

	companion object {
		/**
		 * The caller's bundle is copied, so adding "position" does not change the original.
		 */
		fun newInstance(position: Int, bundle: Bundle): Fragment {
			val f: Fragment = OpinionCreateCategoryFragment()
			val args = Bundle(bundle)
			args.putInt("position", position)
			f.arguments = args
			return f
		}
	}
}
