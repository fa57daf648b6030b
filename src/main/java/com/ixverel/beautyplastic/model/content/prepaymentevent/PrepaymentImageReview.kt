/*
 * Holds one image review for a prepayment event (count, user name, score, number, coupon name) on
 * top of Image. It travels through an Android Parcel, and CREATOR rebuilds it with the Parcel
 * constructor.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.content.image.Image

data class PrepaymentImageReview(
    val totalCount: Int?,
    val userName: String?,
    val score: Int?,
    val number: Int?,
    val couponName: String?,
): Image() {
    /**
     * Reads the five fields in the order writeToParcel writes them, then calls readFromParcel for
     * what super.writeToParcel added. readValue with as? Int gives back null when null was
     * written.
     */
    constructor(parcel: Parcel): this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
        readFromParcel(parcel)
    }

    // Equality and hashing are left to the base image.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(totalCount)
        dest.writeString(userName)
        dest.writeValue(score)
        dest.writeValue(number)
        dest.writeString(couponName)
        // The base part is written last, which is why the constructor calls readFromParcel only
        // after its own fields.
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrepaymentImageReview> {

        override fun createFromParcel(parcel: Parcel): PrepaymentImageReview {
            return PrepaymentImageReview(parcel)
        }

        override fun newArray(size: Int): Array<PrepaymentImageReview?> {
            return arrayOfNulls(size)
        }
    }
}
