/*
 * Collects a name as one step of a multi-step profile flow run by the host activity, which must be
 * an ActivityProfileCreate or the casts throw. On view creation the field is prefilled from the
 * activity, the Next button is enabled only while the field holds text, and the check is rerun
 * after typing pauses. Submitting writes the name back to the activity and asks it to show the age
 * and gender step. A terms line below renders two clickable phrases that open web pages.
 */
package com.bralato.social.ui.components.profile.create

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bralato.social.R
import com.bralato.social.databinding.ProfileCreateFragmentNameBinding
import com.bralato.social.ui.base.FragmentBase
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ProfileCreateFragmentName : FragmentBase() {
    /**
     * Assigned in onCreateView, so any member that reads it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vBinding: ProfileCreateFragmentNameBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vBinding = ProfileCreateFragmentNameBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding.lifecycleOwner = viewLifecycleOwner

        // Starts disabled with the muted color; formBindData then re-evaluates once any saved name
        // is in the field.
        vBinding.profileCreateFragmentNextBtn.isEnabled = false
        updateButtonState()

        // Prefilling checks the button state directly, so a restored name enables Next at once
        // instead of waiting for the debounced listener.
        formBindData()
        formBindAutoVerifyListener()

        vBinding.profileCreateFragmentNextBtn.setOnClickListener {
            formOnSubmit()
        }

        setTnc()
    }

    private fun startNextFragment() {
        (activity as ActivityProfileCreate).startFragmentAgeGender(false)
    }

    /**
     * Changing isEnabled does not repaint the background, so this must run after every change to
     * isEnabled to keep the color in step.
     */
    private fun updateButtonState() {
        if (vBinding.profileCreateFragmentNextBtn.isEnabled) {
            vBinding.profileCreateFragmentNextBtn.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
        } else {
            vBinding.profileCreateFragmentNextBtn.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.bralato_500_25
                )
            )
        }
    }

    /**
     * Spans are placed by fixed character offsets into tncText, so editing the sentence means
     * recounting them.
     */
    private fun setTnc() {
        val tncText = "By proceeding you accept the Terms of Use and Privacy Policy"
        val spannableString = SpannableString(tncText)

        val termsOfUseClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openTnc()
            }

            // The base call applies the default link styling, and the color is then replaced with
            // bralato_500 while the underline stays on.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(requireContext(), R.color.bralato_500)
                ds.isUnderlineText = true
            }
        }

        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(requireContext(), R.color.bralato_500)
                ds.isUnderlineText = true
            }
        }

        // "Terms of Use" starts at index 29 and is 12 characters long, giving an exclusive end of
        // 41.
        spannableString.setSpan(
            termsOfUseClickableSpan,
            29, // Start index of "Terms of Use"
            41, // End index of "Terms of Use"
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // After " and " (5 characters) from 41, "Privacy Policy" spans 46 to 60, which is the full
        // length of tncText.
        spannableString.setSpan(
            privacyPolicyClickableSpan,
            46, // Start index of "Privacy Policy"
            60, // End index of "Privacy Policy"
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        vBinding.profileCreateFragmentTnc.text = spannableString
        // Without this movement method, touches on the text are not routed to the spans' onClick.
        vBinding.profileCreateFragmentTnc.movementMethod = LinkMovementMethod.getInstance()
    }


    private fun openTnc() {
        val url = "https://legal-site.example/#termsofuse"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // When no activity handles ACTION_VIEW, startActivity throws ActivityNotFoundException,
        // and the catch retries the same URL wrapped in a chooser.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val browserIntent = Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
            startActivity(browserIntent)
        }
    }

    private fun openPrivacy() {
        val url = "https://legal-site.example/#privacypolicy"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val browserIntent = Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
            startActivity(browserIntent)
        }
    }


    private fun formBindData() {
        // A null name leaves the field as inflated.
        val name: String? = (activity as ActivityProfileCreate).getName()
        if (name != null) {
            vBinding.profileCreateFragmentName.setText(name)
        }
        formEnableSubmitIfFilled()
    }

    private fun formBindAutoVerifyListener() {
        // RxBinding emits the current text on subscription, and debounce passes an event only
        // after 300 ms with no newer change, so typing "Ann" quickly yields one check.
        val textEvents = vBinding.profileCreateFragmentName.textChangeEvents()
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
        // The subscription is disposed at the view lifecycle's ON_DESTROY so no callback touches a
        // torn-down binding. map runs only for its side effect, and errors are printed.
        textEvents.bindUntilEvent(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .map {
                formEnableSubmitIfFilled()
            }
            .subscribe({}, Throwable::printStackTrace)
    }

    private fun formEnableSubmitIfFilled() {
        // TextUtils.isEmpty checks only the length, so a name of just spaces still enables Next.
        vBinding.profileCreateFragmentNextBtn.isEnabled =
            vBinding.profileCreateFragmentName.editableText != null && !TextUtils.isEmpty(
                vBinding.profileCreateFragmentName.editableText.toString()
            )
        updateButtonState()
    }

    private fun formOnSubmit() {
        // The text is taken as typed, without trimming.
        val name: String = vBinding.profileCreateFragmentName.text.toString()
        if (formModelChanged()) {
            (activity as ActivityProfileCreate).setName(name)
            startNextFragment()
        }
    }

    private fun formModelChanged(): Boolean {
        return true
    }

    companion object {
        /**
         * Copies fragmentArgs into a new Bundle before adding "position", so the caller's bundle
         * is not changed.
         */
        fun newInstance(page: Int, fragmentArgs: Bundle): Fragment {
            val fragment = ProfileCreateFragmentName()
            val args = Bundle(fragmentArgs).apply {
                putInt("position", page)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
