/*
 * Shows a payment result in Compose and builds its view model from intent extras through a
 * factory: the raw result JSON, an optional reservation JSON, the chosen payment options, a
 * reservation-availability flag and the hospital phone number. The screen's close callback
 * finishes the activity.
 */
package com.ixverel.beautyplastic.activity.payment

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.payment.PaymentResultViewModel
import kotlin.reflect.KClass

/**
 * 결제 결과 Activity
 */
class PaymentResultActivity : BaseComposeActivity<PaymentResultViewModel>() {
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            addInitializer(PaymentResultViewModel::class) {
                // A missing result extra becomes an empty string, while the reservation JSON and
                // the phone number stay nullable.
                val resultJson = intent?.getStringExtra("result") ?: ""
                val reservationJson = intent?.getStringExtra("reservation")
                val selectedOptions = intent?.let {
                    // API 33 added the type-checked getParcelableArrayListExtra; older versions
                    // use the deprecated generic form, and a null list from either becomes an
                    // empty list.
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.getParcelableArrayListExtra("selected_options", PaymentOption::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableArrayListExtra<PaymentOption>("selected_options")
                    }
                } ?: emptyList()
                val isReservationAvailable = intent?.getBooleanExtra("is_reservation_available", false) ?: false
                val hospitalTel = intent?.getStringExtra("hospital_tel")
                
                PaymentResultViewModel(
                    resultJson,
                    reservationJson,
                    selectedOptions,
                    isReservationAvailable,
                    hospitalTel
                )
            }
        }
    }

    /**
     * This stays null until the view model exposes a paymentId, so no payment-complete event is
     * built without an id.
     */
    override val ublNavigation: UblNavigation? get() = viewModel?.paymentId?.let {
        UblNavigation.EVENT_PAYMENT_COMPLETE.withParams(mapOf(
            "payment_id" to it
        ))
    }

    override fun viewModelClass(): KClass<PaymentResultViewModel> = PaymentResultViewModel::class

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is composed while the view model is still null.
        val viewModel = viewModel ?: return
        PaymentResultScreen(
            viewModel,
            { finish() }
        )
    }
}
