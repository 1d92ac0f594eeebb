/*
 * Shows the new-user sign-in screen with two actions: a sign-in button that opens the web login
 * screen and a QR-code image that opens the scanner. onCreateView inflates the layout, looks up
 * both controls, sets up the action bar, makes this fragment their click listener and applies the
 * theme; onDestroyView removes the listeners again. Shortly after the view is created, a delayed
 * task checks preferences for stored spot info and, if some is there, loads that spot directly and
 * clears the back stack.
 */
package com.garrivik.milestone.wso2_auth.registration_signin.signin.signin_email_or_mobile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.home.util.SpotLoadingUtil;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.scanner.SpotScanningFragment;
import com.garrivik.milestone.theme.GenericWSO2SpotTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.wso2_auth.channel_auth.Wso2WebLoginFragment;

/**
 * Sign in screen for a new user, with sign in and QR code scan options
 */

public class WSO2SignInNewUserFragment extends BaseFragment implements View.OnClickListener {
    private ImageView barcode;
    private MaterialButton signIn;

    /**
     * Must run before registerListners, which dereferences both fields without null checks.
     */
    private void initView(View rootView) {
        signIn = rootView.findViewById(R.id.btn_sign_in);
        barcode = rootView.findViewById(R.id.scan_qrcode);
    }

    /** Load signin UI  */
    private void loadSignInFragment() {
        // getActivity is null when the fragment is not attached, and in that case the tap does
        // nothing.
        if (getActivity() != null) {
            FragmentUtils.getInstance().loadFragment(getActivity(), Wso2WebLoginFragment.class, null, true);
        }
    }

    @SuppressWarnings({"RedundantSuppression", "squid:S1602"})
    private void registerListners() {
        signIn.setOnClickListener(this);
        barcode.setOnClickListener(this);
    }

    /**
     * findViewById returns null when the layout lacks an id, so each control is checked before its
     * listener is cleared.
     */
    private void unRegisterListners() {
        if (null != signIn) {
            signIn.setOnClickListener(null);
        }
        if (null != barcode) {
            barcode.setOnClickListener(null);
        }
    }

    @SuppressWarnings({"java:S1301", "squid:S1301"})
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id matches no case and nothing happens.
        switch (v.getId()) {
            case R.id.btn_sign_in:
                loadSignInFragment();
                break;
            case R.id.scan_qrcode:
                // Records "sign_in_new" as the navigation source before opening the scanner; the
                // delayed spot-loading path in onViewCreated sets the same value.
                GarriVikUtils.setRegistrationVerificationUiNavigation("sign_in_new");
                if (getActivity() != null) {
                    FragmentUtils.getInstance().loadFragment(getActivity(), SpotScanningFragment.class, null, true);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.view_scan_barcode_wso2, container, false);
        initView(view);
        setupActionBar();
        registerListners();
        GenericWSO2SpotTheme.Companion.getInstance(getActivity()).signInNewUserTheme(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Listeners are detached before the superclass tears down the view, so the controls stop
        // referring to this fragment.
        unRegisterListners();
        super.onDestroyView();
    }

    @SuppressWarnings({"RedundantSuppression", "squid:S1602"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check runs 200 ms after the view is created, on notLeakyHandler from the base
        // fragment, rather than inline.
        notLeakyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stored spot info is used once: the spot is loaded, the back stack is cleared,
                // and the saved value is set to null so the next view creation skips this branch.
                if (!ObjectHelper.isEmpty(PreferenceManager.getDiferentSpotInfo())) {
                    GarriVikUtils.setRegistrationVerificationUiNavigation("sign_in_new");
                    SpotLoadingUtil.getInstance().
                            loadSpot(PreferenceManager.getDiferentSpotInfo(), getContext());
                    clearBackStack();
                    PreferenceManager.saveDiferentSpotInfo(null);
                }
                notLeakyHandler.removeCallbacksAndMessages(this);
            }
        }, 200);
    }
}
