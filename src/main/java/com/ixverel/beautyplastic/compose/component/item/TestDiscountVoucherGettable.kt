/*
 * Implements DiscountVoucherGettable with fixed text, deriving every flag from the single TestType
 * given at construction. The title, descriptions and remaining-time text are constants. The expiry
 * date is the current time, created anew on each call.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherGettable
import java.util.Date

class TestDiscountVoucherGettable(
    private var testType: TestType,
) : DiscountVoucherGettable {

    override fun GetTitle(): String {
        return "5,000원 할인"
    }

    override fun GetDescription(): String {
        return "50,000원 이상 결제 시 사용가능"
    }

    override fun GetSubDescription(): String {
        return "선착순 할인"
    }

    override fun GetExpirationDateTime(): String {
        return "3일남음"
    }

    /**
     * True only for the two drawer types.
     */
    override fun isFromDrawer(): Boolean {
        return when (testType) {
            TestType.ISSUABLE_DRAWER, TestType.ISSUED_DRAWER -> true
            else -> false
        }
    }

    /**
     * APPLIED, UNAPPLIED and DISABLED count as checkable-list items; the issuable and issued types
     * do not.
     */
    override fun isCheckableVoucherList(): Boolean {
       return when (testType) {
           TestType.APPLIED, TestType.UNAPPLIED, TestType.DISABLED -> true
           else -> false
       }
    }

    override fun getExpiryAt(): Date {
        return Date()
    }

    override fun isIssuable(): Boolean {
        return when (testType) {
            TestType.ISSUABLE, TestType.ISSUABLE_DRAWER -> true
            else -> false
        }
    }

    override fun isApplied(): Boolean {
        return when (testType) {
            TestType.APPLIED -> true
            else -> false
        }
    }
    /**
     * Only DISABLED is disabled; every other type, including ISSUED, reports enabled.
     */
    override fun isEnabled(): Boolean {
        return when (testType) {
            TestType.DISABLED -> false
            else -> true
        }
    }

    /**
     * Each constant selects one combination of the flags above: ISSUABLE_DRAWER, for example,
     * makes isFromDrawer and isIssuable true, isApplied false and isEnabled true.
     */
    enum class TestType {
        ISSUABLE,
        ISSUED,
        ISSUABLE_DRAWER,
        ISSUED_DRAWER,
        APPLIED,
        UNAPPLIED,
        DISABLED,
    }
}
