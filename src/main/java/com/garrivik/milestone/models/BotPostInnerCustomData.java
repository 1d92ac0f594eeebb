/*
 * Holds one keyed entry of a post's custom data: its type, key, value, label texts, order,
 * required flag, error message, control data, attachment and style. ActiveAndroid persists it as a
 * row in the BotPostInnerCustomData table, Jackson reads it from JSON and skips unknown
 * properties, and Android carries it between components as a Parcel. writeToParcel and the
 * protected Parcel constructor form a pair that must list the same fields in the same order.
 * compareTo sorts a list of entries by their order value.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.google.gson.annotations.SerializedName;

@Table(name = "BotPostInnerCustomData")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostInnerCustomData extends Model implements Parcelable, Comparable<BotPostInnerCustomData> {

    @Column(name = "type")
    String type;
    @Column(name = "key")
    String key;
    @Column(name = "value")
    String value;
    @Column(name = "label")
    String label;
    @Column(name = "labelText")
    String labelText;
    @Column(name = "serverResponseData")
    String serverResponseData;
    @Column(name = "controlData")
    BotPostControlData controlData;
    @Column(name = "botPostId")
    String botPostId;
    /**
     * Stored in the botPost_order column, so the column name differs from the field name.
     */
    @Column(name = "botPost_order")
    int order;
    /**
     * Gson maps the JSON key fileAttachment onto this field, and ActiveAndroid uses the same name
     * for the column.
     */
    @Column(name = "fileAttachment")
    @SerializedName("fileAttachment")
    Attachment attachment;
    /**
     * Boxed, so null can stand for "not given" as distinct from false; the Parcel code keeps that
     * null.
     */
    @Column(name = "required")
    Boolean required;
    @Column(name = "r_err_msg")
    String r_err_msg;

    @Column(name = "style")
    @SerializedName("style")
    Style style;

    public BotPostInnerCustomData() {

    }

    public Attachment getAttachment() {
        return attachment;
    }

    public String getBotPostId() {
        return botPostId;
    }

    public BotPostControlData getControlData() {
        return controlData;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelText() {
        return labelText;
    }

    public int getOrder() {
        return order;
    }

    public String getR_err_msg() {
        return r_err_msg;
    }

    public Boolean getRequired() {
        return required;
    }

    public String getServerResponseData() {
        return serverResponseData;
    }

    public Style getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setBotPostId(String botPostId) {
        this.botPostId = botPostId;
    }

    public void setControlData(BotPostControlData controlData) {
        this.controlData = controlData;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setR_err_msg(String r_err_msg) {
        this.r_err_msg = r_err_msg;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setServerResponseData(String serverResponseData) {
        this.serverResponseData = serverResponseData;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BotPostInnerCustomData{" +
                "key='" + key + '\'' +
                ", label='" + label + '\'' +
                ", order=" + order +
                ", type='" + type + '\'' +
                ", value='" + value + '\'' +
                ", controlData=" + controlData +
                ", botPostId='" + botPostId + '\'' +
                ", labelText='" + labelText + '\'' +
                ", serverResponseData='" + serverResponseData + '\'' +
                ", attachment=" + attachment +
                ", required=" + required +
                ", r_err_msg='" + r_err_msg + '\'' +
                ", style=" + style +
                '}';
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild entries from a
     * Parcel or to size arrays of them.
     */
    public static final Creator<BotPostInnerCustomData> CREATOR = new Creator<BotPostInnerCustomData>() {
        @Override
        public BotPostInnerCustomData createFromParcel(Parcel in) {
            return new BotPostInnerCustomData(in);
        }

        @Override
        public BotPostInnerCustomData[] newArray(int size) {
            return new BotPostInnerCustomData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout, and the protected constructor reads it back in
        // exactly the same order. A field added, removed or moved here but not there shifts every
        // later read onto the wrong value.
        dest.writeString(this.key);
        dest.writeString(this.label);
        dest.writeInt(this.order);
        dest.writeString(this.type);
        dest.writeString(this.value);
        // writeParcelable writes a null marker when controlData is null, so readParcelable gives
        // null back rather than failing.
        dest.writeParcelable(this.controlData, flags);
        dest.writeString(this.botPostId);
        dest.writeString(this.labelText);
        dest.writeString(this.serverResponseData);
        dest.writeParcelable(this.attachment, flags);
        // writeValue tags the value with its type, so a null Boolean survives the trip and
        // readValue returns null, which the cast accepts.
        dest.writeValue(this.required);
        dest.writeString(this.r_err_msg);
        dest.writeParcelable(this.style, flags);
    }

    /**
     * Rebuilds an entry from a Parcel made by writeToParcel; only the fields written there are
     * restored.
     */
    protected BotPostInnerCustomData(Parcel in) {
        this.key = in.readString();
        this.label = in.readString();
        this.order = in.readInt();
        this.type = in.readString();
        this.value = in.readString();
        // The class loader of each nested type lets readParcelable find that class's CREATOR.
        this.controlData = in.readParcelable(BotPostControlData.class.getClassLoader());
        this.botPostId = in.readString();
        this.labelText = in.readString();
        this.serverResponseData = in.readString();
        this.attachment = in.readParcelable(Attachment.class.getClassLoader());
        this.required = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.r_err_msg = in.readString();
        this.style = in.readParcelable(Style.class.getClassLoader());
    }


    //order wise sorting of objects
    @Override
    public int compareTo(BotPostInnerCustomData other) {
        // The sign sets the sort order. For example, orders 2 and 5 give -3, so the entry with
        // order 2 sorts first; equal orders give 0 and keep no set order between them.
        return this.order - other.order;
    }
}
