/*
 * Shows a retry screen for when no spot list is available and asks the server again when the user
 * taps it. A tap fetches the spot list through SpotApiService only while a socket is connected and
 * disables the try-again control. Every tap hides that control, shows the timer layout and starts
 * a RequestCountDownTimer. The fragment is registered on the Otto bus from onResume to onPause, so
 * the handlers below only get events while it is resumed. A received list re-enables try-again,
 * loads the channel list when it holds at least one spot, and dismisses the progress dialog. A
 * socket-connected event also starts a boot-up.
 */
package com.garrivik.milestone.fragments;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.network.socket.SocketConnectionEvent;
import com.garrivik.milestone.core.spot.SpotApiService;
import com.garrivik.milestone.core.spot.event.SpotListReceivedEvent;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.core.user.models.UserAgent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.LoaderTimeOutEvent;
import com.garrivik.milestone.events.channelSwitching.ConnectionLossEvent;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.RequestCountDownTimer;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * This class provides ui functionality to when no cue list is available
 */
public class NoCuesFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Countdown length in milliseconds: 31 * 1000 = 31000. It is passed with interval as the first
     * two arguments to RequestCountDownTimer in onClick.
     */
    private final long startTime = 31 * 1000;
    /**
     * Tick length of 1 * 1000 = 1000 ms for that same timer.
     */
    private final long interval = 1 * 1000;
    LinearLayout tryAgain;
    SCTextView timerText;
    LayoutInflater layoutInflater;
    LinearLayout timerLayout;
    UserAgent userAgent;
    /**
     * Each click assigns a new timer to this field.
     */
    private CountDownTimer countDownTimer;

    /**
     * The spot list is requested only when NetworkUtils reports a connection. Otherwise the
     * request is skipped and only an error is logged.
     */
    private void doBootUp() {
        SCLogsManager.getSCLogger().logInfo("booting on NocuesFragment: ");
        //Fetching updated channels
        if (NetworkUtils.isNetworkConnected()) {
            fetchChannelList();
        } else {
            SCLogsManager.getSCLogger().logError("Network is not connected");
        }
    }

    /**
     * Shows the channel fetch progress dialog and saves the location when an ssid is given
     * and the GPS provider is enabled.
     *
     * @param location current location
     * @param ssid current ssid
     * @param isLocationCheck unused
     */
    public void fetchChannelList(Location location, String ssid, boolean isLocationCheck) {
        // Any failure here is caught and logged, including getActivity() not being a BaseActivity.
        try {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = false;
            // This inner catch means a failing provider check leaves enabled false, so the
            // progress dialog is still shown.
            try {
                enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                //do nothing
            }
            ((BaseActivity) getActivity()).showProgressDialog("/v2/channels");
            if (ssid != null) {
                // The location is saved only when the ssid, the location and the GPS provider are
                // all present and enabled. Every other case only logs.
                if (location != null && enabled) {//Save the current location
                    PreferenceManager.saveFetchedChannelsLocation(location);
                } else {
                    SCLogsManager.getSCLogger().logError("location is null");
                }
            } else {
                SCLogsManager.getSCLogger().logError("ssid is null");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }

    }


    @Override
    public void onClick(View view) {
        // Boot-up and disabling of try-again need a connected socket. The visibility change and
        // the timer below run either way.
        if (NetworkUtils.isSocketConnected()) {
            doBootUp();
            // The control stays disabled until onFetchChannelInfo re-enables it.
            tryAgain.setEnabled(false);
        }
        // This runs on every tap, so with no socket the timer is shown while no request is made.
        tryAgain.setVisibility(View.GONE);
        timerLayout.setVisibility(View.VISIBLE);
        //start timer
        countDownTimer = new RequestCountDownTimer(startTime, interval, timerLayout,
                tryAgain, timerText);
        countDownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        SCLogsManager.getSCLogger().logInfo("Loading NoCues screen: ");
        this.layoutInflater=layoutInflater;
        // Inflate the layout for this fragment
        View view = layoutInflater.inflate(R.layout.fragment_no_cues, container, false);
        tryAgain = (LinearLayout) view.findViewById(R.id.try_again_layout);
        // Taps go to this fragment's onClick.
        tryAgain.setOnClickListener(NoCuesFragment.this);
        timerLayout = (LinearLayout) view.findViewById(R.id.timer_interval_layout);
        timerText = (SCTextView) view.findViewById(R.id.timer_interval);
        // Pressing dims try-again to alpha 0.3 and releasing restores 1.0. Every branch returns
        // false, so the touch is not consumed and the click listener still fires.
        tryAgain.setOnTouchListener((view1, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // PRESSED
                tryAgain.setAlpha(0.3f);
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // RELEASED
                tryAgain.setAlpha(1.0f);
                return false;
            }
            return false;
        });

        userAgent = GarriVikUtils.getUserData();

        setupActionBar();
        return view;
    }

    public void fetchChannelList() {
        // When there is no service instance, nothing is requested and nothing is logged.
        if (SpotApiService.getInstance() != null) {
            SpotApiService.getInstance().getSpotList();
        }
    }

    /**
     * Handles the received channel list and loads it when it is not empty
     *
     * @param spotListReceivedEvent The event carrying the channel list
     */
    @Subscribe
    public void onFetchChannelInfo(SpotListReceivedEvent spotListReceivedEvent) {
        // The work is posted to the UI thread because it changes views and calls into the
        // activity.
        runOnUIThread(() -> {
            // The current SSID is saved on every received event, even a null or empty one.
            PreferenceManager.saveSSID(GarriVikUtils.getCurrentSSID(getActivity()));
            tryAgain.setEnabled(true);
            if (spotListReceivedEvent != null) {
                List<Spot> channelData = spotListReceivedEvent.getSpotsInfo();
                // Only a non-null list with at least one spot loads the channel list. In every
                // case the dialog is still dismissed below.
                if (channelData != null && channelData.size() > 0) {
                    ((BaseActivity) getActivity()).loadChannelList();
                }
            }
            ((BaseActivity) getActivity()).dismissProgressDialog();

        });
    }

    /**
     * Subscribed, but no action is taken on this event or on the connection-loss event below.
     */
    @Subscribe
    public void loaderTimeout(LoaderTimeOutEvent loaderTimeOutEvent) {
    }

    @Subscribe
    public void onConnectionBack(ConnectionLossEvent connectionLossResolvedEvent) {
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // A failing unregister is logged as a warning instead of being thrown.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This clears any progress dialog left over from an earlier fetch, but only while the
        // fragment is attached.
        if (isAdded() && getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
        // Registration here pairs with the unregister in onPause.
        BusProvider.getInstance().register(NoCuesFragment.this);
    }

    @Subscribe
    public void onSocketStatus(SocketConnectionEvent socketConnectionEvent) {
        // Only a socket connect starts a boot-up. Other socket actions are ignored.
        if (socketConnectionEvent.getAction() == SocketConnectionEvent.ACTION_SOCKET_CONNECTED) {
            // Only the connected action starts a boot-up, which still checks the network first.
            doBootUp();
        }
    }
}
