package com.garrivik.milestone.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.core.deep_linking.BranchParamInfo;
import com.garrivik.milestone.core.push_notification.PushNotificationData;

/**
 * Metadata info to track the type of navigation done
 */
public class MetaData implements Parcelable {
    /**
     * Static values to create metadata, if navation done from push notification
     */
    public static final int NAVIGATE_FROM_PUSH_NOTIFICATION = 1;

    /**
     *  Static values to create metadata, if navation done from branch deeplink
     */
    public static final int NAVIGATE_FROM_BRANCH_DEEPLINK = 2;

    private BranchParamInfo branchParamInfo;
    private PushNotificationData pushNotificationData;
    /**
     * 0 means neither NAVIGATE_FROM_PUSH_NOTIFICATION nor NAVIGATE_FROM_BRANCH_DEEPLINK has been
     * set.
     */
    private int navationType = 0;

    /**
     * Constructor
     */
    public MetaData() {
    }

    /**
     * Get branch data
     *
     * @return BranchParamInfo data
     */
    public BranchParamInfo getBranchParamInfo() {
        return branchParamInfo;
    }

    /**
     * Get Navigation type
     */
    public int getNavationType() {
        return navationType;
    }

    /**
     * Get push notification data
     *
     * @return PushNotificationData data
     */
    public PushNotificationData getPushNotificationData() {
        return pushNotificationData;
    }

    /**
     * Set branch data
     */
    public void setBranchParamInfo(BranchParamInfo branchParamInfo) {
        this.branchParamInfo = branchParamInfo;
    }

    /**
     * Set Navigation type
     */
    public void setNavationType(int navationType) {
        this.navationType = navationType;
    }

    /**
     * Set Push notification data
     */
    public void setPushNotificationData(PushNotificationData pushNotificationData) {
        this.pushNotificationData = pushNotificationData;
    }

    /**
     * Convert to string
     */
    @Override
    public String toString() {
        return "MetaData{" +
                "branchParamInfo=" + branchParamInfo +
                ", pushNotificationData=" + pushNotificationData +
                ", navationType=" + navationType +
                '}';
    }

    /**
     * Write to parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in MetaData(Parcel) exactly. Adding or
        // reordering a field here requires the same change there.
        dest.writeParcelable(this.branchParamInfo, flags);
        dest.writeParcelable(this.pushNotificationData, flags);
        dest.writeInt(this.navationType);
    }

    /**
     * Read from parcel
     */
    protected MetaData(Parcel in) {
        // Each concrete class loader lets readParcelable recreate its type. A field written as
        // null comes back as null.
        this.branchParamInfo = in.readParcelable(BranchParamInfo.class.getClassLoader());
        this.pushNotificationData = in.readParcelable(PushNotificationData.class.getClassLoader());
        this.navationType = in.readInt();
    }

    /**
     * Describe
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator class object create
     */
    public static final Parcelable.Creator<MetaData> CREATOR = new Parcelable.Creator<MetaData>() {
        @Override
        public MetaData createFromParcel(Parcel source) {
            return new MetaData(source);
        }

        @Override
        public MetaData[] newArray(int size) {
            return new MetaData[size];
        }
    };
}
