/*
 * Carries a SpotBotInfo, an int size and a bot API URL string; all three can be changed through
 * setters.
 */
package com.garrivik.milestone.events;

import com.garrivik.milestone.spotbots.models.SpotBotInfo;

public class StartChatBotActivity {
    private String botApiUrl;
    private SpotBotInfo spotBotInfo;
    private int size;

    public StartChatBotActivity(SpotBotInfo spotBotInfo, int size) {
        this.spotBotInfo = spotBotInfo;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public SpotBotInfo getSpotBotInfo() {
        return spotBotInfo;
    }

    /**
     * The constructor never sets botApiUrl, so this returns null until setUrl has been called.
     */
    public String getUrl() {
        return botApiUrl;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSpotBotInfo(SpotBotInfo spotBotInfo) {
        this.spotBotInfo = spotBotInfo;
    }

    public void setUrl(String botApiUrl) {
        this.botApiUrl = botApiUrl;
    }
}
