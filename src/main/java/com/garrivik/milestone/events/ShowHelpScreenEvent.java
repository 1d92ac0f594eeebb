/*
 * Holds one HelpScreenResult, which is given at construction or set later. The no-argument
 * constructor leaves it null until setHelpScreenResult is called, so a reader must handle null.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.helpscreens.HelpScreenResult;

public class ShowHelpScreenEvent {
    private HelpScreenResult helpScreenResult;

    public ShowHelpScreenEvent()
    {
    }

    public HelpScreenResult getHelpScreenResult() {
        return helpScreenResult;
    }

    public void setHelpScreenResult(HelpScreenResult helpScreenResult) {
        this.helpScreenResult = helpScreenResult;
    }

    public ShowHelpScreenEvent(HelpScreenResult helpScreenResult)
    {
        this.helpScreenResult = helpScreenResult;
    }
}
