/*
 * Lets the user pick an age from a snapping horizontal list and one of three gender options, then
 * hands both back to the hosting ActivityProfileCreate. onCreate seeds the fragment's gender and
 * list position from the activity. onViewCreated builds the age list and the gender buttons, and
 * the scroll callbacks keep mCurrentPosition in step with the centred item. The next button writes
 * mCurrentGender and the age at mCurrentPosition back to the activity, then asks it to show the
 * avatar step. The host must be ActivityProfileCreate, since every access to activity casts it to
 * that type.
 */
package com.bralato.social.ui.components.profile.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bralato.social.R
import com.bralato.social.databinding.ProfileCreateFragmentAgeGenderBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.ui.base.FragmentBase
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

class ProfileCreateFragmentAgeGender: FragmentBase(),
    DiscreteScrollView.OnItemChangedListener<ProfileCreateAdapterAge.ViewHolder>,
    DiscreteScrollView.ScrollStateChangeListener<ProfileCreateAdapterAge.ViewHolder> {
    companion object {
        /**
         * First age in the list; an age maps to index age - AGE_RANGE_START, so age 25 sits at
         * index 13.
         */
        val AGE_RANGE_START = 12
        /**
         * Exclusive upper bound, so the list runs from 12 through 89, 78 entries in all.
         */
        private val AGE_RANGE_END = 90

        /**
         * Copies the given bundle into a new Bundle and adds the page position under the key
         * "position", so the caller's bundle is left unchanged.
         */
        fun newInstance(position: Int, bundle: Bundle): Fragment {
            val gender = ProfileCreateFragmentAgeGender()
            val args = Bundle(bundle)
            args.putInt("position", position)
            gender.arguments = args

            return gender
        }
    }

    /**
     * Index into mItems of the selected age; onCreate replaces this default using the activity's
     * age.
     */
    private var mCurrentPosition: Int = 10
    /**
     * Selected gender, which activateGender compares against the ProfileCreateConstants.Gender
     * values.
     */
    var mCurrentGender: Int = 0


    lateinit var vBinding: ProfileCreateFragmentAgeGenderBinding
    private lateinit var mItems: List<Int>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCurrentGender = (activity as ActivityProfileCreate).gender
        // Converts the stored age to a list index, e.g. age 30 gives 30 - 12 = 18; initAgeView
        // later scrolls to this index.
        mCurrentPosition = (activity as ActivityProfileCreate).age - AGE_RANGE_START
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vBinding = ProfileCreateFragmentAgeGenderBinding.inflate(inflater, container, false)
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets data-binding expressions in the layout follow the view's lifecycle rather than the
        // fragment's.
        vBinding.lifecycleOwner = viewLifecycleOwner

        // initAgeView assigns mItems, which the next-button handler reads, so it runs before that
        // listener is attached.
        initAgeView()
        initGender()
        vBinding.profileCreateFragmentNextBtn.setOnClickListener {
            startNextFragment()
        }
    }

    override fun onCurrentItemChanged(
        holder: ProfileCreateAdapterAge.ViewHolder?,
        adapterPosition: Int
    ) {
        // Fires when a new item settles in the centre; startNextFragment later turns the stored
        // index into an age, and showing the outline pairs with hideOutline in onScrollStart.
        mCurrentPosition = adapterPosition
        holder?.showOutline()
    }

    override fun onScroll(
        scrollPosition: Float,
        currentIndex: Int,
        newIndex: Int,
        currentHolder: ProfileCreateAdapterAge.ViewHolder?,
        newCurrentHolder: ProfileCreateAdapterAge.ViewHolder?
    ) {
        mItems[currentIndex]
        // Tracks the current index during a drag, so mCurrentPosition follows the list before the
        // item-changed callback arrives.
        mCurrentPosition = currentIndex
        info { "ProfileCreateFragmentAgeGender: $currentIndex, $newIndex, $scrollPosition" }
    }

    override fun onScrollEnd(
        currentItemHolder: ProfileCreateAdapterAge.ViewHolder,
        adapterPosition: Int
    ) {
        info { "onScrollEnd: $adapterPosition" }
    }

    override fun onScrollStart(
        currentItemHolder: ProfileCreateAdapterAge.ViewHolder,
        adapterPosition: Int
    ) {
        // Removes the highlight from the centred item while the list moves; onCurrentItemChanged
        // restores it on whichever item ends up centred.
        currentItemHolder.hideOutline()
        info { "onScrollStart: $adapterPosition" }
    }


    private fun initAgeView() {
        mItems = getArray()

        vBinding.profileCreateFragmentAgeGenderScrollview.adapter = ProfileCreateAdapterAge(mItems)
        vBinding.profileCreateFragmentAgeGenderScrollview.addOnItemChangedListener(this)
        vBinding.profileCreateFragmentAgeGenderScrollview.addScrollStateChangeListener(this)
        // Centres the age taken from the activity, e.g. position 18 centres age 30.
        vBinding.profileCreateFragmentAgeGenderScrollview.scrollToPosition(mCurrentPosition)
        vBinding.profileCreateFragmentAgeGenderScrollview.setSlideOnFling(true)
        vBinding.profileCreateFragmentAgeGenderScrollview.setSlideOnFlingThreshold(500)
        vBinding.profileCreateFragmentAgeGenderScrollview.setItemTransitionTimeMillis(150)
        // Scales items between 0.8 and 1.6 of their size, so the centred age stands out from its
        // neighbours.
        vBinding.profileCreateFragmentAgeGenderScrollview.setItemTransformer(
            ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .setMaxScale(1.6f)
                .build()
        )
    }

    /**
     * Reads mItems, so it works only after initAgeView has run; e.g. position 18 stores age 30 on
     * the activity before the avatar step starts.
     */
    private fun startNextFragment() {
        (activity as ActivityProfileCreate).gender = mCurrentGender
        (activity as ActivityProfileCreate).age = mItems[mCurrentPosition]

        (activity as ActivityProfileCreate).startFragmentAvatar()
    }

    private fun initGender() {
        vBinding.profileCreateFragmentAgeGenderMaleBtn.setOnClickListener {
            mCurrentGender = ProfileCreateConstants.Gender.MALE
            activateGender()
        }
        vBinding.profileCreateFragmentAgeGenderFemaleBtn.setOnClickListener {
            mCurrentGender = ProfileCreateConstants.Gender.FEMALE
            activateGender()
        }
        vBinding.profileCreateFragmentAgeGenderNonBindingBtn.setOnClickListener {
            mCurrentGender = ProfileCreateConstants.Gender.NON_BINDING
            activateGender()
        }

        // Applies the gender read from the activity in onCreate before any button has been
        // pressed.
        activateGender()
    }

    private fun activateGender() {
        // requireContext below throws when there is no context, so styling is skipped in that
        // case.
        if (context == null) {
            return
        }

        // Exactly one button gets the ring drawable and the primary text colour, while the other
        // two lose their background and use the dark colour. Any value other than MALE or FEMALE
        // lands in the else branch and highlights the third button.
        when (mCurrentGender) {
            ProfileCreateConstants.Gender.MALE -> {
                vBinding.profileCreateFragmentAgeGenderMaleBtn.background = ContextCompat.getDrawable(requireContext(), R.drawable.dr_ring)
                vBinding.profileCreateFragmentAgeGenderMaleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

                vBinding.profileCreateFragmentAgeGenderFemaleBtn.background = null
                vBinding.profileCreateFragmentAgeGenderFemaleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))

                vBinding.profileCreateFragmentAgeGenderNonBindingBtn.background = null
                vBinding.profileCreateFragmentAgeGenderNonBindingText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
            }
            ProfileCreateConstants.Gender.FEMALE -> {
                vBinding.profileCreateFragmentAgeGenderMaleBtn.background = null
                vBinding.profileCreateFragmentAgeGenderMaleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))

                vBinding.profileCreateFragmentAgeGenderFemaleBtn.background = ContextCompat.getDrawable(requireContext(), R.drawable.dr_ring)
                vBinding.profileCreateFragmentAgeGenderFemaleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

                vBinding.profileCreateFragmentAgeGenderNonBindingBtn.background = null
                vBinding.profileCreateFragmentAgeGenderNonBindingText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
            }
            else -> {
                vBinding.profileCreateFragmentAgeGenderMaleBtn.background = null
                vBinding.profileCreateFragmentAgeGenderMaleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))

                vBinding.profileCreateFragmentAgeGenderFemaleBtn.background = null
                vBinding.profileCreateFragmentAgeGenderFemaleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))

                vBinding.profileCreateFragmentAgeGenderNonBindingBtn.background = ContextCompat.getDrawable(requireContext(), R.drawable.dr_ring)
                vBinding.profileCreateFragmentAgeGenderNonBindingText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
        }

    }

    private fun getArray(): List<Int> {
        val list = mutableListOf<Int>()

        // until excludes AGE_RANGE_END, which gives the ages 12 to 89.
        for (i in (AGE_RANGE_START until AGE_RANGE_END)) {
            list.add(i)
        }

        return list
    }
}
