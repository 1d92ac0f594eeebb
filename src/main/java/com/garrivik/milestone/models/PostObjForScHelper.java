/*
 * Holds a post's type, text fields, the _channel, _group and _user strings, attachments and
 * sponsored data, filled from JSON by Jackson or through setters, and passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR is how the platform rebuilds instances from a Parcel.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Unknown JSON properties are skipped instead of failing the whole read, so extra fields in the
 * input do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostObjForScHelper implements Parcelable {
    /**
     * Fields are package-private, so other classes in this package can read and write them
     * directly without the accessors.
     */
    String type;

    String _channel;

    String _group;

    String _user;

    String text;

    String subtitle;

    String content;

    String user;

    List<Attachment> attachments;

    SponsoredData sponsoredData;

    /**
     * Must read in the same order and with the same methods as writeToParcel; a change on one side
     * needs the same change on the other, or every later field reads the wrong bytes.
     */
    protected PostObjForScHelper(Parcel in) {
        type = in.readString();
        _channel = in.readString();
        _group = in.readString();
        _user = in.readString();
        text = in.readString();
        subtitle = in.readString();
        content = in.readString();
        user = in.readString();
        // Pairs with writeTypedList, which writes the list without per-element class names, so
        // Attachment.CREATOR has to rebuild each element.
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        sponsoredData = in.readParcelable(SponsoredData.class.getClassLoader());
    }

    /**
     * No-arg constructor for JSON binding and manual building; all fields start null.
     */
    public PostObjForScHelper() {

    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public SponsoredData getSponsoredData() {
        return sponsoredData;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String get_channel() {
        return _channel;
    }

    public String get_group() {
        return _group;
    }

    public String get_user() {
        return _user;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSponsoredData(SponsoredData sponsoredData) {
        this.sponsoredData = sponsoredData;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_group(String _group) {
        this._group = _group;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "PostObjForScHelper{" +
                "type='" + type + '\'' +
                ", _channel='" + _channel + '\'' +
                ", _group='" + _group + '\'' +
                ", _user='" + _user + '\'' +
                ", text='" + text + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", content='" + content + '\'' +
                ", user='" + user + '\'' +
                ", attachments=" + attachments +
                ", sponsoredData=" + sponsoredData +
                '}';
    }

    public static final Creator<PostObjForScHelper> CREATOR = new Creator<PostObjForScHelper>() {
        @Override
        public PostObjForScHelper createFromParcel(Parcel in) {
            return new PostObjForScHelper(in);
        }

        @Override
        public PostObjForScHelper[] newArray(int size) {
            return new PostObjForScHelper[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(_channel);
        dest.writeString(_group);
        dest.writeString(_user);
        dest.writeString(text);
        dest.writeString(subtitle);
        dest.writeString(content);
        dest.writeString(user);
        dest.writeTypedList(attachments);
        // The caller's flags are passed on to the nested SponsoredData write.
        dest.writeParcelable(sponsoredData, flags);
    }
}
