/*
 * Holds the fields of a post being created or edited. It moves between Android components as a
 * Parcelable and is bound from JSON by Jackson, which skips any JSON property the class does not
 * declare. The public constructor gives each new instance its own _id from a fresh BSON ObjectId
 * before any other field is set. writeToParcel and the Parcel constructor must handle the fourteen
 * fields in the same order, because a Parcel is read back by position. CREATOR connects the two
 * for the framework.
 */
package com.garrivik.milestone.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.TemplateData;
import com.garrivik.milestone.utils.ObjectHelper;

import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostCreateRequest implements Parcelable {


    /**
     * Starts as an empty list, and templateData starts as a new TemplateData, so a fresh request
     * returns neither as null until a setter or the parcel replaces them.
     */
    private List<Attachment> attachments = new ArrayList<>();
    private String type;
    private String template;
    private TemplateData templateData = new TemplateData();

    /**
     * _location and location are separate fields, as are _user and user. Each is copied and
     * parceled on its own, and neither is derived from the other.
     */
    private String _location;
    private String location;

    private String _user;
    private String _channel;
    private String text;
    private String richText;
    private String user;
    private String _id;
    private boolean isEdit;
    private String _group;


    /**
     * Turns a new ObjectId into its hex string, so the id exists before the post is sent. The
     * Parcel constructor does not do this and instead restores the id that was written.
     */
    public PostCreateRequest() {
        super();
        _id = new ObjectId().toString();
    }


    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getLocation() {
        return location;
    }

    public String getRichText() {
        return richText;
    }

    public String getTemplate() {
        return template;
    }

    public TemplateData getTemplateData() {
        return templateData;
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

    public String get_id() {
        return _id;
    }

    public String get_location() {
        return _location;
    }

    public String get_user() {
        return _user;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Stores the given list as is. Passing null replaces the default empty list, and
     * writeTypedList then writes a null marker that createTypedArrayList reads back as null.
     */
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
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

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_location(String _location) {
        this._location = _location;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    @Override
    public String toString() {
        return "PostCreateRequest{" +
                "_user='" + _user + '\'' +
                ", _channel='" + _channel + '\'' +
                ", text='" + text + '\'' +
                ", richText='" + richText + '\'' +
                ", user='" + user + '\'' +
                ", _id='" + _id + '\'' +
                ", attachments=" + attachments +
                ", type='" + type + '\'' +
                ", template='" + template + '\'' +
                ", templateData=" + templateData +
                ", _location='" + _location + '\'' +
                ", location='" + location + '\'' +
                ", isEdit=" + isEdit +
                ", _group='" + _group + '\'' +
                '}';
    }


    /**
     * Reads in exactly the order writeToParcel writes: _user, _channel, text, richText, user, _id,
     * attachments, type, template, templateData, _location, location, isEdit, _group. Adding or
     * moving a field in only one of the two methods shifts every later read.
     */
    protected PostCreateRequest(Parcel in) {
        _user = in.readString();
        _channel = in.readString();
        text = in.readString();
        richText = in.readString();
        user = in.readString();
        _id = in.readString();
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        type = in.readString();
        template = in.readString();
        // Passes TemplateData's class loader so the nested Parcelable class can be resolved while
        // unparceling.
        templateData = in.readParcelable(TemplateData.class.getClassLoader());
        _location = in.readString();
        location = in.readString();
        // isEdit travels as a single byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isEdit = in.readByte() != 0;
        _group = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeString(_user);
        dest.writeString(_channel);
        dest.writeString(text);

        // Any richText that ObjectHelper.isEmpty reports as empty is written as an empty string,
        // so after a round trip it reads back as "" rather than the value that was set.
        if (ObjectHelper.isEmpty(richText)) {
            dest.writeString("");

        } else {
            dest.writeString(richText);

        }
        dest.writeString(user);
        dest.writeString(_id);
        // Each Attachment is written with its own writeToParcel and rebuilt through
        // Attachment.CREATOR in the Parcel constructor.
        dest.writeTypedList(attachments);
        dest.writeString(type);
        dest.writeString(template);
        // Passes the flags on so templateData is written under the same write context as its
        // parent.
        dest.writeParcelable(templateData, flags);
        dest.writeString(_location);
        dest.writeString(location);
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeString(_group);
    }


    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild instances. newArray only allocates the array, leaving every
     * slot null.
     */
    public static final Creator<PostCreateRequest> CREATOR = new Creator<PostCreateRequest>() {
        @Override
        public PostCreateRequest createFromParcel(Parcel in) {
            return new PostCreateRequest(in);
        }

        @Override
        public PostCreateRequest[] newArray(int size) {
            return new PostCreateRequest[size];
        }
    };

}
