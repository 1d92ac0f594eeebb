/*
 * Lists pending invitations page by page on the shared manage-user screen and lets an admin with
 * the invitation discard permission revoke the selected ones. On view creation the fragment
 * attaches to an OpenInvitationPresenter and loads the first page, and later page and search
 * requests pass straight to that presenter. Revoking goes through a confirmation dialog, and the
 * result comes back through onRevokeSuccess or onRevokeFailure. Only the positive button is used;
 * the negative one is hidden and never permitted.
 */
package com.garrivik.milestone.manageuser

import android.os.Bundle
import android.view.View
import com.garrivik.R
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.manageuser.interfaces.OpenInvitationPresenterContract
import com.garrivik.milestone.manageuser.presenter.OpenInvitationPresenter
import com.garrivik.milestone.views.custom.LoadingButton

class OpenInvitationFragment : BaseManageUserOptionFragment(), OpenInvitationPresenterContract.View {

    private var presenter: OpenInvitationPresenter? = null

    override fun getFragmentTagName(): String = OpenInvitationFragment::class.java.simpleName

    override fun updateTitle() {
        setTitle(getString(R.string.open_invitations))
    }

    override fun setupPositiveButtonUi(btnPositive: LoadingButton) {
        btnPositive.setButtonText(getString(R.string.revoke_invitation))
    }

    override fun setupNegativeButtonUi(btnNegative: LoadingButton) {
        btnNegative.visibility = View.GONE
    }

    override fun hasPermissionNegativeButton(): Boolean {
        return false
    }

    override fun hasPermissionPositiveButton(): Boolean {
        // Reads the discard flag from the cached admin details, and a null at any level of that
        // chain gives false.
        return SpotHomeUtilsMemoryCache.getInstance().spotAdminDetail?.consolidatedPermissions?.users?.invitation?.discard ?: false
    }

    override fun onNegativeButtonClick() {
        // not required
    }

    override fun onPositiveButtonClick() {
        // The button shows loading as soon as it is tapped, and revokeInvitation is called only if
        // the user confirms in the dialog.
        fragmentMangerUserOptionBinding.btnPositive.onStartLoading()
        showDialog(getString(R.string.title_dialog_confirm_revoke_invitation), getString(R.string.msg_dialog_confirm_revoke_invitation)) { di, _ ->
            presenter?.revokeInvitation()
            di.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        loadPage(0)
    }

    /**
     * Keeps a single presenter for the fragment's lifetime and reattaches the current view to it
     * after each view creation.
     */
    private fun initPresenter() {
        if (presenter == null) {
            presenter = OpenInvitationPresenter(UserService.getInstance())
        }
        presenter?.attachView(this)
    }

    override fun getUsers(page: Int, searchText: String) {
        presenter?.getUsers(page, searchText)
    }

    /**
     * Called when revoking the invitation to the email address/mobile number failed
     */
    override fun onRevokeFailure(message: String) {
        showInfoMessage(message)
    }

    /**
     * Runs on the UI thread: shows the success message, removes the revoked entries from the list,
     * then clears the selection so no stale items stay marked.
     */
    override fun onRevokeSuccess() {
        runOnUIThread {
            showInfoMessage(getString( R.string.msg_success_revoke_invitation))
            removeSelectedUsers()
            clearSelection()
        }
    }

    override fun onDestroyView() {
        // Pairs with the attach in initPresenter and runs before the base class destroys the view.
        presenter?.detachView()
        super.onDestroyView()
    }
}
