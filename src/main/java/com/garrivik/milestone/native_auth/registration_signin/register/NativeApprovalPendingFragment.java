/*
 * Shows the waiting-for-admin-approval screen for the spot passed in the "current_channel"
 * argument, and polls the server for the user's status until that status changes. A Timer made in
 * onViewCreated or onStart gets a fixed-rate TimerTask in onResume. Each run asks SpotApiService
 * for the user's channel status while the socket is connected. The answer is handled as an
 * OnUserChannelStatusEvent on the Otto bus, which is registered only between onStart and onStop.
 * REJECTED stops polling and opens NativeBlockedMessageFragment, PENDING_VERIFICATION stops
 * polling and opens NativeVerificationFragment, and PENDING_APPROVAL lets polling continue.
 */
package com.garrivik.milestone.native_auth.registration_signin.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.socketio.OnUserChannelStatusEvent;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeOnBoardingFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeSignInFragment;
import com.garrivik.milestone.native_auth.createspot.fragments.NativeVerificationFragment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericNativeSpotTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2SpotRegistrationFragment;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

public class NativeApprovalPendingFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener {
    /**
     * Delay between status requests in milliseconds, as Timer.scheduleAtFixedRate takes it; the
     * first request goes out with no delay.
     */
    private static final int POLL_INTERVAL = 5000;
    /**
     * Read from the "current_channel" argument and handed unchanged to the registration,
     * verification and rejected screens; its id is what each poll sends.
     */
    Spot spot;
    SCTextView registerAgain;
    SCTextView tvAdminApproval;
    private ImageView btnClose;
    SCTextView differentPhoneNumberTextView;
    /**
     * task and timer are both non-null only while polling runs; clearTimer nulls both, and
     * sendApiRequest checks them so a run firing after clearing sends nothing.
     */
    private TimerTask task;
    SCTextView almostDone;
    SCTextView doneMessage;
    private Timer timer;

    @Override
    public void onClick(View v) {
        // register_again reopens the registration form for the same spot; btn_close leaves only
        // while the fragment is attached, because the navigation needs the activity.
        if (v.getId() == R.id.register_again) {
            loadRegistrationPage(spot);
        } else if (v.getId() == R.id.btn_close) {
            if (getActivity() != null) {
                closeRegistration();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewMain = inflater.inflate(R.layout.fragment_validity_pending, container, false);
        setupActionBar();
        almostDone = viewMain.findViewById(R.id.spot_name);
        doneMessage = viewMain.findViewById(R.id.resend_message);
        registerAgain = viewMain.findViewById(R.id.register_again);
        tvAdminApproval = viewMain.findViewById(R.id.tv_admin_approval);
        btnClose = viewMain.findViewById(R.id.btn_close);
        differentPhoneNumberTextView = viewMain.findViewById(R.id.different_phone_number_text_view);
        btnClose.setOnClickListener(this);
        registerAgain.setOnClickListener(this);
        // Without arguments spot stays null and setData returns before filling any text.
        if (getArguments() != null) {
            spot = getArguments().getParcelable("current_channel");
        }
        setData(viewMain);
        GenericNativeSpotTheme.getInstance(getActivity()).approvalPendingTheme(viewMain);
        registerAgain.setOnTouchListener((v12, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                registerAgain.setAlpha(0.3f);//0 to 1
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                registerAgain.setAlpha(1f);
            }
            // Returning false leaves the event unconsumed so the click listener still fires. Alpha
            // drops to 0.3 while pressed and returns to 1 on ACTION_UP or ACTION_CANCEL.
            return false;
        });
        return viewMain;
    }

    @Override
    public void onDestroyView() {
        // Stops polling when the view goes away so the timer thread does not keep requesting
        // status for a fragment without a view.
        btnClose.setOnClickListener(null);
        clearTimer();
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release is handled: a back release is consumed and routed like the close
        // button, while any other key is left to default handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // handle back button's click listener
                closeRegistration();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts only if a Timer exists; onViewCreated or onStart create it, and
        // clearTimer in onStop nulls it until the next onStart.
        if (timer != null) {
            checkForUserStatus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration and timer creation share one try, so if register throws, the exception is
        // logged and no new Timer is made in this call.
        try {
            BusProvider.getInstance().register(this);
            if (timer == null) timer = new Timer();
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("Exception while Registering bus: ");
        }
    }

    @Override
    public void onStop() {
        try {
            BusProvider.getInstance().unregister(this);
            // Unregistering and then clearing the timer keeps status events and polls away while
            // stopped; if unregister throws, clearTimer is skipped.
            clearTimer();

        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError("Exception while UnRegistering bus: ");
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus in touch mode lets the root view receive the back key in onKey. The Timer made
        // here is the one onResume later schedules on.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(this);
            timer = new Timer();
        }
    }

    /**
     * A new TimerTask is built each time because a cancelled TimerTask cannot be scheduled again.
     * The task runs at once and then every POLL_INTERVAL ms, on the Timer's background thread.
     */
    private void checkForUserStatus() {
        if (timer != null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    sendApiRequest();
                }
            };
            timer.scheduleAtFixedRate(task, 0, POLL_INTERVAL);
        }
    }

    private void clearTimer() {
        // Cancelling the task and then the Timer stops further runs and ends the Timer thread;
        // nulling both lets onStart or onViewCreated create fresh ones.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void closeRegistration() {
        // The navigation setting picks the exit page: "sign_in" opens NativeSignInFragment,
        // "sign_in_new" opens NativeOnBoardingFragment, and "spots_list" or any other value opens
        // the channel list.
        String registrationVerificationUiNavigation = GarriVikUtils.getRegistrationVerificationUiNavigation();
        switch (registrationVerificationUiNavigation) {
            case "spots_list":
                loadChannelListPage();
                break;
            case "sign_in":
                loadSignInPage();
                break;
            case "sign_in_new":
                loadNewUserSigninPage();
                break;
            default:
                loadChannelListPage();
        }
    }

    /**
     * Function to open channel list page
     */
    private void loadChannelListPage() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).loadChannelList();
        }
    }

    /**
     * Function to open new user sign in page
     */
    private void loadNewUserSigninPage() {
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragment(getActivity(), NativeOnBoardingFragment.class, null, false);
        }
    }

    /**
     * Function to open registration page
     * Function will be called when user wants to send another registration request
     *
     * @param spot spot details
     */
    private void loadRegistrationPage(Spot spot) {
        if (getActivity() != null) {
            // Only NATIVE and WSO2 auth open a registration form, and both get the same spot under
            // "current_channel"; for any other auth type the click does nothing.
            BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();

            Bundle args = new Bundle();
            args.putParcelable("current_channel", spot);

            if (BaseConstants.appAuth.NATIVE == appAuth) {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), NativeSpotRegistrationFragment.class, args, false);
            } else if (BaseConstants.appAuth.WSO2 == appAuth) {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getActivity(), WSO2SpotRegistrationFragment.class, args, false);
            }
        }
    }

    /**
     * Function to open login page
     */
    private void loadSignInPage() {
        if (getActivity() == null) return;

        // Queued fragment transactions are executed first so the sign-in fragment is loaded after
        // them.
        getActivity().getSupportFragmentManager().executePendingTransactions();
        FragmentUtils.getInstance().loadFragment(getActivity(), NativeSignInFragment.class, null, false);
    }

    /**
     * Function to open verification page
     */
    private void loadVerificationPage() {
        // Reached from the bus handler, so the fragment load is posted to the UI thread; the args
        // mark the flow as spot sign-up with manual approval.
        runOnUIThread(() -> {
            Bundle args = new Bundle();
            args.putParcelable("current_channel", spot);
            args.putString("BUNDLE_KEY_FLOW_TYPE", "FLOW_FROM_SPOT_SIGN_UP");
            args.putString("approval_type", "MANUAL");
            FragmentUtils.getInstance()
                    .loadFragment(getActivity(), NativeVerificationFragment.class, args, false);
        });
    }

    /**
     * Function to open rejected page
     *
     * @param status user status
     */
    private void loadAdminRejectedPage(String status) {
        // The "approval_rejected" key is set only for status REJECTED;
        // NativeBlockedMessageFragment reads it to choose the approval-denied text over the
        // blocked-access text.
        runOnUIThread(() -> {
            Bundle args = new Bundle();
            if (ObjectHelper.isSame(status, "REJECTED")) {
                args.putString("approval_rejected", "REJECTED");
            }
            args.putParcelable("current_channel", spot);
            FragmentUtils.getInstance()
                    .loadFragmentWithTagForReplace(getActivity(), NativeBlockedMessageFragment.class, args, false);
        });
    }

    /**
     * Function to set spot data
     *
     * @param viewMain main view
     */
    private void setData(View viewMain) {

        // With no spot the texts keep their layout defaults and the key setup below is skipped;
        // onViewCreated still sets it.
        if (spot == null) {
            return;
        }
        // The spot's own theme becomes the current one only when its preferences carry a theme.
        if (spot.getPreferences() != null && spot.getPreferences().get_theme() != null) {
            AppTheme.getInstance(getActivity()).setCurrentSpotTheme(spot.getPreferences().get_theme());
        }

        //Set Spot info
        almostDone.setText(spot.getName());
        // The pending message is a format string filled with the username taken from the spot.
        doneMessage.setText(String.format(getResources().getString(R.string.reg_pending_msg), GarriVikUtils.getUsernameFromSpot(spot)));
        tvAdminApproval.setText(getResources().getString(R.string.admin_approval_required));
        // The hint is set only when the spot has a registration value and its security is EMAIL,
        // MOBILE or EMAIL_MOBILE; any other security value leaves the layout text. Example:
        // "MOBILE" fills the string with the mobile_number label.
        if (spot != null && !TextUtils.isEmpty(spot.getRegistration())) {
            if ("EMAIL".contentEquals(spot.getSecurity())) {
                differentPhoneNumberTextView.setText(String.format(getString(R.string.try_with_different_phone_number), getString(R.string.email)));
            } else if ("MOBILE".contentEquals(spot.getSecurity())) {
                differentPhoneNumberTextView.setText(String.format(getString(R.string.try_with_different_phone_number), getString(R.string.mobile_number)));
            } else if ("EMAIL_MOBILE".contentEquals(spot.getSecurity())) {
                differentPhoneNumberTextView.setText(String.format(getString(R.string.try_with_different_phone_number), getString(R.string.email_mob)));
            }
        }

        //add focus to get key events
        viewMain.setFocusableInTouchMode(true);
        viewMain.requestFocus();
        viewMain.setOnKeyListener(this);
    }

    /**
     * Runs on the Timer thread. A request goes out only while polling is active and the socket is
     * connected; otherwise the run only logs and polling continues.
     */
    private void sendApiRequest() {
        String spotId = spot.get_id();
        if (timer != null && task != null) {
            if (NetworkUtils.isSocketConnected()) {
                SpotApiService.getInstance().getUserChannelStatus(spotId);
                SCLogsManager.getSCLogger().logDebug("Api requested after" + timer);
            } else {
                SCLogsManager.getSCLogger().logWarn("No InternetConnection, Can't fetch User Status");
            }
        } else {
            SCLogsManager.getSCLogger().logDebug("Timer is null");
        }
    }

    @Subscribe
    public void OnUserChannelStatusEvent(OnUserChannelStatusEvent event) {
        // PENDING_APPROVAL leaves polling running. REJECTED and PENDING_VERIFICATION clear the
        // timer before navigating, so no polls fire after leaving. Any other status, or a null
        // event, is ignored.
        if (event != null) {

            if (ObjectHelper.isSame(event.getStatus(), "PENDING_APPROVAL")) {
                // Do Nothing
            } else if (ObjectHelper.isSame(event.getStatus(), "REJECTED")) {
                // Open the rejected PAge
                clearTimer();
                loadAdminRejectedPage(event.getStatus());
            } else if (ObjectHelper.isSame(event.getStatus(), "PENDING_VERIFICATION")) {
                // Open Verification Page
                clearTimer();
                loadVerificationPage();
            }
        }
    }
}
