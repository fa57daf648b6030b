/*
 * A coupon book: a named bundle tied to a hospital, with a remaining-coupon count, status, expiry
 * and use times, an image string, a side-effect insurance agreement flag, and deep links plus a
 * phone number for follow-up actions. Like PrepaymentCoupon, it is a Parcelable Model whose parcel
 * constructor reads, after the base fields, the twelve data fields that writeToParcel writes, in
 * the same order. The review-button text and the badge properties are UI state that is never
 * parceled. The count and status are mutable, while the other data fields are fixed once
 * constructed.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.custom.BadgeTextView

class PrepaymentCouponBook : Model {

    val name: String

    val hospitalName: String

    var remainedCouponCount: Int

    var status: Int

    val statusStr: String

    val expiredAt: String

    val usedAt: String

    val timg: String

    /**
     * 부작용 인증동의 여부
     */
    val sideEffectInsuranceAgree: Boolean

    /**
     * 부작용인증 딥링크
     */
    val sideEffectInsuranceScheme: String

    /**
     * 해당 병원 딥링크
     */
    val hospitalScheme: String

    /**
     * 해당 병원 전화번호
     */
    val hospitalPhone: String

    /**
     * 리뷰에 따라 배지가 달라지는 Button 연동
     */
    var reviewButtonText: String? = null
        private set

    var badgeColor: BadgeTextView.BadgeTextViewColor? = null

    var badgeSize: BadgeTextView.BadgeTextViewSize? = null

    var badgeText: String? = null

    /**
     * Uses the base Model's no-arg constructor, unlike PrepaymentCoupon, which passes null id and
     * scheme explicitly.
     */
    constructor() : super() {
        name = ""
        hospitalName = ""
        status = 0
        remainedCouponCount = 0
        statusStr = ""
        expiredAt = ""
        usedAt = ""
        timg = ""
        sideEffectInsuranceAgree = false
        sideEffectInsuranceScheme = ""
        hospitalScheme = ""
        hospitalPhone = ""
    }

    private constructor(source: Parcel) : super(source) {
        name = source.readString() ?: ""

        hospitalName = source.readString() ?: ""

        // remainedCouponCount is read before status, matching the writes. Both are Int, so
        // swapping just one side would not fail but would quietly exchange them: a count of 3 with
        // status 1 would come back as a count of 1 with status 3.
        remainedCouponCount = source.readInt()

        status = source.readInt()

        statusStr = source.readString() ?: ""

        expiredAt = source.readString() ?: ""

        usedAt = source.readString() ?: ""

        timg = source.readString() ?: ""

        // A single byte, where any nonzero value means the user agreed.
        sideEffectInsuranceAgree = source.readByte() != 0.toByte()

        sideEffectInsuranceScheme = source.readString() ?: ""

        hospitalScheme = source.readString() ?: ""

        hospitalPhone = source.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this sequence in step with the parcel constructor. reviewButtonText and the badge
     * properties are left out, so they come back null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(hospitalName)
        dest.writeInt(remainedCouponCount)
        dest.writeInt(status)
        dest.writeString(statusStr)
        dest.writeString(expiredAt)
        dest.writeString(usedAt)
        dest.writeString(timg)
        dest.writeByte(if (sideEffectInsuranceAgree) 1 else 0)
        dest.writeString(sideEffectInsuranceScheme)
        dest.writeString(hospitalScheme)
        dest.writeString(hospitalPhone)
    }

    companion object {
        /**
         * Android finds this static field by reflection to rebuild instances from a parcel and to
         * size arrays of them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PrepaymentCouponBook> = object : Parcelable.Creator<PrepaymentCouponBook> {
            override fun createFromParcel(parcel: Parcel): PrepaymentCouponBook {
                return PrepaymentCouponBook(parcel)
            }

            override fun newArray(size: Int): Array<PrepaymentCouponBook?> {
                return arrayOfNulls(size)
            }
        }
    }
}
