/*
 * Holds the parameters read from an incoming link (invitation, verification, contact, channel,
 * post, tenant and login fields) as a mutable bean that Jackson or Gson can fill from JSON. The
 * same object can also travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor read and write the fields in one shared order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.garrivik.milestone.core.deep_linking;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.garrivik.milestone.utils.LogField;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Jackson skips JSON keys that have no matching field instead of throwing, so extra link
 * parameters do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BranchParamInfo implements Parcelable {

    private String channelId;
    private String invitationCode;
    private String verificationCode;
    private String firstName;
    private String lastName;
    private String mobileNumber;
    private String launch;
    private String email;
    /**
     * Gson fills this field from the key "~feature", a name that is not a legal Java identifier.
     */
    @LogField
    @SerializedName("~feature")
    private String feature;
    private List<String> channelIds;

    /**
     * Gson maps the "app_url" key here. This field and appId have package access, so code in this
     * package can read them without the getters.
     */
    @SerializedName("app_url")
    String appUrl;

    String appId;

    private String username;

    private String userId;
    private String postId;
    /**
     * A primitive int, so it stays 0 when the link carries no value for it.
     */
    private int linkType;

    private String tenantDomain;

    private String activationToken;

    private String countryCode;

    /**
     * Stays false unless it is set by JSON or read from a parcel; no setter is defined for it.
     */
    private boolean userHasLogin;

    /**
     * Lets Jackson and Gson create an empty instance and then assign its fields.
     */
    public BranchParamInfo() {
    }

    public String getActivationToken() {
        return activationToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object.
     */
    public List<String> getChannelIds() {
        return channelIds;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFeature() {
        return feature;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getInvitationCode() {
        return invitationCode;
    }


    public String getLastName() {
        return lastName;
    }


    public String getLaunch() {
        return launch;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPostId() {
        return postId;
    }

    public String getTenantDomain() {
        return tenantDomain;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public boolean isUserHasLogin() {
        return userHasLogin;
    }

    public void setActivationToken(String activationToken) {
        this.activationToken = activationToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setChannelIds(List<String> channelIds) {
        this.channelIds = channelIds;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setTenantDomain(String tenantDomain) {
        this.tenantDomain = tenantDomain;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public String toString() {
        // Covers channelId through activationToken only; tenantDomain, countryCode and
        // userHasLogin are not printed. The string fields in quotes show a null as 'null', and the
        // rest show a bare null.
        return "BranchParamInfo{" +
                "channelId='" + channelId + '\'' +
                ", invitationCode='" + invitationCode + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", launch='" + launch + '\'' +
                ", email='" + email + '\'' +
                ", feature='" + feature + '\'' +
                ", channelIds=" + channelIds +
                ", appUrl='" + appUrl + '\'' +
                ", appId='" + appId + '\'' +
                ", username=" + username +
                ", userId=" + userId +
                ", postId=" + postId +
                ", linkType=" + linkType +
                ", activationToken=" + activationToken +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in BranchParamInfo(Parcel) exactly. Swapping or
        // adding one field on only one side shifts every later value, for example putting
        // firstName into lastName.
        dest.writeString(this.channelId);
        dest.writeString(this.invitationCode);
        dest.writeString(this.verificationCode);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.mobileNumber);
        dest.writeString(this.launch);
        dest.writeString(this.email);
        dest.writeString(this.feature);
        // A null list is written with a length of -1, and createStringArrayList turns that back
        // into null.
        dest.writeStringList(this.channelIds);
        dest.writeString(this.appUrl);
        dest.writeString(this.appId);
        dest.writeString(this.username);
        dest.writeString(this.userId);
        dest.writeString(this.postId);
        dest.writeInt(this.linkType);
        dest.writeString(this.tenantDomain);
        dest.writeString(this.activationToken);
        dest.writeString(this.countryCode);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.userHasLogin ? 1 : 0));
    }

    /**
     * Rebuilds an instance by reading each value in the order used by writeToParcel; CREATOR is
     * its caller.
     */
    protected BranchParamInfo(Parcel in) {
        this.channelId = in.readString();
        this.invitationCode = in.readString();
        this.verificationCode = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.mobileNumber = in.readString();
        this.launch = in.readString();
        this.email = in.readString();
        this.feature = in.readString();
        this.channelIds = in.createStringArrayList();
        this.appUrl = in.readString();
        this.appId = in.readString();
        this.username = in.readString();
        this.userId = in.readString();
        this.postId = in.readString();
        this.linkType = in.readInt();
        this.tenantDomain = in.readString();
        this.activationToken = in.readString();
        this.countryCode = in.readString();
        // Any byte other than 1 gives false.
        this.userHasLogin = in.readByte() == 1;
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the class, so the name
     * must not change.
     */
    public static final Parcelable.Creator<BranchParamInfo> CREATOR = new Parcelable.Creator<BranchParamInfo>() {
        @Override
        public BranchParamInfo createFromParcel(Parcel source) {
            return new BranchParamInfo(source);
        }

        @Override
        public BranchParamInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length for Parcel to fill.
            return new BranchParamInfo[size];
        }
    };
}
