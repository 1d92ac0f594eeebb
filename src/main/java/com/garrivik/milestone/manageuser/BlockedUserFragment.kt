/*
 * Shows the paged list of blocked users on the shared manage-user screen and lets an admin with
 * unblock permission release the selected ones. onViewCreated attaches a BlockedUserPresenter and
 * loads page 0, and getUsers hands each page and search request to it. The positive button asks
 * for confirmation before the presenter unblocks, and the presenter reports back through
 * onUnblockSuccess or onUnblockFailure. The negative button is hidden and its permission is always
 * false.
 */
package com.garrivik.milestone.manageuser

import android.os.Bundle
import android.view.View
import com.garrivik.R
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.manageuser.interfaces.BlockedUserPresenterContract
import com.garrivik.milestone.manageuser.presenter.BlockedUserPresenter
import com.garrivik.milestone.views.custom.LoadingButton

class BlockedUserFragment : BaseManageUserOptionFragment(), BlockedUserPresenterContract.View {

    private var presenter: BlockedUserPresenter? = null

    override fun getFragmentTagName(): String {
        return BlockedUserFragment::class.java.simpleName
    }

    override fun updateTitle() {
        setTitle(getString(R.string.blocked_users))
    }

    override fun setupPositiveButtonUi(btnPositive: LoadingButton) {
        btnPositive.setButtonText(getString(R.string.unblock))
    }

    override fun setupNegativeButtonUi(btnNegative: LoadingButton) {
       btnNegative.visibility = View.GONE
    }

    override fun hasPermissionNegativeButton(): Boolean {
        return false
    }

    override fun hasPermissionPositiveButton(): Boolean {
        // A null at any level of the cached admin permission chain gives false, so this returns
        // true only when the cached details explicitly grant unblock.
        return SpotHomeUtilsMemoryCache.getInstance().spotAdminDetail?.consolidatedPermissions?.users?.blockedUsers?.unblock ?: false
    }

    override fun onNegativeButtonClick() {
    // not required
    }

    override fun onPositiveButtonClick() {
        // Loading starts before the dialog appears, and the presenter call runs only from the
        // dialog's confirm listener.
        fragmentMangerUserOptionBinding.btnPositive.onStartLoading()
        showDialog(getString(R.string.title_dialog_confirm_unblock), getString(R.string.msg_dialog_confirm_unblock)) { di, _ ->

            presenter?.unblockUser()


            di.dismiss()
        }
    }

    /**
     * The presenter is created once and kept across view recreation, but this view is attached to
     * it again on every onViewCreated.
     */
    private fun initPresenter() {
        if (presenter == null) {
            presenter = BlockedUserPresenter(UserService.getInstance())
        }
        presenter?.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        loadPage(0)
    }

    override fun getUsers(page: Int, searchText: String) {
        presenter?.getUsers(page, searchText)
    }

    /**
     * Called when unblocking the selected users failed
     */
    override fun onUnblockFailure(message: String) {
        showInfoMessage(message)
    }

    /**
     * Runs on the UI thread: shows the success text with the current spot name, drops the
     * unblocked users from the list, then clears the selection.
     */
    override fun onUnblockSuccess() {
        runOnUIThread {
            showInfoMessage(getString(R.string.msg_success_unblock, SpotHomeUtilsMemoryCache.getInstance().currentSpotName))
            removeSelectedUsers()
            clearSelection()
        }
    }

    override fun onDestroyView() {
        // Detaches here to match the attach made in initPresenter each time the view is created.
        presenter?.detachView()
        super.onDestroyView()
    }

}
