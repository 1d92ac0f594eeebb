/*
 * Ties a tab configuration to one spot through the inherited currentSpot field.
 */
package com.garrivik.milestone.home;

import com.garrivik.milestone.core.spot.models.Spot;

public class TabConfiguration extends BaseTabConfiguration {

    public TabConfiguration(Spot currentSpot) {
        this.currentSpot = currentSpot;
    }
}
