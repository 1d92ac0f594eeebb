/*
 * Shows a "blocked by admin" message for the Spot passed under "current_channel", naming the spot
 * in the text. It sets the app's current spot theme from the spot's preferences before inflating
 * the layout. After the view exists, it applies GenericWSO2SpotTheme and the spot's stored channel
 * color. The back key is routed as on the approval-pending screen, to the channel list or a
 * sign-in page, chosen by GarriVikUtils.getRegistrationVerificationUiNavigation().
 */
package com.garrivik.milestone.wso2_auth.registration_signin.register;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.theme.GenericWSO2SpotTheme;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.wso2_auth.registration_signin.signin.signin_email_or_mobile.WSO2SignInNewUserFragment;

public class WSO2BlockedMessageFragment extends BaseFragment implements View.OnKeyListener {

    ImageView spotLogo;
    SCTextView msgBlocked;
    Spot spot;
    RelativeLayout layoutBlocked;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Every later use of spot checks it for null, so this screen also works without
            // arguments.
            spot = getArguments().getParcelable("current_channel");
        }
        // Uses the spot's own theme only when the spot, its preferences and its theme all exist;
        // otherwise passes null to AppTheme.
        if (spot != null && spot.getPreferences()!=null && spot.getPreferences().get_theme() !=null ){
            AppTheme.getInstance(getHostActivity()).setCurrentSpotTheme((spot.getPreferences().get_theme()));
        } else {
            AppTheme.getInstance(getHostActivity()).setCurrentSpotTheme(null);
        }
         View view = inflater.inflate(R.layout.fragment_blocked_message, container, false);
        layoutBlocked = view.findViewById(R.id.bg_blocked_mgg);
        spotLogo=(ImageView)view.findViewById(R.id.spot_Logo);
        setupActionBar();
        msgBlocked=(SCTextView)view.findViewById(R.id.msg_blocked);
        // Without a spot, the text view keeps whatever the layout defines.
        if (spot!=null) {
            String message ="Your access to the "+ spot.getName() +" spot has been blocked by the admin. Contact the "+  spot.getName() +" admin for clarifications. ";
            msgBlocked.setText(message);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            // Drops any click listener on the root view before the view is torn down.
            getView().setOnClickListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Android delivers key events to the focused view, and no focus is requested here, so back
        // presses reach onKey only while this view holds focus.
        view.setOnKeyListener(this);
        // setContents runs after the theme so that a stored channel color is the last background
        // applied.
        GenericWSO2SpotTheme.Companion.getInstance(getHostActivity()).blockedMsgTheme(getView());
        setContents();
    }
    private void setContents(){
        String ChannelColor = null;
        // A missing spot leaves ChannelColor null, and the background is left as the theme set it.
        if (spot!=null){
            ChannelColor = PreferenceManager.getCurrentChannelColor(spot.get_id());
        }
        if (ChannelColor!=null)
            layoutBlocked.setBackgroundColor(Color.parseColor(ChannelColor));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles the back key on release only and consumes it, so the default back navigation is
        // skipped.
        if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
            closeRegistration();
            return true;
        }
        return false;
    }

    private void closeRegistration(){
        // "spots_list" and any unmatched value both open the channel list.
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

    private void loadChannelListPage() {
        if (getHostActivity()!=null)
         ((BaseActivity)getHostActivity()).loadChannelList();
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
