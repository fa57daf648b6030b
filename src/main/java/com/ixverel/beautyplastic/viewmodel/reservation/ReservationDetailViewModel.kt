/*
 * Drives a reservation detail screen: on creation it loads one reservation by id, maps it into a
 * ReservationDetailUiState whose times, buttons and notice depend on status, and exposes that
 * state and a cancel-dialog flag as StateFlows. While mapping, it stores the hospital link,
 * hospital id, event id and reservation scheme in private fields, and the later click handlers
 * read those fields. Until a load succeeds, the state is null and most handlers return early.
 * Cancelling sends a reason, reloads the detail and emits the reservation id on a companion flow
 * shared by every instance. Click handlers record a tracking event before they dial, navigate or
 * push a scheme.
 */
package com.ixverel.beautyplastic.viewmodel.reservation

import navigation.navigate

import android.telephony.PhoneNumberUtils
import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.ActionResult
import com.ixverel.beautyplastic.domain.usecase.CancelReservationUseCase
import com.ixverel.beautyplastic.domain.usecase.ReservationDetailResult
import com.ixverel.beautyplastic.domain.usecase.ReservationDetailUseCase
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.reservation.CancelReason
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButton
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButtonType
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellTime
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.model.content.reservation.ReservationDetail
import com.ixverel.beautyplastic.model.content.reservation.toReservation
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import app.ui.showToastRes
import java.util.Locale

class ReservationDetailViewModel(
    private val reservationId: String,
    private val reservationDetailUseCase: ReservationDetailUseCase = ReservationDetailUseCase(),
    private val cancelReservationUseCase: CancelReservationUseCase = CancelReservationUseCase()
) : MemoViewModel() {
    companion object {
        /**
         * The flow lives in the companion, so all instances share it. It has no replay, so an id
         * emitted while nothing collects is lost. The single buffer slot lets one emission wait
         * for slow collectors without suspending.
         */
        private val channel = MutableSharedFlow<String>(extraBufferCapacity = 1)
        val events: SharedFlow<String> = channel.asSharedFlow()

        // Notifies listeners that the reservation with this id has changed.
        fun sendEvent(reservationId: String) {
            // tryEmit never suspends. If the buffer slot is still full, it returns false and the
            // id is dropped, and the result is ignored here.
            channel.tryEmit(reservationId)
        }
    }

    /**
     * Stays null until the first successful load. A failed load leaves whatever value was already
     * here.
     */
    private val _uiStateFlow = MutableStateFlow<ReservationDetailUiState?>(null)
    val uiState: StateFlow<ReservationDetailUiState?> = _uiStateFlow.asStateFlow()

    private val _showCancelDialog = MutableStateFlow(false)
    val showCancelDialog: StateFlow<Boolean> = _showCancelDialog.asStateFlow()

    /**
     * These fields are filled only by a successful load, through toDetailUiState and
     * fetchReservationDetail. Until then they stay null and the handlers that read them do
     * nothing.
     */
    private var hospitalUrl: String? = null
    private var hospitalId: String? = null
    private var eventId: String? = null
    private var scheme: String? = null

    init {
        fetchReservationDetail()
    }

    private fun fetchReservationDetail() {
        // With an empty id nothing is requested, so uiState stays null.
        if (reservationId.isEmpty()) return
        viewModelScope.launch {
            when (val result = reservationDetailUseCase.fetchReservationDetail(reservationId)) {
                is ReservationDetailResult.Success -> {
                    // The scheme is stored before mapping, so openScheme always reads the scheme
                    // from the latest successful load.
                    scheme = result.detail.scheme
                    _uiStateFlow.value = result.detail.toDetailUiState()
                }
                is ReservationDetailResult.Error -> Unit
            }
        }
    }

    /**
     * This mapping has side effects: besides building the state, it overwrites hospitalUrl,
     * hospitalId and eventId.
     */
    private fun ReservationDetail.toDetailUiState(): ReservationDetailUiState {
        val detail = this
        val statusValue = ReservationDetailStatus.fromServerValue(detail.status)
        val maybeHospital = detail.hospital
        hospitalUrl = maybeHospital?.scheme
        hospitalId = maybeHospital?.id?.toString()
        eventId = detail.event?.id
        val hospitalName = maybeHospital?.name ?: ""

        val (appointmentTitle, appointments) =
            when (statusValue) {
                ReservationDetailStatus.PROGRESSING,
                ReservationDetailStatus.LATER -> {
                    val title = Global.instance.getString(R.string.reservation_preferred_time_title)
                    val preferredTimes = detail.preferredTimes ?: emptyList()
                    // The label index is one-based. For example, two preferred times get the
                    // labels formatted with 1 and 2.
                    val appointments = preferredTimes.mapIndexed { index, date ->
                        val title = Global.instance.getString(R.string.reservation_preferred_time_label, index + 1)
                        val value = ReservationDateFormat.appointment.format(date)
                        ReservationCellTime(title, value)
                    }
                    title to appointments
                }

                ReservationDetailStatus.CONFIRM,
                ReservationDetailStatus.COMPLETE -> {
                    val title = Global.instance.getString(R.string.reservation_visit_time_title)
                    val appointment = detail.visitTime
                        ?.let { ReservationCellTime(dateTimeText = ReservationDateFormat.appointment.format(it)) }
                    // If visitTime is null, this gives an empty list rather than a blank time
                    // cell.
                    val appointments = listOfNotNull(appointment)
                    title to appointments
                }

                ReservationDetailStatus.CANCEL -> {
                    val title = Global.instance.getString(R.string.reservation_cancel_time_title)
                    val appointment = detail.canceledAt
                        ?.let { ReservationCellTime(dateTimeText = ReservationDateFormat.appointment.format(it)) }
                    val appointments = listOfNotNull(appointment)
                    title to appointments
                }
            }

        // The payment notice appears only for a cancelled reservation whose isPayment is exactly
        // true. A null isPayment counts as false.
        val priceDisplay =
            if (statusValue == ReservationDetailStatus.CANCEL && detail.isPayment == true) {
                Global.instance.getString(R.string.reservation_payment_cancel_notice)
            } else {
                ""
            }
        // Progressing and later reservations get a cancel button that opens the dialog. A
        // confirmed reservation's cancel button dials the hospital instead. Complete and cancelled
        // reservations get no buttons. Each lambda captures the status at mapping time.
        val buttonVM =
            when (statusValue) {
                ReservationDetailStatus.PROGRESSING,
                ReservationDetailStatus.LATER -> {
                    listOf(ReservationCellButton(type = ReservationCellButtonType.CANCEL, onClick = { showCancelDialog(statusValue) }))
                }

                ReservationDetailStatus.CONFIRM -> {
                    listOf(ReservationCellButton(type = ReservationCellButtonType.CANCEL, onClick = { callHospitalTracked(statusValue) }))
                }

                else -> {
                    emptyList()
                }
            }
        // This is null when there is no event, when the event has no scheme, or when the scheme is
        // empty.
        val eventAction =
            detail.event?.scheme?.takeIf { it.isNotEmpty() }?.let { schemeValue ->
                { openEventUrl(schemeValue) }
            }
        val reservation =
            detail.toReservation(
                appointmentLabel = appointmentTitle,
                appointmentTimes = appointments,
                buttons = buttonVM,
                footerNotice = priceDisplay,
                onEventClick = eventAction
            )
        return ReservationDetailUiState(
            status = statusValue,
            reservation = reservation,
            reserverName = detail.user?.name ?: "",
            reserverPhone =
                (detail.user?.phone?.let {
                    // The number is formatted for the device locale's country. If formatNumber
                    // returns null, the raw number is used instead.
                    PhoneNumberUtils.formatNumber(
                        it,
                        Locale.getDefault().country
                    )
                        ?: it
                }) ?: "",
            hospitalThumbnailUrl = maybeHospital?.image ?: "",
            hospitalName = hospitalName,
            hospitalRegion = maybeHospital?.region ?: "",
            hospitalAddress = maybeHospital?.address ?: "",
            hospitalPhone = maybeHospital?.tel ?: "",
            isAppPayment = detail.isPayment == true
        )
    }

    /**
     * The confirmed cancel button records the same cancel-click event as the dialog path and then
     * dials, because a confirmed reservation is not cancelled in the app.
     */
    private fun callHospitalTracked(statusValue: ReservationDetailStatus) {
        EventTracker.instance.trackCancelClick(reservationId, statusValue.serverValue)
        callHospital()
    }

    private fun showCancelDialog(statusValue: ReservationDetailStatus) {
        EventTracker.instance.trackCancelClick(reservationId, statusValue.serverValue)
        _showCancelDialog.value = true
    }

    fun callHospital() {
        // The number comes from the current state, so this does nothing before a load or when the
        // hospital has no phone.
        val phone = _uiStateFlow.value?.hospitalPhone.orEmpty()
        if (phone.isEmpty()) return
        navigate { goPhoneCall(phone) }
    }

    fun cancelReservation(reason: CancelReason) {
        if (reservationId.isEmpty()) return
        viewModelScope.launch {
            // The server receives the localized label text of the reason, not an enum value.
            when (val result = cancelReservationUseCase.cancelReservation(reservationId, Global.instance.getString(reason.labelRes))) {
                is ActionResult.Success -> {
                    // The dialog closes only on success. On error it stays open while the error
                    // handler runs.
                    _showCancelDialog.value = false
                    Global.instance.showToastRes(R.string.reservation_cancel_success)
                }
                is ActionResult.Error -> {
                    NetworkErrorHandler.handleError(result.errorResponse.code, result.errorResponse.throwable?.message)
                }
            }
            // The reload and the broadcast run whatever the result was. The reload launches its
            // own coroutine, so listeners are notified before the new detail arrives.
            fetchReservationDetail()
            sendEvent(reservationId = reservationId)
        }
    }

    fun hideCancelDialog() {
        _showCancelDialog.value = false
    }

    fun openScheme() {
        // Before the first successful load there is no status, so the click is ignored.
        val statusValue = _uiStateFlow.value?.status ?: return
        // A confirmed reservation dials the hospital instead of opening the scheme and is tracked
        // as a status click.
        if (statusValue == ReservationDetailStatus.CONFIRM) {
            EventTracker.instance.trackStatusClick(reservationId, statusValue.serverValue)
            callHospital()
            return
        }
        val openScheme = scheme ?: ""
        // A missing or empty scheme stops here, before any tracking.
        if (openScheme.isEmpty()) return
        if (statusValue == ReservationDetailStatus.COMPLETE) {
            EventTracker.instance.trackCompleteClick(reservationId, statusValue.serverValue)
        } else {
            // Statuses other than complete are tracked as a status click.
            EventTracker.instance.trackStatusClick(reservationId, statusValue.serverValue ?: "")
        }
        push(openScheme)
    }

    fun openHospitalUrl() {
        // hospitalUrl holds the hospital's scheme, captured during mapping.
        val url = hospitalUrl ?: ""
        if (url.isEmpty()) return
        EventTracker.instance.trackHospitalOpen(reservationId, hospitalId)
        push(url)
    }

    fun onCallClick() {
        val statusValue = _uiStateFlow.value?.status
        // Before a load the status is null, so the else branch tracks a call-status click with an
        // empty value.
        if (statusValue == ReservationDetailStatus.CANCEL) {
            EventTracker.instance.trackCancelStatusClick(reservationId, statusValue?.serverValue)
        } else {
            EventTracker.instance.trackCallStatusClick(reservationId, statusValue?.serverValue ?: "")
        }
        callHospital()
    }

    fun trackEventClick() {
        EventTracker.instance.trackEventClick(reservationId, eventId)
    }

    fun trackHospitalClick() {
        EventTracker.instance.trackHospitalClick(reservationId, hospitalId)
    }

    /**
     * This is reached only through the event row action built in toDetailUiState, which exists
     * only when the scheme is non-empty.
     */
    private fun openEventUrl(schemeValue: String) {
        EventTracker.instance.trackEventOpen(reservationId, eventId)
        push(schemeValue)
    }
}
