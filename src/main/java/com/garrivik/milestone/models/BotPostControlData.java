/*
 * Carries the settings for an interactive control in a bot post as an ActiveAndroid row that
 * Jackson fills from JSON while ignoring unknown keys. The settings are display text and label, a
 * row count, a list of key/value BotPostControlOptions, the selected key and value, upload and
 * delete URLs with an upload key, and a nested Style. It is Parcelable, so it can be nested inside
 * BotPostInnerControlData and sent between Android components. writeToParcel and the Parcel
 * constructor use a sequence that differs from the field declaration order, so both must be edited
 * together.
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

/**
 * This class contains data related to the control data of the bot post.
 */

@Table(name = "BotPostControlData")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostControlData extends Model implements Parcelable {

    @Column(name = "text")
    String text;

    @Column(name = "label")
    String label;

    /**
     * This is a plain int, so it stays 0 when JSON omits it or when an instance is built with the
     * no-argument constructor.
     */
    @Column(name = "noOfRows")
    int noOfRows;

    /**
     * In a parcel this list is written with writeTypedList and rebuilt element by element through
     * BotPostControlOptions.CREATOR.
     */
    @Column(name = "options")
    List<BotPostControlOptions> options;

    @Column(name = "botPostId")
    String botPostId;

    @Column(name = "uploadUrl")
    String uploadUrl;

    /**
     * selectedVal and selectedKey are independent strings, and nothing in this class checks that
     * they match an entry in options.
     */
    @Column(name = "selectedVal")
    String selectedVal;

    @Column(name = "selectedKey")
    String selectedKey;

    @Column(name = "deleteUrl")
    String deleteUrl;

    @Column(name = "uploadKey")
    String uploadKey;

    @Column(name = "style")
    @SerializedName("style")
    Style style;

    public BotPostControlData() {
        super();
    }

    public String getBotPostId() {
        return botPostId;
    }

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public String getLabel() {
        return label;
    }

    public int getNoOfRows() {
        return noOfRows;
    }

    public List<BotPostControlOptions> getOptions() {
        return options;
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    public String getSelectedVal() {
        return selectedVal;
    }

    public Style getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setBotPostId(String botPostId) {
        this.botPostId = botPostId;
    }

    public void setDeleteUrl(String deleteUrl) {
        this.deleteUrl = deleteUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNoOfRows(int noOfRows) {
        this.noOfRows = noOfRows;
    }

    public void setOptions(List<BotPostControlOptions> options) {
        this.options = options;
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public void setSelectedVal(String selectedVal) {
        this.selectedVal = selectedVal;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    @Override
    public String toString() {
        return "BotPostControlData{" +
                "text='" + text + '\'' +
                ", label='" + label + '\'' +
                ", noOfRows=" + noOfRows +
                ", options=" + options +
                ", botPostId='" + botPostId + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", selectedVal='" + selectedVal + '\'' +
                ", selectedKey='" + selectedKey + '\'' +
                ", deleteUrl='" + deleteUrl + '\'' +
                ", uploadKey='" + uploadKey + '\'' +
                ", style=" + style +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.label);
        dest.writeInt(this.noOfRows);
        // A null options list is written as length -1 and read back as null, not as an empty list.
        dest.writeTypedList(this.options);
        // The parcel puts selectedVal before selectedKey and the URLs after them, unlike the
        // declaration order. The constructor follows this same sequence, and that sequence, not
        // the field layout, is what has to match.
        dest.writeString(this.selectedVal);
        dest.writeString(this.selectedKey);
        dest.writeString(this.uploadUrl);
        dest.writeString(this.deleteUrl);
        dest.writeString(this.uploadKey);
        dest.writeParcelable(this.style, flags);
    }

    protected BotPostControlData(Parcel in) {
        this.text = in.readString();
        this.label = in.readString();
        this.noOfRows = in.readInt();
        this.options = in.createTypedArrayList(BotPostControlOptions.CREATOR);
        this.selectedVal = in.readString();
        this.selectedKey = in.readString();
        this.uploadUrl = in.readString();
        this.deleteUrl = in.readString();
        this.uploadKey = in.readString();
        // Passing Style's class loader lets readParcelable find the Style class named in the
        // parcel. A style written as null comes back as null.
        this.style = in.readParcelable(Style.class.getClassLoader());
    }

    public static final Parcelable.Creator<BotPostControlData> CREATOR = new Parcelable.Creator<BotPostControlData>() {
        @Override
        public BotPostControlData createFromParcel(Parcel source) {
            return new BotPostControlData(source);
        }

        @Override
        public BotPostControlData[] newArray(int size) {
            return new BotPostControlData[size];
        }
    };
}
