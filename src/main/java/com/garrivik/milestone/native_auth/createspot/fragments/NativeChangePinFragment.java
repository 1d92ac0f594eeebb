/*
 * Screen for changing the user's PIN. onCreate builds the presenter; onViewCreated attaches this
 * view to it, binds the widgets, reads the theme flag from the arguments, themes the toolbar and
 * layout, wires the submit button, and shows either the current-PIN or the current-password input.
 * Submit gathers all four inputs and sends them through presenter validation and then the change
 * call. The presenter's results come back through the contract callbacks, which run on the UI
 * thread, and each one ends the button's loading state. The event bus is registered in
 * onViewCreated, onStart and onResume and unregistered in onPause, onDestroyView and onDestroy.
 */
package com.garrivik.milestone.native_auth.createspot.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.models.SCError;
import com.garrivik.milestone.native_auth.createspot.presenter.NativeChangePinPresenter;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeChangePinContract;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;

import java.util.Objects;

/**
 * Fragment used to change the user's pin, verified by the current pin or password
 */

public final class NativeChangePinFragment extends BaseFragment implements BackAndTitleOnly,
        View.OnClickListener, NativeChangePinContract.View {
    private SCTextInputLayout currentPasswordInputLayout;
    private SCTextInputEditText currentPasswordEditText;
    /**
     * Its visibility, set in setData, decides where showErrorInCurrentPasswordOrPin puts the
     * error.
     */
    private Group currentPinGroup;

    private SCTextView currentPinHintTextView;
    private PinTextView currentPinView;

    private SCTextView pinHintTextView;
    private PinTextView pinView;

    private SCTextView confirmPinHintTextView;
    private PinTextView confirmPinView;
    private LoadingButton submitButton;

    /**
     * False unless the fragment arguments carry the default_theme flag as true; it picks the
     * toolbar colour and the layout theme.
     */
    private boolean isDefaultTheme;
    /**
     * Created in onCreate, detached from the view in onDestroyView and set to null in onDestroy;
     * each use outside the submit handler checks it for null.
     */
    private NativeChangePinPresenter presenter;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        initPresenter();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup,
            final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_native_change_pin, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching must come before the presenter can call back; it is detached again in
        // onDestroyView.
        if (presenter != null) {
            presenter.attachView(NativeChangePinFragment.this);
        }
        if (presenter != null) {
            presenter.registerEventBus();
        }
        currentPasswordInputLayout = view.findViewById(R.id.current_password_input_layout);
        currentPasswordEditText = view.findViewById(R.id.current_password_edit_text);
        currentPinHintTextView = view.findViewById(R.id.current_pin_hint_text_view);
        currentPinView = view.findViewById(R.id.current_pin_view);
        pinHintTextView = view.findViewById(R.id.pin_hint_text_view);
        pinView = view.findViewById(R.id.pin_view);
        confirmPinHintTextView = view.findViewById(R.id.confirm_sign_in_pin_text_view);
        confirmPinView = view.findViewById(R.id.confirm_pin_view);
        submitButton = view.findViewById(R.id.submit_button);
        currentPinGroup = view.findViewById(R.id.current_pin_group);
        // Reads the arguments first, because setupActionBar and setTheme both depend on
        // isDefaultTheme.
        initializeBundle();
        setupActionBar();
        setTheme(isDefaultTheme);
        registerListeners();
        setData();
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // The default theme uses a fixed colour resource; otherwise the colour comes from the
        // AppTheme instance for this context.
        if (isDefaultTheme) {
            setToolbarBgColor(ContextCompat.getColor(requireContext(), R.color.th_primary_dark));
        } else {
            setToolbarBgColor(AppTheme
                    .getInstance(requireContext()).getPrimaryDarkColor());
        }
        setTitle(getString(R.string.change_pin));
    }

    @Override
    public void onDestroyView() {
        // Unregistering and detaching here stops presenter callbacks from touching widgets whose
        // view is being destroyed.
        if (presenter != null) {
            presenter.unRegisterEventBus();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        unRegisterListeners();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        SCLogsManager.getSCLogger().logInfo("Main Menu colLapsed");
        unRegisterEventBus();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        if (v != null) {
            v.getId();
        }
    }

    @Override
    public void onChangePinSuccess() {
        // Stops the loading state, shows a short toast, then leaves the screen through the
        // activity's back handling if an activity is still attached.
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            Toast.makeText(getContext(), getString(R.string.pin_changed_successfully), Toast.LENGTH_SHORT).show();
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterEventBus();
    }

    @Override
    public void showErrorInCurrentPasswordOrPin() {
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            // Shows the error in whichever current-credential input is visible; if neither is
            // visible, only the loading state is stopped.
            if (currentPinGroup.getVisibility() == View.VISIBLE) {
                currentPinView.showError();
            } else if (currentPasswordInputLayout.getVisibility() == View.VISIBLE) {
                currentPasswordInputLayout.setError(getString(R.string.password_required));
            }
        });
    }

    @Override
    public void showErrorInPin() {
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            pinView.showError();
        });
    }

    @Override
    public void showErrorInConfirmPin() {
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            confirmPinView.showError();
        });
    }

    @Override
    public void showErrorNotSamePin() {
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            // Unlike showErrorInConfirmPin, this passes an explicit message saying the two PINs
            // must match.
            confirmPinView.showError(getString(R.string.pin_confirm_pin_same));
        });
    }

    @Override
    public void onChangePinFailed(SCError error) {
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            showErrorMessage(error.getMessage());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        // Registered again on resume because onPause unregisters it.
        registerEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    public void registerEventBus() {
        if (presenter != null) {
            presenter.registerEventBus();
        }
    }

    public void unRegisterEventBus() {
        if (presenter != null) {
            presenter.unRegisterEventBus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Returns early when the view is already gone, since the toolbar setup needs a live
            // screen.
            if (getView() == null) {
                return;
            }
            setupActionBar();
        }
    }

    private void initPresenter() {
        // The null guard keeps a single presenter for the fragment's lifetime until onDestroy
        // clears it.
        if (presenter == null) {
            final UserService userService = UserService.getInstance();
            presenter = new NativeChangePinPresenter(userService);
        }
    }

    public void initializeBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean returns false when the key is missing, so a bundle without the flag gives
            // the non-default theme.
            isDefaultTheme = bundle.getBoolean("default_theme");
        }
    }

    private void registerListeners() {
        submitButton.setButtonOnClickListener(v -> {
            GarriVikUtils.hideKeyboard(submitButton);
            submitButton.onStartLoading();
            // With no connection, loading is stopped and a long no-internet toast is shown;
            // nothing is sent to the presenter.
            if (NetworkUtils.isNetworkConnected()) {
                String currentPassword = String.valueOf(currentPasswordEditText.getText());
                // Both the password and the PIN values are read whatever input is visible, and the
                // presenter receives both; requireNonNull throws if a PIN view returns null.
                String currentPin = Objects.requireNonNull(currentPinView.getPin());
                String pin = Objects.requireNonNull(pinView.getPin());
                String confirmPin = Objects.requireNonNull(confirmPinView.getPin());
                Objects.requireNonNull(presenter);
                // changePin runs only when validateData returns true. On a false result this
                // handler does not stop loading; the error callbacks above each do.
                if (presenter.validateData(currentPassword, currentPin, pin, confirmPin))
                    presenter.changePin(currentPassword, currentPin, pin);
            } else {
                submitButton.onStopLoading();
                Toast.makeText(getContext(), getContext() != null
                        ? getContext().getString(R.string.no_internet_conn) : null, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Asks for the current pin when one is set, otherwise for the current password
    private void setData() {
        UserCreate userCreate = UserUtil.getInstance().getUserInfo();
        // If user info is missing, or neither a PIN nor a password is set, both inputs keep their
        // layout visibility.
        if (userCreate != null) {
            if (userCreate.isPinSet()) {
                currentPinGroup.setVisibility(View.VISIBLE);
                currentPasswordInputLayout.setVisibility(View.GONE);
            } else if (userCreate.isPasswordSet()) {
                currentPinGroup.setVisibility(View.GONE);
                currentPasswordInputLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTheme(boolean isDefaultTheme) {
        View view = getView();
        // Needs the inflated view, so it runs from onViewCreated, after the view exists.
        if (view != null) {
            GenericNativeSpotTheme genericTheme =
                    GenericNativeSpotTheme.Companion.getInstance(getContext());
            genericTheme.changePinTheme(view, isDefaultTheme);
        }
    }

    private void unRegisterListeners() {
        // Clearing the click listener in onDestroyView stops a tap from reaching a presenter that
        // has already been detached.
        submitButton.setButtonOnClickListener(null);
    }
}
