/*
 * Builds the refund detail Compose screen from two intent extras: "payment_option" and an optional
 * "refund_type" name. They feed a RefundDetailViewModel through a factory. When the payment option
 * is missing, the factory is null, and ComposeContent draws nothing while there is no view model.
 * When the screen is shown again, the view model is refreshed.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.payment.RefundDetailScreen
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.payment.RefundType
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.RefundDetailViewModel
import kotlin.reflect.KClass

class PrepaymentEventRefundDetailActivity : BaseComposeActivity<RefundDetailViewModel>() {
    override fun viewModelClass(): KClass<RefundDetailViewModel> = RefundDetailViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        // A missing intent or a missing payment_option both make this method return null before
        // refundType is read.
        val paymentOption: PaymentOption = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("payment_option", PaymentOption::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<PaymentOption>("payment_option")
            }
        } ?: return null
        // With no refund_type extra this falls back to PREPAYMENT_EVENT; a string that names no
        // RefundType constant makes valueOf throw IllegalArgumentException.
        val refundType = RefundType.valueOf(intent.getStringExtra("refund_type") ?: "PREPAYMENT_EVENT")
        return viewModelFactory {
            // The initializer lambda runs only when the provider first creates the view model,
            // capturing the values read above.
            initializer {
                RefundDetailViewModel(
                    paymentOption = paymentOption,
                    refundType = refundType
                )
            }
        }
    }

    @Composable
    override fun ComposeContent(offset: Int) {
        // Nothing is drawn until a view model exists.
        val viewModel = viewModel ?: return

        RefundDetailScreen(
            viewModel = viewModel,
            onFinished = { finish() }
        )

        // reload the list when returning to this screen
        OldScreenSideEffect(this.viewModel) {
            refresh()

        }
    }
}
