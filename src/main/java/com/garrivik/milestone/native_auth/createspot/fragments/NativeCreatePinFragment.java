/*
 * Collects a new PIN and its confirmation, submits them through a presenter, and then moves on to
 * the next screen. onCreate reads the arguments and creates the presenter once. Each view
 * lifecycle attaches the presenter and registers its event bus, then undoes both in onDestroyView.
 * The submit button checks the network and token, asks the presenter to validate the two PINs, and
 * calls createPin when they match. The presenter answers through the contract callbacks, which
 * switch to the UI thread and stop the button's loading state. Back and close both clear the
 * stored session and return to onboarding.
 */
package com.garrivik.milestone.native_auth.createspot.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.UserService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.models.UserCreate;
import com.garrivik.milestone.native_auth.createspot.presenter.NativeCreatePinPresenter;
import com.garrivik.milestone.native_auth.createspot.presenter.contracts.NativeCreatePinContract;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.pintextview.PinTextView;

public final class NativeCreatePinFragment extends BaseFragment implements View.OnClickListener, NativeCreatePinContract.View{

    public static final String BUNDLE_SELECTED_USER_CHANNEL = "BUNDLE_SELECTED_USER_CHANNEL",
            BUNDLE_USERNAME = "BUNDLE_USERNAME",
            BUNDLE_APP_TOKEN = "BUNDLE_APP_TOKEN",
            BUNDLE_HIDE_CLOSE_BUTTON = "BUNDLE_HIDE_CLOSE_BUTTON";

    private Group createPinGroup;
    private SCTextView headerTitle, headerSubTitle, pinHintTextView, passwordHintTextView, confirmPinHintTextView;
    private ConstraintLayout closeButton;
    private PinTextView pinView, confirmPinView;
    private LoadingButton submitButton;
    private NativeCreatePinPresenter presenter;
    private String appToken;
    private Spot spot;
    /**
     * Stays false when there are no arguments, so the close button is shown by default.
     */
    private boolean hideCloseBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both run in onCreate rather than onViewCreated, so the arguments and the presenter
        // outlive a destroyed and re-created view.
        initBundle();
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_create_pin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unRegisterEventBus and detachView in onDestroyView, so each view instance
        // gets exactly one attach and one registration.
        if (presenter != null)
            presenter.attachView(this);
        if (presenter != null) {
            presenter.registerEventBus();
        }
        headerTitle = view.findViewById(R.id.header_title);
        headerSubTitle = view.findViewById(R.id.header_sub_title);
        closeButton = view.findViewById(R.id.close_button_layout);
        pinHintTextView = view.findViewById(R.id.pin_hint_text_view);
        pinView = view.findViewById(R.id.pin_view);
        passwordHintTextView = view.findViewById(R.id.password_hint);
        confirmPinHintTextView = view.findViewById(R.id.confirm_sign_in_pin_text_view);
        confirmPinView = view.findViewById(R.id.confirm_pin_view);
        submitButton = view.findViewById(R.id.submit_button);
        createPinGroup = view.findViewById(R.id.create_pin_group);

        // registerListeners needs closeButton and submitButton, and setData needs the header
        // views, so all lookups must come first.
        setTheme();
        registerListeners();
        setData();
    }

    @Override
    protected boolean onFragmentBackPressed() {
        // Hardware back runs the same session reset as the close button, and the press is always
        // reported as handled.
        onBackPress();
        return true;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.unRegisterEventBus();
        }
        if (presenter != null)
            presenter.detachView();
        // Listeners are cleared before super so the buttons stop holding lambdas that point at
        // this fragment after the view is gone.
        unRegisterListeners();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is released only here, so a view re-creation reuses the same instance.
        presenter = null;
        super.onDestroy();
    }


    private void initBundle() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // May be null. It picks the destination after a successful PIN creation.
            spot = bundle.getParcelable(BUNDLE_SELECTED_USER_CHANNEL);
            appToken = bundle.getString(BUNDLE_APP_TOKEN);
            hideCloseBtn = bundle.getBoolean(BUNDLE_HIDE_CLOSE_BUTTON, false);
        }
    }

    private void initPresenter() {
        // This guard keeps one presenter per fragment instance even if this method is called
        // again.
        if (presenter == null) {
            UserService service = UserService.getInstance();
            presenter = new NativeCreatePinPresenter(service);
        }
    }

    /**
     * Leaving without a PIN resets the session: the saved token is emptied, all stored users are
     * deleted and the UserUtil instance is cleared before onboarding replaces this screen. Nothing
     * happens when getActivity() is null.
     */
    private void onBackPress() {
        if (getActivity() != null) {
            PreferenceManager.saveAppToken("");
            UserUtil.getInstance().deleteAllUsers();
            UserUtil.clearInstance();
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(),
                    NativeOnBoardingFragment.class, null, false);
        }
    }
    private void setData() {
        headerTitle.setText(getString(R.string.create_sign_in_pin_title));
        headerSubTitle.setText(getString(R.string.create_sign_in_pin_subtitle));
        // Both branches set the visibility, so the result depends only on the argument and not on
        // the layout default.
        if (hideCloseBtn) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    private void setTheme() {
        final View parentView = getView();
        if (parentView != null) {
            final GenericNativeSpotTheme theme = GenericNativeSpotTheme.Companion.getInstance(getContext());
            theme.createPinTheme(parentView);
        }
    }
    private void registerListeners() {
        closeButton.setOnClickListener(this);
        submitButton.setButtonOnClickListener(v -> {
            // Loading starts before any check. The missing-token and offline branches stop it
            // here. On the PIN path it is stopped by whichever contract callback below the
            // presenter invokes.
            submitButton.onStartLoading();
            GarriVikUtils.hideKeyboard(submitButton);
            if (NetworkUtils.isNetworkConnected()) {
                if (!TextUtils.isEmpty(appToken)) {
                    // The result is null when the presenter is gone. Only an explicit true goes on
                    // to createPin, so null and false both skip the request.
                    Boolean allPinsMatch =
                            presenter != null ? presenter.validatePin(pinView.getPin(),
                                    confirmPinView.getPin()) : null;
                    if (allPinsMatch != null && allPinsMatch) {
                        if (presenter != null) {
                            // Only the first PIN is sent; the confirmation is used just for
                            // validation.
                            presenter.createPin(appToken, pinView.getPin());
                        }
                    }
                } else {
                    submitButton.onStopLoading();
                    showErrorMessage(getString(R.string.some_error_occurred));
                }
            } else {
                submitButton.onStopLoading();
                final Context context = getContext();
                // If the context is already gone, the toast text falls back to null instead of
                // throwing.
                Toast.makeText(getContext(),
                        context != null ? context.getString(R.string.no_internet_conn) : null,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void unRegisterListeners() {
        closeButton.setOnClickListener(null);
        submitButton.setButtonOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Boxing lets a null view map to null, which then matches no id.
        final Integer viewId = v != null ? v.getId() : null;
        //close button was pressed
        if (viewId != null && viewId.intValue() == R.id.close_button_layout) {
            onBackPress();
        }
    }

    @Override
    public void showErrorNotSamePin() {
        // Presenter callbacks may arrive off the main thread, so every view change is posted to
        // the UI thread.
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            confirmPinView.showError(getString(R.string.pin_confirm_pin_same));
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
    public void onCreatePinSuccess() {
        runOnUIThread(() -> {
            // The token is persisted only after success. Leaving earlier through onBackPress
            // stores an empty token instead.
            PreferenceManager.saveAppToken(appToken);
            submitButton.onStopLoading();
            // The cached user record is marked as having a PIN and written back, so later reads
            // see the flag.
            UserCreate user = UserUtil.getInstance().getUserInfo();
            user.setPinSet(true);
            UserUtil.getInstance().setUserInfo(user);
            // With a selected spot, the flow continues to that spot's sign-in page; otherwise it
            // goes to the channel list.
            if (spot != null) {
                loadThumbsignInPage(spot);
            } else {
                loadChannelList();
            }
        });
    }

    @Override
    public void onCreatePinFailed(@NonNull String errorMessage) {
        runOnUIThread(() -> {
            submitButton.onStopLoading();
            // The presenter's message is shown unchanged.
            showErrorMessage(errorMessage);
        });
    }


}
