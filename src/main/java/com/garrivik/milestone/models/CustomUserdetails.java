/*
 * Holds one custom user field (an id, field id, name, value and type) both as an ActiveAndroid row
 * and as a Parcelable. Four of the strings are mapped to columns of the CustomUserdetails table.
 * fieldType is not a Column, so it lives only in memory and in parcels. writeToParcel and the
 * Parcel constructor move all five strings in the same order, and equals and hashCode both rest on
 * fieldId alone.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.garrivik.milestone.core.parser.LocalField;
import com.garrivik.milestone.utils.ObjectHelper;

/**
 * populated custom user fields details here
 */
@Table(name = "CustomUserdetails")
public class CustomUserdetails extends Model implements Parcelable {
    @Column(name = "_id")
    private String _id;
    @Column(name = "fieldId")
    private String fieldId;
    @Column(name = "fieldName")
    private String fieldName;
    @Column(name = "fieldValue")
    private String fieldValue;
    @LocalField
    private String fieldType;

    public CustomUserdetails() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. The reads must follow its order
     * exactly (_id, fieldId, fieldName, fieldValue, fieldType), or values land in the wrong
     * fields.
     */
    protected CustomUserdetails(Parcel in) {
        _id = in.readString();
        fieldId = in.readString();
        fieldName = in.readString();
        fieldValue = in.readString();
        fieldType = in.readString();
    }

    public static final Creator<CustomUserdetails> CREATOR = new Creator<CustomUserdetails>() {
        @Override
        public CustomUserdetails createFromParcel(Parcel in) {
            return new CustomUserdetails(in);
        }

        @Override
        public CustomUserdetails[] newArray(int size) {
            return new CustomUserdetails[size];
        }
    };

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public String get_id() {
        return _id;
    }

    @Override
    public String toString() {
        return "CustomUserdetails{" +
                "id='" + _id + "'" +
                "fieldId='" + fieldId + '\'' +
                ", fieldName='" + fieldName + '\'' +
                ", fieldValue='" + fieldValue + '\'' +
                ", fieldType='" + fieldType + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // A null fieldId hashes to 0. Because the hash uses only fieldId, it depends on the same
        // field that equals compares.
        return fieldId != null ? fieldId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Any other type, including null, is unequal. Two instances with different names or values
        // still count as equal when ObjectHelper.isExactlySame accepts their fieldIds.
        if (obj instanceof CustomUserdetails)
            return ObjectHelper.isExactlySame(this.fieldId, ((CustomUserdetails) obj).fieldId);
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(fieldId);
        dest.writeString(fieldName);
        dest.writeString(fieldValue);
        dest.writeString(fieldType);
    }
}
