/*
 * Shows the account screen and routes the user to the opinion and profile-edit screens. On
 * creation it places an AppFragmentAccount in the content frame. Profile editing uses a request
 * code, and only a successful edit result leads to a delayed call that asks the fragment in that
 * frame to reload. The opinion screen's result is received but ignored.
 */
package com.bralato.social.ui.components.profile.detail

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import com.bralato.social.R
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.components.app.account.AppFragmentAccount
import com.bralato.social.ui.components.opinion.my.ActivityMyOpinion
import com.bralato.social.ui.components.profile.create.ActivityProfileCreate
import com.bralato.social.ui.UiConstants

class ActivityProfileDetail : ActivityBase() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail)

        startFragmentAccount()
    }

    private fun startFragmentAccount(){
        val args = Bundle()
        var fragment = AppFragmentAccount.newInstance(UiConstants.Fragment.APP_ACCOUNT, args)
        val transaction: FragmentTransaction = supportFragmentManager
            .beginTransaction()
        // replace removes whatever fragment already sits in the frame, so a fragment restored from
        // savedInstanceState is swapped for a fresh one.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction
            .replace(R.id.app_frame_content, fragment, AppFragmentAccount::class.java.name)
            .commit()
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * result API requires; the empty callback discards the result.
     */
    var mActivityResultMyOpinion: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->

    }
    fun startActivityMyOpinion(){
        val intent = Intent(this, ActivityMyOpinion::class.java)
        mActivityResultMyOpinion.launch(intent)
    }

    fun startActivityProfileEdit(){
        val intent = Intent(this, ActivityProfileCreate::class.java)
        intent.putExtra(ActivityProfileCreate.B_ARG_IS_EDITING, true)
        // The request code links this launch to the check in onActivityResult below.
        startActivityForResult(intent, UiConstants.Intent.ACTIVITY_PROFILE_CREATE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled edits and results for other request codes skip the refresh and go to the
        // superclass.
        if(requestCode == UiConstants.Intent.ACTIVITY_PROFILE_CREATE && resultCode == RESULT_OK){
            val tag = loggerTag
            if (Log.isLoggable(tag, Log.INFO)) {
                Log.i(tag, "onActivityResult: 22")
            }
            // Refresh the account fragment shortly after the profile edit returns
            val tempHanlder = Handler(Looper.getMainLooper())
            // The refresh runs 50 ms later on the main thread rather than directly inside the
            // result callback.
            tempHanlder.postDelayed({
                kotlin.run {
                    onAccountUpdated()
                }
            }, 50)
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    private fun onAccountUpdated(){
        val fragmentById = supportFragmentManager.findFragmentById(R.id.app_frame_content)
        // If the frame is empty or holds another fragment, the update is silently skipped.
        if(fragmentById is AppFragmentAccount){
            val tag = loggerTag
            if (Log.isLoggable(tag, Log.INFO)) {
                Log.i(tag, "here")
            }
            fragmentById.onAccountUpdated()
        }
    }
}
