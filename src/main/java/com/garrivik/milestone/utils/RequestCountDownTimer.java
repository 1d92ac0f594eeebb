/*
 * Counts down a reconnect delay, showing the remaining whole seconds in a text view; when time
 * runs out it hides the timer view and shows the try-again view.
 */
package com.garrivik.milestone.utils;

import android.os.CountDownTimer;
import android.view.View;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public class RequestCountDownTimer extends CountDownTimer {

    SCTextView textView;
    View viewTimer, viewTryAgain;

    public RequestCountDownTimer(long millisInFuture, long countDownInterval, View viewTimer,
                                 View viewTryAgain, SCTextView textView) {
        super(millisInFuture, countDownInterval);
        this.viewTryAgain = viewTryAgain;
        this.viewTimer = viewTimer;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        viewTimer.setVisibility(View.GONE);
        viewTryAgain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms left shows 2; the format string receives a long.
        textView.setText(String.format(textView.getContext().getString(R.string.msg_trying_to_connect), millisUntilFinished /
                1000));
    }
}
