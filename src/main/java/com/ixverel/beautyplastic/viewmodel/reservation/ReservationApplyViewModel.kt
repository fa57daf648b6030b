/*
 * Drives the reservation request screen through a single UI state flow whose calendar holds the
 * selected times. It seeds that selection from preferred time strings, loads the booking form for
 * an event, and submits the chosen times for an existing reservation. Every selection change goes
 * through onSelectedTimesChanged, which rebuilds the calendar with withSelectedTimes so the
 * calendar's change handler always points back at this view model. initialize should run first,
 * because submit does nothing until a reservation id is stored.
 */
package com.ixverel.beautyplastic.viewmodel.reservation

import androidx.lifecycle.viewModelScope
import app.resources3.ResourceIds2
import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.domain.usecase.GetReservationFormUseCase
import com.ixverel.beautyplastic.domain.usecase.ReservationFormResult
import com.ixverel.beautyplastic.domain.usecase.ReservationJsonResult
import com.ixverel.beautyplastic.domain.usecase.UpdateReservationUseCase
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.hospital.ReservationCalendar
import com.ixverel.beautyplastic.model.content.hospital.bindHandlers
import com.ixverel.beautyplastic.model.content.hospital.isFromTomorrow
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReservationApplyViewModel : ActionViewModel() {

    /**
     * Set by initialize; while it is null, submit returns without sending a request.
     */
    private var reservationId: String? = null

    private val reservationFormUseCase = GetReservationFormUseCase()
    private val updateReservationUseCase = UpdateReservationUseCase()

    private val _uiState = MutableStateFlow(ReservationApplyUiState())
    val uiState: StateFlow<ReservationApplyUiState> = _uiState.asStateFlow()

    init {
        // Binds the change handler into the default calendar, so selections made before any form
        // loads still reach this view model.
        _uiState.update { it.copy(reservationCalendar = withSelectedTimes(it.reservationCalendar, emptyList())) }
    }

    /**
     * 두 URL이 모두 비어 있으면 null. 비어 있지 않은 URL만 요약 항목으로 노출한다.
     */
    private fun createPrivacyBlock(privacyCollectionUrl: String, privacyCommissionUrl: String): AgreementBlock? {
        if (privacyCollectionUrl.isEmpty() && privacyCommissionUrl.isEmpty()) return null
        val context = Global.appContext
        return object : AgreementBlock {
            override val title: String get() = context.getString(ResourceIds2.privacyAgreementTitle)
            /**
             * The labels are rebuilt on each read; with only the collection URL set, the list
             * holds one pair of collection label and URL.
             */
            override val agreementList: List<Pair<String, String>>
                get() = listOfNotNull(
                    privacyCollectionUrl.takeIf { it.isNotEmpty() }?.let { context.getString(ResourceIds2.privacyCollectionLabel) to it },
                    privacyCommissionUrl.takeIf { it.isNotEmpty() }?.let { context.getString(ResourceIds2.privacyCommissionLabel) to it },
                )
            override val descriptions: List<String> get() = listOf(
                context.getString(ResourceIds2.privacyAgreementLabelPrimary),
                context.getString(ResourceIds2.privacyAgreementLabelSecondary),
            )
            override val alterText: String get() = context.getString(ResourceIds2.privacyAgreementConfirm)
        }
    }

    private fun loadReservationForm(eventId: String) {
        viewModelScope.launch {
            when (val result = reservationFormUseCase(eventId)) {
                is ReservationFormResult.Success -> {
                    _uiState.update { current ->
                        // 이미 선택된 날짜 중 새 달력에서 선택 가능한 것만 보존
                        val carried = current.reservationDates.filter { result.calendar.isBookable(it) }
                        // Rebinding keeps onSelectedTimesChanged attached to the calendar that
                        // replaces the one in state.
                        val calendar = withSelectedTimes(result.calendar, carried)
                        current.copy(
                            reservationCalendar = calendar,
                            precautions = result.calendar.terms.orEmpty(),
                            agreement = createPrivacyBlock(
                                result.calendar.privacyCollectionUrl ?: "",
                                result.calendar.privacyCommissionUrl ?: "",
                            ),
                        )
                    }
                }
                is ReservationFormResult.Error -> {
                    NetworkErrorHandler.handleError(result.errorResponse.code, result.errorResponse.throwable?.message)
                    // The previous calendar and selection stay in place; only the failure flag
                    // changes.
                    _uiState.update { it.copy(loadFormFailed = true) }
                }
            }
        }
    }

    /**
     * Returns a copy with the given times and this view model's handler, then applies bindHandlers
     * with this view model.
     */
    private fun withSelectedTimes(calendar: ReservationCalendar, selectedTimes: List<Date>): ReservationCalendar =
        calendar.copy(
            selectedTimes = selectedTimes,
            onSelectedTimesChanged = ::onSelectedTimesChanged,
        ).bindHandlers(this)

    /**
     * 예약 id를 저장하고, 파싱 가능한 희망 시간 중 내일 이후인 것만 선택한다.
     * eventId가 있으면 예약 폼을 불러온다.
     */
    fun initialize(reservationId: String? = null, eventId: String? = null, preferredTimes: List<String>? = null) {
        this.reservationId = reservationId
        preferredTimes?.let { slots ->
            val dates = slots
                .mapNotNull { runCatching { ReservationDateFormat.serverParam.parse(it) }.getOrNull() }
                .filter { isFromTomorrow(it) }
            // An empty result leaves the current selection untouched instead of clearing it.
            if (dates.isNotEmpty()) {
                onSelectedTimesChanged(dates)
            }
        }
        // The form loads after the preferred times are applied, so its success branch keeps only
        // the times the new calendar can book.
        if (!eventId.isNullOrEmpty()) {
            loadReservationForm(eventId)
        }
    }

    fun onSelectedTimesChanged(times: List<Date>) {
        _uiState.update { it.copy(reservationCalendar = withSelectedTimes(it.reservationCalendar, times)) }
    }

    fun toggleTime(time: Date) {
        // Subtracting an element removes its first occurrence; a time that is not selected leaves
        // the list unchanged, but the calendar is still rebuilt.
        onSelectedTimesChanged(_uiState.value.reservationDates - time)
    }

    fun submit() {
        val id = reservationId ?: return
        val dates = _uiState.value.reservationDates
        // Without any selected date, no request is sent.
        if (dates.isEmpty()) return
        // Dates go out in the same server format that initialize parses.
        val formatted = dates.map { ReservationDateFormat.serverParam.format(it) }
        viewModelScope.launch {
            when (val result = updateReservationUseCase.updateReservation(id, formatted)) {
                is ReservationJsonResult.Success -> {
                    // Tracking, the detail-screen event and the success flag happen only after the
                    // server accepts the update.
                    EventTracker.trackReservationSubmitted(dates)
                    ReservationDetailViewModel.sendEvent(id)
                    _uiState.update { it.copy(reserveSuccess = true) }
                }
                is ReservationJsonResult.Error -> {
                    // On failure the state is unchanged, so the same selection can be submitted
                    // again.
                    NetworkErrorHandler.handleError(result.errorResponse.code, result.errorResponse.throwable?.message)
                }
            }
        }
    }

    fun hasSelectedTimes(): Boolean {
        if (_uiState.value.reservationDates.isNotEmpty()) return true
        // Returns false after showing the toast, so callers can use this check before calling
        // submit.
        showToast(Global.appContext.getString(ResourceIds2.reservationTimeRequiredMessage))
        return false
    }
}
