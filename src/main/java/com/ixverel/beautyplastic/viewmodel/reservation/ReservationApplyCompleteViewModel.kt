/*
 * Backs the reservation-complete screen. On creation it fetches the reservation detail by ID and
 * converts it into a Reservation UI model exposed as a state flow. The conversion also stores the
 * hospital phone number and wires the buttons. Inquiry tracks the action and dials the hospital,
 * and the detail button tracks the action and publishes the ID through detailRequest. An empty ID
 * or a failed fetch leaves reservation null.
 */
package com.ixverel.beautyplastic.viewmodel.reservation

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.ReservationDetailResult
import com.ixverel.beautyplastic.domain.usecase.ReservationDetailUseCase
import com.ixverel.beautyplastic.model.content.reservation.Reservation
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButton
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButtonType
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellTime
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.model.content.reservation.ReservationDetail
import com.ixverel.beautyplastic.model.content.reservation.toReservation
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.ixverel.beautyplastic.R
import navigation.navigate
import navigation.openScheme

/**
 * 예약 신청 완료 화면용 ViewModel.
 *
 * 전달받은 예약 ID로 상세를 불러와 UI 모델로 변환합니다.
 */
class ReservationApplyCompleteViewModel(
    val reservationId: String,
    private val reservationDetailUseCase: ReservationDetailUseCase = ReservationDetailUseCase(),
) : ActionViewModel() {
    /**
     * Remains null until a fetch succeeds.
     */
    private val _reservation = MutableStateFlow<Reservation?>(null)
    val reservation: StateFlow<Reservation?> = _reservation.asStateFlow()

    /**
     * Set to the reservation ID by the detail button; the screen reacts to a non-null value.
     */
    private val _detailRequest = MutableStateFlow<String?>(null)
    val detailRequest: StateFlow<String?> = _detailRequest.asStateFlow()

    /**
     * Filled only by toReservationItem, so it stays empty until the detail loads.
     */
    private var phoneNumber = ""

    init {
        // An empty ID skips the fetch entirely.
        if (reservationId.isNotEmpty()) {
            viewModelScope.launch {
                when (val result = reservationDetailUseCase.fetchReservationDetail(reservationId)) {
                    is ReservationDetailResult.Success -> {
                        _reservation.value = result.detail.toReservationItem()
                    }

                    is ReservationDetailResult.Error -> {
                        // 오류 시 상태를 변경하지 않습니다.
                    }
                }
            }
        }
    }

    /**
     * StateFlow ignores a value equal to the current one, so resetting to null lets a second
     * detail tap emit the same ID again.
     */
    fun clearDetailRequest() {
        _detailRequest.value = null
    }

    private fun callHospital() {
        // The call is tracked even when no phone number exists and no dialer opens.
        EventTracker.trackCall(reservationId)
        if (phoneNumber.isEmpty()) return
        navigate {
            goPhoneCall(phoneNumber)
        }
    }

    private fun ReservationDetail.toReservationItem(): Reservation {
        // Side effect: a missing hospital or phone number leaves an empty string, which turns the
        // inquiry into tracking only.
        phoneNumber = hospital?.tel.orEmpty()
        val eventId = event?.id
        // A null list gives no rows. Two preferred times give two rows labeled with indices 1 and
        // 2 (index + 1), each formatted with the appointment format.
        val preferredTimesItems =
            (preferredTimes ?: emptyList()).mapIndexed { index, date ->
                ReservationCellTime(
                    Global.instance.getString(R.string.reservation_complete_preferred_time_format, index + 1),
                    ReservationDateFormat.appointment.format(date),
                )
            }

        return toReservation(
            appointmentLabel = Global.instance.getString(R.string.preferred_times_title),
            footerNotice = Global.instance.getString(R.string.reservation_complete_detail),
            appointmentTimes = preferredTimesItems,
            buttons =
                listOf(
                    ReservationCellButton(ReservationCellButtonType.INQUIRY) { callHospital() },
                    ReservationCellButton(ReservationCellButtonType.RESERVATION_DETAIL) {
                        EventTracker.trackDetail(reservationId)
                        _detailRequest.value = reservationId
                    },
                ),
            onEventClick =
                event?.scheme?.takeIf { it.isNotEmpty() }?.let { scheme ->
                    {
                        EventTracker.trackEvent(reservationId, eventId)
                        openScheme(scheme)
                    }
                },
        )
    }
}
