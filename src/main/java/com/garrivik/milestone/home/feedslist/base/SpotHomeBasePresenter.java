/*
 * Gives presenters in this feed area the current spot id, read from a shared in-memory cache
 * singleton.
 */
package com.garrivik.milestone.home.feedslist.base;

import com.garrivik.milestone.base.AbsBasePresenter;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;

public abstract class SpotHomeBasePresenter extends AbsBasePresenter {

    public String getCurrentSpotId() {
        return SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId();
    }

}
