/*
 * Callback that reports a chosen poll answer option and whether the click is allowed.
 */
package com.garrivik.milestone.adapters;

import com.garrivik.milestone.models.PollAnswerOption;

public interface OnPollOptionSelectedListener{
    void onPollSelected(boolean isClickAllowed, PollAnswerOption pollAnswerOption);
}
