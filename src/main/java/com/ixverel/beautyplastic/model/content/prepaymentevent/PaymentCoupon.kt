/*
 * Represents one coupon of a payment as a list model. Its type string picks either an XML layout
 * or, for the event coupon cell, a Compose ticket component. The CouponGettable methods feed that
 * component the coupon name, number, status text and a color that depends on whether the coupon is
 * still available. writeToParcel and the private Parcel constructor share one field order, and
 * UsageStatus carries Gson codes for the JSON status strings.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.compose.component.item.EventCouponTicketItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import resources.LayoutIds

class PaymentCoupon : Model, ModelLayoutBindable, ModelComposable, CouponGettable {

    var badgeText: String? = null

    var badgeSize: BadgeTextView.BadgeTextViewSize? = null

    var badgeColor: BadgeTextView.BadgeTextViewColor? = null

    val couponName: String
    val couponNumber: String
    val sequence: Int
    var status: UsageStatus?
    var statusStr: String
    var reviewButtonText: String? = null
    var reviewButtonRating: Int? = null
    var onReviewClickHandler: ((PaymentCoupon) -> Unit)? = null
    var restoreReservationAt:String? = null
    val expiredAt: String
    val usedAt: String
    val refundedAt: String
    var isBlind: Boolean

    /**
     * Chains to the id constructor with no id and no scheme URL, leaving every field at its empty
     * value.
     */
    constructor() : this(null, null)

    constructor(id: String?, schemeUrl: String? = null) : super(id, schemeUrl) {
        couponName = ""
        couponNumber = ""
        sequence = 0
        status = null
        statusStr = ""
        expiredAt = ""
        usedAt = ""
        refundedAt = ""
        isBlind = false
    }

    /**
     * Reads in the same order writeToParcel writes. status travels as the enum name and comes back
     * through valueOf, and a null name leaves status null. isBlind is stored as one byte, where
     * any nonzero value means true.
     */
    private constructor(source: Parcel) : super(source) {
        couponName = source.readString() ?: ""
        couponNumber = source.readString() ?: ""
        sequence = source.readInt()
        status = source.readString()?.let { UsageStatus.valueOf(it) }
        statusStr = source.readString() ?: ""
        expiredAt = source.readString() ?: ""
        usedAt = source.readString() ?: ""
        refundedAt = source.readString() ?: ""
        isBlind = source.readByte() != 0.toByte()
    }

    /**
     * Only AVAILABLE counts. USED, REFUNDED, EXPIRED and a null status all give false.
     */
    override fun isCouponAllowed(): Boolean {
        return status == UsageStatus.AVAILABLE
    }

    /**
     * Follows isCouponAllowed, so the status text is drawn in the primary color only for available
     * coupons.
     */
    @Composable
    override fun GetPointedTextColor() =
        if (isCouponAllowed()) SemanticColorToken.Content.Primary.`default`
        else SemanticColorToken.Content.Neutral.soft

    override fun GetTitle(): String = couponName

    override fun GetDescription(): String = couponNumber

    override fun GetPointedText(): String = statusStr

    /**
     * An unknown or null type falls back to defaultCell.
     */
    override fun getLayoutId(): Int? {
        return when (ModelType.findByType(type)) {
            ModelType.EVENT_COUPON_CELL -> LayoutIds.eventPaymentCouponCell
            ModelType.PREPAYMENT_EVENT_COUPON_CELL -> LayoutIds.prepaymentCouponCell
            else -> LayoutIds.defaultCell
        }
    }

    /**
     * Reports every model as not equal to this one, including this model itself.
     */
    override fun isEqualTo(other: Model?): Boolean {
        return false
    }

    /**
     * Only the event coupon cell is composed; the prepayment coupon cell composes nothing here.
     */
    @Composable
    override fun ComposeModel() {
        when (ModelType.findByType(type)) {
            ModelType.EVENT_COUPON_CELL -> {
                EventCouponTicketItemComponent(coupon = this)
            }
            else -> {}
        }
    }

    /**
     * Must mirror the Parcel constructor field for field after the Model part. The badge fields,
     * review fields, restoreReservationAt and the click handler are not written, so they come back
     * at their defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(couponName)
        dest.writeString(couponNumber)
        dest.writeInt(sequence)
        dest.writeString(status?.name)
        dest.writeString(statusStr)
        dest.writeString(expiredAt)
        dest.writeString(usedAt)
        dest.writeString(refundedAt)
        dest.writeByte((if (isBlind) 1 else 0).toByte())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PaymentCoupon> {
            override fun createFromParcel(source: Parcel): PaymentCoupon = PaymentCoupon(source)
            override fun newArray(size: Int): Array<PaymentCoupon?> = arrayOfNulls(size)
        }
    }

    enum class ModelType(private val type: String) {
        PREPAYMENT_EVENT_COUPON_CELL("prepayment_coupon.cell"),
        EVENT_COUPON_CELL("event_payment_coupon.cell");

        fun getType(): String = type

        companion object {
            /**
             * Returns null for a null or unmatched type string.
             */
            fun findByType(type: String?): ModelType? {
                return entries.find { it.getType() == type }
            }
            val typeNames: List<String>
                get() = entries.map { it.getType() }
        }
    }

    /**
     * The SerializedName codes tell Gson which JSON string maps to each constant: 0, 2, 3 and 4.
     * No constant maps to 1.
     */
    enum class UsageStatus {
        @SerializedName("0")
        AVAILABLE,

        @SerializedName("2")
        USED,

        @SerializedName("3")
        REFUNDED,

        @SerializedName("4")
        EXPIRED,
    }
}
