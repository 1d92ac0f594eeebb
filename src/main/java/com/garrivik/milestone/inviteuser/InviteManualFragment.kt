/*
 * Collects people to invite by hand, one row per person, and then either sends the invitations or
 * passes the list on to a message screen. onViewCreated reads the arguments first, then copies
 * each contact's type into selectedTypes, attaches the presenter, wires the buttons, builds the
 * adapter in initViews and only then loads the contact rows into it. Row callbacks keep
 * selectedTypes index-aligned with the adapter, and setButtonLabel turns that list into the
 * positive button's text and tag. On click the tag picks the route: "TYPE_MOBILE" opens
 * InviteMessageFragment, and anything else shows a confirmation dialog that calls
 * presenter.sendInvitation. The presenter reports back through the view-contract overrides, which
 * update the adapter or show a toast inside runOnUIThread.
 */
package com.garrivik.milestone.inviteuser

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrivik.R
import com.garrivik.databinding.FragmentInviteManualBinding
import com.garrivik.milestone.base.BaseFragment
import com.garrivik.milestone.base.marker.BackAndTitleOnly
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.models.NewUser
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.theme.GenericSpotThemeImpl
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.utils.GarriVikUtils
import com.garrivik.milestone.views.custom.SCTextView

class InviteManualFragment : BaseFragment(), InviteManualPresenterContract.View, BackAndTitleOnly {

    private lateinit var fragmentInviteManualBinding: FragmentInviteManualBinding
    /**
     * One contact-type string per adapter row, by position; the add, remove and type-select
     * callbacks change the same index as the adapter so setButtonLabel always reads the current
     * mix.
     */
    private val selectedTypes = ArrayList<String>()
    private var inviteManualAdapter: InviteManualAdapter? = null
    private var presenter: InviteManualPresenter? = null
    /**
     * Taken from the arguments under EXTRA_USER_LIST; it stays null when no such list was passed.
     */
    private var userListFromContact: ArrayList<ManageUserModel>? = null
    private var fragmentStackTag: String? = null
    /**
     * Not used for any decision here; it is forwarded unchanged in the bundles for
     * InviteMessageFragment and InviteStatusFragment.
     */
    private var isNewUser: Boolean = false 

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resizing the window for the soft keyboard keeps the lower rows and buttons reachable
        // while typing.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        fragmentInviteManualBinding = FragmentInviteManualBinding.inflate(inflater, container, false)
        return fragmentInviteManualBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            userListFromContact = getParcelableArrayList(EXTRA_USER_LIST)
            fragmentStackTag = getString(FRAGMENT_STACK_TAG)
            isNewUser = getBoolean(IS_NEW_USER, false)
        }
        // Types are copied before initViews runs, because initViews adds the default registration
        // type only when there are no contacts.
        userListFromContact?.apply {
            for (s in this) {
                selectedTypes.add(s.contactType)
            }
        }
        // setInitialFields must come after initViews, since the adapter is created there and the
        // call would be silently skipped on a null adapter.
        setupActionBar()
        initPresenter()
        setupListener()
        GenericSpotThemeImpl.getInstance(activity).inviteManualTheme(view)
        initViews()
        userListFromContact?.apply {
            if (!ObjectHelper.isEmpty(this))
                inviteManualAdapter?.setInitialFields(this)
        }
    }

    private fun initViews() {

        // The country code is handed to the adapter at construction, before any rows are loaded.
        val userCode = GarriVikUtils.getCountryCode(activity)
        inviteManualAdapter = InviteManualAdapter(userCode)
        val registrationType: String
        val selectedRegistrationType =
            SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().registration
        // Maps the current registration setting to a row type: "MOBILE" and "EMAIL_MOBILE" give
        // "TYPE_MOBILE", while "EMAIL", a null value or any other value give "TYPE_EMAIL".
        registrationType = if (selectedRegistrationType != null) {
            when (selectedRegistrationType) {
                "MOBILE" -> "TYPE_MOBILE"
                "EMAIL_MOBILE" -> "TYPE_MOBILE"
                "EMAIL" -> "TYPE_EMAIL"
                else -> "TYPE_EMAIL"
            }
        } else {
            "TYPE_EMAIL"
        }
        // Only without contacts is one default type added, to match the first row; with contacts,
        // the types already came from the list.
        if (ObjectHelper.isEmpty(userListFromContact)) selectedTypes.add(registrationType)
        // This tag is replaced straight away by setButtonLabel, which derives it from
        // selectedTypes instead.
        fragmentInviteManualBinding?.btnPositive?.tag = registrationType
        setButtonLabel()
        fragmentInviteManualBinding?.rvManualInvite?.apply {
            adapter = inviteManualAdapter
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = DefaultItemAnimator()
        }
        inviteManualAdapter?.setItemClickListener(object : InviteManualAdapter.OnItemClickListener {
            override fun onRemoveClick(position: Int) {
                // selectedTypes is trimmed before the adapter so both drop the same index; a
                // position past its end throws IndexOutOfBoundsException.
                selectedTypes.removeAt(position)
                inviteManualAdapter?.removeField(position)
                setButtonLabel()
            }

            override fun onContactTypeSelect(position: Int, contactType: String) {
                selectedTypes[position] = contactType
                setButtonLabel()
            }

            override fun onAddClick() {
                // Every added row starts with the registrationType computed above, captured by
                // this listener.
                selectedTypes.add(registrationType)
                inviteManualAdapter?.addField()
                setButtonLabel()
            }
        })
        // Domains are handed to the adapter only when the list is not empty.
        SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().domains.apply {
            if (!ObjectHelper.isEmpty(this))
                inviteManualAdapter?.setDomain(this)
        }
    }

    /**
     * A single "TYPE_MOBILE" entry anywhere switches the button to "next" with tag "TYPE_MOBILE".
     * For example, [TYPE_EMAIL, TYPE_MOBILE] gives "next", while [TYPE_EMAIL] or an empty list
     * gives "send invitation" with tag "TYPE_EMAIL".
     */
    private fun setButtonLabel() {
        var showInvite = true
        selectedTypes.forEach {
            when (it) {
                "TYPE_MOBILE" -> showInvite = false
            }
        }
        if (showInvite) {
            fragmentInviteManualBinding?.btnPositive?.text = getString(R.string.send_invitation)
            fragmentInviteManualBinding?.btnPositive?.tag = "TYPE_EMAIL"
        } else {
            fragmentInviteManualBinding?.btnPositive?.text = getString(R.string.next)
            fragmentInviteManualBinding?.btnPositive?.tag = "TYPE_MOBILE"
        }
    }

    /**
     * initialise presenter class and attach view to it
     */
    private fun initPresenter() {
        // An existing presenter is reused when the view is rebuilt on the same fragment instance,
        // but it is attached to the view again on every call.
        if (null == presenter) {
            presenter = InviteManualPresenter(UserService.getInstance())
        }
        presenter?.attachView(this)
    }

    private fun setupListener() {
        fragmentInviteManualBinding?.btnNegative?.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            14.0f
        )
        fragmentInviteManualBinding?.btnPositive?.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            14.0f
        )
        fragmentInviteManualBinding?.btnNegative?.setOnClickListener {
            confirmExit()
        }
        // Validation runs first; a false or null result (null when there is no presenter) leaves
        // the screen unchanged.
        fragmentInviteManualBinding?.btnPositive?.setOnClickListener {
            val invitationList = getInvitationList()
            when (presenter?.validateFields(invitationList)) {
                true -> {
                    // The tag cast relies on setButtonLabel having stored a String tag before the
                    // first click.
                    if (ObjectHelper.isSame("TYPE_MOBILE", fragmentInviteManualBinding?.btnPositive?.tag as String)) {
                        FragmentUtils.getInstance().loadFragmentWithTagForAdd(activity,
                            InviteMessageFragment::class.java,  Bundle().apply {
                                putParcelableArrayList(
                                    EXTRA_USER_LIST,
                                    invitationList
                                )
                                putBoolean(IS_NEW_USER, isNewUser)
                                 putString(FRAGMENT_STACK_TAG, fragmentStackTag)
                            }, true, false)
                    } else {
                        // The number of entries is used both to choose the plural form and as its
                        // format argument.
                        confirmInvitation(invitationList.size)
                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Leaves right away when all fields are empty, otherwise asks the user
     * to confirm that the entered details will be lost
     */
    fun confirmExit() {
        // Empty means either no entries or every entry's isEmpty() returning true. Once one entry
        // is filled, the flag stays false, so [empty, filled, empty] yields false and the dialog
        // is shown.
        val invitationList = getInvitationList()
        val isEmpty = ObjectHelper.isEmpty(invitationList).let {
            if (!it) {
                var empty = true
                invitationList.forEach {
                    empty = if (!empty) false else it.isEmpty()
                }
                empty
            } else {
                true
            }
        }
        if (isEmpty) {
            // With nothing entered, the screen is left without asking.
            activity?.supportFragmentManager?.popBackStack()
            return
        }
        GarriVikUtils.hideKeyboard(fragmentInviteManualBinding?.btnNegative)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val tvTitle = dialogView.findViewById<SCTextView>(R.id.tv_alert_title)
        val tvMsg = dialogView.findViewById<SCTextView>(R.id.tv_alert_message)
        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.context).darkTextColor)
        tvTitle.text = getString(R.string.confirm)
        tvMsg.text = getString(R.string.msg_user_invitation_changes_lost)
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        builder.setPositiveButton(
            R.string.yes
        ) { dlg: DialogInterface, _: Int ->
            dlg.dismiss()
            // Pops only when a fragment tagged with this class's simple name is still registered
            // in the activity's fragment manager.
            activity?.let { context ->
                if (context.supportFragmentManager
                        ?.findFragmentByTag(InviteManualFragment::class.java.simpleName) != null)
                    activity?.supportFragmentManager?.popBackStack()
            }
        }
        builder.setNegativeButton(
            R.string.no
        ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        // Back presses and outside touches do not close the dialog, so only Yes or No can end it.
        builder.setCancelable(false)
        val dialog: AlertDialog? = builder.create()
        dialog?.show()
        dialog?.apply {
            // The button colours are set after show(), because AlertDialog creates its buttons
            // only when it is shown.
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                AppTheme.getInstance(dialogView.context).primaryColor
            )
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                AppTheme.getInstance(dialogView.context).greyTextColor
            )
        }
    }

    /**
     * Pop up confirmation dialog
     * @param numberOfUser number of selected user
     */
    private fun confirmInvitation(numberOfUser: Int) {
        GarriVikUtils.hideKeyboard(fragmentInviteManualBinding?.btnNegative)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false)
        val tvTitle = dialogView.findViewById<SCTextView>(R.id.tv_alert_title)
        val tvMsg = dialogView.findViewById<SCTextView>(R.id.tv_alert_message)
        ColoriseUtil.coloriseText(tvTitle, AppTheme.getInstance(tvTitle.context).darkTextColor)
        tvTitle.text = getString(R.string.confirm)
        tvMsg.text = resources.getQuantityString(
            R.plurals.msg_user_invitation_confirmation,
            numberOfUser,
            numberOfUser
        )
        val builder: androidx.appcompat.app.AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogView)
        builder.setPositiveButton(
            R.string.yes
        ) { dlg: DialogInterface, _: Int ->
            presenter?.sendInvitation()
            dlg.dismiss()
        }
        builder.setNegativeButton(
            R.string.no
        ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        builder.setCancelable(false)
        val dialog: AlertDialog? = builder.create()
        dialog?.show()

        dialog?.apply {
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                AppTheme.getInstance(dialogView.context).primaryColor
            )
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                AppTheme.getInstance(dialogView.context).greyTextColor
            )
        }
    }

    /**
     * Unregisters the negative button and adapter listeners
     */
    private fun removeListener() {
        fragmentInviteManualBinding?.btnNegative?.setOnClickListener(null)
        inviteManualAdapter?.setItemClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on resume, so it is restored when the screen comes back to the
        // front.
        setupActionBar()
    }


    /**
     * Detaches the presenter and releases listeners and the adapter when the view is destroyed
     */
    override fun onDestroyView() {
        presenter?.detachView()
        removeListener()
        fragmentInviteManualBinding?.apply {
            // Clearing the adapter releases the RecyclerView's hold on it while the view is torn
            // down.
            rvManualInvite.adapter = null
        }
        GarriVikUtils.hideKeyboard(fragmentInviteManualBinding?.btnNegative)
        super.onDestroyView()
    }

    /**
     * Sets the action bar title
     */
    override fun setupActionBar() {
        super.setupActionBar()
        setTitle(getString(R.string.invite_users))
    }

    override fun showErrorAt(position: Int) {
        // Adapter updates from presenter callbacks are posted through runOnUIThread rather than
        // touching views directly.
        runOnUIThread {
            inviteManualAdapter?.displayError(position)
        }
    }

    override fun showErrorEmptyField(position: Int, fieldType: String) {
        runOnUIThread {
            inviteManualAdapter?.updateErrorMessage(
                position,
                fieldType,
                getString(R.string.err_msg_mandatory_field)
            )
        }
    }

    override fun showErrorInvalidField(position: Int, fieldType: String) {
        runOnUIThread {
            inviteManualAdapter?.updateErrorMessage(
                position,
                fieldType,
                getString(R.string.invalid)
            )
        }
    }

    override fun emptyUserList() {
        runOnUIThread {
            // The text is a literal string, not a string resource.
            Toast.makeText(activity, "Please fill all the details", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getChannelId() =
        SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId()

    /**
     * Returns a new empty list when the adapter or its all property is null; otherwise it returns
     * the adapter's own list object.
     */
    override fun getInvitationList(): ArrayList<ManageUserModel> {
        val list = ArrayList<ManageUserModel>()
        inviteManualAdapter ?: return list
        return inviteManualAdapter?.all ?: return list
    }

    override fun getOwnerId() =
        SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().owner

    override fun getUserId() = SpotHomeUtilsMemoryCache.getInstance().getUserId()

    /**
     * On success, opens InviteStatusFragment with the returned users, the count and the same
     * new-user flag and stack tag.
     */
    override fun onInviteSuccess(invitesList: ArrayList<NewUser>, count: Int) {
        runOnUIThread {
            FragmentUtils.getInstance()
                .loadFragmentWithTagForAdd(
                    activity, InviteStatusFragment::class.java,
                    Bundle().apply {
                        putParcelableArrayList("BUNDLE_INVITE_USERS_STATUS_LIST", invitesList)
                        putInt("BUNDLE_INVITE_USERS_STATUS_COUNT", count)
                        putBoolean(IS_NEW_USER, isNewUser)
                        putString(FRAGMENT_STACK_TAG, fragmentStackTag)
                    }, true,
                    false
                )
        }
    }

    override fun onInviteFailure(msg: String) {
        runOnUIThread {
            // The toast shows a fixed resource string, whatever text arrives in msg.
            Toast.makeText(activity, R.string.user_invited_failure, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Bundle keys shared by this screen and the fragments it opens.
     */
    companion object {
        const val EXTRA_USER_LIST = "extra_user_list"
        const val IS_NEW_USER = "IS_NEW_USER"
        const val FRAGMENT_STACK_TAG = "fragment_stack_tag"
    }

    override fun onFragmentBackPressed(): Boolean {
        confirmExit()
        // Returning true consumes the back press, so confirmExit alone decides whether the screen
        // is left.
        return true
    }
}
