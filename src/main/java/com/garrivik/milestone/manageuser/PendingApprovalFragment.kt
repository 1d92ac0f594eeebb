/*
 * Lists the users of the current spot who are awaiting approval and lets an admin approve or
 * reject the selected ones, building on BaseManageUserOptionFragment. A PendingApprovalPresenter
 * is created and attached when the view is created, and is detached when the view is destroyed.
 * List loading and each confirmed approve or reject request go to the presenter, which reports
 * back through the View callbacks below. Whether each action is allowed is read from the admin
 * permissions cached in SpotHomeUtilsMemoryCache.
 */
package com.garrivik.milestone.manageuser

import android.os.Bundle
import android.view.View

import com.garrivik.R
import com.garrivik.milestone.core.user.UserService
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache
import com.garrivik.milestone.manageuser.interfaces.PendingApprovalPresenterContract
import com.garrivik.milestone.manageuser.presenter.PendingApprovalPresenter
import com.garrivik.milestone.views.custom.LoadingButton

class PendingApprovalFragment : BaseManageUserOptionFragment(), PendingApprovalPresenterContract.View {
    private var presenter: PendingApprovalPresenter? = null

    private fun initPresenter() {
        // The presenter is built only once, so a view recreated while this fragment lives reuses
        // the same presenter and just attaches the new view.
        if (presenter == null) presenter = PendingApprovalPresenter(UserService.getInstance())
        presenter?.attachView(this)
    }

    override fun setupNegativeButtonUi(btnNegative: LoadingButton) {
        btnNegative.setButtonText(getString(R.string.title_dialog_confirm_reject))
    }

    override fun setupPositiveButtonUi(btnPositive: LoadingButton) {
        btnPositive.setButtonText(getString(R.string.title_dialog_confirm_approve))
    }

    override fun getUsers(maxValue: Int, searchText: String) {
        presenter?.getUsers(maxValue, searchText)
    }

    override fun hasPermissionNegativeButton(): Boolean {
        // A null anywhere in the cached permission chain, such as no spotAdminDetail yet, yields
        // false, so rejecting counts as not allowed.
        return SpotHomeUtilsMemoryCache.getInstance().spotAdminDetail?.consolidatedPermissions?.users?.pendingAdminDetail?.reject
                ?: false
    }

    override fun hasPermissionPositiveButton(): Boolean {
        // The same null-to-false rule applies to approving.
        return SpotHomeUtilsMemoryCache.getInstance().spotAdminDetail?.consolidatedPermissions?.users?.pendingAdminDetail?.approve
                ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        // This follows initPresenter because getUsers forwards through presenter?., so a load that
        // reaches it without a presenter would be silently dropped.
        loadPage(0)
    }

    override fun onDestroyView() {
        // The presenter is detached before super, so results stop reaching a view that is being
        // torn down.
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun updateTitle() {
        setTitle(getString(R.string.pending_approval))
    }

    override fun getFragmentTagName(): String {
        return PendingApprovalFragment::class.java.simpleName
    }

    override fun onNegativeButtonClick() {
        // The button shows its loading state as soon as the dialog opens, but the reject request
        // is sent only if the user confirms.
        fragmentMangerUserOptionBinding.btnNegative.onStartLoading()
        showDialog(getString(R.string.title_dialog_confirm_reject),
                getString(R.string.msg_dialog_confirm_reject)) { dialog, _ ->
            presenter?.rejectRequest()
            dialog.dismiss()
        }
    }

    override fun onPositiveButtonClick() {
        fragmentMangerUserOptionBinding.btnPositive.onStartLoading()
        showDialog(getString(R.string.title_dialog_confirm_approve),
                getString(R.string.msg_dialog_confirm_approve)) { dialog, _ ->
            presenter?.approveRequest()
            dialog.dismiss()
        }
    }

    override fun onApproveSuccess() {
        // UI work is posted to the UI thread. The handled users are removed from the list and the
        // selection is cleared, so they can't be acted on again.
        runOnUIThread {
            showInfoMessage(getString(R.string.msg_success_approve,
                    SpotHomeUtilsMemoryCache.getInstance().currentSpotName))
            removeSelectedUsers()
            clearSelection()
        }
    }

    override fun onApproveFailure(message: String) {
        showInfoMessage(message)
    }

    override fun onRejectSuccess() {
        runOnUIThread {
            showInfoMessage(getString(R.string.msg_success_reject,
                    SpotHomeUtilsMemoryCache.getInstance().currentSpotName))
            removeSelectedUsers()
            clearSelection()
        }
    }

    override fun onRejectFailure(message: String) {
        showInfoMessage(message)
    }

    override fun hideProgress() {
        runOnUIThread {
            // Both the full-list loader and the paging loader are hidden, whichever one was
            // showing.
            fragmentMangerUserOptionBinding.pbLoading.visibility = View.GONE
            fragmentMangerUserOptionBinding.pbPageLoader.visibility = View.GONE
        }
    }
}
