package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.model.Model

/**
 * Parcel layout is the five fields first, then base Model state. The Parcel constructor reads the
 * fields as constructor arguments and then calls readFromParcel, so both sides must keep this order.
 */
@StabilityInferred(parameters = 0)
data class PrepaymentTreatment(
    val name: String?,
    val usedAt: String?,
    val usedPrice: Int?,
    val pointDiscountAmount: Int?,
    val discountVoucherDiscountAmount:Int?
): Model() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(usedAt)
            // writeValue keeps null amounts distinct from 0.
            writeValue(usedPrice)
            writeValue(pointDiscountAmount)
            writeValue(discountVoucherDiscountAmount)
        }

        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PrepaymentTreatment> {
        override fun createFromParcel(parcel: Parcel): PrepaymentTreatment = PrepaymentTreatment(parcel)

        override fun newArray(size: Int): Array<PrepaymentTreatment?> = arrayOfNulls(size)
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
        readFromParcel(parcel)
    }
}
