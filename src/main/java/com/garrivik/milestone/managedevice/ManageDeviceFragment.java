/*
 * Shows the user's signed-in devices in a list and lets the user sign out of one device or several
 * at once, acting as the view for ManageDevicePresenter. onViewCreated attaches the presenter,
 * reads the theme flag, wires the views and asks the presenter for the device list. The presenter
 * answers through onManageDeviceData, onRemoveDevice, showErrorMessage and the progress callbacks.
 * Each sign-out tap, from a row or from the sign-out-all button, goes through one confirmation
 * dialog, which passes the chosen ids to sendRequestToRemoveDevices. The adapter is created on the
 * first non-empty list and cleared with the view, so a non-null adapter also means data has been
 * shown.
 */
package com.garrivik.milestone.managedevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.databinding.FragmentManageDeviceBinding;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.managedevice.interfaces.ManageDevicePresenterContract;
import com.garrivik.milestone.managedevice.presenter.ManageDevicePresenter;
import com.garrivik.milestone.models.UserDeviceDetail;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

public final class ManageDeviceFragment extends BaseFragment implements ManageDevicePresenterContract.View, BackAndTitleOnly {

    /**
     * Null until the first non-empty device list arrives and again after onDestroyView, which is
     * why almost every use checks it for null.
     */
    ManageDeviceAdapter manageDeviceAdapter;
    /**
     * Row position of the last per-row sign-out tap; showSignOutConfirmation reads it to look up
     * the device named in the dialog message.
     */
    int selectedPosition;
    private FragmentManageDeviceBinding mBinding;
    private ManageDevicePresenter presenter;
    private SCTextView tvNoDevice;
    private RecyclerView rvManageDevice;
    private LoadingButton signOutAllButton;
    /**
     * Chooses between the fixed th_primary colours and the AppTheme colours for the toolbar and
     * dialog buttons.
     */
    private boolean isDefaultTheme;
    /**
     * Holds the dialog last built, so a second confirmation cannot open while one is showing.
     */
    private AlertDialog alertDialog;

    /**
     * Returns null before the adapter exists, so the sign-out-all button does nothing until a list
     * has loaded.
     */
    private List<String> getAllDeviceIds() {
        return manageDeviceAdapter == null ? null : manageDeviceAdapter.getDeviceIdsExceptCurrent();
    }

    @Override
    public String getUserId() {
        return SpotHomeUtilsMemoryCache.getInstance().getUserId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the presenter is attached before any request, and the bundle is read
        // before setupActionBar and the theme call because both read isDefaultTheme; initView must
        // run before setupView, which uses the fields it sets.
        initPresenter();
        initializeBundle();
        setupActionBar();
        initView(view);
        setupView();
        GenericSpotThemeImpl.Companion.getInstance(getActivity()).manageDeviceTheme(view, isDefaultTheme);
        // Results come back through the View callbacks, each of which posts its work with
        // runOnUIThread.
        if (presenter != null)
            presenter.getDeviceList();
    }

    private void initPresenter() {
        // The presenter is kept across view recreation, so only the view attachment is repeated.
        if (presenter == null) presenter = new ManageDevicePresenter(UserService.getInstance());
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public void initializeBundle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getBoolean yields false when the key is absent, so a missing flag means the AppTheme
            // colours are used.
            isDefaultTheme = arguments.getBoolean("default_theme");
        }
    }

    private void initView(View view) {
        tvNoDevice = view.findViewById(R.id.tv_no_device);
        rvManageDevice = view.findViewById(R.id.rv_manage_device);
        signOutAllButton = view.findViewById(R.id.sign_out_all_button);
    }

    private void setupView() {
        rvManageDevice.setItemAnimator(new DefaultItemAnimator());
        rvManageDevice.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvManageDevice.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        signOutAllButton.setOnClickListener(v -> {
            final List<String> ids = getAllDeviceIds();
            // Passing true selects the all-devices message in the dialog; the ids are read now, at
            // tap time.
            if (ids != null) showSignOutConfirmation(ids, true);
        });
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (isDefaultTheme)
            setToolbarBgColor(ContextCompat.getColor(requireContext(), R.color.th_primary_dark));
        else
            setToolbarBgColor(AppTheme.getInstance(requireContext()).getPrimaryDarkColor());
        setTitle(getString(R.string.manage_signed_device));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on resume and in onHiddenChanged so the title and toolbar colour return after
        // another screen has shown its own.
        setupActionBar();
    }

    @Override
    public void showErrorMessage(final String message) {
        // A null message falls back to the generic error text, and the screen is then closed with
        // a back press.
        runOnUIThread(() -> {
            Toast
                    .makeText(getActivity(), message != null ? message : getString
                            (R.string.some_error_occurred), Toast.LENGTH_LONG)
                    .show();
            ComponentActivity activity = getActivity();
            if (activity != null) activity.onBackPressed();
        });
    }

    @Override
    public void showProgress() {
        // The spinner only shows on the first load; later refreshes, as from onHiddenChanged, keep
        // the existing list on screen without it.
        if (manageDeviceAdapter == null) mBinding.pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        runOnUIThread(() -> mBinding.pbLoading.setVisibility(View.GONE));
    }

    @Override
    public void onManageDeviceData(final List<UserDeviceDetail> deviceList) {
        runOnUIThread(() -> {
            // Copied so the adapter holds its own list rather than the presenter's.
            ArrayList<UserDeviceDetail> dataList = new ArrayList<>(deviceList);
            SCLogsManager.getSCLogger().logDebug("the value of device details", deviceList);
            if (dataList.size() >= 1) {
                // Example: a single entry that is the current device hides the sign-out-all
                // button; a single non-current entry, or two or more entries, shows it.
                if (dataList.size() == 1
                        && dataList.get(0).getCurrentDevice())
                    signOutAllButton.setVisibility(View.GONE);
                else signOutAllButton.setVisibility(View.VISIBLE);
                rvManageDevice.setVisibility(View.VISIBLE);
                tvNoDevice.setVisibility(View.GONE);
                // The first non-empty list builds the adapter and its row listener; later lists
                // only replace the adapter's data.
                if (manageDeviceAdapter == null) {
                    manageDeviceAdapter = new ManageDeviceAdapter(isDefaultTheme);
                    // A row tap stores the position, looks up that row's id and opens the
                    // single-device confirmation with a one-element list.
                    manageDeviceAdapter.setOnSignOutListener(position -> {
                        selectedPosition = position;
                        String deviceId = manageDeviceAdapter == null ? null
                                : manageDeviceAdapter.getDeviceIdAtPosition(position);
                        Logger.d("device id " + deviceId + " at position " + position);
                        if (deviceId != null) {
                            ArrayList<String> ids = new ArrayList<>();
                            ids.add(deviceId);
                            showSignOutConfirmation(ids, false);
                        }
                    });
                    rvManageDevice.setAdapter(manageDeviceAdapter);
                    if (manageDeviceAdapter != null) manageDeviceAdapter.setDeviceList(dataList);
                } else if (manageDeviceAdapter != null) manageDeviceAdapter.setDeviceList(dataList);
            } else {
                rvManageDevice.setVisibility(View.GONE);
                tvNoDevice.setVisibility(View.VISIBLE);
                signOutAllButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * the function is used to show a confirmation dialog with various listener
     * It will show dialog confirmation either to remove all device signIn or a particular one
     *
     * @param signOutAll   flag to check whether to remove all or not
     * @param deviceIds    list contains device ids either for a device to
     *                     be removed or all
     */
    void showSignOutConfirmation(final List<String> deviceIds,
                                 final boolean signOutAll) {

        // A second tap while the dialog is open is ignored, so requests are not sent twice.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        // Looked up from selectedPosition even for sign-out-all, where the message branch below
        // does not use it.
        UserDeviceDetail deviceData = manageDeviceAdapter == null ? null : manageDeviceAdapter
                .getDeviceDataAtPosition(selectedPosition);
        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_dialog, null, false);
        TextView tvTitle = dialogView.findViewById(R.id.tv_alert_title);
        TextView tvMessage = dialogView.findViewById(R.id.tv_alert_message);
        tvTitle.setVisibility(View.GONE);
        ColoriseUtil.coloriseText(tvMessage, AppTheme.getInstance(tvMessage.getContext()).getDarkTextColor());
        // Default text, replaced by whichever of the three branches below applies.
        tvMessage.setText(getString(R.string.sign_out));
        // Message choice: sign-out-all gets its own text, a device whose OS is web gets the
        // browser text with device name and model, and any other case gets the device text with
        // only the name, or null when the user agent or OS is missing.
        if (signOutAll) {
            tvMessage.setText(getString(R.string.sure_signOut_all_devices));
        } else if (deviceData != null && deviceData.getUserAgent() != null && deviceData.getUserAgent().getOs() != null
                && deviceData.getUserAgent().getOs().isWeb()) {
            String msg = String.format(getString(R.string.sure_signOut_browser),
                    deviceData.getUserAgent().getOs().getDeviceName(), deviceData.getUserAgent().getOs().getDeviceModel());
            tvMessage.setText(msg);
        } else {
            String msg = String.format(getString(R.string.sure_signOut_device),
                    deviceData == null ? null :
                            deviceData.getUserAgent() == null ? null : deviceData.getUserAgent().getOs() == null
                                    ? null : deviceData.getUserAgent().getOs().getDeviceName());
            tvMessage.setText(msg);
        }
        AlertDialog.Builder builder =
                new AlertDialog.Builder(requireActivity());

        builder.setView(dialogView);

        // Sends the ids captured when the dialog opened, not a fresh read of the adapter.
        builder.setPositiveButton(R.string.sign_out, (di, i) -> {
            if (presenter != null) presenter.sendRequestToRemoveDevices(deviceIds);
            di.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (di, i) -> di.dismiss());


        // With cancelable off, only the two buttons close the dialog.
        builder.setCancelable(false);
        alertDialog = builder.create();
        // Button colours are set only after show, because AlertDialog creates its buttons when it
        // is shown and getButton returns null before that.
        if (alertDialog != null)
            alertDialog.show();
        if (isDefaultTheme) {
            if (alertDialog != null) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null)
                    button.setTextColor(ContextCompat.getColor(alertDialog.getContext(),
                            R.color.th_primary));
            }
        } else {
            if (alertDialog != null) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null)
                    button.setTextColor(AppTheme.getInstance(alertDialog.getContext()).
                            getPrimaryColor());
            }
        }

        if (alertDialog != null) {
            Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (button != null)
                button.setTextColor(AppTheme.getInstance(alertDialog.getContext()).getGreyTextColor());
        }
    }

    @Override
    public void onRemoveDevice(List<String> removeDeviceList) {
        // The list and the visibility of each view are updated from the adapter's data after the
        // removal, not from the ids passed in.
        runOnUIThread(() -> {
            if (manageDeviceAdapter != null)
                manageDeviceAdapter.removeDeviceById(removeDeviceList);
            if (manageDeviceAdapter != null)
                manageDeviceAdapter.notifyDataSetChanged();
            // Example: three devices with two removed leaves one, so the list stays visible and
            // the sign-out-all button is hidden; none left shows the empty text; two or more keep
            // the button.
            if (manageDeviceAdapter != null && manageDeviceAdapter.getDataList() != null
                    && manageDeviceAdapter.getDataList().size() == 1) {
                rvManageDevice.setVisibility(View.VISIBLE);
                tvNoDevice.setVisibility(View.GONE);
                signOutAllButton.setVisibility(View.GONE);
            } else {
                if (ObjectHelper.isEmpty(manageDeviceAdapter == null ? null : manageDeviceAdapter.getDataList())) {
                    rvManageDevice.setVisibility(View.GONE);
                    tvNoDevice.setVisibility(View.VISIBLE);
                    signOutAllButton.setVisibility(View.GONE);
                } else {
                    rvManageDevice.setVisibility(View.VISIBLE);
                    tvNoDevice.setVisibility(View.GONE);
                    signOutAllButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Exposes the current dialog; the setter replaces the one the open-check in
     * showSignOutConfirmation looks at.
     */
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept for the progress bar; the other views are looked up by id in
        // initView.
        mBinding = FragmentManageDeviceBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaching stops presenter callbacks reaching a dead view, the adapter is cleared so the
        // next view builds a new one for its new RecyclerView, and the dialog is dismissed so its
        // window does not outlive the view.
        if (presenter != null) presenter.detachView();
        manageDeviceAdapter = null;
        if (alertDialog != null) alertDialog.dismiss();
        alertDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again the list is reloaded; the adapter already exists, so no
        // spinner appears and the new data replaces the old.
        if (!hidden) {
            if (presenter != null)
                presenter.getDeviceList();
            setupActionBar();
        }
    }
}
