package com.garrivik.milestone.wmdev;

import java.util.Objects;

/**
 * A web app opened from the scan history. Two models with the same url and title are equal.
 */
public class WMAppModel {
    public String url;
    public String title;

    public WMAppModel(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WMAppModel)) {
            return false;
        }
        WMAppModel other = (WMAppModel) o;
        return Objects.equals(url, other.url) && Objects.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, title);
    }
}
