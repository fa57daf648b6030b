/*
 * Builds, on each call, an explicit Intent to PrepaymentEventRefundDetailActivity carrying the
 * given payment option.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.prepaymentevent.PrepaymentEventRefundDetailActivity
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption

internal class RefundDetailNavigation(
    private val paymentOption: PaymentOption
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, PrepaymentEventRefundDetailActivity::class.java).apply {
            // The activity must read the option back under this same key.
            putExtra("payment_option", paymentOption)
        }
    }
}
