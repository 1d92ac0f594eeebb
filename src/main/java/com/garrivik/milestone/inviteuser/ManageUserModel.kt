/*
 * Holds one user's contact details, selection flag and per-field validation messages, and carries
 * them between Android components through a Parcel. Equality and hashing rest on email and mobile
 * alone, while sorting uses the first name ignoring case, so a sorted list and a set of these
 * objects group users by different keys. The parcel constructor and writeToParcel must keep the
 * same field order. Neither name nor contactType is written, so an object read back from a parcel
 * has an empty name and the mobile contact type.
 */
package com.garrivik.milestone.inviteuser

import android.os.Parcel
import android.os.Parcelable
import com.garrivik.milestone.utils.ObjectHelper
import java.util.Locale
import java.util.Objects

class ManageUserModel : Comparable<ManageUserModel> , Parcelable{
     var name: String = ""
     var firstName: String = ""
     var lastName: String = ""
     var email: String? = null
     var countryCode: String? = null
     var mobile: String? = null
     var message: String? = null
     var isSelected = false
     var imageUri: String? = null
     var username: String? = null
     var selectedDomain: String? = null
     var selectedContactMode: String? = null
     /**
      * Defaults to CONTACT_TYPE_MOBILE, and the companion defines CONTACT_TYPE_EMAIL as the other
      * value.
      */
     var contactType = CONTACT_TYPE_MOBILE

     /**
      * Per-field error texts, null when a field has none; they are parcelled but not copied by the
      * copy constructor.
      */
     var errMsgFirstName: String? = null
     var errMsgLastName: String? = null
     var errMsgEmail: String? = null
     var errMsgCountryCode: String? = null
     var errMsgMobile: String? = null
     var errMsgUsername: String? = null

     constructor() {}

     /**
      * Copies every contact field, the selection state and the contact type into a new object,
      * while the errMsg fields stay null in the copy.
      */
     constructor(userModel: ManageUserModel) {
          name = userModel.name
          firstName = userModel.firstName
          lastName = userModel.lastName
          email = userModel.email
          countryCode = userModel.countryCode
          mobile = userModel.mobile
          message = userModel.message
          isSelected = userModel.isSelected
          imageUri = userModel.imageUri
          username = userModel.username
          selectedDomain = userModel.selectedDomain
          selectedContactMode = userModel.selectedContactMode
          contactType = userModel.contactType
     }



     /**
      * Two models are equal when both email and mobile match, so two entries with null email and
      * null mobile count as the same user whatever their names.
      */
     override fun equals(o: Any?): Boolean {
          return if (this === o) true else if (o == null || o.javaClass != ManageUserModel::class.java) false else if (o !is ManageUserModel) super.equals(o) else email == o.email && mobile == o.mobile
     }

     /**
      * Hashes exactly the two fields that equals compares, so equal objects always share a hash
      * code.
      */
     override fun hashCode(): Int {
          return Objects.hash(email, mobile)
     }

     /**
      * True only when ObjectHelper reports all six of these fields empty; countryCode, message and
      * imageUri are not checked.
      */
     fun isEmpty(): Boolean {
          return ObjectHelper.isEmpty(name) && ObjectHelper.isEmpty(firstName) && ObjectHelper.isEmpty(lastName) && ObjectHelper.isEmpty(
               email
          ) && ObjectHelper.isEmpty(mobile) && ObjectHelper.isEmpty(username)
     }

     /**
      * Includes every field except name.
      */
     override fun toString(): String {
          return "ManageUserModel(" +
                  "firstName='$firstName'" +
                  ", lastName='$lastName'" +
                  ", email=$email" +
                  ", countryCode=$countryCode" +
                  ", mobile=$mobile, message=$message" +
                  ", isSelected=$isSelected" +
                  ", imageUri=$imageUri" +
                  ", username=$username" +
                  ", selectedDomain=$selectedDomain" +
                  ", selectedContactMode=$selectedContactMode" +
                  ", contactType='$contactType'" +
                  ", errMsgFirstName=$errMsgFirstName" +
                  ", errMsgLastName=$errMsgLastName" +
                  ", errMsgEmail=$errMsgEmail" +
                  ", errMsgCountryCode=$errMsgCountryCode" +
                  ", errMsgMobile=$errMsgMobile" +
                  ", errMsgUsername=$errMsgUsername" +
                  ")"
     }




     /**
      * Reads in exactly the order writeToParcel writes; a null first or last name comes back as an
      * empty string, while the other strings may stay null.
      */
     constructor(parcel: Parcel) : this() {
          firstName = parcel.readString().orEmpty()
          lastName = parcel.readString().orEmpty()
          email = parcel.readString()
          countryCode = parcel.readString()
          mobile = parcel.readString()
          message = parcel.readString()
          // isSelected travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
          // back as true.
          isSelected = parcel.readByte() != 0.toByte()
          imageUri = parcel.readString()
          username = parcel.readString()
          selectedDomain = parcel.readString()
          selectedContactMode = parcel.readString()
          errMsgFirstName = parcel.readString()
          errMsgLastName = parcel.readString()
          errMsgEmail = parcel.readString()
          errMsgCountryCode = parcel.readString()
          errMsgMobile = parcel.readString()
          errMsgUsername = parcel.readString()

     }

     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeString(firstName)
          parcel.writeString(lastName)
          parcel.writeString(email)
          parcel.writeString(countryCode)
          parcel.writeString(mobile)
          parcel.writeString(message)
          parcel.writeByte(if (isSelected) 1 else 0)
          parcel.writeString(imageUri)
          parcel.writeString(username)
          parcel.writeString(selectedDomain)
          parcel.writeString(selectedContactMode)
          parcel.writeString(errMsgFirstName)
          parcel.writeString(errMsgLastName)
          parcel.writeString(errMsgEmail)
          parcel.writeString(errMsgCountryCode)
          parcel.writeString(errMsgMobile)
          parcel.writeString(errMsgUsername)

     }

     override fun describeContents(): Int {
          return 0
     }

     /**
      * Named CREATOR so the Android framework finds it when rebuilding objects from a parcel; it
      * also holds the contact type constants.
      */
     companion object CREATOR : Parcelable.Creator<ManageUserModel> {
          const val CONTACT_TYPE_EMAIL= "TYPE_EMAIL"
          const val CONTACT_TYPE_MOBILE= "TYPE_MOBILE"
          override fun createFromParcel(parcel: Parcel): ManageUserModel {
               return ManageUserModel(parcel)
          }

          override fun newArray(size: Int): Array<ManageUserModel?> {
               return arrayOfNulls(size)
          }
     }

     /**
      * Orders by first name lowercased with the default locale, e.g. "alice" sorts before "Bob"
      * because "alice" < "bob"; two users with the same first name compare as 0 even when equals
      * says they differ.
      */
     override fun compareTo(other: ManageUserModel): Int {
          return firstName.lowercase(Locale.getDefault()).compareTo(other.firstName.lowercase(Locale.getDefault()))
     }


}
