/*
 * Shows the outcome of sending invites: the list of invited users, a title with the success count,
 * and buttons to leave or to invite more. The list, count, stack tag and new-user flag are read
 * from arguments in onCreate, before the views that depend on them are built in onViewCreated.
 * Back navigation and the "add more" button both pop the back stack to an earlier invite screen
 * rather than add a new one.
 */
package com.garrivik.milestone.inviteuser

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrivik.R
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.HandleBackPress
import com.garrivik.milestone.base.marker.TitleOnly
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.home.groups.adapters.AddUsersAdapter
import com.garrivik.milestone.models.NewUser
import com.garrivik.milestone.native_auth.createspot.fragments.NativeInviteUserOptionFragment
import com.garrivik.milestone.theme.GenericNativeSpotTheme
import com.garrivik.milestone.userdirectory.UserDirectoryFragment
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.Logger
import com.garrivik.milestone.views.custom.LoadingButton

class InviteStatusFragment : BaseFragment(), TitleOnly, HandleBackPress {

    private lateinit var inviteStatusRecyclerView: RecyclerView
    private lateinit var goToNetworkButton: LoadingButton
    private lateinit var addMoreUserButton: LoadingButton
    private var usersList: ArrayList<NewUser>? = null
    private var noOfSuccessfulInvites = 0
    private lateinit var usersAdapter: AddUsersAdapter
    private var fragmentStackTag: String? = null
    private var isNewUser: Boolean = false

    private fun initializeViews(view: View) {
        inviteStatusRecyclerView = view.findViewById(R.id.rv_invite_users_status)
        goToNetworkButton = view.findViewById(R.id.btn_go_to_my_network)
        addMoreUserButton = view.findViewById(R.id.add_more_users_button)

        addMoreUserButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        goToNetworkButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

        // The current spot is read from the memory cache when the button is clicked. New users go
        // to loadThumbsignInPage, and everyone else goes to the spot home with the spot passed as
        // "current_channel".
        goToNetworkButton.setButtonOnClickListener {
            val currentChannel =
                SpotHomeUtilsMemoryCache.getInstance().currentSpotInfo
            if (isNewUser) {
                loadThumbsignInPage(currentChannel)
            } else {
                val args = Bundle().apply {
                    putParcelable("current_channel", currentChannel)
                }
                FragmentUtils.getInstance().loadSpotHome(
                    activity as Activity,
                    args,
                    false
                )
            }
        }
        addMoreUserButton.setButtonOnClickListener {
            // Only whether fragmentStackTag is present decides the target, not its value. Flag 0
            // pops down to the named entry and keeps it on screen.
            if (fragmentStackTag == null) parentFragmentManager.popBackStackImmediate(
                InviteUserOptionFragment::class.java.getSimpleName(),
                0
            ) else parentFragmentManager.popBackStackImmediate(NativeInviteUserOptionFragment::class.java.getSimpleName(), 0)
        }

        // usersList must already be set by onCreate from arguments. Selection is turned off
        // because the list only reports status here.
        context?.let { ctx ->
            usersAdapter = AddUsersAdapter().apply {
                initUsers(usersList!!)
                setEnableSelection(false)
            }
            inviteStatusRecyclerView.layoutManager =
                LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            inviteStatusRecyclerView.adapter = usersAdapter
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val verticalDividerDrawable: Drawable? =
                ContextCompat.getDrawable(ctx, R.drawable.divider_drawable)
            // If the drawable is missing, the decoration keeps its default divider.
            verticalDividerDrawable?.let {
                dividerItemDecoration.setDrawable(it)
            }
            inviteStatusRecyclerView.addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * The tag is used both to find the fragment and as the back stack entry name. A pop is tried
     * only when a fragment with that tag exists, and the result is false when none is found.
     */
    private fun popToFragment(fragmentTag: String): Boolean {
        val fragment: Fragment? = parentFragmentManager.findFragmentByTag(fragmentTag)
        Logger.d("trying to pop $fragmentTag $fragment")
        return fragment?.let {
            parentFragmentManager.popBackStackImmediate(fragmentTag, 0)
        } ?: false
    }

    /**
     * Targets are tried in order: the user directory first, then the invite option screen, then
     * the native invite option screen. The first one found on the stack is popped back to.
     */
    override fun handleBack() {
        if (!popToFragment(UserDirectoryFragment::class.java.simpleName)) {
            if (!popToFragment(InviteUserOptionFragment::class.java.simpleName)) {
                popToFragment(NativeInviteUserOptionFragment::class.java.simpleName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key falls back to an empty list, a count of 0, a null tag or false.
        arguments?.run {
            usersList =
                if (containsKey("BUNDLE_INVITE_USERS_STATUS_LIST")) {
                    getParcelableArrayList("BUNDLE_INVITE_USERS_STATUS_LIST")
                } else {
                    ArrayList()
                }
            noOfSuccessfulInvites =
                if (containsKey("BUNDLE_INVITE_USERS_STATUS_COUNT")) {
                    getInt("BUNDLE_INVITE_USERS_STATUS_COUNT")
                } else 0
            fragmentStackTag = if (containsKey(FRAGMENT_STACK_TAG)) {
                getString(FRAGMENT_STACK_TAG)
            } else null
            isNewUser = getBoolean(IS_NEW_USER, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on resume, so it is restored when the fragment comes back to the
        // front.
        setupActionBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_invite_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        initializeViews(view)
        setTheme()
    }

    private fun setTheme() {
        view?.let {
            GenericNativeSpotTheme.getInstance(context).invitationStatusTheme(it)
        }
    }

    override fun setupActionBar() {
        super.setupActionBar()
        // A count of 1 uses the singular string. A count of 0 or above 1 formats the plural string
        // with the count, so 3 fills in "3" and 0 fills in "0".
        if (noOfSuccessfulInvites <= 1 && noOfSuccessfulInvites != 0) setTitle(getString(R.string.user_invited_successfully)) else {
            var message: String = getString(R.string.users_invited_successfully)
            message = String.format(message, noOfSuccessfulInvites)
            setTitle(message)
        }
    }

    /**
     * Argument keys that callers use to pass the stack tag and the new-user flag in.
     */
    companion object {
        const val FRAGMENT_STACK_TAG = "fragment_stack_tag"
        const val IS_NEW_USER = "IS_NEW_USER"
    }
}
