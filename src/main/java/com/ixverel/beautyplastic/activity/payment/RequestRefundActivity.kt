/*
 * Shows a refund request form in Compose for one Payment. Its view model is built by a factory
 * from the "payment" parcelable and a "refund_type" name taken from the intent, and the screen
 * finishes the activity when it is done.
 */
package com.ixverel.beautyplastic.activity.payment

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.payment.RequestRefundScreen
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.payment.RefundType
import com.ixverel.beautyplastic.viewmodel.payment.RequestRefundViewModel
import kotlin.reflect.KClass

class RequestRefundActivity : BaseComposeActivity<RequestRefundViewModel>() {
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            addInitializer(RequestRefundViewModel::class) {
                // Uses the type-checked getParcelableExtra on API 33 and later; the result may be
                // null and is passed to the view model as is.
                val payment = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra("payment", Payment::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Payment>("payment")
                }
                val refundTypeString = intent.getStringExtra("refund_type")
                // Without the extra the type defaults to EVENT; a string that matches no
                // RefundType constant makes valueOf throw IllegalArgumentException.
                val refundType = RefundType.valueOf(refundTypeString ?: "EVENT")
                RequestRefundViewModel(payment, refundType)
            }
        }
    }

    /**
     * The map is always built here, so payment_id is null while the view model or its payment is
     * absent.
     */
    override val ublNavigation get() = UblNavigation.MY_PREPAYMENT_REFUND.setNavigationMap(mapOf("payment_id" to viewModel?.payment?.id))

    override fun viewModelClass(): KClass<RequestRefundViewModel> = RequestRefundViewModel::class

    @Composable
    override fun ComposeContent(value: Int) {
        val viewModel = viewModel ?: return
        RequestRefundScreen(
            viewModel,
            ::finish
        )
    }
}
