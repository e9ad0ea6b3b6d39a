/*
 * Lets the user pick an avatar from a gender-specific set shown as a grid, with a preview, and
 * passes the chosen key to the host activity. onCreate reads the name and detail from the
 * arguments and the earlier avatar key from the activity. onViewCreated fills the text fields,
 * disables the submit button and waits for the flexbox's first layout. After that layout and a
 * short delay, bindView sizes and inflates one cell per avatar key, tags each cell with its key
 * and reselects the earlier choice if it is in the set. Tapping a cell moves the selection
 * outline, updates the preview and enables submit.
 */
package com.bralato.social.ui.components.profile.create

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.util.keyIterator
import androidx.fragment.app.Fragment
import com.bralato.social.R
import com.bralato.social.databinding.ProfileCreateFragmentAvatarBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.base.FragmentBase
import com.bralato.social.ui.common.avatar.AvatarResources
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.support.v4.dip

class ProfileCreateFragmentAvatar : FragmentBase(),
    AnkoLogger {

    private lateinit var vBinding: ProfileCreateFragmentAvatarBinding

    /**
     * Key in mAvatarList of the selected avatar, or null when nothing is selected; the submit
     * button is enabled exactly when this is non-null.
     */
    private var mCurrentTag: Int? = null
    private var mName: String = ""
    private var mDetail: String = ""

    /**
     * Maps avatar key to the image value passed to UiHelper.bindImage; bindView replaces it with
     * one of the AvatarResources sets.
     */
    private var mAvatarList: SparseIntArray = SparseIntArray()
    private var mGender: Int = ProfileCreateConstants.Gender.MALE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { arg ->
            mName = arg.getString(B_ARG_PARAM_NAME, "")
            mDetail = arg.getString(B_ARG_PARAM_DETAIL, "")
        }
        // The host must be ActivityProfileCreate, or this cast throws ClassCastException.
        mCurrentTag = (activity as ActivityProfileCreate).currentAvatar
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vBinding = ProfileCreateFragmentAvatarBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vBinding.lifecycleOwner = viewLifecycleOwner

        mGender = (activity as ActivityProfileCreate).gender

        vBinding.profileCreateFragmentAvatarName.setText(mName)
        vBinding.profileCreateFragmentAvatarDetails.setText(mDetail)
        // Starts disabled so updateButtonState paints the disabled colour until an avatar is
        // chosen.
        vBinding.profileCreateFragmentAvatarNextBtn.isEnabled = false

        updateButtonState()
        getTreeObserver()
        formBindAutoVerifyListener()

        if ((activity as ActivityProfileCreate).isEditing) {
            vBinding.profileCreateFragmentAvatarNextBtn.text = "Submit"
        } else {
            vBinding.profileCreateFragmentAvatarNextBtn.text = "Take me in!"
        }

        vBinding.profileCreateFragmentAvatarNextBtn.setOnClickListener {
            formOnSubmit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Cell sizes come from the flexbox's measured size, which is zero before layout. The listener
     * removes itself on its first call, so the cells are built once per registration rather than
     * on every later layout pass.
     */
    private fun getTreeObserver() {
        val vto = vBinding.profileCreateFragmentAvatarFlexbox.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    vBinding.profileCreateFragmentAvatarFlexbox.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    // The no-argument Handler binds to the calling thread's looper, which is the
                    // main thread here, so bindView runs on the UI thread 50 ms later.
                    Handler().postDelayed({ bindView() }, 50)
                }
            })
        }
    }

    private fun bindView() {
        // Four columns and three rows, with height capped at width. For example, an 800x900
        // flexbox gives width 200 and height 300, which is capped to 200, so the cells are square.
        val width = vBinding.profileCreateFragmentAvatarFlexbox.width / 4
        var height = vBinding.profileCreateFragmentAvatarFlexbox.height / 3
        if (height > width) {
            height = width
        }


        // Any gender value other than MALE or FEMALE falls through to NON_BINDING.
        mAvatarList = if (mGender == ProfileCreateConstants.Gender.MALE) {
            AvatarResources.MALES
        } else if (mGender == ProfileCreateConstants.Gender.FEMALE) {
            AvatarResources.FEMALES
        } else {
            AvatarResources.NON_BINDING
        }
        val keys = mAvatarList.keyIterator()
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "keys: " + mAvatarList.size())
        }

        for (key in keys) {
            val params = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val vgroup = View.inflate(context, R.layout.avatar_item, null)
            params.setFlexBasisPercent(0.25f)
            // If the flexbox still measured zero wide, the cells keep wrap_content height.
            if (width > 0) {
                params.height = height
            }
            vgroup.layoutParams = params

            val vlayout = vgroup.findViewById<FrameLayout>(R.id.avatar_item)
            val vimage = vgroup.findViewById<CircleImageView>(R.id.avatar_item_image)
            val vselected = vgroup.findViewById<View>(R.id.avatar_item_selector_outline)

            if (width > 0) {
                val paramImg = vimage.layoutParams
                // The image is 12dp shorter than the cell, and the outline is a square 4dp smaller
                // than the cell, so the outline encloses the image.
                paramImg.height = height - dip(12)
                vimage.layoutParams = paramImg

                val paramSel = vselected.layoutParams
                paramSel.height = height - dip(4)
                paramSel.width = height - dip(4)
                vselected.layoutParams = paramSel
            }

            vselected.visibility = View.GONE

            UiHelper.bindImage(
                requireContext(),
                vimage,
                mAvatarList.get(key),
                null
            )
            // The key is used as the tag so onClickAvatarItem can find this cell with
            // findViewWithTag and read the key back from the clicked view.
            vgroup.tag = key

            vgroup.setOnClickListener { v -> onClickAvatarItem(v.tag) }
            vBinding.profileCreateFragmentAvatarFlexbox.addView(vgroup)
        }
        // select old value, unless it belongs to another gender's set
        if (mCurrentTag != null && mAvatarList.indexOfKey(mCurrentTag!!) < 0) mCurrentTag = null
        // Replays a click to restore the outline and preview for the earlier choice.
        if (mCurrentTag != null) onClickAvatarItem(mCurrentTag!!)
        formBindData()
    }

    /**
     * Only Int tags are acted on; others are ignored. The old outline is hidden only when a
     * different key is chosen, so tapping the selected cell again leaves it shown.
     */
    private fun onClickAvatarItem(tag: Any?) {
        if (tag == null) {
            return
        }
        val view = vBinding.profileCreateFragmentAvatarFlexbox.findViewWithTag<View>(tag)
        if (mCurrentTag != null && mCurrentTag != tag && tag is Int) {

            val oldView = vBinding.profileCreateFragmentAvatarFlexbox.findViewWithTag<View>(
                mCurrentTag!!
            )
            oldView?.findViewById<View>(R.id.avatar_item_selector_outline)?.visibility = View.GONE
        }
        if (tag is Int) {
            bindProfileView(tag)
            view?.findViewById<View>(R.id.avatar_item_selector_outline)?.visibility = View.VISIBLE
            mCurrentTag = tag
            formEnableSubmitIfFilled()
        }
    }

    private fun bindProfileView(index: Int) {

        // SparseIntArray.get returns 0 for a key that is absent.
        val avatar = mAvatarList.get(index)

        vBinding.profileCreateFragmentAvatarBtn.background = null
        try {
            UiHelper.bindImage(
                requireContext(),
                vBinding.profileCreateFragmentAvatarImage,
                avatar,
                null
            )
        } catch (e: Resources.NotFoundException) {
            // A missing resource is reported with the avatar value, and the preview is left
            // unchanged. The button background has already been cleared before the try.
            FirebaseCrashlytics.getInstance().recordException(Throwable("avatar: $avatar", e))
        }
    }

    private fun updateButtonState() {
        // The colour follows isEnabled, so this must be called after every change to the enabled
        // state.
        if (vBinding.profileCreateFragmentAvatarNextBtn.isEnabled) {
            vBinding.profileCreateFragmentAvatarNextBtn.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
        } else {
            vBinding.profileCreateFragmentAvatarNextBtn.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.bralato_500_25
                )
            )
        }
    }

    private fun showProgress() {
        vBinding.frameProgressTopLine.root.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        vBinding.frameProgressTopLine.root.visibility = View.GONE
    }

    private fun formBindData() {
        formEnableSubmitIfFilled()
    }

    private fun formEnableSubmitIfFilled() {
        // Only selection matters here; the name and detail fields are not checked.
        vBinding.profileCreateFragmentAvatarNextBtn.isEnabled = mCurrentTag != null
        updateButtonState()
    }

    private fun formOnSubmit() {
        // formModelChanged returns true, so each click sets the avatar on the activity and then
        // calls onSubmit. The submit button is enabled only with a selection, so the key is
        // normally non-null. The order matters because onSubmit runs after the key is stored.
        val temp = mCurrentTag
        if (formModelChanged()) {
            (activity as ActivityProfileCreate).setAvatarRes(temp)
            (activity as ActivityProfileCreate).onSubmit()
        }
    }

    private fun formModelChanged(): Boolean {
        return true
    }

    private fun updateCheckedState() {
    }

    private fun formBindAutoVerifyListener() {
    }

    companion object {
        /**
         * Callers use these keys to put the name and detail into the bundle passed to newInstance.
         */
        val B_ARG_PARAM_NAME = "ProfileCreateFragmentAvatar" + ".arg_param_name"
        val B_ARG_PARAM_DETAIL = "ProfileCreateFragmentAvatar" + ".arg_param_detail"

        fun newInstance(position: Int, bundle: Bundle): Fragment {
            val fragment = ProfileCreateFragmentAvatar()
            // Copies the bundle so adding "position" leaves the caller's bundle untouched.
            val comp = bundle.run { Bundle(this) }
            comp.putInt("position", position)
            fragment.arguments = comp

            return fragment
        }
    }
}
