/*
 * Shows the signed-in user's avatar, name, age and gender, with profile buttons and a list of
 * outward actions. The user is read from the application's account in onCreate and bound into the
 * inflated binding by initData once the view exists; onAccountUpdated re-reads the user and binds
 * again. The profile buttons pass control to the host activity through a cast, so the fragment
 * only works inside ActivityProfileDetail. The action rows hand off to other apps through intents:
 * the store listing, the Instagram app or browser, an email app, and a share chooser.
 */
package com.bralato.social.ui.components.app.account

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.databinding.AppAccountFragmentBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.components.profile.detail.ActivityProfileDetail

class AppFragmentAccount : FragmentBase() {
    /**
     * Assigned in onCreateView; any method that touches it, including initData through
     * onAccountUpdated, needs the view to have been created first.
     */
    lateinit var vBinding: AppAccountFragmentBinding

    /**
     * Null leaves the profile section unbound, because initData returns early.
     */
    private var mUser: ParamUser? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here; later account changes reach the screen only through onAccountUpdated.
        mUser = ApplicationMy.getInstance().appAccount.user
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vBinding = AppAccountFragmentBinding.inflate(inflater, container, false)
        return vBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets binding expressions observe LiveData for as long as the view lifecycle lasts, not
        // the fragment's.
        vBinding.lifecycleOwner = viewLifecycleOwner
        initToolbar(vBinding.toolbar, R.drawable.ic_back, true)

        initData()

        // The cast throws ClassCastException if another activity hosts this fragment.
        vBinding.appAccountFragmentProfile.appProfileDetailEditBtn.setOnClickListener {
            (activity as ActivityProfileDetail).startActivityProfileEdit()
        }
        vBinding.appAccountFragmentProfile.appProfileDetailMySecretBtn.setOnClickListener {
            (activity as ActivityProfileDetail).startActivityMyOpinion()
        }


        // The Favourite row opens the store listing through openFeedback.
        vBinding.appAccountFragmentActions.appAccountItemsFavourite.setOnClickListener {
            openFeedback()
        }
        vBinding.appAccountFragmentActions.appAccountItemsFollowInstagram.setOnClickListener {
            openInstagram()
        }
        vBinding.appAccountFragmentActions.appAccountItemsFeedback.setOnClickListener {
            openMail()
        }
        vBinding.appAccountFragmentActions.appAccountItemsShareApp.setOnClickListener {
            shareApp()
        }
    }


    private fun initData() {
        // Context is null while detached, and requireContext below would throw, so binding is
        // skipped and the views keep their layout defaults.
        if (mUser == null || context == null) {
            return
        }

        //avatar
        var res = AvatarResources.getAvatarResources(mUser?.avatarRes)
        UiHelper.bindImage(
            requireContext(),
            vBinding.appAccountFragmentProfile.profileDetailProfileImage, res, mUser!!.avatarUrl
        )

        vBinding.appAccountFragmentProfile.profileDetailProfileText.text = mUser!!.name
        // For age 25 this builds "Age 25,  " (two spaces) followed by whatever
        // ParamUser.getGenderName returns for the gender.
        vBinding.appAccountFragmentProfile.profileDetailProfileSubtext.text = StringBuilder().apply {
            append("Age ")
            append(mUser!!.age).append(",  ")
            append(ParamUser.getGenderName(mUser?.gender))
        }.toString()
    }

    private fun openInstagram() {
        val uri: Uri =
            Uri.parse("http://instagram.com/sample.handle/")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        // The package restricts the intent to the Instagram app; without that app
        // ActivityNotFoundException is thrown and the same URL is opened with no package, which
        // any browser can handle.
        likeIng.setPackage("com.instagram.android")
        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "http://instagram.com/sample.handle/"
                    )
                )
            )
        }
    }

    private fun shareApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Aaboo Anonymous Chat App"
            )
            var shareMessage = "\n                "
            // trimIndent runs on the string after $shareMessage is inserted, so it drops a blank
            // first and last line; the text lines have no indent, so nothing is cut from them.
            shareMessage =
                """$shareMessage
Someone you know has invited you to join Bralato for a discussion

https://play.google.com/store/apps/details?id=com.bralato.social
                """.trimIndent()
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
        }
    }

    fun openFeedback() {
        val uri = Uri.parse("market://details?id=" + requireContext().getPackageName())
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // The store screen is not kept in history and opens as a separate document task rather
        // than on top of this app's stack.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + requireContext().getPackageName())
                )
            )
        }
    }

    private fun openMail() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:support@contact.example") // only email apps should handle this
        // The recipient comes only from the mailto URI, because EXTRA_EMAIL is empty.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>())
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Bralato App ")
        info("here: 1")
        // resolveActivity returns null when no app handles mailto, and then nothing is launched.
        if (intent.resolveActivity((activity as ActivityProfileDetail).packageManager) != null) {
            info("here: 2")
            startActivity(intent)
        }
    }


    /**
     * Needs the view to exist, because initData writes into vBinding.
     */
    fun onAccountUpdated() {
        mUser = ApplicationMy.getInstance().appAccount.user
        info("mUser: $mUser")
        initData()
    }

    companion object {
        fun newInstance(position: Int, bundle: Bundle): Fragment {
            val fragment = AppFragmentAccount()
            // Copying keeps the caller's bundle unchanged; an existing "position" key is
            // overwritten.
            val args = Bundle(bundle)
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }
}
