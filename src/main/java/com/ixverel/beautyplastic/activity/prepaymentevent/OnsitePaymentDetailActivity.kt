/*
 * Hosts the on-site payment detail Compose screen. The payment id comes from the launching intent
 * and goes to the view model through the factory below. ComposeContent draws the screen from that
 * view model and runs initDataListIfEmpty through OldScreenSideEffect. The base class is expected
 * to call provideViewModelFactory and viewModelClass to create the view model that getViewModel
 * returns.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.onsite_payment_detail.OnsitePaymentDetailScreen
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.OnsitePaymentDetailViewModel
import kotlin.reflect.KClass

class OnsitePaymentDetailActivity : BaseComposeActivity<OnsitePaymentDetailViewModel>() {

    private val onsitePaymentId: String by lazy {
        // A missing extra becomes an empty string, which is still handed to the view model. Lazy
        // loading defers the read until the factory first needs it.
        intent.getStringExtra("onsite_payment_id") ?: ""
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // If no view model is available, nothing is composed.
        val viewModel = getViewModel() ?: return
        OnsitePaymentDetailScreen(
            viewModel = viewModel
        )
        // The view model is fetched again here and passed to the side effect, which triggers the
        // initial data load.
        OldScreenSideEffect(this.getViewModel()) {
            initDataListIfEmpty()
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                return@initializer OnsitePaymentDetailViewModel(
                    onsitePaymentId = onsitePaymentId
                )
            }
        }
    }

    override fun viewModelClass(): KClass<OnsitePaymentDetailViewModel> {
        return OnsitePaymentDetailViewModel::class
    }
}
