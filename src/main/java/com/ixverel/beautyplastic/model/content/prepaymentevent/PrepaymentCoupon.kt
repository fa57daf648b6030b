/*
 * A single prepayment coupon: its name, number, status, expiry and use times, and a blind flag,
 * plus UI-only state for a review button, a click callback and a badge. It moves between Android
 * components as a Parcelable. The parcel constructor reads back, after the base Model's fields,
 * exactly the seven data fields that writeToParcel writes, in the same order. The UI-only
 * properties are never parceled.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.custom.BadgeTextView

class PrepaymentCoupon : Model {

    val couponName: String

    val couponNumber: String

    var status: Int

    var statusStr: String

    val expiredAt: String

    val usedAt: String

    /**
     * 해당 쿠콘 이미지 블라인드 처리 여부
     */
    val isBlind: Boolean

    /**
     * 리뷰에 따라 배지가 달라지는 Button 연동
     */
    var reviewButtonText: String? = null
        private set

    /**
     * 리뷰에 따라 배지가 달라지는 Button 연동
     */
    var reviewButtonRating: Int? = null
        private set

    var onReviewClickHandler: ((PrepaymentCoupon) -> Unit)? = null

    var badgeColor: BadgeTextView.BadgeTextViewColor? = null

    var badgeSize: BadgeTextView.BadgeTextViewSize? = null

    var badgeText: String? = null

    /**
     * Passes a null id and scheme to the base Model; every data field then starts empty, zero or
     * false.
     */
    constructor() : this(null, null)

    constructor(id: String?, scheme: String? = null) : super(id, scheme) {
        couponName = ""
        couponNumber = ""
        status = 0
        statusStr = ""
        expiredAt = ""
        usedAt = ""
        isBlind = false
    }

    /**
     * The read order must mirror writeToParcel exactly: reading a field out of turn shifts every
     * later value. A null string in the parcel becomes "".
     */
    private constructor (source: Parcel) : super(source) {
        couponName = source.readString() ?: ""

        couponNumber = source.readString() ?: ""

        status = source.readInt()

        statusStr = source.readString() ?: ""

        expiredAt = source.readString() ?: ""

        usedAt = source.readString() ?: ""

        // A byte of 1 or 0 is written; any nonzero byte reads back as true.
        isBlind = source.readByte() != 0.toByte()
    }

    override fun isEqualTo(other: Model?): Boolean {
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The review button, click handler and badge properties are not written, so a copy made
     * through CREATOR has them null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(couponName)
        dest.writeString(couponNumber)
        dest.writeInt(status)
        dest.writeString(statusStr)
        dest.writeString(expiredAt)
        dest.writeString(usedAt)
        dest.writeByte(if (isBlind) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrepaymentCoupon> = object : Parcelable.Creator<PrepaymentCoupon> {
            override fun createFromParcel(parcel: Parcel): PrepaymentCoupon {
                return PrepaymentCoupon(parcel)
            }

            override fun newArray(size: Int): Array<PrepaymentCoupon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
