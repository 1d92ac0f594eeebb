package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Poll with its answer options and the ids of the options the user chose. It is parcelled field by
 * field; the read order in the Parcel constructor must match the write order here.
 */
public final class Poll implements Parcelable {

    /**
     * poll id
     */
    @SerializedName("_id")
    private String id;

    /**
     * poll end date
     */
    @SerializedName("endDate")
    private Date endDate;

    /**
     * type of poll [multiple, single choice]
     */
    @SerializedName("type")
    private String pollType;

    /**
     * set the status of the poll if active
     * set false of expired
     */
    @SerializedName("isActive")
    private Boolean isActive = false;

    /**
     * check if the participated in poll or not
     * show the results if the participated for this poll
     */
    @SerializedName("participated")
    private Boolean participated = false;

    /**
     * list of poll options.
     */
    @SerializedName("answerOptions")
    private List<PollAnswerOption> answerOptions = new ArrayList<>();

    /**
     * holds list of user selected poll answer options ids
     */
    @SerializedName("_userPollAnswer")
    private List<String> userPollAnswers;

    /**
     * Returns id
     */
    public final String getId() {
        return id;
    }

    /**
     * Sets id
     */
    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Returns endDate
     */
    public final Date getEndDate() {
        return endDate;
    }

    /**
     * Sets endDate
     */
    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns pollType
     */
    public final String getPollType() {
        return pollType;
    }

    /**
     * Sets pollType
     */
    public final void setPollType(String pollType) {
        this.pollType = pollType;
    }

    /**
     * Returns isActive
     */
    public final Boolean isActive() {
        return isActive;
    }

    /**
     * Sets isActive
     */
    public final void setActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Returns participated
     */
    public final Boolean getParticipated() {
        return participated;
    }

    /**
     * Sets participated
     */
    public final void setParticipated(Boolean participated) {
        this.participated = participated;
    }

    /**
     * Returns answerOptions
     */
    public final List<PollAnswerOption> getAnswerOptions() {
        return answerOptions;
    }

    public final void setAnswerOptions(List<PollAnswerOption> answerOptions) {
        this.answerOptions = answerOptions;
    }

    /**
     * Returns userPollAnswers
     */
    public final List<String> getUserPollAnswers() {
        return this.userPollAnswers;
    }

    public final void setUserPollAnswers(List<String> userPollAnswers) {
        this.userPollAnswers = userPollAnswers;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(id);
        // A null endDate is written as -1 and read back as null. Otherwise the value is its epoch
        // milliseconds.
        long date = (endDate != null) ?
                (endDate == null ? 0L : endDate.getTime()) :
                -1L;
        parcel.writeLong(date);
        parcel.writeString(pollType);
        // Options travel as a typed list and are rebuilt with PollAnswerOption.CREATOR. Each
        // option keeps its isSelected flag.
        parcel.writeTypedList(answerOptions);
        // A null Boolean is written as 0, so a null isActive or participated reads back as false,
        // not null.
        parcel.writeByte(Intrinsics.areEqual(isActive, true) ? (byte) 1 : (byte) 0);
        parcel.writeByte(Intrinsics.areEqual(participated, true) ? (byte) 1 : (byte) 0);
        // A null list is written as absent and comes back as null, not as an empty list.
        parcel.writeStringList(userPollAnswers);
    }

    public Poll() {
    }

    public Poll(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        id = parcel.readString();
        long time = parcel.readLong();
        // Only the -1 sentinel maps to null.
        endDate = time == -1 ? null : new Date(time);
        pollType = parcel.readString();
        answerOptions = parcel.createTypedArrayList(PollAnswerOption.CREATOR);
        isActive = parcel.readByte() != 0;
        participated = parcel.readByte() != 0;
        userPollAnswers = parcel.createStringArrayList();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * poll type
     * Enum for poll types
     */
    public enum PollType {

        /**
         * Single answer choice polls
         */
        SINGLE_CHOICE("SINGLE_CHOICE"),

        /**
         * Multiple answer choices polls
         */
        MULTIPLE_CHOICE("MULTIPLE_CHOICE");

        /**
         * Each constant's type string equals its own name. For example, SINGLE_CHOICE gives
         * "SINGLE_CHOICE".
         */
        private final String type;

        private PollType(String type) {
            this.type = type;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * CREATOR mainly used for creating [Poll].
     * Implements [android.os.Parcelable.Creator] interface.
     */
    public static final CREATOR CREATOR = new CREATOR((DefaultConstructorMarker) null);

    public static final class CREATOR implements Parcelable.Creator<Poll> {

        public Poll createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Poll(parcel);
        }

        public Poll[] newArray(int size) {
            return new Poll[size];
        }

        private CREATOR() {
        }

        /**
         * Builds the single shared CREATOR instance.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
