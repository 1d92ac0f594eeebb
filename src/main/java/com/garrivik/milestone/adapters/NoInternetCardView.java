/*
 * Shows the no-internet card with a retry button and a countdown area. Tapping retry hides the
 * button, shows the timer area and starts a RequestCountDownTimer. The timer is given both layouts
 * and the timer text view. Then it tells the listener set through setInternetChangeEvents, if
 * there is one. A touch listener dims the button while it is pressed, and leaves the click itself
 * to onClick.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrivik.R;
import com.garrivik.milestone.utils.InternetChangeEvents;
import com.garrivik.milestone.utils.RequestCountDownTimer;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.custom.postCardViews.BasePostCardView;

/**
 * Custom view to show the no internet card.
 * Checkout {@link BasePostCardView} for implementation details.
 */
public class NoInternetCardView extends BasePostCardView {

    RelativeLayout no_internet_relative_layout;
    LinearLayout retryLayout;
    LinearLayout timerLayout;
    SCTextView timerText;
    /**
     * 31 * 1000 ms gives the timer a total length of 31 seconds.
     */
    private final long startTime = 31 * 1000;
    /**
     * The timer ticks once every 1000 ms, which is one second.
     */
    private final long interval = 1 * 1000;
    /**
     * A new timer is created and assigned here on each retry tap.
     */
    private CountDownTimer countDownTimer;
    InternetChangeEvents internetChangeEvents;

    /**
     * Constructor for the NoInternetCardView class.
     *
     * @param context The context.
     * @param attrs   The attribute set.
     */
    public NoInternetCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fragment_post_list_no_internet, this);
        no_internet_relative_layout = this.findViewById(R.id.no_internet_relative_layout);
        retryLayout = this.findViewById(R.id.try_again_layout);
        // This view is the click handler, so taps on the retry layout reach onClick below.
        retryLayout.setOnClickListener(this);
        retryLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //setting opacity
                retryLayout.setAlpha(.3f);

            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //setting opacity back
                retryLayout.setAlpha(1f);

            }
            // Returning false leaves the touch unconsumed, so the normal click handling still runs
            // and onClick fires after ACTION_UP.
            return false;
        });
        timerLayout = this.findViewById(R.id.timer_interval_layout);
        timerText = this.findViewById(R.id.timer_interval);
    }

    public InternetChangeEvents getInternetChangeEvents() {
        return internetChangeEvents;
    }

    @Override
    public void onClick(View v) {
        // The retry layout is the only view this handler acts on, so clicks from any other view
        // are ignored.
        if (v.equals(retryLayout)) {
            retryLayout.setVisibility(GONE);
            timerLayout.setVisibility(VISIBLE);
            countDownTimer = new RequestCountDownTimer(startTime, interval, timerLayout, retryLayout, timerText);
            countDownTimer.start();
            // The listener is null until setInternetChangeEvents is called. onRetry is called only
            // after the countdown has already started.
            if (internetChangeEvents != null)
                internetChangeEvents.onRetry();
        }
    }

    /**
     * Setter for setting the internet change listener.
     *
     * @param internetChangeEvents Listener for internet changes.
     */
    public void setInternetChangeEvents(InternetChangeEvents internetChangeEvents) {
        this.internetChangeEvents = internetChangeEvents;
    }
}
