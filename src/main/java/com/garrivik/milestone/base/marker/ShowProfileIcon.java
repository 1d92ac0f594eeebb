package com.garrivik.milestone.base.marker;

/**
 * Only those fragment implements this interface will have the profile icon displayed in menu
 */
public interface ShowProfileIcon {
}
