/*
 * Shows a dialog where the user picks one language from a paged list, and reports the choice
 * through a listener. The preselected language is read from the application object in onCreate.
 * Taps reported by the adapter replace it, and the continue button is enabled only while a
 * language is held. The view model supplies both the paged list and a loading state that toggles
 * the progress overlay.
 */
package com.bralato.social.ui.common.language

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.databinding.LanguageDialogBinding
import com.bralato.social.ui.base.DialogBase
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class LanguageDialog : DialogBase(), AnkoLogger {
    lateinit var vBinding: LanguageDialogBinding

    private lateinit var mPagedViewModel: LanguageListViewModel
    private val mAdapter = LanguageListAdapter()

    /**
     * Starts as the application's current language and is replaced by each tapped row. It stays
     * null if the application has none, which keeps the continue button disabled.
     */
    private var mCurrentLanguage: ParamLanguage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCurrentLanguage = ApplicationMy.instance.appBralato.getLanguage()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Sets a transparent window background so only the inflated layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        vBinding = LanguageDialogBinding.inflate(inflater, container, false)

        return vBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the binding's LiveData observation to the view lifecycle rather than to the
        // fragment's.
        vBinding.setLifecycleOwner(viewLifecycleOwner)

        initAdapter()
        initViewModel()

        // Sets the initial button state from the language read in onCreate.
        enableContinue()
        vBinding.languageDialogBtn.setOnClickListener {
            // Only a non-null selection reaches the listener, but the dialog is dismissed in every
            // case.
            mCurrentLanguage?.let {
                mLanguageListener?.onLanguageDialogOk(it)
            }

            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        info { "LanguageDialog resume" }
    }

    override fun onStart() {
        super.onStart()
        info { "LanguageDialog statr" }
    }

    override fun onPause() {
        super.onPause()
        info { "LanguageDialog onPause" }
    }

    override fun onStop() {
        super.onStop()
        info { "LanguageDialog onStop" }
    }

    private fun initAdapter() {
        mAdapter.setAdapterListener(object : LanguageListAdapter.OnAdapterListener {
            override fun onItemClick(language: ParamLanguage) {
                // The dialog's copy of the selection is what the continue button later reports, so
                // it is updated here as well as in the adapter.
                mCurrentLanguage = language
                enableContinue()
            }
        })

        vBinding.recyclerview.layoutManager = LinearLayoutManager(context)
        vBinding.recyclerview.setHasFixedSize(true)
        vBinding.recyclerview.adapter = mAdapter
    }

    private fun enableContinue() {
        vBinding.languageDialogBtn.isEnabled = mCurrentLanguage != null
    }

    private fun initViewModel() {
        mPagedViewModel = ViewModelProvider(
                this,
                LanguageListViewModelFactory()
        )
                .get(LanguageListViewModel::class.java)

        // Any state other than LOADING, including errors, hides the progress overlay.
        mPagedViewModel.getOpinionState().observe(viewLifecycleOwner) { opinionState ->
            if (opinionState === DataSourceState.LOADING) {
                vBinding.frameProgress.frameProgress.visibility = View.VISIBLE
            } else {
                vBinding.frameProgress.frameProgress.visibility = View.GONE
            }
        }

        // Each new paged list is diffed by the adapter against the previous one using the item
        // diff callback.
        mPagedViewModel.liveResults
                .observe(viewLifecycleOwner) {
                    mAdapter.submitList(it)
                }
    }

    /**
     * Held only in memory. Set it with setListener before the user taps continue, or the choice is
     * not delivered.
     */
    private var mLanguageListener: LanguageDialogListener? = null

    fun setListener(listener: LanguageDialogListener) {
        mLanguageListener = listener
    }

    interface LanguageDialogListener {
        fun onLanguageDialogOk(language: ParamLanguage)
        fun onLanguageDialogCancel()
    }

    companion object {
        /**
         * Stores key under "fragment.key" in the given bundle, or in a new one if none is passed,
         * and uses it as the fragment's arguments. A passed bundle is modified in place.
         */
        @JvmStatic
        fun newInstance(key: Int, bundle: Bundle?): LanguageDialog {
            val newFragment = LanguageDialog()

            var b = bundle
            if (b == null) b = Bundle()

            b.putInt("fragment.key", key)

            newFragment.arguments = b
            return newFragment
        }
    }
}
