/*
 * Holds the settings of one action control: its control type, label, state strings, two nested
 * ActionControlData lists, a style and an ordering number, linked to a bot post by botPostId.
 * Instances are ActiveAndroid rows filled from JSON with unknown keys ignored. They travel between
 * components as Parcelables and sort by order through compareTo. The Parcel constructor reads
 * fields back in exactly the order writeToParcel writes them, including both typed lists and the
 * nested style.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Table(name = "BotPostActionData")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostActionData extends Model implements Parcelable, Comparable<BotPostActionData> {
    @Column(name = "isExternal")
    String isExternal;

    @Column(name = "setState")
    String setState;

    @Column(name = "selectedState")
    String selectedState;

    @Column(name = "responsePath")
    String responsePath;

    @Column(name = "normalState")
    String normalState;

    @Column(name = "getState")
    String getState;

    @Column(name = "controlType")
    String controlType;

    /**
     * Both this list and actionData hold ActionControlData items parcelled as separate typed
     * lists. Their relative order in writeToParcel and the Parcel constructor must match, or each
     * list would be read into the other.
     */
    @Column(name = "controlData")
    List<ActionControlData> controlData;

    @Column(name = "actionData")
    List<ActionControlData> actionData;

    public List<ActionControlData> getActionData() {
        return actionData;
    }

    @Column(name = "label")
    String label;

    /**
     * Field order is stored in column botPost_order; compareTo sorts by it in ascending order.
     */
    @Column(name = "botPost_order")
    int order;

    @Column(name = "botPostId")
    String botPostId;

    @Column(name = "style")
    @SerializedName("style")
    BotPostActionStyle style;

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array.
     */
    public static final Creator<BotPostActionData> CREATOR = new Creator<BotPostActionData>() {
        @Override
        public BotPostActionData createFromParcel(Parcel in) {
            return new BotPostActionData(in);
        }

        @Override
        public BotPostActionData[] newArray(int size) {
            return new BotPostActionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBotPostId() {
        return botPostId;
    }

    public List<ActionControlData> getControlData() {
        return controlData;
    }

    public String getControlType() {
        return controlType;
    }

    public String getGetState() {
        return getState;
    }

    public String getIsExternal() {
        return isExternal;
    }

    public String getLabel() {
        return label;
    }

    public String getNormalState() {
        return normalState;
    }

    public int getOrder() {
        return order;
    }

    public String getResponsePath() {
        return responsePath;
    }

    public String getSelectedState() {
        return selectedState;
    }

    public String getSetState() {
        return setState;
    }

    public BotPostActionStyle getStyle() {
        return style;
    }

    public void setActionData(List<ActionControlData> actionData) {
        this.actionData = actionData;
    }

    public void setBotPostId(String botPostId) {
        this.botPostId = botPostId;
    }

    public void setControlData(List<ActionControlData> controlData) {
        this.controlData = controlData;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public void setGetState(String getState) {
        this.getState = getState;
    }

    public void setIsExternal(String isExternal) {
        this.isExternal = isExternal;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNormalState(String normalState) {
        this.normalState = normalState;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setResponsePath(String responsePath) {
        this.responsePath = responsePath;
    }

    public void setSelectedState(String selectedState) {
        this.selectedState = selectedState;
    }

    public void setSetState(String setState) {
        this.setState = setState;
    }

    public void setStyle(BotPostActionStyle style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return "BotPostActionData{" +
                "isExternal='" + isExternal + '\'' +
                ", setState='" + setState + '\'' +
                ", selectedState='" + selectedState + '\'' +
                ", responsePath='" + responsePath + '\'' +
                ", normalState='" + normalState + '\'' +
                ", getState='" + getState + '\'' +
                ", controlType='" + controlType + '\'' +
                ", controlData=" + controlData +
                ", actionData=" + actionData +
                ", label='" + label + '\'' +
                ", order=" + order +
                ", botPostId='" + botPostId + '\'' +
                ", style=" + style +
                '}';
    }

    /**
     * Writes both lists with writeTypedList, so each ActionControlData writes itself without a
     * class name, and writes the style as a nested Parcelable with its class name. The int order
     * sits between label and botPostId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isExternal);
        dest.writeString(this.setState);
        dest.writeString(this.selectedState);
        dest.writeString(this.responsePath);
        dest.writeString(this.normalState);
        dest.writeString(this.getState);
        dest.writeString(this.controlType);
        dest.writeTypedList(this.controlData);
        dest.writeTypedList(this.actionData);
        dest.writeString(this.label);
        dest.writeInt(this.order);
        dest.writeString(this.botPostId);
        dest.writeParcelable(this.style, flags);
    }

    /**
     * No-arg constructor used by ActiveAndroid and Jackson. order defaults to 0 when absent, which
     * ties with any other action at 0.
     */
    public BotPostActionData() {
    }

    /**
     * Mirrors writeToParcel field for field. Reading style needs BotPostActionStyle's class loader
     * so the stored class name can be resolved to its CREATOR.
     */
    protected BotPostActionData(Parcel in) {
        this.isExternal = in.readString();
        this.setState = in.readString();
        this.selectedState = in.readString();
        this.responsePath = in.readString();
        this.normalState = in.readString();
        this.getState = in.readString();
        this.controlType = in.readString();
        this.controlData = in.createTypedArrayList(ActionControlData.CREATOR);
        this.actionData = in.createTypedArrayList(ActionControlData.CREATOR);
        this.label = in.readString();
        this.order = in.readInt();
        this.botPostId = in.readString();
        this.style = in.readParcelable(BotPostActionStyle.class.getClassLoader());
    }

    /**
     * Integer.compare avoids the overflow that subtracting two orders could cause. Orders 2 and 5
     * give a negative result, so lower orders sort first. Equal orders compare as 0, so a stable
     * sort such as Collections.sort keeps their existing list order.
     */
    @Override
    public int compareTo(BotPostActionData o) {
        return Integer.compare(this.order, o.order);
    }
}
