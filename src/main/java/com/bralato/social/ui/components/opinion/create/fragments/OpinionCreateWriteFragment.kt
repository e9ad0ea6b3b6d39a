/*
 * Second step of opinion creation. It shows the topic and language chosen earlier, along with any
 * text the host activity still holds, in an editable field. Edits are debounced and reported to
 * the activity as a submit-enabled flag. The activity can pull the current text back through
 * getTxt.
 */
package com.bralato.social.ui.components.opinion.create.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.databinding.OpinionCreateWriteFragmentBinding
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.components.opinion.create.ActivityOpinionCreate
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class OpinionCreateWriteFragment : FragmentBase() {
	lateinit var vBinding: OpinionCreateWriteFragmentBinding
	private var mCurrentTopic: ParamTopic? = null
	private var mCurrentLanguage: ParamLanguage? = null
	/**
	 * Holds the text read from the activity on view creation and is overwritten by each call to
	 * getTxt.
	 */
	private var mTxt: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		vBinding = OpinionCreateWriteFragmentBinding.inflate(inflater, container, false)
		return vBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		vBinding.lifecycleOwner = viewLifecycleOwner
		// initData has to come first, since bindData only fills the views from the fields it sets.
		initData()
		bindData()

		formBindAutoVerifyListener()
	}

	fun initData() {
		mCurrentTopic = (activity as ActivityOpinionCreate).topic
		mCurrentLanguage = (activity as ActivityOpinionCreate).language
		mTxt = (activity as ActivityOpinionCreate).getTxt()
	}

	private fun bindData() {
		if (mCurrentTopic != null) {
			vBinding.opinionCreateWriteFragmentTopicBtn.text = mCurrentTopic!!.label
		}
		if (mCurrentLanguage != null) {
			vBinding.opinionCreateWriteFragmentLanguageBtn.text = mCurrentLanguage!!.label
		}
		// The listener is attached after this, so the prefilled text is checked through the
		// initial value the RxBinding observable emits when subscribed.
		if (mTxt != null) {
			vBinding.opinionCreateWriteFragmentEditText.setText(mTxt)
		}
	}

	private fun formBindAutoVerifyListener() {
		// A burst of typing yields one check 300 ms after the last change. debounce moves work off
		// the main thread, so observeOn brings it back before views are read. The subscription is
		// disposed when the view is destroyed, and errors are only printed.
		vBinding.opinionCreateWriteFragmentEditText.textChangeEvents()
				.debounce(300, TimeUnit.MILLISECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
				.map { textChangeEvent: TextViewTextChangeEvent -> formEnableSubmitIfFilled() }
				.subscribe({}, { obj: Throwable -> obj.printStackTrace() })
	}

	private fun formEnableSubmitIfFilled() {
		// Any non-empty text counts as filled, including whitespace only, since TextUtils.isEmpty
		// checks nothing but length. The submit button itself belongs to the activity.
		val submitButtonEnabled = (vBinding.opinionCreateWriteFragmentEditText.getEditableText() != null
				&& !TextUtils.isEmpty(vBinding.opinionCreateWriteFragmentEditText.getEditableText().toString()))
		(activity as ActivityOpinionCreate).updateButtonState(submitButtonEnabled)
	}

	private fun startNextFragment() {

	}

	private fun updateButtonState() {

	}

	/**
	 * Needs an inflated view, because vBinding is lateinit. Returns an empty string when the field
	 * is blank.
	 */
	fun getTxt(): String {
		mTxt = vBinding.opinionCreateWriteFragmentEditText.text.toString()
		return mTxt!!
	}

	companion object {
		/**
		 * Builds the fragment from a copy of the caller's bundle with "position" added.
		 */
		fun newInstance(position: Int, bundle: Bundle): Fragment {
			val f: Fragment = OpinionCreateWriteFragment()
			val args = Bundle(bundle)
			args.putInt("position", position)
			f.arguments = args
			return f
		}
	}
}
