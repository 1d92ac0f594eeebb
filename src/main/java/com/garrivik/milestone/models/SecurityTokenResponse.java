/*
 * Extends BaseResponse with a Result that holds csrf and xsrf tokens, and passes that Result
 * through a Parcel. Only result is written and read here, and these methods write nothing for
 * BaseResponse. A rebuilt instance therefore carries just the token pair. Result's own CREATOR
 * rebuilds the nested object.
 */
package com.garrivik.milestone.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrivik.milestone.models.response.BaseResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SecurityTokenResponse extends BaseResponse implements Parcelable {
    private Result result;

    public SecurityTokenResponse() {
    }

    public final Result getResult() {
        return this.result;
    }

    public final void setResult(Result result) {
        this.result = result;
    }

    public static final CREATOR CREATOR = new CREATOR(null);

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // writeParcelable writes Result's class name followed by its fields, or a null marker when
        // result is null.
        parcel.writeParcelable((Parcelable) this.result, flags);
    }

    public SecurityTokenResponse(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // readParcelable uses the loader to find Result's CREATOR; a null marker comes back as
        // null.
        this.result = (Result) parcel.readParcelable(Result.class.getClassLoader());
    }

    public static final class CREATOR implements Parcelable.Creator<SecurityTokenResponse> {
        public SecurityTokenResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SecurityTokenResponse(parcel);
        }

        public SecurityTokenResponse[] newArray(int size) {
            return new SecurityTokenResponse[size];
        }

        private CREATOR() {
        }

        // $FF: synthetic method
        public CREATOR(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
