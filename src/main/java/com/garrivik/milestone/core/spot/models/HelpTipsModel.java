/*
 * Stores help-tip configuration as ActiveAndroid rows in the HelpTipsRules table, with one version
 * string and one config string per row. The same two fields are also written to and read from a
 * Parcel, version first.
 */
package com.garrivik.milestone.core.spot.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "HelpTipsRules")
public class HelpTipsModel extends Model implements Parcelable {

    /**
     * Version is a unique column with REPLACE on conflict. Saving a row whose version already
     * exists replaces the old row, so the table keeps at most one config per version.
     */
    @Column(name = "version", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String version;

    @Column(name = "config")
    String config;

    /**
     * ActiveAndroid builds query results through this no-argument constructor.
     */
    public HelpTipsModel() {
    }

    public String getConfig() {
        return config;
    }

    public String getVersion() {
        return version;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.config);
    }

    /**
     * Only version and config are parceled, not the inherited row id. A rebuilt instance therefore
     * starts without the id of the row it came from.
     */
    protected HelpTipsModel(Parcel in) {
        this.version = in.readString();
        this.config = in.readString();
    }

    public static final Parcelable.Creator<HelpTipsModel> CREATOR = new Parcelable.Creator<HelpTipsModel>() {
        @Override
        public HelpTipsModel createFromParcel(Parcel source) {
            return new HelpTipsModel(source);
        }

        @Override
        public HelpTipsModel[] newArray(int size) {
            return new HelpTipsModel[size];
        }
    };
}
