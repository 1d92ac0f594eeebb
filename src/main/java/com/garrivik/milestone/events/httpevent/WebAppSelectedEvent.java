/*
 * Holds a SponsoredData item and an int position together. Both are set in the constructor and can
 * be changed later with setters; nothing here checks that position is non-negative or lies within
 * any list.
 */
package com.garrivik.milestone.events.httpevent;

import com.garrivik.milestone.models.SponsoredData;

public class WebAppSelectedEvent {
    SponsoredData sponsoredData;
    int position;

    public WebAppSelectedEvent(SponsoredData sponsoredData, int position) {
        this.sponsoredData = sponsoredData;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public SponsoredData getSponsoredData() {
        return sponsoredData;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSponsoredData(SponsoredData sponsoredData) {
        this.sponsoredData = sponsoredData;
    }

}
