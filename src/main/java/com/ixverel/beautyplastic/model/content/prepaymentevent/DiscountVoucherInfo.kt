/*
 * A parcelable model holding at most one DiscountVoucher. writeToParcel writes the voucher and
 * then the Model part, and the parcel constructor reads them back in the same order.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model

data class DiscountVoucherInfo(
    val discountVoucher: DiscountVoucher?
) : Model() {

    /**
     * Uses DiscountVoucher's class loader so its CREATOR can be found; a voucher written as null
     * reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<DiscountVoucher>(DiscountVoucher::class.java.classLoader)
    ) {
        readFromParcel(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(discountVoucher, flags)
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DiscountVoucherInfo> {
        override fun createFromParcel(parcel: Parcel): DiscountVoucherInfo {
            return DiscountVoucherInfo(parcel)
        }

        override fun newArray(size: Int): Array<DiscountVoucherInfo?> {
            return arrayOfNulls(size)
        }
    }
}
