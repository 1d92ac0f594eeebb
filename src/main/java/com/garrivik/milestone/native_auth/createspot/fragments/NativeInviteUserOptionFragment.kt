package com.garrivik.milestone.native_auth.createspot.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrivik.R
import com.garrivik.databinding.FragmentNativeInviteUserOptionBinding
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.complete.profile.CompleteProfileFragment
import com.garrivik.milestone.core.spot.models.Spot
import com.garrivik.milestone.fragments.ChannelListFragment
import com.garrivik.milestone.inviteuser.InviteUserOptionFragment
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper

/**
 *
 * Fragment object that holds the content for allowing user to decide how to invite user for a spot
 *
 */

class NativeInviteUserOptionFragment: BaseFragment(), View.OnClickListener {

    /**
     * Key read from this fragment's own arguments and also passed on to InviteUserOptionFragment.
     */
    companion object {
        const val IS_NEW_USER = "IS_NEW_USER"
    }

    private lateinit var mBinding: FragmentNativeInviteUserOptionBinding
    private var spot: Spot? = null
    private var isNewUser = false

    /**
     * Adds the invite user option fragment to the child fragment container
     */
    private fun addInviteUserOptionFragment() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val inviteUserOptionFragment = InviteUserOptionFragment()
        val args = Bundle()
        // Tells InviteUserOptionFragment it is embedded inside this fragment.
        args.putBoolean("IS_CHILD_FRAGMENT", true)
        args.putBoolean(IS_NEW_USER, isNewUser)
        inviteUserOptionFragment.arguments = args
        fragmentTransaction.add(
            R.id.child_fragment_container,
            inviteUserOptionFragment
        )
        // The entry goes on the child back stack, but back presses are routed to handleBackPress
        // instead.
        fragmentTransaction.addToBackStack(InviteUserOptionFragment::class.java.simpleName)
        fragmentTransaction.commit()
    }


    /**
     * Handles the back press by loading the channel list
     */
    private fun handleBackPress() {
        // Back always replaces this screen with the channel list, whatever is on the child back
        // stack.
        FragmentUtils.getInstance().loadFragmentWithTagForReplace(activity, ChannelListFragment::class.java, null, false)
    }

    /**
     * Navigates to spot home or complete profile fragment based on the data available
     **/
    private fun navigateToSpot() {
        val bundle = Bundle()
        // Same "current_channel" key that onCreate reads the spot from.
        bundle.putParcelable("current_channel", spot)
        // activity is null once the fragment is detached; navigation is then skipped.
        if (activity != null) {
            // Empty customFieldDetails, including a null spot, goes straight to spot home;
            // otherwise profile completion comes first.
            if (ObjectHelper.isEmpty(spot?.customFieldDetails)) {
                FragmentUtils.getInstance().loadSpotHome(activity as Activity, bundle, false)
            } else {
                FragmentUtils.getInstance().loadFragment(
                    activity as Activity,
                    CompleteProfileFragment::class.java,
                    bundle,
                    false
                )
            }
        }
    }

    /**
     * Removing listeners that were attached to the views
     **/
    private fun removeListeners() {
        // Cleared in onDestroyView so the views no longer hold references to this fragment.
        mBinding.header.closeButtonLayout.setOnClickListener(null)
        mBinding.goToNetworkBtn.setButtonOnClickListener(null)
    }

    /**
     * Sets the data to the views
     */
    private fun setData() {
        mBinding.header.headerTitle.text = getString(R.string.invite_team_title)
        mBinding.header.headerSubTitle.text = String.format(getString(R.string.invite_team_sub_title), spot?.name)
        // INVISIBLE keeps the close button's layout space while hiding it.
        mBinding.header.closeButtonLayout.visibility = View.INVISIBLE
    }

    /**
     * Attaching listeners to the views
     */
    private fun setListeners() {
        mBinding.header.closeButtonLayout.setOnClickListener(this)
        mBinding.goToNetworkBtn.setButtonOnClickListener {
            navigateToSpot()
        }
    }

    /**
     * Sets the theme
     **/
    private fun setTheme() {
        ColoriseUtil.coloriseBackgroundView(
            mBinding.parentLayout,
            AppTheme.getInstance(context).tertiaryLightColor
        )
        mBinding.goToNetworkBtn.setButtonColor(AppTheme.getInstance(context).lightColor)
        mBinding.goToNetworkBtn.setTextColor(AppTheme.getInstance(context).primaryColor)
    }

    /**
     * Click listener for the views
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Close and the go-to-network button lead to the same navigation.
            R.id.close_button_layout -> {
                navigateToSpot()
            }
        }
    }

    /**
     * Default method for creating the fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // With no arguments, spot stays null and isNewUser stays false.
        if (bundle != null) {
            spot = bundle.getParcelable("current_channel")
            isNewUser = bundle.getBoolean(IS_NEW_USER, false)
        }
    }

    /**
     * Default method for inflating the layout for this fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding is lateinit; touching it before this runs throws.
        mBinding = FragmentNativeInviteUserOptionBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * Default method for calling on destroy of the view for this fragment is invoked
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeListeners()
    }

    /**
     * Method is invoked if the user performs back navigation to go on previous page
     */
    public override fun onFragmentBackPressed(): Boolean {
        handleBackPress()
        return true
    }

    /**
     * Method is invoked if when we show/hide current fragment, method gives a boolean value if the fragment is
     * hidden or not
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden already reflects the new hidden value here.
        if (!isHidden) {
            setupActionBar()
        }
    }

    /**
     * Default method view created callback for the current fragment is called when the fragment view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isNewUser was read in onCreate, so the child fragment gets the right flag when added
        // here.
        if (childFragmentManager.findFragmentById(R.id.child_fragment_container) == null) {
            addInviteUserOptionFragment()
        }
        /*Set theme for the fragment */
        setTheme()
        /*Setting listeners to the views*/
        setListeners()
        /*Method to set data to the views*/
        setData()
    }
}
