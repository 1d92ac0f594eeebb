package com.garrivik.milestone.core.data.magic;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One row per web app of a spot, holding the app as JSON. Saving the same app of a spot again
 * replaces its row.
 */
@Table(name = "WebDataInfo")
public class WebDataInfo extends Model {
    @Column(name = "spotId", uniqueGroups = "spotApp", onUniqueConflicts = Column.ConflictAction.REPLACE)
    String spotId;

    @Column(name = "webAppId", uniqueGroups = "spotApp", onUniqueConflicts = Column.ConflictAction.REPLACE)
    String webAppId;

    @Column(name = "webInfoJson")
    String webInfoJson;

    @Column(name = "isHidden")
    boolean isHidden;

    public WebDataInfo() {
    }

    public WebDataInfo(String spotId, String webInfoJson, String webAppId, boolean isHidden) {
        this.spotId = spotId;
        this.webInfoJson = webInfoJson;
        this.webAppId = webAppId;
        this.isHidden = isHidden;
    }

    public String getWebInfoJson() {
        return webInfoJson;
    }
}
