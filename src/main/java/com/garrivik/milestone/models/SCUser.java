/*
 * Holds a user profile and passes it through a Parcel: id, user type, first and last name, primary
 * email, age, gender, password, a private flag and a list of opt-in strings. Jackson skips unknown
 * JSON keys when it fills an instance. writeToParcel and the private Parcel constructor share one
 * ten-entry field order. Because that constructor is private, code outside the class can only
 * rebuild an instance from a Parcel through CREATOR.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SCUser implements Parcelable {
    /**
     * Returns the male gender code, "m".
     */
    public static String getGenderMale() {
        return GENDER_MALE;
    }

    /**
     * Single-letter gender codes; setGender stores any string without checking it against these
     * values.
     */
    public static final String GENDER_MALE = "m";
    public static final String GENDER_FEMALE = "f";
    private String id;
    private String typeOfUser;
    private String firstname;
    private String lastname;
    private String primaryEmail;
    /**
     * Boxed Long so that age can be null; it travels through writeValue and readValue for that
     * reason.
     */
    private Long age;
    private String gender;
    private String password;
    private boolean isPrivate;
    private List<String> optIns;

    public SCUser() {
    }

    public Long getAge() {
        return age;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's opt-ins;
     * setOptIns likewise keeps the list it is given.
     */
    public List<String> getOptIns() {
        return optIns;
    }

    public String getPassword() {
        return password;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public String getTypeOfUser() {
        return typeOfUser;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setAge(Long age) {
        this.age = age;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setOptIns(List<String> optIns) {
        this.optIns = optIns;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setTypeOfUser(String typeOfUser) {
        this.typeOfUser = typeOfUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.typeOfUser);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.primaryEmail);
        dest.writeValue(this.age);
        dest.writeString(this.gender);
        dest.writeString(this.password);
        // The flag is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.isPrivate ? 1 : 0));
        // writeStringList writes a length and then each string, or a length of -1 for a null list.
        // createStringArrayList returns null for -1 and a new ArrayList otherwise.
        dest.writeStringList(this.optIns);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them.
     */
    private SCUser(Parcel in) {
        this.id = in.readString();
        this.typeOfUser = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.primaryEmail = in.readString();
        this.age = (Long) in.readValue(Long.class.getClassLoader());
        this.gender = in.readString();
        this.password = in.readString();
        this.isPrivate = in.readByte() != 0;
        this.optIns = in.createStringArrayList();
    }

    public static Parcelable.Creator<SCUser> CREATOR = new Parcelable.Creator<SCUser>() {
        @Override
        public SCUser createFromParcel(Parcel source) {
            return new SCUser(source);
        }

        @Override
        public SCUser[] newArray(int size) {
            return new SCUser[size];
        }
    };
}
