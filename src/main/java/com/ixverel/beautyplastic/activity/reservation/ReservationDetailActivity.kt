/*
 * Shows one reservation's detail in Compose, keyed by a reservation id passed as an intent extra.
 * The id reaches the ViewModel through the factory and reaches page-view tracking through
 * ublNavigation. ComposeContent collects the ViewModel's uiState and cancel-dialog flag, and it
 * wires the screen's callbacks to ViewModel methods. When uiState first turns non-null, it pushes
 * true into pageReadyFlow. The lifecycle-bound collector in bindUblPageViewEvent turns that into a
 * page-view event carrying the reservation status.
 */
package com.ixverel.beautyplastic.activity.reservation

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.reservation.ReservationDetailScreen
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.oldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.reservation.ReservationDetailViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.reflect.KClass

/**
 * 진행상태 상세 (예약 상세)
 */
class ReservationDetailActivity : BaseComposeActivity<ReservationDetailViewModel>() {

    /**
     * Holds a replay buffer of one. The initial false fills the replay slot, so a collector that
     * starts before data loads gets false, which the filter drops.
     */
    private val pageReadyFlow = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1).apply {
        tryEmit(false)
    }

    override val pageEvents: MutableSharedFlow<Boolean>
        get() = pageReadyFlow

    /**
     * Rebuilt on every access; the map value is null if the extra is absent.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.RESERVATION_DETAIL.setNavigationMap(
            mapOf("reservation_id" to intent?.getStringExtra(RESERVATION_ID_EXTRA))
        )

    /**
     * STARTED 상태에서 pageEvents 에 true 가 올 때마다 페이지뷰 이벤트를 보낸다.
     */
    override fun bindUblPageViewEvent() {
        lifecycleScope.launch {
            // Collection restarts on each return to STARTED, and the replayed last value comes
            // with it. If that value is true, each restart sends another page view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                pageEvents.filter { it }.collect {
                    // Falls back to an empty status when the ViewModel or its state is not yet
                    // available.
                    val status = viewModel?.uiState?.value?.status?.serverValue ?: ""
                    EventTracker.trackPageView(
                        ublNavigation,
                        JSONObject(
                            mapOf(
                                "reservation_status" to status
                            )
                        ).toString()
                    )
                }
            }
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        viewModelFactory {
            initializer {
                // A missing extra yields an empty id rather than null.
                ReservationDetailViewModel(intent?.getStringExtra(RESERVATION_ID_EXTRA) ?: "")
            }
        }

    override fun viewModelClass(): KClass<ReservationDetailViewModel> = ReservationDetailViewModel::class

    @Composable
    override fun ComposeContent(value: Int) {
        // Without a ViewModel, nothing is drawn.
        val vm = viewModel ?: return
        // ViewModel uiState 관찰
        val uiState by vm.uiState.collectAsState()
        val cancelDialogFlow by vm.showCancelDialog.collectAsState()

        // The key changes only when uiState flips between null and non-null, so later state
        // updates do not emit again.
        LaunchedEffect(uiState != null) {
            uiState?.let {
                pageEvents.tryEmit(true)
            }
        }
        
        ReservationDetailScreen(
            uiState = uiState,
            onBack = { finish() },
            onCallHospital = vm::callHospital,
            onCancelReservation = vm::onCallClick,
            openHospitalUrl = vm::openHospitalUrl,
            onCallSimulation = vm::openScheme,
            showCancelDialog = cancelDialogFlow,
            onHideCancelDialog = vm::hideCancelDialog,
            onCancelWithReason = { cancelReason ->
                vm.cancelReservation(cancelReason)
            },
            trackEvent = vm::trackEventClick,
            trackHospital = vm::trackHospitalClick,
        )
        oldScreenSideEffect(vm)
    }

    companion object {
        private const val RESERVATION_ID_EXTRA = "reservation_id"

        /**
         * Sets the extra that ublNavigation and the ViewModel factory read back.
         */
        fun createIntent(context: Context, reservationId: String): Intent {
            return Intent(context, ReservationDetailActivity::class.java)
                .putExtra(RESERVATION_ID_EXTRA, reservationId)
        }
    }
}
