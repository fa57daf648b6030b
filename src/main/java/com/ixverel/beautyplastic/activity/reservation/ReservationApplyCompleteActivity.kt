/*
 * Shows the completion screen after a reservation application, for the reservation whose id
 * arrives as an intent extra. `createIntent` stores the id, and the factory passes it to the view
 * model. The Compose content watches the view model's reservation and detail-request flows. When a
 * detail request appears, it opens the detail screen and clears the request. Tracking reports the
 * same id under the same extra key.
 */
package com.ixverel.beautyplastic.activity.reservation

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.reservation.ReservationApplyCompleteScreen
import com.ixverel.beautyplastic.model.content.reservation.Reservation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.oldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationApplyCompleteViewModel
import kotlin.reflect.KClass

class ReservationApplyCompleteActivity :
    BaseComposeActivity<ReservationApplyCompleteViewModel>() {
    /**
     * The extra key here is shared by `createIntent`, the view model factory and `ublNavigation`,
     * so all three read and write the same entry.
     */
    companion object Launcher {
        private const val EXTRA_RESERVATION_ID = "reservation_id"

        fun createIntent(context: Context, reservationId: String): Intent =
            Intent(context, ReservationApplyCompleteActivity::class.java)
                .putExtra(EXTRA_RESERVATION_ID, reservationId)
    }

    override fun viewModelClass(): KClass<ReservationApplyCompleteViewModel> =
        ReservationApplyCompleteViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            // A missing extra or a null intent becomes an empty string through `orEmpty`, so the
            // view model always gets a non-null id.
            ReservationApplyCompleteViewModel(
                intent?.getStringExtra(EXTRA_RESERVATION_ID).orEmpty()
            )
        }
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is drawn, and no effect is started, while the base class has no view model.
        val viewModel = viewModel ?: return
        val reservation: Reservation? by viewModel.reservation.collectAsState()
        val reservationId by viewModel.detailRequest.collectAsState()

        // Opens the reservation detail once requested, then clears the request.
        LaunchedEffect(reservationId) {
            // A null value means there is no pending request. The effect reruns only when this
            // value changes, which is why the request is cleared after the detail screen is
            // started.
            reservationId?.let { detailReservationId ->
                startActivity(
                    ReservationDetailActivity.createIntent(
                        context = this@ReservationApplyCompleteActivity,
                        reservationId = detailReservationId
                    )
                )
                viewModel.clearDetailRequest()
            }
        }

        // The complete button just finishes this activity. It returns to whatever screen is below
        // it and does not start a new one.
        ReservationApplyCompleteScreen(
            gettable = reservation,
            onCompleteClick = { finish() }
        )
        oldScreenSideEffect(viewModel)
    }

    /**
     * `takeIf` turns an empty id into null, so the map holds null rather than an empty string when
     * no id was passed; a missing view model also gives null.
     */
    override val ublNavigation: UblNavigation get() = UblNavigation.RESERVATION_COMPLETE.setNavigationMap(
        mapOf(EXTRA_RESERVATION_ID to viewModel?.reservationId?.takeIf { it.isNotEmpty() })
    )
}
