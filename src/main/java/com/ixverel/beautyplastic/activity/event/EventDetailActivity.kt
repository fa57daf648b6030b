/*
 * Shows an event's detail screen in Compose and routes the results of the screens it opens back
 * into the view model. The activity reads the Event from its launching intent and builds the view
 * model with a fixed list of handlers, two of which hold launchers declared here. Each launcher
 * either closes the activity with RESULT_OK, refreshes, or parses the "selected_options" list and
 * hands it to the view model. Lifecycle callbacks pause and resume the hospital map cell by its
 * cache key, and resync the bottom button on restart.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.prepaymentevent.DiscountVoucherListIntents
import com.ixverel.beautyplastic.compose.event.EventDetailScreen
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kakaomap.MapViewManager
import app.event.EventDeleter
import extensions.registerActivityResult

class EventDetailActivity : EventDetailActivityBase<EventDetailViewModel>() {

    /**
     * Must be assigned before the view model is created, because the factory initializer passes it
     * into EventDetailViewModel, and reading an unset lateinit throws.
     */
    lateinit var getEventCalraTorUseCase: EventDeleter

    private val screenTracker = MapViewManager

    /**
     * Handles the ask screen's result. Success passes RESULT_OK on to this activity's caller and
     * closes it, and any other result reloads the view model. bindEvent, the reservation flow and
     * the option handlers all route their ask screens here.
     */
    private val resultLauncher = registerActivityResult { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
            return@registerActivityResult
        }

        viewModel?.refresh()
    }

    /**
     * The page view is tracked again before the result is checked, so it is recorded whether the
     * user confirmed or cancelled.
     */
    private val paymentResultLauncher = registerActivityResult { result ->
        EventTracker.trackPageView(ublNavigation)

        if (result.resultCode == RESULT_OK) {

            // If options are no longer selectable, a toast is shown and the returned options are
            // dropped.
            if (viewModel?.uiState?.value?.isOptionSelectable() != true) {
                viewModel?.showToast(getString(R.string.lp_payment_error_general))
                return@registerActivityResult
            }

            EventTracker.instance.trackPaymentOptionsSelected()
            val intent = result.data
            // API 33 added the typed getParcelableArrayListExtra, and older versions use the
            // untyped one. A missing intent or extra becomes an empty list, which ends here
            // without confirming anything.
            val selectedOptions = if (intent != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableArrayListExtra("selected_options", PaymentOption::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<PaymentOption>("selected_options")
                }
            } else {
                null
            }.orEmpty()
            if (selectedOptions.isEmpty()) return@registerActivityResult

            viewModel?.confirmSelectedOptions(selectedOptions)
        } else {
            // Any non-OK result only resyncs the bottom button.
            viewModel?.syncBottomButton()
        }
    }

    /**
     * Reservation variant of the option picker. It uses only the first selected option, so if two
     * are returned only the first reaches goEventAsk, whose result comes back through
     * resultLauncher.
     */
    private val reservationLauncher = registerActivityResult {
        EventTracker.trackPageView(ublNavigation)

        if (it.resultCode == RESULT_OK) {
            val intent = it.data ?: return@registerActivityResult
            val selected = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    intent.getParcelableArrayListExtra(
                        "selected_options",
                        PaymentOption::class.java
                    )

                else ->
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<PaymentOption>("selected_options")
            }.orEmpty()
            val target = selected.firstOrNull() ?: return@registerActivityResult
            // Nothing happens until the view model holds an event.
            val event = viewModel?.uiState?.value?.content?.eventValue
                ?: return@registerActivityResult

            EventTracker.instance.trackReservationOptionSelected()
            viewModel?.goEventAsk(
                event = event,
                option = target,
                eventAskResultLauncher = resultLauncher,
            )
        }
    }

    /**
     * Zero insets, so the content is laid out with no extra padding.
     */
    override val contentInsets: Dp? = 0.dp

    /**
     * A null event is ignored. Otherwise the view model chooses the ask flow, with
     * reservationLauncher receiving any option pick.
     */
    private fun bindEvent(event: Event?) {
        event ?: return

        viewModel?.goEventAskWithOptions(
            event = event,
            eventAskResultLauncher = resultLauncher,
            eventOptionResultLauncher = reservationLauncher,
        )
    }

    override fun viewModelClass() = EventDetailViewModel::class

    /**
     * Resolved through the app-wide Global instance rather than this activity's resources.
     */
    override val pageName: String
        get() = Global.instance.getString(R.string.lp_event_detail_page_name)

    /**
     * Rebuilt on every read. event_id is null until uiState has loaded an event.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.EVENT_DETAIL.setNavigationMap(
            mapOf("event_id" to viewModel?.uiState?.value?.content?.eventValue?.id)
        )

    /**
     * Returns null and finishes when the intent has no Event or its id is null or empty.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("event", Event::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Event>("event")
        }
        if (event == null || event.id.isNullOrEmpty()) {
            finish()
            return null
        }
        return viewModelFactory {
            initializer {
                // from is the "from" query parameter of the event's scheme URI, or null when there
                // is no scheme or no such parameter. The two option handlers get
                // paymentResultLauncher, unlike bindEvent, which uses reservationLauncher.
                EventDetailViewModel(
                    eventVal = event,
                    from = event.scheme?.let { Uri.parse(it) }?.getQueryParameter("from"),
                    eventCalraTorUseCase = getEventCalraTorUseCase,
                    handlerList = listOf(
                        MoreEventDetailDecorator(),
                        EventItemHandler(),
                        SectionTableHorizontalBinder(),
                        SectionHeaderBarDecorator(),
                        EventOptionsHandler(
                            eventAskResultLauncher = resultLauncher,
                            eventOptionResultLauncher = paymentResultLauncher,
                        ),
                        EventTargetOptionHandler(
                            eventAskResultLauncher = resultLauncher,
                            eventOptionResultLauncher = paymentResultLauncher,
                        ),
                        EventBenefitCalculatorHandler(),
                        DiscountVoucherDecorator(),
                        DiscountVoucherPriceHandler(),
                        HospitalMapCellBinder(),
                        EventReviewEmptyBinder(),
                        PrepaymentReviewHandler(),
                    ),
                )
            }
        }
    }

    private fun reportPause(key: String) {
        screenTracker.pauseMapView(key)
    }

    private fun reportResume(key: String) {
        screenTracker.resumeMapView(key)
    }

    @Composable
    override fun ComposeContent(index: Int) {
        val vm = viewModel ?: return

        val uiState = vm.uiState.collectAsState().value

        // The callback named refresh actually opens the options screen with no current option. It
        // is remembered per view model and activity.
        val onRefresh = remember(vm, this) {
            {
                vm.goEventOptions(currentPaymentOption = null, eventOptionResultLauncher = paymentResultLauncher)
            }
        }

        // Keyed on uiState, so the lambda sees the latest event rather than the one from the first
        // composition.
        val onShowCalraTor = remember(this, uiState) {
            {
                bindEvent(uiState.content.eventValue)
            }
        }

        val onClose = remember(this) { ::finish }

        EventDetailScreen(vm, onRefresh, onShowCalraTor, onClose)

        // Once the page is loaded, stores a lambda in pageEventState that tracks an event view.
        // Nothing is tracked if the event is null.
        LaunchedEffect(uiState.isPageLoaded) {
            if (uiState.isPageLoaded) {
                pageEventState.value = {
                    uiState.content.eventValue?.let {
                        EventTracker.instance.trackEventView(it)
                    }
                }
            }
        }
    }

    /**
     * Legacy result path. Request code 94 gets the same close-or-refresh handling as
     * resultLauncher.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 94: a screen that closes this one when it reports success.
        if (requestCode == 94) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
                return
            }
            viewModel?.refresh()
            return
        }
        if (requestCode == DiscountVoucherListIntents.requestCode) {
            if (resultCode == RESULT_OK) {
                // Refetches vouchers in the view model's scope for the current event. Non-OK
                // results are ignored, and this request code never reaches super.
                viewModel?.viewModelScope?.launch {
                    viewModel?.fetchDiscountVouchers(
                        viewModel?.uiState?.value?.content?.eventValue,
                    )
                }
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // The map is paused only when the view model has a map cell hospital, using that cell's
        // cache key. onResume resumes it with the same key.
        viewModel?.getMapCellHospital()?.let { reportPause(it.mapCacheKey) }
    }

    override fun onResume() {
        super.onResume()
        viewModel?.getMapCellHospital()?.let { reportResume(it.mapCacheKey) }
    }

    override fun onRestart() {
        super.onRestart()
        // Returning from a stopped state resyncs the bottom button.
        viewModel?.syncBottomButton()
    }
}
