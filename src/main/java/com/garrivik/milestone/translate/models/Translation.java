/*
 * One translated text. Gson fills part of it from the response, and TranslateParser fills the
 * source text and target from the request; the whole is stored as an ActiveAndroid row. sourceText
 * and targetLanguage form one unique group, so there is at most one row per source text per
 * target, and a second insert of the same pair fails rather than replacing. The getter for the
 * translated text returns a processed form, not the stored value.
 */
package com.garrivik.milestone.translate.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.garrivik.milestone.extension.StringExtKt;
import com.garrivik.milestone.utils.GarriVikUtils;

import com.google.gson.annotations.SerializedName;

@Table(name = "Translation")
public class Translation extends Model implements Parcelable {
    public static final Creator<Translation> CREATOR = new Creator<Translation>() {
        @Override
        public Translation createFromParcel(Parcel in) {
            return new Translation(in);
        }

        @Override
        public Translation[] newArray(int size) {
            return new Translation[size];
        }
    };
    @Column(name = "translatedText")
    @SerializedName("translatedText")
    private String translatedText;
    /**
     * The FAIL conflict action on the shared group means that saving a duplicate source and target
     * pair does not overwrite the first row.
     */
    @Column(name = "sourceText", uniqueGroups = "translateGroup", onUniqueConflicts = Column.ConflictAction.FAIL)
    @SerializedName("sourceText")
    private String sourceText;
    @Column(name = "targetLanguage", uniqueGroups = "translateGroup", onUniqueConflicts = Column.ConflictAction.FAIL)
    @SerializedName("targetLanguage")
    private String targetLanguage;
    @Column(name = "detectedSourceLanguage")
    @SerializedName("detectedSourceLanguage")
    private String detectedSourceLanguage;


    public Translation() {
    }

    /**
     * The read order is translated, detected, source, then target, which differs from the field
     * order but must match writeToParcel.
     */
    protected Translation(Parcel in) {
        translatedText = in.readString();
        detectedSourceLanguage = in.readString();
        sourceText = in.readString();
        targetLanguage = in.readString();
    }

    public String getDetectedSourceLanguage() {
        return detectedSourceLanguage;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    /**
     * Each call converts the stored text with getHtmlStr and then filters it; the field itself is
     * never changed, so passing this result to setTranslatedText stores the processed form.
     */
    public String getTranslatedText() {
        return GarriVikUtils.getFilteredTextForTranslation(StringExtKt.getHtmlStr(translatedText));
    }

    public void setDetectedSourceLanguage(String detectedSourceLanguage) {
        this.detectedSourceLanguage = detectedSourceLanguage;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw field, not the processed getter, so a parceled copy returns the same
        // processed text.
        dest.writeString(translatedText);
        dest.writeString(detectedSourceLanguage);
        dest.writeString(sourceText);
        dest.writeString(targetLanguage);
    }
}
