/*
 * Shows the details of a purchased prepayment event in Compose. A Payment read from the launching
 * intent seeds the view model through a custom factory, the screen renders from that view model,
 * and the tracking navigation is tagged with the payment's id.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.prepayment_event_purchased_detail.PrepaymentEventPurchasedDetailScreen
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventPurchasedDetailViewModel
import kotlin.reflect.KClass

class PrepaymentEventPurchasedDetailActivity : BaseComposeActivity<PrepaymentEventPurchasedDetailViewModel>() {

    @Composable
    override fun ComposeContent(step: Int) {
        // Nothing is composed while the base class has no view model.
        val viewModel = viewModel ?: return

        PrepaymentEventPurchasedDetailScreen(viewModel = viewModel)
        // The block calls initDataListIfEmpty and then subscribeUpdatePayment.
        OldScreenSideEffect(viewModel = viewModel) {
            initDataListIfEmpty()
            subscribeUpdatePayment()
        }
    }

    /**
     * Without a view model, payment_id maps to null.
     */
    override val ublNavigation: UblNavigation get() {
        return UblNavigation.MY_PREPAYMENT_DETAIL
            .setNavigationMap(mapOf("payment_id" to viewModel?.payment?.id))
    }

    override fun viewModelClass(): KClass<PrepaymentEventPurchasedDetailViewModel> = PrepaymentEventPurchasedDetailViewModel::class

    /**
     * Returns null when the intent carries no "payment" extra.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory? = intent.getParcelableExtra<Payment>("payment")?.let { payment ->
        viewModelFactory {
            initializer { PrepaymentEventPurchasedDetailViewModel(payment) }
        }
    }
}
