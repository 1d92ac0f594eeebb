/*
 * Describes one configurable input field received as JSON. It carries an id, label text,
 * placeholder, default value, channel id, read-only and required flags, a list of choice options
 * and an input type. selectedValue is held only in memory: it has no JSON key and is skipped when
 * parceling. writeToParcel and the protected Parcel constructor must read and write the nine
 * parceled fields in the same order.
 */
package com.garrivik.milestone.core.spot.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.core.parser.LocalField;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CustomFieldDetails implements Parcelable {
    /**
     * The JSON key "_id" maps to id, and likewise "_channel" maps to channelId below.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("fieldName")
    private String fieldName;
    @SerializedName("placeholder")
    private String placeholder;
    @SerializedName("defaultValue")
    private String defaultValue;
    @SerializedName("_channel")
    private String channelId;
    @SerializedName("readOnly")
    private boolean readOnly;
    @SerializedName("required")
    private boolean required;
    @SerializedName("options")
    private List<FieldOption> options;
    @SerializedName("inputType")
    private String inputType;
    /**
     * Carries the project's LocalField marker and no SerializedName. It is also left out of
     * writeToParcel, so an instance rebuilt from a parcel has selectedValue null.
     */
    @LocalField
    private String selectedValue;

    public String getChannelId() {
        return channelId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getId() {
        return id;
    }

    public String getInputType() {
        return inputType;
    }

    public List<FieldOption> getOptions() {
        return options;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isRequired() {
        return required;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setOptions(List<FieldOption> options) {
        this.options = options;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout: five strings, two flag bytes, the options
        // list, then inputType.
        dest.writeString(this.id);
        dest.writeString(this.fieldName);
        dest.writeString(this.placeholder);
        dest.writeString(this.defaultValue);
        dest.writeString(this.channelId);
        // Booleans travel as one byte each: true writes 1 and false writes 0.
        dest.writeByte(this.readOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.required ? (byte) 1 : (byte) 0);
        // The options list is written with a length prefix. A null list is written as -1 and read
        // back by createTypedArrayList as null, not as an empty list.
        dest.writeTypedList(this.options);
        dest.writeString(this.inputType);
    }

    /**
     * A no-argument constructor lets Gson create an instance and lets callers build one and fill
     * it through the setters.
     */
    public CustomFieldDetails() {
    }

    /**
     * Mirrors writeToParcel step for step; selectedValue is not read because it was never written.
     */
    protected CustomFieldDetails(Parcel in) {
        this.id = in.readString();
        this.fieldName = in.readString();
        this.placeholder = in.readString();
        this.defaultValue = in.readString();
        this.channelId = in.readString();
        // Any nonzero byte reads back as true, so the 1 written for true round-trips correctly.
        this.readOnly = in.readByte() != 0;
        this.required = in.readByte() != 0;
        // Each option is rebuilt through FieldOption.CREATOR, which must read back what
        // FieldOption writes.
        this.options = in.createTypedArrayList(FieldOption.CREATOR);
        this.inputType = in.readString();
    }

    public static final Parcelable.Creator<CustomFieldDetails> CREATOR = new Parcelable.Creator<CustomFieldDetails>() {
        @Override
        public CustomFieldDetails createFromParcel(Parcel source) {
            return new CustomFieldDetails(source);
        }

        @Override
        public CustomFieldDetails[] newArray(int size) {
            return new CustomFieldDetails[size];
        }
    };
}
