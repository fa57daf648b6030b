/*
 * Holds a refunded amount and an expired amount as nullable Ints, as Refund uses them for points
 * and a discount voucher. writeToParcel writes both amounts and then the base Model part, and the
 * Parcel constructor reads them back in that same order through readFromParcel.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model

data class RefundInfo(
    val refundedAmount: Int?,
    val expiredAmount: Int?
): Model() {
    constructor(parcel: Parcel): this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
        readFromParcel(parcel)
    }

    constructor(): this(null, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(refundedAmount)
        dest.writeValue(expiredAmount)
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RefundInfo> {

        override fun createFromParcel(parcel: Parcel): RefundInfo {
            return RefundInfo(parcel)
        }

        override fun newArray(size: Int): Array<RefundInfo?> {
            return arrayOfNulls(size)
        }
    }
}
