/*
 * ActiveAndroid model for the TempletInfo table with the flat text fields of a template: title,
 * time, location, description, text, background, link fields, post id, type and html, plus an
 * embedded link preview. Jackson fills it and skips unknown JSON keys, and it is passed between
 * components as a Parcelable; writeToParcel and the Parcel constructor share one fixed field
 * order. getLink falls back to provider_url when no link is set, while toString and the parcel use
 * the raw link field.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * TemplateInfo class.
 *
 * This is used to save the Template info in DB.
 */
@Table(name = "TempletInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateInfo extends Model implements Parcelable {

    /**
     * The fields are package-private, so classes in this package can read and set them without the
     * accessors, which bypasses getLink's fallback.
     */
    @Column(name = "title")
    String title;

    @Column(name = "time")
    String time;

    @Column(name = "location")
    String location;

    @Column(name = "description")
    String description;

    @Column(name = "text")
    String text;

    @Column(name = "background")
    String background;

    @Column(name = "link")
    String link;

    @Column(name = "link_data")
    EmbedlyInfo link_data;

    @Column(name = "provider_url")
    String provider_url;

    @Column(name = "postId")
    String postId;

    @Column(name = "type")
    String type;

    @Column(name = "raw_link")
    String raw_link;

    @Column(name = "html")
    String html;

    public TemplateInfo() {
        // Empty Constructor
    }

    public String getBackground() {
        return background;
    }

    public String getDescription() {
        return description;
    }

    public String getHtml() {
        return html;
    }

    /**
     * Returns provider_url when link is null, so a template with only a provider URL still yields
     * a link; if both are null, the result is null.
     */
    public String getLink() {
        if (link == null){
            return provider_url;
        }
        return link;
    }

    public EmbedlyInfo getLink_data() {
        return link_data;
    }

    public String getLocation() {
        return location;
    }

    public String getPostId() {
        return postId;
    }

    public String getProvider_url() {
        return provider_url;
    }

    public String getRaw_link() {
        return raw_link;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLink_data(EmbedlyInfo link_data) {
        this.link_data = link_data;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setProvider_url(String provider_url) {
        this.provider_url = provider_url;
    }

    public void setRaw_link(String raw_link) {
        this.raw_link = raw_link;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints the raw link field rather than getLink(), so a null link shows as link='null' even
     * when provider_url is set; link_data is printed through its own toString.
     */
    @Override public String toString() {
        return "TemplateInfo{"
            + "title='" + title + '\''
            + ", time='" + time + '\''
            + ", location='" + location + '\''
            + ", description='" + description + '\''
            + ", text='" + text + '\''
            + ", background='" + background + '\''
            + ", link='" + link + '\''
            + ", link_data=" + link_data
            + ", provider_url='" + provider_url + '\''
            + ", postId='" + postId + '\''
            + ", type='" + type + '\''
            + ", raw_link='" + raw_link + '\''
            + ", html='" + html + '\''
            + '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes thirteen values in declaration order; the Parcel constructor must read them in
     * exactly this order, because a parcel stores values by position only.
     */
    @Override public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeString(this.location);
        dest.writeString(this.description);
        dest.writeString(this.text);
        dest.writeString(this.background);
        // The raw link is written, so a null link stays null after parcelling and getLink keeps
        // falling back to provider_url.
        dest.writeString(this.link);
        // writeParcelable writes a null marker when link_data is null, and readParcelable turns
        // that marker back into null.
        dest.writeParcelable(this.link_data, flags);
        dest.writeString(this.provider_url);
        dest.writeString(this.postId);
        dest.writeString(this.type);
        dest.writeString(this.raw_link);
        dest.writeString(this.html);
    }

    /**
     * Does not call the empty constructor; each field is assigned from the parcel in the order it
     * was written.
     */
    protected TemplateInfo(final Parcel in) {
        this.title = in.readString();
        this.time = in.readString();
        this.location = in.readString();
        this.description = in.readString();
        this.text = in.readString();
        this.background = in.readString();
        this.link = in.readString();
        this.link_data = in.readParcelable(EmbedlyInfo.class.getClassLoader());
        this.provider_url = in.readString();
        this.postId = in.readString();
        this.type = in.readString();
        this.raw_link = in.readString();
        this.html = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild TemplateInfo objects and typed arrays of
     * them.
     */
    public static final Creator<TemplateInfo> CREATOR = new Creator<TemplateInfo>() {
        @Override public TemplateInfo createFromParcel(final Parcel source) {
            return new TemplateInfo(source);
        }

        @Override public TemplateInfo[] newArray(final int size) {
            return new TemplateInfo[size];
        }
    };
}
