/*
 * Holds a token and a preview URL parsed from JSON, ignoring unknown keys. It passes between
 * Android components as a Parcelable that writes and reads the two strings in the same order,
 * token first.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BotAttachmentResponse implements Parcelable {
    private String token;
    private String previewUrl;

    /**
     * Used by the framework to rebuild instances through the Parcel constructor, whose read order
     * must match writeToParcel.
     */
    public static Creator<BotAttachmentResponse> CREATOR = new Creator<BotAttachmentResponse>() {
        @Override
        public BotAttachmentResponse createFromParcel(Parcel source) {
            return new BotAttachmentResponse(source);
        }

        @Override
        public BotAttachmentResponse[] newArray(int size) {
            return new BotAttachmentResponse[size];
        }
    };

    public BotAttachmentResponse() {
    }

    public BotAttachmentResponse(Parcel source) {
        this.token = source.readString();
        this.previewUrl = source.readString();
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getToken() {
        return token;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(previewUrl);
    }
}
