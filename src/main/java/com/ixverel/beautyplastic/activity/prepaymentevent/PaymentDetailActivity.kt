/*
 * Shows one payment's details, taking the Payment parcelable and an optional payment type from the
 * launching intent. The view model factory builds PaymentDetailViewModel from both values and
 * gives no factory when the payment is absent. The block passed to OldScreenSideEffect calls
 * refresh and then fetchTerms. The tracking tag carries the payment's id.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.payment.PaymentDetailScreen
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PaymentDetailViewModel
import kotlin.reflect.KClass

class PaymentDetailActivity : BaseComposeActivity<PaymentDetailViewModel>() {
    override fun viewModelClass(): KClass<PaymentDetailViewModel> = PaymentDetailViewModel::class

    @Composable
    override fun ComposeContent(oldScreenId: Int) {
        val viewModel: PaymentDetailViewModel = viewModel ?: return

        PaymentDetailScreen(viewModel)

        OldScreenSideEffect(this.viewModel) {
            refresh()
            fetchTerms()
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        // On API 33 and above the class-typed overload is used, and older releases use the
        // deprecated generic form, so both yield a Payment or null.
        val payment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("payment", Payment::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Payment>("payment")
        } ?: return null

        // A missing payment_type falls back to PREPAYMENT_EVENT, and any other value must match an
        // enum constant name exactly, or valueOf throws IllegalArgumentException.
        val paymentType = intent.getStringExtra("payment_type").let {
            PaymentDetailViewModel.PaymentType.valueOf(it ?: "PREPAYMENT_EVENT")
        }

        val builder = InitializerViewModelFactoryBuilder()
        builder.addInitializer(PaymentDetailViewModel::class) {
            PaymentDetailViewModel(payment, paymentType)
        }
        return builder.build()
    }

    /**
     * The id is null while the view model or its payment is missing.
     */
    override val ublNavigation: UblNavigation? get() = UblNavigation.MY_PREPAYMENT_DETAIL.withParams(
        mapOf("payment_id" to viewModel?.payment?.id)
    )
}
