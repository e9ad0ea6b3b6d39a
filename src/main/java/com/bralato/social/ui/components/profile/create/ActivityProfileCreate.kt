/*
 * Runs a three-step profile flow: name, then age and gender, then avatar. It swaps one fragment at
 * a time into frame_content and keeps the chosen values in its own fields, which the fragments
 * read and write through the public setters and getters. In create mode, submit returns the values
 * as a ModelProfileCreate result and finishes. In edit mode, set by the B_ARG_IS_EDITING extra,
 * the fields are prefilled from the stored account user and submit sends them to the server
 * instead. Back navigation walks the steps in reverse before leaving the screen.
 */
package com.bralato.social.ui.components.profile.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Lifecycle

import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.params.user.ParamUserReq
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.databinding.ActivityProfileCreateBinding
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.components.profile.create.ProfileCreateConstants.Gender
import com.bralato.social.utils.UtilCrashlyticsLog
import com.bralato.social.utils.UtilDate
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Calendar
import com.bralato.social.ui.UiConstants

class ActivityProfileCreate : ActivityBase() {

    private var mCurrentAvatarRes: Int? = null

    private var mCurrentName: String? = null

    /**
     * Holds one of the ProfileCreateConstants.Gender ints; it starts at MALE unless edit mode
     * loads a stored gender.
     */
    private var mCurrentGender = Gender.MALE

    /**
     * Starting age for new profiles, also used in edit mode when the stored user has no age.
     */
    private var mCurrentAge = 18

    /**
     * Decides in onSubmit between returning a result and calling the update API.
     */
    private var mIsEditing = false

    lateinit var vBinding: ActivityProfileCreateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile_create)

        vBinding = ActivityProfileCreateBinding.inflate(layoutInflater)
        setContentView(vBinding.root)

        initData()
        startFragmentName(false)
    }

    private fun initData() {
        mIsEditing = intent.getBooleanExtra(B_ARG_IS_EDITING, false)

        // In create mode nothing else is loaded, so the field defaults stay.
        if (!mIsEditing)
            return

        // The stored user is kept in mUser so apiEdit can send its id with the update.
        mUser = ApplicationMy.getInstance().appAccount.user

        mCurrentName = mUser?.name

        mCurrentAge = mUser?.age ?: 18

        if (mUser?.avatarRes != null) {
            mCurrentAvatarRes = mUser?.avatarRes
        }

        // Without a stored gender the MALE default is kept.
        if (mUser?.gender == null)
            return

        // Any value other than "male" or "female" becomes NON_BINDING, which submit sends as
        // "other", so a stored "other" comes back unchanged.
        mCurrentGender = when (mUser?.gender) {
            "male" -> Gender.MALE
            "female" -> Gender.FEMALE
            else -> Gender.NON_BINDING
        }
    }

    override fun onBackPressed() {
        // Steps back one page based on the fragment now shown: avatar goes to age and gender, age
        // and gender goes to name, and the name page leaves the activity.
        when (supportFragmentManager.findFragmentById(R.id.frame_content)) {
            is ProfileCreateFragmentAgeGender -> startFragmentName(true)

            is ProfileCreateFragmentAvatar -> startFragmentAgeGender(true)

            else -> super.onBackPressed()
        }
    }

    /**
     * isOpposite true marks a backward move and plays the right-slide animations; false adds no
     * animation, as used for the first page shown from onCreate.
     */
    fun startFragmentName(isOpposite: Boolean) {
        val bundle = Bundle()
        val fragment = ProfileCreateFragmentName.newInstance(UiConstants.Fragment.PROFILE_CREATE_NAME, bundle)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (isOpposite) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
        }
        // replace drops the current page, so each call builds a fresh fragment rather than reusing
        // the tagged one.
        fragmentTransaction.replace(
                R.id.frame_content,
                fragment,
                ProfileCreateFragmentName::class.java.name).commit()
    }

    fun startFragmentAgeGender(isOpposite: Boolean) {
        val bundle = Bundle()
        val fragment = ProfileCreateFragmentAgeGender.newInstance(UiConstants.Fragment.PROFILE_CREATE_AGE_GENDER, bundle)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        // Backward moves slide right, forward moves slide left.
        if (isOpposite) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
        }

        fragmentTransaction.replace(R.id.frame_content,
                fragment,
                ProfileCreateFragmentAgeGender::class.java.name).commit()
    }

    /**
     * Always a forward move. It passes the name and a summary line: for age 25 and FEMALE that is
     * "Age 25, " followed by ParamUser.getGenderName("female").
     */
    fun startFragmentAvatar() {
        val bundle = Bundle()
        bundle.putString(ProfileCreateFragmentAvatar.B_ARG_PARAM_NAME, mCurrentName)

        // Same mapping as onSuccess and apiEdit, with NON_BINDING sent as "other".
        val genderStr = when (mCurrentGender) {
            Gender.MALE -> "male"
            Gender.FEMALE -> "female"
            else -> "other"
        }
        bundle.putString(
                ProfileCreateFragmentAvatar.B_ARG_PARAM_DETAIL,
                "Age $mCurrentAge, ${ParamUser.getGenderName(genderStr)}"
        )
        val fragment = ProfileCreateFragmentAvatar.newInstance(UiConstants.Fragment.PROFILE_CREATE_AVATAR, bundle)

        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)

        fragmentTransaction.replace(R.id.frame_content,
                fragment, ProfileCreateFragmentAvatar::class.java.name).commit()
    }

    var gender: Int
        get() = mCurrentGender
        set(gender) {
            mCurrentGender = gender
        }

    /**
     * Called from the last step; edit mode waits for the server, while create mode returns at
     * once.
     */
    fun onSubmit() {
        if (mIsEditing) {
            apiEdit()
        } else {
            onSuccess()
        }
    }

    private fun onSuccess() {
        val gender = when (mCurrentGender) {
            Gender.MALE -> "male"
            Gender.FEMALE -> "female"
            else -> "other"
        }

        val intent = Intent()

        // No profile is returned when no name was entered
        val profile = mCurrentName?.let {
            ModelProfileCreate(
                    it,
                    age = mCurrentAge,
                    gender = gender,
                    avatarUrl = null,
                    avatarRes = mCurrentAvatarRes
            )
        }
        UtilCrashlyticsLog.logForProd("${UtilDate.getFormattedDateTime(Calendar.getInstance().timeInMillis, "dd/MM h:mm a", this)} | ActivityProfileCreate.onSuccess ")

        // With RESULT_OK the extra may still hold null, so callers must handle a missing profile.
        intent.putExtra(B_RESULT_ARG_PROFILE, profile)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun setName(name: String) {
        mCurrentName = name
    }

    fun getName(): String? {
        return mCurrentName
    }

    var age: Int
        get() = mCurrentAge
        set(age) {
            mCurrentAge = age
        }

    fun setAvatarRes(avatarRes: Int?) {
        mCurrentAvatarRes = avatarRes
    }

    private fun showProgress() {
        vBinding.frameProgress.root.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        vBinding.frameProgress.root.visibility = View.GONE
    }

    /**
     * Set only in edit mode, by initData.
     */
    private var mUser: ParamUser? = null

    /**
     * Returns RESULT_OK with no profile extra, since the updated user is already stored in the
     * account.
     */
    private fun onFinishSuccess() {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun apiEdit() {
        UtilCrashlyticsLog.logForProd("${UtilDate.getFormattedDateTime(Calendar.getInstance().timeInMillis, "dd/MM h:mm a", this)} | ActivityProfileCreate.apiEdit")
        showProgress()

        val gender = when (mCurrentGender) {
            Gender.MALE -> "male"
            Gender.FEMALE -> "female"
            else -> "other"
        }

        // Fetches the sign-in token on an io thread, feeds it to the update call and delivers the
        // result on the main thread. bindUntilEvent drops the subscription at ON_DESTROY, so no
        // callback runs after the activity is destroyed.
        FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap {
                    Postman.apiAuth().update(it, ParamUserReq(
                            mUser?.id,
                            mCurrentName,
                            mCurrentAge,
                            gender,
                            mCurrentAvatarRes,
                            null
                    )).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribe(
                        {
                            hideProgress()

                            val appAccount = ApplicationMy.getInstance().appAccount
                            // The user returned by the server replaces the cached account user
                            // before the screen closes.
                            appAccount.setUser(it)

                            onFinishSuccess()
                        }, {
                    // On failure the screen stays open with the entered values, so the user can
                    // submit again.
                    hideProgress()

                    it.printStackTrace()
                    Toast.makeText(this, "Could not save the profile, please try again", Toast.LENGTH_LONG).show()
                }
                )
    }

    val currentAvatar: Int?
        get() = mCurrentAvatarRes

    val isEditing: Boolean
        get() = mIsEditing

    companion object {
        /**
         * Result extra key written by onSuccess; its value is a Serializable ModelProfileCreate or
         * null.
         */
        val B_RESULT_ARG_PROFILE = "ActivityProfileCreate.arg_result_profile"
        /**
         * Intent extra key read by initData to turn on edit mode.
         */
        val B_ARG_IS_EDITING = "ActivityProfileCreate.arg_is_editing"
    }
}
