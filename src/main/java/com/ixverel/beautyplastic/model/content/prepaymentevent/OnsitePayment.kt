/*
 * Holds a single on-site payment and presents it in two ways: as a Compose list item through
 * OnsitePaymentItemComponent, and as bound data through OnsitePaymentBinder. Both receive the
 * whole object. The Get* methods fulfil the list-item contract by reading the constructor fields.
 * They turn a missing hospital name or image into an empty string and the numeric status code into
 * a PaymentGettable status. Equality, hashing and the text form are written by hand over every
 * constructor field, so the mutable hospitalDetailHandler never affects them.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.block.PaymentGettable
import com.ixverel.beautyplastic.compose.component.item.OnsitePaymentItemComponent
import com.ixverel.beautyplastic.databinder.prepaymentevent.OnsitePaymentBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Holds one on-site payment record. The detail screen reads the fields it shows directly; the
 * list item reaches them through the getters below.
 */
class OnsitePayment(
    val hospital: Hospital,
    private val refundPrice: Int,
    val paymentStatus: Int,
    val paymentPrice: Int,
    val purchasedAt: String,
    val merchantUid: String?,
    val refundedAt: String?,
    val paymentUser: Wrapper.WPaymentUser?,
    val paymentMethod: String?,
    val cardName: String?,
    val cardNumber: String?,
    val cardPaymentType: String?,
    private val sideEffectInsuranceAgree: Int?,
    val beforePrice: Int?,
    val refundCardTerm: String?,
    val discountVoucherDiscountAmount: Int?,
    val terms: List<String>?
) : Model(), OnsitePaymentGettable, ModelComposable, ModelDataBindable {

    /**
     * Overrides the interface's no-op getter with a writable slot that also starts as a no-op. It
     * is left out of equals, hashCode and toString, so replacing it never changes how two records
     * compare.
     */
    override var hospitalDetailHandler: () -> Unit = { }

    @Composable
    override fun ComposeModel() {
        OnsitePaymentItemComponent(this)
    }

    /**
     * A new binder is created on every call, so no binder instance is reused between calls on the
     * same record.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        OnsitePaymentBinder().bind(this, context, viewModel)
    }

    override fun GetImageThumbnail(): String = hospital.image ?: ""

    override fun GetDateTime(): String = purchasedAt

    /**
     * Only codes 1 and 3 have a meaning here: 1 maps to PAID and 3 to REFUND. Any other code, for
     * example 0 or 2, falls to UNKNOWN.
     */
    override fun GetPaymentStatus(): PaymentGettable.PaymentStatus {
        return when (paymentStatus) {
            1 -> PaymentGettable.PaymentStatus.PAID
            3 -> PaymentGettable.PaymentStatus.REFUND
            else -> PaymentGettable.PaymentStatus.UNKNOWN
        }
    }

    override fun GetHospitalName(): String = hospital.name ?: ""

    /**
     * refundPrice is private, so this getter is how code outside the class reads it.
     */
    override fun GetRefundPrice(): Int = refundPrice

    override fun GetPaymentPrice(): Int = paymentPrice

    /**
     * Compares all seventeen constructor fields, including the private ones; nullable fields match
     * when both are null. A new constructor field must be added here and in hashCode together, so
     * that equal records keep equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnsitePayment) return false

        if (hospital != other.hospital) return false
        if (refundPrice != other.refundPrice) return false
        if (paymentStatus != other.paymentStatus) return false
        if (paymentPrice != other.paymentPrice) return false
        if (purchasedAt != other.purchasedAt) return false
        if (merchantUid != other.merchantUid) return false
        if (refundedAt != other.refundedAt) return false
        if (paymentUser != other.paymentUser) return false
        if (paymentMethod != other.paymentMethod) return false
        if (cardName != other.cardName) return false
        if (cardNumber != other.cardNumber) return false
        if (cardPaymentType != other.cardPaymentType) return false
        if (sideEffectInsuranceAgree != other.sideEffectInsuranceAgree) return false
        if (beforePrice != other.beforePrice) return false
        if (refundCardTerm != other.refundCardTerm) return false
        if (discountVoucherDiscountAmount != other.discountVoucherDiscountAmount) return false
        // terms is compared with list equality, so two records holding the same strings in the
        // same order match even when they hold different list objects.
        if (terms != other.terms) return false

        return true
    }

    /**
     * Folds the same fields in the same order as equals, multiplying by 31 at each step and
     * counting a null field as 0. Records that compare equal therefore always hash equal.
     */
    override fun hashCode(): Int {
        var result = hospital.hashCode()
        result = 31 * result + refundPrice.hashCode()
        result = 31 * result + paymentStatus.hashCode()
        result = 31 * result + paymentPrice.hashCode()
        result = 31 * result + purchasedAt.hashCode()
        result = 31 * result + (merchantUid?.hashCode() ?: 0)
        result = 31 * result + (refundedAt?.hashCode() ?: 0)
        result = 31 * result + (paymentUser?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (cardName?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + (cardPaymentType?.hashCode() ?: 0)
        result = 31 * result + (sideEffectInsuranceAgree?.hashCode() ?: 0)
        result = 31 * result + (beforePrice?.hashCode() ?: 0)
        result = 31 * result + (refundCardTerm?.hashCode() ?: 0)
        result = 31 * result + (discountVoucherDiscountAmount?.hashCode() ?: 0)
        result = 31 * result + (terms?.hashCode() ?: 0)

        return result
    }

    /**
     * Prints each constructor field in declaration order; hospitalDetailHandler is not included.
     */
    override fun toString(): String {
        return "OnsitePayment(" +
            "hospital=$hospital, " +
            "refundPrice=$refundPrice, " +
            "paymentStatus=$paymentStatus, " +
            "paymentPrice=$paymentPrice, " +
            "purchasedAt=$purchasedAt, " +
            "merchantUid=$merchantUid, " +
            "refundedAt=$refundedAt, " +
            "paymentUser=$paymentUser, " +
            "paymentMethod=$paymentMethod, " +
            "cardName=$cardName, " +
            "cardNumber=$cardNumber, " +
            "cardPaymentType=$cardPaymentType, " +
            "sideEffectInsuranceAgree=$sideEffectInsuranceAgree, " +
            "beforePrice=$beforePrice, " +
            "refundCardTerm=$refundCardTerm, " +
            "discountVoucherDiscountAmount=$discountVoucherDiscountAmount, " +
            "terms=$terms" +
            ")"
    }
}
