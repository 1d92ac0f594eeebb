/*
 * Describes one content item of a bot post as an ActiveAndroid row mapped by column names: text
 * with its color, weight, size and alignment, media and thumbnail URLs, attachment details, a
 * nested Style and an order number. Jackson fills it from JSON and ignores unknown keys, and it
 * passes between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order, and Style is nested through its own Parcelable implementation.
 * compareTo ranks items by their order field, so a list of contents can be sorted into sequence.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.google.gson.annotations.SerializedName;

/**
 * This class contains data models related to bot post content.
 */

@Table(name = "BotPostContent")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostContent extends Model implements Parcelable, Comparable<BotPostContent> {

    @Column(name = "_id")
    String _id;

    @Column(name = "thumbnailUrl")
    String thumbnailUrl;

    @Column(name = "url")
    String url;

    @Column(name = "type")
    String type;

    @Column(name = "attachment_type")
    String attachment_type;

    @Column(name = "attachment_url")
    String attachment_url;

    /**
     * The field order is stored in column botPost_order, not order. It is also the only value
     * compareTo looks at.
     */
    @Column(name = "botPost_order")
    int order;

    @Column(name = "textContent")
    String textContent;

    @Column(name = "color")
    String color;

    @Column(name = "weight")
    String weight;

    @Column(name = "size")
    int size;

    @Column(name = "text_align")
    String text_align;

    @Column(name = "botPostId")
    String botPostId;

    /**
     * SerializedName gives Gson the key style, which matches the property Jackson derives from
     * getStyle and setStyle, so both libraries read the same JSON key.
     */
    @Column(name = "style")
    @SerializedName("style")
    Style style;

    /**
     * ActiveAndroid and Jackson both create instances through this public no-argument constructor
     * before filling the fields.
     */
    public BotPostContent() {
        super();
    }

    public String getAttachment_type() {
        return attachment_type;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public String getBotPostId() {
        return botPostId;
    }

    public String getColor() {
        return color;
    }

    public int getOrder() {
        return order;
    }

    public int getSize() {
        return size;
    }

    public Style getStyle() {
        return style;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getText_align() {
        return text_align;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getWeight() {
        return weight;
    }

    public String get_id() {
        return _id;
    }

    public void setAttachment_type(String attachment_type) {
        this.attachment_type = attachment_type;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public void setBotPostId(String botPostId) {
        this.botPostId = botPostId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setText_align(String text_align) {
        this.text_align = text_align;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "BotPostContent{" +
                "_id='" + _id + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", attachment_type='" + attachment_type + '\'' +
                ", attachment_url='" + attachment_url + '\'' +
                ", order=" + order +
                ", textContent='" + textContent + '\'' +
                ", color='" + color + '\'' +
                ", weight='" + weight + '\'' +
                ", size=" + size +
                ", text_align='" + text_align + '\'' +
                ", botPostId='" + botPostId + '\'' +
                ", style=" + style +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Thirteen string and int values go out in a fixed sequence, followed by style. The
        // constructor reads the same sequence, so any reorder or insertion must be made in both
        // places.
        dest.writeString(this._id);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.attachment_type);
        dest.writeString(this.attachment_url);
        dest.writeInt(this.order);
        dest.writeString(this.textContent);
        dest.writeString(this.color);
        dest.writeString(this.weight);
        dest.writeInt(this.size);
        dest.writeString(this.text_align);
        dest.writeString(this.botPostId);
        // writeParcelable stores the class name before the object's own fields. It writes a null
        // marker when style is null, so a missing style comes back as null.
        dest.writeParcelable(this.style, flags);
    }

    protected BotPostContent(Parcel in) {
        this._id = in.readString();
        this.thumbnailUrl = in.readString();
        this.url = in.readString();
        this.type = in.readString();
        this.attachment_type = in.readString();
        this.attachment_url = in.readString();
        this.order = in.readInt();
        this.textContent = in.readString();
        this.color = in.readString();
        this.weight = in.readString();
        this.size = in.readInt();
        this.text_align = in.readString();
        this.botPostId = in.readString();
        // Style's class loader is passed so readParcelable can resolve the class name it finds in
        // the parcel.
        this.style = in.readParcelable(Style.class.getClassLoader());
    }

    public static final Parcelable.Creator<BotPostContent> CREATOR = new Parcelable.Creator<BotPostContent>() {
        @Override
        public BotPostContent createFromParcel(Parcel source) {
            return new BotPostContent(source);
        }

        @Override
        public BotPostContent[] newArray(int size) {
            return new BotPostContent[size];
        }
    };

    /**
     * Sorts by order, lowest first. For orders 2 and 5 the result is 2 - 5 = -3, so the item with
     * order 2 comes first. Equal orders give 0, so a stable sort such as Collections.sort keeps
     * their existing relative order. No other field is compared, so two items that compare as 0
     * can still differ in content.
     */
    @Override
    public int compareTo(BotPostContent o) {
        return order - o.order;
    }

}
