/*
 * A supported translation language, kept as an ActiveAndroid table row and passed between Android
 * components as a Parcelable. Rows are keyed by the language code, so saving another row with the
 * same code replaces the old one. The parcel constructor reads fields in the same order that
 * writeToParcel writes them.
 */
package com.garrivik.milestone.translate.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Languages")
public class Languages extends Model implements Parcelable {
    public static final Creator<Languages> CREATOR = new Creator<Languages>() {
        @Override
        public Languages createFromParcel(Parcel in) {
            return new Languages(in);
        }

        @Override
        public Languages[] newArray(int size) {
            return new Languages[size];
        }
    };
    public static final String COLOUMN_LANGUAGE = "language";
    public static final String COLOUMN_SELECTED = "isSelected";
    /**
     * A unique conflict uses REPLACE, so inserting a duplicate code overwrites the existing row
     * instead of failing.
     */
    @Column(name = "language", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String language;
    @Column(name = "name")
    private String name;
    @Column(name = "scriptLanguage")
    private String scriptLanguage;
    /**
     * Defaults to false for objects built by the no-argument constructor; because it is a Boolean,
     * the four-argument constructor or a parcel can still leave it null.
     */
    @Column(name = "isSelected")
    private Boolean isSelected = false;

    /**
     * Only these four fields cross the parcel; nothing from the Model superclass is written or
     * read.
     */
    protected Languages(Parcel in) {
        language = in.readString();
        name = in.readString();
        scriptLanguage = in.readString();
        // readValue pairs with writeValue and keeps a null flag as null instead of turning it into
        // false.
        isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Languages() {
    }

    public Languages(String language, String name, String scriptLanguage, Boolean isSelected) {
        this.language = language;
        this.name = name;
        this.scriptLanguage = scriptLanguage;
        this.isSelected = isSelected;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScriptLanguage() {
        return scriptLanguage;
    }

    public void setScriptLanguage(String scriptLanguage) {
        this.scriptLanguage = scriptLanguage;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(name);
        dest.writeString(scriptLanguage);
        dest.writeValue(isSelected);
    }
}
