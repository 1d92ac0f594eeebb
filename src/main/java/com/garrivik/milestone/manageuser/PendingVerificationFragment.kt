/*
 * Lists the users of the current spot who still await verification, as a read-only form of the
 * shared manage-user screen. Both action buttons are hidden, their permission checks return false
 * and their click handlers do nothing. A PendingVerificationPresenter is created once, attached
 * when the view is created and detached when it is destroyed, and list loading is forwarded to it.
 * Admins whose cached permissions allow it can tap a user to open
 * VerificationCodeBottomSheetFragment with that user's id.
 */
package com.garrivik.milestone.manageuser

import android.os.Bundle
import android.view.View

import com.garrivik.R
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.extension.OnItemClickListener
import com.garrivik.milestone.extension.ViewExtKt.addOnItemClickListener
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.manageuser.interfaces.PendingVerificationPresenterContract
import com.garrivik.milestone.manageuser.presenter.PendingVerificationPresenter
import com.garrivik.milestone.views.custom.LoadingButton

class PendingVerificationFragment : BaseManageUserOptionFragment(), PendingVerificationPresenterContract.View {
    private var presenter: PendingVerificationPresenter? = null

    private fun initPresenter() {
        if (presenter == null) presenter = PendingVerificationPresenter(UserService.getInstance())
        presenter?.attachView(this)
    }

    override fun setupNegativeButtonUi(btnNegative: LoadingButton) {
        btnNegative.visibility = View.GONE
    }

    override fun setupPositiveButtonUi(btnPositive: LoadingButton) {
        btnPositive.visibility = View.GONE
    }

    override fun getUsers(maxValue: Int, searchText: String) {
        presenter?.getUsers(maxValue, searchText)
    }

    override fun hasPermissionNegativeButton(): Boolean {
        // This returns false whatever the cached permissions say, because this list offers no
        // approve or reject actions.
        return false
    }

    override fun hasPermissionPositiveButton(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        loadPage(0)
        // The listener is registered on each view creation and maps positions through
        // addUsersAdapter at tap time, so rows loaded later also respond.
        setupRecyclerListener()
    }

    override fun onNegativeButtonClick() {}

    override fun onPositiveButtonClick() {}

    override fun onDestroyView() {
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun updateTitle() {
        setTitle(getString(R.string.pending_verification))
    }

    override fun getFragmentTagName(): String {
        return PendingVerificationFragment::class.java.simpleName
    }

    // Only admins allowed to fetch verification codes can open the code sheet
    private fun setupRecyclerListener() {
        // The check uses != true, so a null anywhere in the permission chain counts as no
        // permission and no listener is added.
        if (SpotHomeUtilsMemoryCache.getInstance().spotAdminDetail
                        ?.consolidatedPermissions?.users?.pendingVerification?.getCode != true)
            return

        addOnItemClickListener(fragmentMangerUserOptionBinding.rvUser, object : OnItemClickListener {
            override fun onItemClicked(position: Int, view: View) {
                val dialog = VerificationCodeBottomSheetFragment()
                // If addUsersAdapter is null, the sheet still opens, but with a null user id in
                // its arguments.
                val selectedItem = addUsersAdapter?.selectedUser(position)
                val args = Bundle()
                args.putString("extra_user_id", selectedItem?._id)
                // The id is passed as fragment arguments, which the fragment manager keeps if it
                // recreates the sheet.
                dialog.arguments = args
                // If this fragment is no longer attached to an activity, the tap does nothing.
                activity?.supportFragmentManager?.let { fragmentManager ->
                    dialog.show(fragmentManager, dialog.tag)
                }
            }
        })
    }
}
