/*
 * Top-level body of a bot post that ties the other models together: a list of BotPostContent
 * items, one BotPostCustomData block and one BotPostActions block, all tagged with the post id.
 * Jackson fills it from JSON while ignoring unknown keys, and ActiveAndroid maps it to the
 * BotPostData table. When it is parcelled, each nested model writes itself in turn, so the whole
 * tree travels in one parcel and is rebuilt in the same order.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * This class contains data model related to content, customData and actions.
 */

@Table(name = "BotPostData")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BotPostData extends Model implements Parcelable {

    /**
     * The list is kept in the order it was set. Callers can sort it with BotPostContent.compareTo,
     * which uses each item's order value.
     */
    @Column(name = "content")
    List<BotPostContent> content;

    @Column(name = "customData")
    BotPostCustomData customData;

    @Column(name = "actions")
    BotPostActions actions;

    @Column(name = "botPostId")
    String botPostId;

    public BotPostData() {
        super();
    }

    public BotPostActions getActions() {
        return actions;
    }

    public String getBotPostId() {
        return botPostId;
    }

    public List<BotPostContent> getContent() {
        return content;
    }

    public BotPostCustomData getCustomData() {
        return customData;
    }

    public void setActions(BotPostActions actions) {
        this.actions = actions;
    }

    public void setBotPostId(String botPostId) {
        this.botPostId = botPostId;
    }

    public void setContent(List<BotPostContent> content) {
        this.content = content;
    }

    public void setCustomData(BotPostCustomData customData) {
        this.customData = customData;
    }

    @Override
    public String toString() {
        return "BotPostData{" +
                "content=" + content +
                ", customData=" + customData +
                ", actions=" + actions +
                ", botPostId='" + botPostId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The content list is written first as a typed list, then each nested block goes through
        // writeParcelable, which writes a null marker for a missing block. The constructor must
        // read content, customData, actions and botPostId in this exact order.
        dest.writeTypedList(this.content);
        dest.writeParcelable(this.customData, flags);
        dest.writeParcelable(this.actions, flags);
        dest.writeString(this.botPostId);
    }

    protected BotPostData(Parcel in) {
        this.content = in.createTypedArrayList(BotPostContent.CREATOR);
        // Each readParcelable gets the class loader of its expected type so it can resolve the
        // class name stored by writeParcelable.
        this.customData = in.readParcelable(BotPostCustomData.class.getClassLoader());
        this.actions = in.readParcelable(BotPostActions.class.getClassLoader());
        this.botPostId = in.readString();
    }

    public static final Parcelable.Creator<BotPostData> CREATOR = new Parcelable.Creator<BotPostData>() {
        @Override
        public BotPostData createFromParcel(Parcel source) {
            return new BotPostData(source);
        }

        @Override
        public BotPostData[] newArray(int size) {
            return new BotPostData[size];
        }
    };
}
