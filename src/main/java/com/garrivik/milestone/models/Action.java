/*
 * An action record that ActiveAndroid stores in the Action table and that JSON mappers fill.
 * Unknown keys are ignored, and the "order" key maps to the order field. Android passes it between
 * components as a Parcelable. Persistence and parceling cover different fields: several flags and
 * the calendar data have no column, so they live only in memory and in parcels. writeToParcel and
 * the Parcel constructor must handle fields in the same sequence, and compareTo sorts actions by
 * ascending order.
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

@Table(name = "Action")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action extends Model implements Parcelable, Comparable<Action> {

    /** --------------------------------------------------------*
     * declaration
     *---------------------------------------------------------*/
    @Column(name = "_id")
    private String _id;

    @Column(name = "responsePath")
    private String responsePath;

    @Column(name = "url")
    private String url;

    @Column(name = "getState")
    private String getState;

    @Column(name = "setState")
    private String setState;

    @Column(name = "selectedState")
    private String selectedState;

    @Column(name = "normalState")
    private String normalState;

    @Column(name = "actionType")
    private String actionType;

    @Column(name = "actionId")
    private String actionId;

    @Column(name = "status")
    private String status;
    @Column(name="isExternal")
    boolean isExternal;
    @Column(name="postId")
    String postId;
    /**
     * Stored in column order_number but read from the JSON key "order". It has no getter or setter
     * and is reached only through parceling and compareTo.
     */
    @Column(name="order_number")
    @SerializedName("order")
    private int order;
    boolean isWaiting;
    @Column(name="postData")
    private List<PostData> postData;

    private boolean isDisabled;
    /**
     * Boxed, with a default of false; the setter accepts null, and writeValue and readValue keep
     * that null across a parcel.
     */
    private Boolean readReceiptEnabled=false;
    private Boolean isUserAccepted=false;
    private CalendarData calendarData;
    /** --------------------------------------------------------*
     * Getter and setters
     *---------------------------------------------------------*/



    public Action() {
    }


    public String getActionId() {
        return actionId;
    }

    public String getActionType() {
        return actionType;
    }

    public String getGetState() {
        return getState;
    }

    public List<PostData> getPostData() {
        return postData;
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

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setExternal(boolean external) {
        isExternal = external;
    }

    public void setGetState(String getState) {
        this.getState = getState;
    }

    public void setPostData(List<PostData> postData) {
        this.postData = postData;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNormalState() {
        return normalState;
    }

    public void setNormalState(String normalState) {
        this.normalState = normalState;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    public void setWaiting(boolean waiting) {
        isWaiting = waiting;
    }

    /**
     * Returns the boxed value, which is null after setReadReceiptEnabled(null); unboxing it to
     * boolean would then throw NullPointerException.
     */
    public Boolean isReadReceiptEnabled() {
        return readReceiptEnabled;
    }

    public void setReadReceiptEnabled(Boolean readReceiptEnabled) {
        this.readReceiptEnabled = readReceiptEnabled;
    }

    /**
     * Like isReadReceiptEnabled, this returns null once setUserAccepted(null) has been called.
     */
    public Boolean getUserAccepted() {
        return isUserAccepted;
    }

    public void setUserAccepted(Boolean userAccepted) {
        isUserAccepted = userAccepted;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public CalendarData getCalendarData() {
        return calendarData;
    }

    public void setCalendarData(CalendarData calendarData) {
        this.calendarData = calendarData;
    }


    @Override
    public String toString() {
        // Lists every field except order.
        return "Action{" +
                "_id='" + _id + '\'' +
                ", responsePath='" + responsePath + '\'' +
                ", url='" + url + '\'' +
                ", getState='" + getState + '\'' +
                ", setState='" + setState + '\'' +
                ", selectedState='" + selectedState + '\'' +
                ", normalState='" + normalState + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionId='" + actionId + '\'' +
                ", status='" + status + '\'' +
                ", isExternal=" + isExternal +
                ", postId='" + postId + '\'' +
                ", isWaiting=" + isWaiting +
                ", readReceiptEnabled=" + readReceiptEnabled +
                ", isUserAccepted=" + isUserAccepted +
                ", isDisabled=" + isDisabled +
                ", postData=" + postData +
                ", calendarData=" + calendarData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the parcel format. The Parcel constructor reads the same fields
        // in the same sequence, so adding, removing or reordering a field on one side alone shifts
        // every later read.
        dest.writeInt(this.order);
        // A boolean goes as one byte, 1 for true and 0 for false, and the constructor reads any
        // nonzero byte as true.
        dest.writeByte(this.isExternal ? (byte) 1 : (byte) 0);
        dest.writeString(this.postId);
        dest.writeByte(this.isWaiting ? (byte) 1 : (byte) 0);
        dest.writeString(this._id);
        dest.writeString(this.responsePath);
        dest.writeString(this.url);
        dest.writeString(this.getState);
        dest.writeString(this.setState);
        dest.writeString(this.selectedState);
        dest.writeString(this.normalState);
        dest.writeString(this.actionType);
        dest.writeString(this.actionId);
        dest.writeString(this.status);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.postData);
        dest.writeByte(this.isDisabled ? (byte) 1 : (byte) 0);
        // Uses writeValue rather than writeByte so that a null Boolean round-trips as null.
        dest.writeValue(this.readReceiptEnabled);
        dest.writeValue(this.isUserAccepted);
        dest.writeParcelable(this.calendarData, flags);
    }

    /**
     * Reached through CREATOR; each read here mirrors the matching write in writeToParcel.
     */
    protected Action(Parcel in) {
        this.order = in.readInt();
        this.isExternal = in.readByte() != 0;
        this.postId = in.readString();
        this.isWaiting = in.readByte() != 0;
        this._id = in.readString();
        this.responsePath = in.readString();
        this.url = in.readString();
        this.getState = in.readString();
        this.setState = in.readString();
        this.selectedState = in.readString();
        this.normalState = in.readString();
        this.actionType = in.readString();
        this.actionId = in.readString();
        this.status = in.readString();
        // PostData.CREATOR rebuilds each element, so PostData must itself be Parcelable.
        this.postData = in.createTypedArrayList(PostData.CREATOR);
        this.isDisabled = in.readByte() != 0;
        this.readReceiptEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isUserAccepted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // CalendarData's class loader is used to resolve the class name that writeParcelable
        // stored.
        this.calendarData = in.readParcelable(CalendarData.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name when it recreates Action objects from a
     * parcel.
     */
    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel source) {
            return new Action(source);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    @Override
    public int compareTo(Action action) {
        // Integer.compare avoids the overflow that subtracting two orders could cause. For orders
        // 2 and 5 it returns a negative value, so a sort puts the action with order 2 first. A
        // null argument throws NullPointerException.
        return Integer.compare(this.order, action.order);
    }
}
