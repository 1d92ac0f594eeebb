/*
 * Shows an approval-pending screen for the Spot passed under "current_channel", styled by
 * GenericWSO2SpotTheme and the spot's stored channel color. A "register again" button reopens
 * registration. It picks the native or WSO2 registration fragment from the app's auth mode. The
 * back key is caught through a focused root view and routed by
 * GarriVikUtils.getRegistrationVerificationUiNavigation() to the channel list or a sign-in page.
 */
package com.garrivik.milestone.wso2_auth.registration_signin.register;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeSpotRegistrationFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.GenericWSO2SpotTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.wso2_auth.registration_signin.signin.signin_email_or_mobile.WSO2SignInNewUserFragment;

/**
 * Acts as its own click listener for the register button and its own key listener for the back
 * key.
 */
public class WSO2ApprovalPendingFragment extends BaseFragment implements View.OnClickListener,View.OnKeyListener {

    ImageView spotLogo;
    SCTextView almostDone;
    /**
     * setContents dereferences this without a null check, so the fragment's arguments must carry a
     * Spot under "current_channel".
     */
    Spot spot;
    SCTextView doneMessage;
    SCTextView registerAgain;
    SCTextView tvAdminApproval;
    ConstraintLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_validity_pending, container, false);
        setupActionBar();
        almostDone=(SCTextView)view.findViewById(R.id.spot_name);
        spotLogo=(ImageView)view.findViewById(R.id.spot_Logo);
        doneMessage=(SCTextView)view.findViewById(R.id.resend_message);
        tvAdminApproval=(SCTextView)view.findViewById(R.id.tv_admin_approval);
        rootLayout=(ConstraintLayout)view.findViewById(R.id.bg_approval_pending);
        registerAgain = view.findViewById(R.id.register_again);
        registerAgain.setOnClickListener(this);

        // Clips the logo to its outline, so it takes the shape of its background.
        spotLogo.setClipToOutline(true);
        if (getArguments()!=null)
            spot=getArguments().getParcelable("current_channel");
        // setContents runs after the theme, so a stored channel color set there is applied last to
        // the root layout.
        GenericWSO2SpotTheme.Companion.getInstance(getHostActivity()).approvalPendingTheme(view);
        setContents(view);
        // The button fades to 0.3 opacity on press and returns to full opacity on release.
        // Returning false lets the click still reach onClick.
        registerAgain.setOnTouchListener((view1, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                registerAgain.setAlpha(0.3f);
            } else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                registerAgain.setAlpha(1f);
            }
            return false;
        });
        return view;

    }
    private void setContents(View view){
        // The background changes only when a color is stored for this spot id; Color.parseColor
        // takes forms such as "#RRGGBB".
        String ChannelColor = PreferenceManager.getCurrentChannelColor(spot.get_id());
        if (ChannelColor!=null)
            rootLayout.setBackgroundColor(Color.parseColor(ChannelColor));
            // The register_at_spot resource is used as a format string, with the spot's name
            // filling its placeholder.
            almostDone.setText(String.format( (almostDone.getContext().getString(R.string.register_at_spot)), spot.getName()));
            almostDone.setTypeface(almostDone.getTypeface(),Typeface.BOLD);
            tvAdminApproval.setText(getResources().getString(R.string.admin_approval_required));
            doneMessage.setText(getResources().getString(R.string.reg_pending_msg));



        // The root view must be focusable in touch mode and hold focus, or its key listener won't
        // receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_again) {
            loadRegistrationPage(spot);
        }
    }

    private void loadChannelListPage() {
        if (getHostActivity()!=null)
         ((BaseActivity)getHostActivity()).loadChannelList();
    }

    /**
     * Hands the same spot on under the same "current_channel" key. An auth mode other than NATIVE
     * or WSO2 loads nothing.
     */
    private void loadRegistrationPage(Spot spot) {
        if (getHostActivity()!=null){
            BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
            final Bundle bundleSpot = new Bundle();
            bundleSpot.putParcelable("current_channel",spot);
            if (appAuth==  BaseConstants.appAuth.NATIVE){
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getHostActivity(), NativeSpotRegistrationFragment.class, bundleSpot, false);
            } else if (appAuth==  BaseConstants.appAuth.WSO2){
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(getHostActivity(), WSO2SpotRegistrationFragment.class, bundleSpot, false);
            }
        }

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Repeats the focus and key-listener setup on the view that is now attached.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(this);
        }
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP handles each back press once. Returning true consumes it, so
        // the default back navigation doesn't also run.
        if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
            closeRegistration();
            return true;
        }
        return false;
    }

    private void closeRegistration(){
        // Unknown values fall back to the channel list, the same as "spots_list".
        switch (GarriVikUtils.getRegistrationVerificationUiNavigation()){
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
                break;
        }
    }

    /**
     * Both sign-in paths load WSO2SignInNewUserFragment with no arguments.
     */
    private void loadSignInPage() {
        if (getHostActivity()!=null)
         FragmentUtils.getInstance().loadFragment(getHostActivity(), WSO2SignInNewUserFragment.class, null, false);
    }

    private void loadNewUserSigninPage() {
        if (getHostActivity()!=null)
         FragmentUtils.getInstance().loadFragment(getHostActivity(), WSO2SignInNewUserFragment.class, null, false);
    }
}
