/*
 * Describes the client platform: OS name and version, device name and model, and a web flag. It is
 * Parcelable, with a fixed order of four strings then one byte shared by writeToParcel and the
 * protected constructor. Unknown JSON keys are ignored on input.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Os implements Parcelable {
    String name;
    String version;
    String deviceName;
    String deviceModel;
    boolean web;

    /**
     * Reads name, version, deviceName, deviceModel and then web, matching writeToParcel. All four
     * leading values are strings, so swapping any two reads would exchange their values without
     * any error.
     */
    protected Os(Parcel in) {
        name = in.readString();
        version = in.readString();
        deviceName = in.readString();
        deviceModel = in.readString();
        // A nonzero byte means true; writeToParcel stores 1 for true and 0 for false.
        web = in.readByte() != 0;
    }

    public static final Creator<Os> CREATOR = new Creator<Os>() {
        @Override
        public Os createFromParcel(Parcel in) {
            return new Os(in);
        }

        @Override
        public Os[] newArray(int size) {
            return new Os[size];
        }
    };

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isWeb() {
        return web;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeb(boolean web) {
        this.web = web;
    }

    @Override
    public String toString() {
        return "Os{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", web='" + web + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(version);
        dest.writeString(deviceName);
        dest.writeString(deviceModel);
        dest.writeByte((byte) (web ? 1 : 0));
    }

    /**
     * Sets only the four strings. web keeps its default of false, so setWeb must be called
     * separately to mark a web client.
     */
    public Os(String name, String version, String deviceName, String deviceModel) {
        this.name = name;
        this.version = version;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
    }

    /**
     * Leaves all four strings null and web false until the setters are used.
     */
    public Os() {
    }
}
