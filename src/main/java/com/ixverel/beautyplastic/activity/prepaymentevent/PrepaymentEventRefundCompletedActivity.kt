/*
 * Shows the page that confirms a finished refund, using the Payment passed as the "payment" extra.
 * If that extra is absent, the screen finishes before any tracking. Otherwise the confirm button
 * closes it, and a page view is recorded.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import app.ui.binding.BottomBarBinding

class PrepaymentEventRefundCompletedActivity : BaseBindingActivity<BottomBarBinding, MemoViewModel>() {

    override fun inflateBinding(layoutInflater: LayoutInflater): BottomBarBinding {
        return BottomBarBinding.inflate(layoutInflater)
    }

    override val ublNavigation: UblNavigation
        get() = UblNavigation.MY_PREPAYMENT_REFUND_COMPLETE.withParams(mapOf("prepayment_event_id" to paymentModel?.id))

    /**
     * Lazy, so the extra is read at most once, by whichever of onCreate or ublNavigation asks
     * first.
     */
    private val paymentModel: Payment? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("payment", Payment::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<Payment>("payment")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The early return also skips trackPageView, so no page view is logged without a payment.
        if( paymentModel == null ) {
            finish()
            return
        } else {
            // Done simply closes this screen.
            binding?.confirmButton?.setOnClickListener(this::onDoneClick)
        }

        EventTracker.trackPageView()
    }

    private fun onDoneClick(view: View) {
        finish()
    }

}
