/*
 * Records one treatment use with its name, time, price and the point and voucher discounts
 * applied, and travels between components as a Parcelable. The two discount amounts have no
 * getters here, but they still go into the parcel, equality, hashing and toString.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import com.ixverel.beautyplastic.model.Model

class PaymentTreatment(
    private val name: String?,
    private val usedAt: String?,
    @get:JvmName("usedPriceValue") val usedPrice: Int?,
    private val pointDiscountAmount: Int?,
    private val discountVoucherDiscountAmount: Int?
) : Model() {

    fun getName(): String? {
        return name
    }

    fun getUsedAt(): String? {
        return usedAt
    }

    fun getUsedPrice(): Int? {
        return usedPrice
    }

    /**
     * Integers go through writeValue so that null survives the round trip. The field order must
     * match the Parcel constructor, and the base class state follows the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(name)
        dest.writeString(usedAt)
        dest.writeValue(usedPrice)
        dest.writeValue(pointDiscountAmount)
        dest.writeValue(discountVoucherDiscountAmount)

        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the values in writeToParcel order. readValue returns a boxed integer or null, which
     * as? Int keeps nullable instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
        readFromParcel(parcel)
    }

    /**
     * All five fields take part, so two treatments that differ only in a discount amount are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentTreatment) return false

        if (name != other.name) return false
        if (usedAt != other.usedAt) return false
        if (usedPrice != other.usedPrice) return false
        if (pointDiscountAmount != other.pointDiscountAmount) return false
        if (discountVoucherDiscountAmount != other.discountVoucherDiscountAmount) return false

        return true
    }

    /**
     * Builds the hash from the same five fields with factor 31, keeping it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (usedAt?.hashCode() ?: 0)
        result = 31 * result + (usedPrice?.hashCode() ?: 0)
        result = 31 * result + (pointDiscountAmount?.hashCode() ?: 0)
        result = 31 * result + (discountVoucherDiscountAmount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentTreatment(name=$name, usedAt=$usedAt, usedPrice=$usedPrice, pointDiscountAmount=$pointDiscountAmount, discountVoucherDiscountAmount=$discountVoucherDiscountAmount)"
    }

    companion object CREATOR : Parcelable.Creator<PaymentTreatment> {
        override fun createFromParcel(parcel: Parcel): PaymentTreatment {
            return PaymentTreatment(parcel)
        }

        override fun newArray(size: Int): Array<PaymentTreatment?> {
            return arrayOfNulls(size)
        }
    }

}
