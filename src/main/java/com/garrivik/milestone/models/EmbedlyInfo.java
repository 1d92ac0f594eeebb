/*
 * Holds a link preview's nine text fields as an ActiveAndroid model stored in the EmbedlyInfo
 * table, and as a Parcelable so it can travel between Android components. writeToParcel and the
 * Parcel constructor move the same fields in the same order, and that shared order is what keeps
 * each value in its field. Only title, description and raw_link have setters here; the other
 * fields are filled by whatever loads the object, such as the database or a parcel.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Link preview of a url, as returned by Embedly's oembed call or sent as a post's link_data.
 */
@Table(name = "EmbedlyInfo")
public class EmbedlyInfo extends Model implements Parcelable {
    /**
     * Android calls this to rebuild an EmbedlyInfo from a parcel and to size arrays of them.
     */
    public static final Creator<EmbedlyInfo> CREATOR = new Creator<EmbedlyInfo>() {
        @Override
        public EmbedlyInfo createFromParcel(Parcel in) {
            return new EmbedlyInfo(in);
        }

        @Override
        public EmbedlyInfo[] newArray(int size) {
            return new EmbedlyInfo[size];
        }
    };

    @Column(name = "type")
    private String type;
    @Column(name = "url")
    private String url;
    @Column(name = "link")
    private String link;
    @Column(name = "title")
    private String title;
    @Column(name = "description")
    private String description;
    @Column(name = "provider_url")
    private String provider_url;
    @Column(name = "thumbnail_url")
    private String thumbnail_url;
    @Column(name = "html")
    private String html;
    @Column(name = "raw_link")
    private String raw_link;

    /**
     * ActiveAndroid needs a no-argument constructor to create objects when it loads rows.
     */
    public EmbedlyInfo() {
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getProvider_url() {
        return provider_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getHtml() {
        return html;
    }

    public String getRaw_link() {
        return raw_link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRaw_link(String raw_link) {
        this.raw_link = raw_link;
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order has to match the reads in the Parcel constructor; moving one write shifts
        // every later value into the wrong field. The database id kept by Model is not written, so
        // a rebuilt copy is not tied to its row.
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(link);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(provider_url);
        dest.writeString(thumbnail_url);
        dest.writeString(html);
        dest.writeString(raw_link);
    }

    protected EmbedlyInfo(Parcel in) {
        // Reads the fields in the order writeToParcel wrote them.
        type = in.readString();
        url = in.readString();
        link = in.readString();
        title = in.readString();
        description = in.readString();
        provider_url = in.readString();
        thumbnail_url = in.readString();
        html = in.readString();
        raw_link = in.readString();
    }
}
