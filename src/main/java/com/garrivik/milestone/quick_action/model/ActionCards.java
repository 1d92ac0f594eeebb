/*
 * Holds a card's name, type and url as plain strings and makes them an Android Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, because the three
 * strings are written and read back by position alone.
 */
package com.garrivik.milestone.quick_action.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionCards implements Parcelable {

    String cardName;
    String cardType;
    String url;

    /**
     * Parcel uses this to rebuild instances, including when AppInfo reads back its list of cards.
     */
    public static final Creator<ActionCards> CREATOR = new Creator<ActionCards>() {
        @Override
        public ActionCards createFromParcel(Parcel in) {
            return new ActionCards(in);
        }

        @Override
        public ActionCards[] newArray(int size) {
            return new ActionCards[size];
        }
    };

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getUrl() {
        return url;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ActionCards{" +
                "cardName='" + cardName + '\'' +
                ", cardType='" + cardType + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public ActionCards(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardName);
        dest.writeString(cardType);
        dest.writeString(url);
    }

    /**
     * Reads the fields in the order name, type, url, matching writeToParcel; null strings come
     * back as null.
     */
    protected ActionCards(Parcel in) {
        cardName = in.readString();
        cardType = in.readString();
        url = in.readString();
    }

}
