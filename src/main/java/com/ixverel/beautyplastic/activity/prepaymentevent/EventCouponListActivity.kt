/*
 * Shows the coupon list for one coupon book, whose id and scheme come from the launching intent
 * through a view model factory. The screen's primary action logs a tracking event and hands its
 * value to SchemeHandler, while the secondary action logs a consultation-call event and opens the
 * phone dialer. The navigation tracking tag reads the coupon book id back from the same view
 * model.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.EventCouponListViewModel
import kotlin.reflect.KClass

class EventCouponListActivity : BaseComposeActivity<EventCouponListViewModel>() {
    override fun viewModelClass(): KClass<EventCouponListViewModel> = EventCouponListViewModel::class

    @Composable
    override fun ComposeContent(oldScreenId: Int) {
        // Until the base class supplies a view model, nothing is composed.
        val viewModel = viewModel ?: return

        CouponListScreen(
            viewModel = viewModel,
            onFinished = ::finish,
            onPrimary = {
                EventTracker.trackCouponSchemeClick(viewModel.couponBookId)
                SchemeHandler.handleScheme(this, it)
            },
            onSecondary = {
                EventTracker.trackConsultationCallClick(viewModel.couponBookId)
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:$it")
                    )
                )
            }
        )

        OldScreenSideEffect(viewModel) {
            reload()

        }
    }

    /**
     * As a getter this is re-evaluated on each read, so the id appears once the view model exists
     * and is null before then.
     */
    override val ublNavigation: UblNavigation? get() = UblNavigation.MY_COUPON_DETAIL.withParams(
        mapOf("coupon_book_id" to viewModel?.couponBookId)
    )

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val builder = InitializerViewModelFactoryBuilder()
        builder.addInitializer(EventCouponListViewModel::class) {
            EventCouponListViewModel(
                couponBookId = intent.getStringExtra("extra_prepayment_coupon_book_id").orEmpty(),
                couponBookScheme = intent.getStringExtra("extra_prepayment_coupon_book_scheme").orEmpty()
            )
        }
        return builder.build()
    }
}
