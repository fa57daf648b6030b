/*
 * Describes how an event payment was made and turns its raw type code into a display label through
 * a fixed table of string resources. The raw type stays private and is exposed only through that
 * label and through equality, hashing and toString.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.Global
import resources.ResourceIds

class EventPaymentMethod(
        private val type: String? = null,
        val cardName: String? = null,
        val cardNumber: String? = null,
        val installment: String? = null,
        val price: Int? = null
) {
    val typeLabel: String
        get() {
            // A null type falls back to the empty string, which is not a key in the table, so it
            // comes back unchanged. An unknown code such as "bank" is also shown as is, and the
            // lookup is case-sensitive. The app context is read again on every access.
            val type = type ?: ""
            return TYPE_LABEL_RES_IDS[type]?.let { Global.getAppContext().getString(it) } ?: type
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventPaymentMethod) return false

        if (type != other.type) return false
        if (cardName != other.cardName) return false
        if (cardNumber != other.cardNumber) return false
        if (installment != other.installment) return false
        if (price != other.price) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (cardName?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + (installment?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventPaymentMethod(type=$type, cardName=$cardName, cardNumber=$cardNumber, installment=$installment, price=$price)"
    }


    private companion object {
        private val TYPE_LABEL_RES_IDS = mapOf(
                "card" to ResourceIds.paymentMethodCard,
                "kakaopay" to ResourceIds.paymentMethodKakaoPay,
                "naverpay" to ResourceIds.paymentMethodNaverPay
        )
    }
}
