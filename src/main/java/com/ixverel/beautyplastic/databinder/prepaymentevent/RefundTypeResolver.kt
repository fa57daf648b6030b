package com.ixverel.beautyplastic.databinder.prepaymentevent

import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.viewmodel.payment.RefundType

// Event payment cells are refunded as events, everything else as prepayment events.
fun Payment.refundType(): RefundType {
    // Any type that fromType does not map to EVENT_PAYMENT_CELL, unknown ones included, falls back
    // to PREPAYMENT_EVENT.
    return when (Payment.ModelType.fromType(type)) {
        Payment.ModelType.EVENT_PAYMENT_CELL -> RefundType.EVENT
        else -> RefundType.PREPAYMENT_EVENT
    }
}
