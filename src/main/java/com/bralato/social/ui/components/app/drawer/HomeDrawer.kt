/*
 * Wires the app's navigation drawer: it fills the header from the signed-in user and turns menu
 * taps into either direct intents (share, store page, mail, Instagram) or one-shot LiveData events
 * that the activity observes. Build it through `with`, which registers it on the activity
 * lifecycle, so `onCreate` runs at ON_CREATE and sets up the header binding, user snapshot and
 * item listener. The events are posted with postValue, so observers receive them on the main
 * thread.
 */
package com.bralato.social.ui.components.app.drawer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.databinding.AppNavigationBinding
import com.bralato.social.databinding.AppNavigationHeaderBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.event.lifedata.LiveDataEvent
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.ui.components.app.ActivityApp

class HomeDrawer(var activity: ActivityApp, var vBinding: AppNavigationBinding) : LifecycleObserver,
    AnkoLogger {

    /**
     * Snapshot of the account user taken in onCreate; while it is null the header text and image
     * are left unbound.
     */
    private var mUser: ParamUser? = null
    private var vHeaderView: View? = null
    /**
     * Stays null until onCreate finds a header view at index 0; bindData returns early without it.
     */
    private var vBindingHeader: AppNavigationHeaderBinding? = null

    /**
     * Each event wraps a Boolean in LiveDataEvent; the mutable source stays private and only the
     * read-only LiveData is exposed.
     */
    private val _mEventEditProfile = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventEditProfile: LiveData<LiveDataEvent<Boolean>> = _mEventEditProfile

    private val _mEventSecret = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventSecret: LiveData<LiveDataEvent<Boolean>> = _mEventSecret

    private val _mEventProfile = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventProfile: LiveData<LiveDataEvent<Boolean>> = _mEventProfile

    private val _mEventLogout = MutableLiveData<LiveDataEvent<Boolean>>()
    val mEventLogout: LiveData<LiveDataEvent<Boolean>> = _mEventLogout



    /**
     * The lifecycle registry also delivers ON_CREATE to an observer added after the activity is
     * already created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

        mUser = ApplicationMy.instance.appAccount.user

        // A null tint list keeps each menu icon in its own drawable colors.
        vBinding.navView.setItemIconTintList(null)
        // Only the first header is used; a drawer without a header skips all header binding and
        // the profile click.
        vHeaderView = vBinding.navView.getHeaderView(0)
        if (vHeaderView != null) {
            vBindingHeader = AppNavigationHeaderBinding.bind(vHeaderView!!)
            // Giving the header binding the activity as lifecycle owner lets LiveData expressions
            // in its layout update.
            vBindingHeader?.lifecycleOwner = activity
            if (mUser != null) {
                bindData(mUser!!)
            }
            vBindingHeader?.appNavigationHeader?.setOnClickListener {
                _mEventProfile.postValue(LiveDataEvent(true))
            }
        }



        // Returning true marks the item as handled and selected; unknown ids return false.
        vBinding.navView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_menu_share -> {
                    shareApp()
                    true
                }
                R.id.nav_menu_send_love -> {
                    activity.showMessage("Please rate us 5 ⭐ on playstore. Thank you :)")
                    // The delay is 3000 / 2L = 1500 ms, leaving the message on screen before the
                    // store opens.
                    Handler(Looper.getMainLooper()).postDelayed({
                        openFeedback()
                    }, 3000 / 2.toLong())
                    true
                }
                R.id.nav_menu_secrets -> {
                    _mEventSecret.postValue(LiveDataEvent(true))
                    true
                }
                R.id.nav_menu_edit_profile -> {
                    _mEventEditProfile.postValue(LiveDataEvent(true))
                    true
                }
                R.id.nav_menu_feedback -> {
                    openMail()
                    true
                }
                R.id.nav_menu_instagram -> {
                    openInstagram()
                    true
                }
                else -> false
            }
        }
    }

    private fun bindData(user: ParamUser) {
        if (vHeaderView == null || vBindingHeader == null) return

        // Null when avatarRes maps to no resource; bindImage receives both the resource and the
        // avatar URL.
        val avatar: Int? = AvatarResources.getAvatarResources(user.avatarRes)
        val context: Context = vHeaderView!!.context

        UiHelper.bindImage(context, vBindingHeader!!.appNavigationHeaderImage, avatar, user.avatarUrl)
        vBindingHeader?.appNavigationHeaderTitle?.text = mUser!!.name
        // For age 25 this yields "Age 25,  " plus the gender name, with two spaces after the
        // comma.
        vBindingHeader?.appNavigationHeaderSubtitle?.text = "Age ${mUser!!.age},  ${ParamUser.getGenderName(mUser?.gender)}"


    }


    /**
     * Nothing is released here; the observer holds no resources of its own.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

    }


    private fun openInstagram() {
        val link = "http://instagram.com/example.account/"
        val uri = Uri.parse(link)
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        // Limiting the intent to the Instagram package throws ActivityNotFoundException when that
        // app is missing; the fallback drops the package so any viewer, such as a browser, can
        // open the link.
        likeIng.setPackage("com.instagram.android")

        try {
            activity.startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

        }
    }

    private fun shareApp() {
        // Any failure, including no share target, is swallowed, so a failed share shows nothing.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Aaboo Anonymous Chat App")
            // trimIndent strips the shared indentation, leaving the invitation text followed by
            // the store link.
            shareIntent.putExtra(
                Intent.EXTRA_TEXT, """
                ${"\nSomeone you know has invited you to join Bralato for a discussion\n\n"}https://play.google.com/store/apps/details?id=com.bralato.social
                """.trimIndent()
            )
            activity.startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
        }
    }

    fun openFeedback() {
        var link = "market://details?id=${activity.packageName}"
        val uri = Uri.parse(link)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen out of the back stack; NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            activity.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Used when nothing handles market: links; this second start is not inside a try.
            link = "http://play.google.com/store/apps/details?id=${activity.packageName}"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }


    private fun openMail() {
        val intent = Intent(Intent.ACTION_SENDTO) // it's not ACTION_SEND
        intent.data = Uri.parse("mailto:feedback@mail.example") // only email apps should handle this
        // The recipient comes from the mailto URI; EXTRA_EMAIL is an empty array.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>())
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Bralato App ")


        // Logged only when the tag is enabled at INFO level.
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "here: 1")
        }
// Verify that the intent will resolve to an activity
        if (intent.resolveActivity(activity.packageManager) != null) {
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                Log.i(loggerTag, "here: 2")
            }

            // Started only when resolveActivity found a handler; with no mail app the tap does
            // nothing and shows no message.
            activity.startActivity(intent)
        }
    }

    /**
     * Same market-first, web-fallback flow and flags as openFeedback.
     */
    private fun openRate() {
        var link = "market://details?id=${activity.packageName}"
        val uri = Uri.parse(link)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            activity.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            link = "http://play.google.com/store/apps/details?id=${activity.packageName}"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }


    companion object {
        fun with(activity: ActivityApp, binding: AppNavigationBinding): HomeDrawer {
            val obj: HomeDrawer = HomeDrawer(activity, binding)
            // Registering here is what makes onCreate and onDestroy run; constructing HomeDrawer
            // directly skips all drawer setup.
            activity.lifecycle.addObserver(obj)
            return obj
        }
    }
}
