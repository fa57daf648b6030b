package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable

import com.ixverel.beautyplastic.model.Model

//환불 포인트 관련 정보
data class RefundPointInfo(
    val refundedAmount: Int? = null,  //환불 받은 포인트
    val expiredAmount: Int? = null  //소멸된 포인트
): Model() {
    fun hasRefundPointInfo(): Boolean {
        // True only if at least one amount is above zero: refunded 0 and expired null gives false,
        // refunded 0 and expired 500 gives true.
        return !(refundedAmount == null && expiredAmount == null
                || (refundedAmount ?: 0) <= 0 && (expiredAmount ?: 0) <= 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the reads in the parcel constructor: refunded, then expired, then the
     * base class data that readFromParcel reads back afterwards.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(refundedAmount)
        dest.writeValue(expiredAmount)

        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
        readFromParcel(parcel)
    }

    companion object CREATOR : Parcelable.Creator<RefundPointInfo> {
        override fun createFromParcel(parcel: Parcel): RefundPointInfo {
            return RefundPointInfo(parcel)
        }

        override fun newArray(size: Int): Array<RefundPointInfo?> {
            return arrayOfNulls(size)
        }
    }
}
