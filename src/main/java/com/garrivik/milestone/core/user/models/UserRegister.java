/*
 * Keeps a registration result as a row of the UserRegister table through ActiveAndroid, parsed
 * from JSON with unknown properties ignored and passed between components as a Parcelable.
 * _channel is unique and a conflicting save replaces the earlier row, so there is one row per
 * channel. The nested UserCreate and the token have no Column, so they travel through JSON and
 * Parcels but are not saved with the row. writeToParcel and the Parcel constructor share one field
 * order: three flag bytes, then the strings, the nested user and the token.
 */
package com.garrivik.milestone.core.user.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@Table(name = "UserRegister")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRegister extends Model implements Parcelable {

    public static final Creator<UserRegister> CREATOR = new Creator<UserRegister>() {
        @Override
        public UserRegister createFromParcel(Parcel in) {
            return new UserRegister(in);
        }

        @Override
        public UserRegister[] newArray(int size) {
            return new UserRegister[size];
        }
    };
    /**
     * Unique key of the table. On conflict SQLite drops the old row and inserts the new one, so a
     * second save for the same channel replaces the first.
     */
    @Column(name = "_channel", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String _channel;
    @Column(name = "registered")
    boolean registered;
    @Column(name = "approved")
    boolean approved;
    @Column(name = "verified")
    boolean verified;
    @Column(name = "userStatus")
    String userStatus;
    @Column(name = "email")
    String email;
    @Column(name = "mobileNumber")
    String mobileNumber;
    @Column(name = "firstName")
    String firstName;
    @Column(name = "lastname")
    String lastname;
    /**
     * Not a column, so ActiveAndroid leaves it out of the row, and a record loaded back from the
     * table does not carry it; the same holds for token.
     */
    UserCreate _user;
    String token;

    public UserRegister() {
        super();
    }


    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMobileNo() {
        return mobileNumber;
    }

    public String getToken() {
        return token;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String get_channel() {
        return _channel;
    }

    public UserCreate get_user() {
        return _user;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMobileNo(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void set_channel(String _channel) {
        this._channel = _channel;
    }

    public void set_user(UserCreate userCreate) {
        this._user = userCreate;
    }

    /**
     * Booleans are printed inside quotes like strings. _user is printed through its own toString,
     * so the whole nested user appears.
     */
    @Override
    public String toString() {
        return "UserRegister{" +
                "registered='" + registered + '\'' +
                ", approved='" + approved + '\'' +
                ", verified='" + verified + '\'' +
                ", _channel='" + _channel + '\'' +
                ", userStatus='" + userStatus + '\'' +
                ", email='" + email + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastname='" + lastname + '\'' +
                ", _user='" + _user + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * The flags argument is passed to the nested UserCreate so it writes itself under the same
     * flags. A null _user is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (registered ? 1 : 0));
        parcel.writeByte((byte) (approved ? 1 : 0));
        parcel.writeByte((byte) (verified ? 1 : 0));
        parcel.writeString(_channel);
        parcel.writeString(userStatus);
        parcel.writeString(email);
        parcel.writeString(mobileNumber);
        parcel.writeString(firstName);
        parcel.writeString(lastname);
        parcel.writeParcelable(_user, i);
        parcel.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the order writeToParcel writes: three flag bytes, six strings, the nested
     * UserCreate, then the token. Passing UserCreate's class loader lets readParcelable find that
     * class and its CREATOR.
     */
    protected UserRegister(Parcel in) {
        registered = in.readByte() != 0;
        approved = in.readByte() != 0;
        verified = in.readByte() != 0;
        _channel = in.readString();
        userStatus = in.readString();
        email = in.readString();
        mobileNumber = in.readString();
        firstName = in.readString();
        lastname = in.readString();
        _user = in.readParcelable(UserCreate.class.getClassLoader());
        token = in.readString();
    }
}
