/*
 * Contract for per-spot home screen state: tab visibility and positions, badge and tab icon
 * counts, the bot tab flag, and reading or saving the current spot with its id and name.
 */
package com.garrivik.milestone.home;

import com.garrivik.milestone.core.spot.models.Spot;

public interface SpotHomeUtils {


    boolean isAlertTabVisibile();

    void setAlertTabVisibility(boolean visibility);

    String getCurrentSpotId();

    String getCurrentSpotName();

    int getBadgeCount();

    void setBadgeCount(int count);

    int getGroupTabPosition();

    void saveGroupTabPosition(int position);

    public int getTabToShow();

    public void setTabToShow(int position);

    public void saveTabIconsCount(int count);

    public int getTabIconsCount();

    public boolean isContainsBotTab();

    public void setContainsBotTab(boolean containsBotTab);

    /**
     * Unlike the memory cache's method, this takes no Context.
     */
    void saveCurrentSpotInfo(Spot spot);

    Spot getCurrentSpotInfo();

}
