/*
 * Pairs a SponsoredData item with an int position, and setters can replace either one.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.models.SponsoredData;

public class NudgeSelectedEvent {

    int position;

    SponsoredData mSponsoredData;

    /**
     * The data comes first and the position second; the position is stored as given, with no range
     * check.
     */
    public NudgeSelectedEvent(SponsoredData sponsoredData, int position){
        this.mSponsoredData = sponsoredData;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public SponsoredData getSponsoredData() {
        return mSponsoredData;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSponsoredData(SponsoredData sponsoredData) {
        mSponsoredData = sponsoredData;
    }
}
