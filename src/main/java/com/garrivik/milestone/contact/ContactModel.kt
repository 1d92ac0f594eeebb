/*
 * Holds one contact's name parts, selection flag, image reference, vcf text, email and mobile. It
 * can be passed between Android components as a Parcelable: writeToParcel and the Parcel
 * constructor must handle the same eight values in the same order. Equality and hashing use only
 * name and vcf, and sorting compares lowercased names.
 */
package com.garrivik.milestone.contact

import android.os.Parcel
import android.os.Parcelable
import com.garrivik.milestone.core.parser.LocalField
import com.garrivik.milestone.utils.ObjectHelper
import java.util.Objects

class ContactModel : Comparable<ContactModel>, Parcelable {

    var name: String = ""
    var firstName: String = ""
    var lastName: String = ""

    @LocalField
    var isSelected: Boolean = false

    @LocalField
    var lookupKey: String? = null

    @LocalField
    var imageUri: String? = null

    var vcf: String? = null

    @LocalField
    var email: String? = null

    @LocalField
    var mobile: String? = null

    /**
     * Only name and vcf take part, so two contacts that differ only in email, mobile, image or
     * selection are equal. The exact-class check turns away null and any subclass.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || other.javaClass != ContactModel::class.java) {
            return false
        }

        if (other is ContactModel) {
            return name == other.name && vcf == other.vcf
        }
        return super.equals(other)
    }

    /**
     * Hashes the same two fields that equals compares, so equal contacts always produce the same
     * hash in hashed collections.
     */
    override fun hashCode(): Int {
        return Objects.hash(name, vcf)
    }

    /**
     * True only when all four text fields are empty by ObjectHelper's test. It ignores email,
     * mobile, imageUri and isSelected, so a contact holding just a phone number counts as empty.
     */
    fun isEmpty(): Boolean {
        return (ObjectHelper.isEmpty(name)
                && ObjectHelper.isEmpty(firstName)
                && ObjectHelper.isEmpty(lastName)
                && ObjectHelper.isEmpty(vcf))
    }

    override fun toString(): String {
        return "ContactModel(firstName='$firstName', lastName='$lastName', isSelected=$isSelected, imageUri=$imageUri, " +
                " vCardString=${vcf})"
    }

    /**
     * Writes eight values in a fixed order that the Parcel constructor reads back, with isSelected
     * stored as byte 1 or 0. Any new field must be added at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(imageUri)
        parcel.writeString(vcf)
        parcel.writeString(email)
        parcel.writeString(mobile)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lowercases with the default locale before comparing. For example, "bob" against "Alice"
     * becomes "bob" against "alice" and gives a positive result, so Alice sorts first. "Ann" and
     * "ann" compare as 0 even when equals is false because their vcf values differ.
     */
    override fun compareTo(other: ContactModel): Int {
        val s1: String = name.toLowerCase()
        val s2: String = other.name.toLowerCase()
        return s1.compareTo(s2)
    }

    companion object CREATOR : Parcelable.Creator<ContactModel> {
        override fun createFromParcel(parcel: Parcel): ContactModel {
            return ContactModel(parcel)
        }

        override fun newArray(size: Int): Array<ContactModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in the order writeToParcel wrote. A null read for any of the three name fields becomes
     * "", which keeps those properties non-null.
     */
    constructor(parcel: Parcel) {
        name = parcel.readString() ?: ""
        firstName = parcel.readString() ?: ""
        lastName = parcel.readString() ?: ""
        isSelected = parcel.readByte() != 0.toByte()
        imageUri = parcel.readString()
        vcf = parcel.readString()
        email = parcel.readString()
        mobile = parcel.readString()
    }

    constructor()

    /**
     * Copies each of the eight properties one by one, so reassigning a field on the copy leaves
     * the source unchanged.
     */
    constructor(contactModel: ContactModel) {
        this.name = contactModel.name
        this.firstName = contactModel.firstName
        this.lastName = contactModel.lastName
        this.isSelected = contactModel.isSelected
        this.imageUri = contactModel.imageUri
        this.vcf = contactModel.vcf
        this.email = contactModel.email
        this.mobile = contactModel.mobile
    }

}
