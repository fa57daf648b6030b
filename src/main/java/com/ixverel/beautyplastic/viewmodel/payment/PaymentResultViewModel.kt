/*
 * Turns the JSON passed in after a payment into state for a payment result screen. The result and
 * payment models are both decoded from the same data object, and an optional reservation JSON
 * picks one of three reservation card states. The outcome, amounts and reservation card are
 * written into one state flow during construction, and the payment result is then logged. Refund
 * guide terms arrive separately from a coroutine and are merged into the same flow. The card's
 * buttons capture click handlers that log with the derived payment id before navigating or opening
 * a scheme.
 */
package com.ixverel.beautyplastic.viewmodel.payment

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.prepaymentevent.GetPaymentTermsUseCase
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentResult
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentTerms
import com.ixverel.beautyplastic.model.content.reservation.Reservation
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellBadge
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButton
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellButtonType
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellOption
import com.ixverel.beautyplastic.model.content.reservation.ReservationCellTime
import com.ixverel.beautyplastic.model.content.reservation.ReservationDateFormat
import com.ixverel.beautyplastic.model.content.reservation.ReservationDetail
import com.ixverel.beautyplastic.model.content.reservation.toCellOption
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.impression.tracking.ImpressionTrackingHost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.navigate
import navigation.openScheme
import app.resources3.ResourceIds2
import java.util.Date

class PaymentResultViewModel(
    resultJson: String,
    reservationJson: String? = null,
    selectedOptions: List<PaymentOption> = emptyList(),
    isReservationAvailable: Boolean = false,
    private val hospitalTel: String? = null,
) : ActionViewModel(), ImpressionTrackingHost {

    /**
     * Every write goes through update with copy, so the terms coroutine and parseResult each
     * change only their own fields and neither overwrites the other.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState

    private val termsUseCase = GetPaymentTermsUseCase()

    /**
     * Taken from the last path segment of the result's payment scheme, so a scheme whose path ends
     * in the segment 123 gives "123". It stays null when the scheme is missing or has no segments,
     * or when parseResult returns early. Click tracking reads it.
     */
    var paymentId: String? = null
        private set

    /**
     * When parseResult returns null because the result JSON has no data object, nothing is logged
     * and uiState keeps its defaults apart from any terms.
     */
    init {
        fetchRefundGuideTerms()
        parseResult(
            resultJson = resultJson,
            reservationJson = reservationJson,
            selectedOptions = selectedOptions,
            isReservationAvailable = isReservationAvailable,
        )?.let { (result, payment, isReserved) ->
            payment.id = result.paymentScheme?.parseUri()?.pathSegments?.lastOrNull()
            // payment.id is set just above with the same derivation as paymentId, so the logged
            // payment carries that id. The last argument is true only for the REQUESTED
            // reservation state.
            EventTracker.trackPaymentResult(
                payment,
                result.getAskId(),
                payment.getEvent(),
                result.getPointInfo().applyDiscountPoint,
                isReserved,
            )
        }
    }

    /**
     * When the use case returns null, refundGuideTerms stays null.
     */
    private fun fetchRefundGuideTerms() {
        viewModelScope.launch {
            termsUseCase(GetPaymentTermsUseCase.Screen.PAYMENT_COMPLETE)
                ?.let { terms -> _uiState.update { it.copy(refundGuideTerms = terms) } }
        }
    }

    /**
     * Returns the parsed result, the payment and whether a reservation was requested. It returns
     * null only when the result JSON yields no data object, and in that case uiState is left
     * untouched.
     */
    private fun parseResult(
        resultJson: String,
        reservationJson: String?,
        selectedOptions: List<PaymentOption>,
        isReservationAvailable: Boolean,
    ): Triple<PaymentResult, Payment, Boolean>? {
        val dataObject = resultJson.parseDataObject() ?: return null
        // The same data object is decoded twice, once into each model, and each model reads only
        // the fields it declares.
        val result = GsonUtils.gson.fromJson(dataObject, PaymentResult::class.java)
        val payment = GsonUtils.gson.fromJson(dataObject, Payment::class.java)

        paymentId = result.paymentScheme?.parseUri()?.pathSegments?.lastOrNull()

        // Any exception while decoding is turned into null by runCatching, so a malformed
        // reservation gives the FAILED state instead of a crash.
        val reservationDetail: ReservationDetail? = reservationJson
            ?.parseDataObject()
            ?.let { runCatching { GsonUtils.gson.fromJson(it, ReservationDetail::class.java) }.getOrNull() }

        val preferredTimes = reservationDetail?.preferredTimes ?: emptyList()
        val reservationScheme = reservationDetail?.scheme.orEmpty()
        val hospitalPhone = hospitalTel.orEmpty()
        // A missing detail gives FAILED, a status exactly equal to LATER_STATE gives LATER, and
        // any other status, including null, gives REQUESTED.
        val reservationState = when {
            reservationDetail == null -> ReservationCellState.FAILED
            reservationDetail.status == LATER_STATE -> ReservationCellState.LATER
            else -> ReservationCellState.REQUESTED
        }

        // The card is always built but is only placed in state when isReservationAvailable is
        // true. Otherwise it is discarded.
        val reservation = buildReservation(
            payment = payment,
            purchasedAt = result.purchasedAt,
            hospitalPhone = hospitalPhone,
            preferredTimes = preferredTimes,
            state = reservationState,
            reservationScheme = reservationScheme,
            options = selectedOptions.map { it.toCellOption() },
        )

        // A missing beforePrice or paymentPrice becomes 0. The discount, voucher and point fields
        // stay nullable so the UI can tell an absent value from zero.
        _uiState.update {
            it.copy(
                result = when {
                    // Null text fields become empty strings in both branches. Only Success carries
                    // the schemes and only Failure carries the payment terms.
                    result.isPaymentSuccessful() -> UiState.Outcome.Success(
                        message = result.paymentResultMessage.orEmpty(),
                        merchantUid = result.merchantUid.orEmpty(),
                        purchasedAt = result.purchasedAt.orEmpty(),
                        couponBookScheme = result.scheme.orEmpty(),
                        paymentScheme = result.paymentScheme.orEmpty(),
                    )
                    else -> UiState.Outcome.Failure(
                        message = result.paymentResultMessage.orEmpty(),
                        merchantUid = result.merchantUid.orEmpty(),
                        purchasedAt = result.purchasedAt.orEmpty(),
                        terms = payment.terms.orEmpty(),
                    )
                },
                paymentAmount = UiState.PaymentAmount(
                    price = payment.beforePrice ?: 0,
                    discountPrice = payment.discountPrice,
                    discountVoucherAmount = result.getDiscountVoucherDiscountAmount(),
                    point = result.getPointInfo().applyDiscountPoint,
                    totalPrice = payment.paymentPrice ?: 0,
                ),
                reservation = if (isReservationAvailable) reservation else null,
                paymentOptions = selectedOptions,
                isReserveLater = reservationState == ReservationCellState.LATER,
            )
        }
        // LATER and FAILED both count as not reserved for tracking.
        return Triple(result, payment, reservationState == ReservationCellState.REQUESTED)
    }

    /**
     * Returns null when the payment has no event, so no card is shown even if a reservation is
     * available.
     */
    private fun buildReservation(
        payment: Payment,
        purchasedAt: String?,
        hospitalPhone: String,
        preferredTimes: List<Date>,
        state: ReservationCellState,
        reservationScheme: String,
        options: List<ReservationCellOption>,
    ): Reservation? {
        val event = payment.getEvent() ?: return null
        val times = when (state) {
            // One row is made per preferred date, ranked from 1, so the second date gets the label
            // formatted with 2. An empty list gives no rows, and appointmentLabel then becomes an
            // empty string.
            ReservationCellState.REQUESTED -> preferredTimes.mapIndexed { index, date ->
                ReservationCellTime(
                    rankLabel = Global.context.getString(ResourceIds2.preferredTimeLabel, index + 1),
                    dateTimeText = ReservationDateFormat.appointment.format(date),
                )
            }
            // Later and failed reservations each show a single unranked row of fixed text instead
            // of dates.
            ReservationCellState.LATER -> listOf(
                ReservationCellTime(
                    dateTimeText = Global.context.getString(ResourceIds2.reserveLaterText),
                ),
            )
            ReservationCellState.FAILED -> listOf(
                ReservationCellTime(
                    dateTimeText = Global.context.getString(ResourceIds2.reservationFailedText),
                ),
            )
        }
        // onEventClick is null when the event scheme is null or empty, which leaves the event area
        // without a click action.
        return Reservation(
            badge = ReservationCellBadge.EVENT_PAYMENT,
            thumbnailUrl = event.image.orEmpty(),
            title = event.name.orEmpty(),
            hospitalRegion = event.region.orEmpty(),
            hospitalName = event.hospitalName.orEmpty(),
            appliedDateText = purchasedAt?.takeIf { it.isNotEmpty() }?.let {
                // appliedDateText is an empty string when purchasedAt is null or empty.
                Global.context.getString(ResourceIds2.purchasedAtFormat, it)
            }.orEmpty(),
            options = options,
            appointmentLabel = if (times.isNotEmpty())
                Global.context.getString(ResourceIds2.preferredTimesTitle) else "",
            appointmentTimes = times,
            buttons = buildList {
                // The inquiry button is always added. With an empty phone number, its click only
                // logs.
                add(
                    ReservationCellButton(
                        type = ReservationCellButtonType.INQUIRY,
                        onClick = { onInquiryClicked(hospitalPhone) },
                    ),
                )
                // A second button depends on the state. FAILED leaves only the inquiry button.
                when (state) {
                    ReservationCellState.REQUESTED -> add(
                        ReservationCellButton(
                            type = ReservationCellButtonType.RESERVATION_DETAIL,
                            onClick = { onDetailClicked(reservationScheme) },
                        ),
                    )
                    ReservationCellState.LATER -> add(
                        ReservationCellButton(
                            type = ReservationCellButtonType.RESERVE_LATER,
                            onClick = ::onReserveLaterClicked,
                        ),
                    )
                    ReservationCellState.FAILED -> Unit
                }
            },
            onEventClick = event.scheme?.takeIf { it.isNotEmpty() }?.let { scheme ->
                { onSchemeClicked(event, scheme) }
            },
        )
    }

    /**
     * The defaults describe the screen before parsing and before the terms load.
     */
    data class UiState(
        val result: Outcome? = null,
        val paymentAmount: PaymentAmount? = null,
        val reservation: Reservation? = null,
        val paymentOptions: List<PaymentOption> = emptyList(),
        val isReserveLater: Boolean = false,
        val refundGuideTerms: PaymentTerms? = null,
    ) {
        data class PaymentAmount(
            val price: Int,
            val discountPrice: Int? = null,
            val discountVoucherAmount: Int? = null,
            val point: Int? = null,
            val totalPrice: Int,
        )

        /**
         * Both outcomes share the display fields, so the UI can show message, order id and time
         * without checking which case it has.
         */
        sealed interface Outcome {
            val message: String
            val merchantUid: String
            val purchasedAt: String

            data class Success(
                override val message: String,
                override val merchantUid: String,
                override val purchasedAt: String,
                val couponBookScheme: String,
                val paymentScheme: String,
            ) : Outcome

            data class Failure(
                override val message: String,
                override val merchantUid: String,
                override val purchasedAt: String,
                val terms: List<String>,
            ) : Outcome
        }
    }

    /**
     * Private to this class and only used to choose the card rows, the buttons and the tracking
     * flag.
     */
    private enum class ReservationCellState { REQUESTED, LATER, FAILED }

    /**
     * The click is logged even when no phone number is available, but the call screen opens only
     * for a non-empty number.
     */
    private fun onInquiryClicked(hospitalPhone: String) {
        EventTracker.trackInquiryClick(paymentId)
        if (hospitalPhone.isNotEmpty()) navigate { goPhoneCall(hospitalPhone) }
    }

    /**
     * The click is logged first, and the scheme is opened only when the reservation provided a
     * non-empty one.
     */
    private fun onDetailClicked(reservationScheme: String) {
        EventTracker.trackReservationDetailClick(paymentId)
        if (reservationScheme.isNotEmpty()) openScheme(reservationScheme)
    }

    /**
     * Unlike the other handlers, this one logs nothing before navigating.
     */
    private fun onReserveLaterClicked() {
        navigate { goPrepaymentMyCouponBooks() }
    }

    /**
     * Only reachable with a non-empty scheme, because onEventClick is null otherwise.
     */
    private fun onSchemeClicked(event: Event, scheme: String) {
        EventTracker.trackEventClick(paymentId, event.eventIdText)
        openScheme(scheme)
    }

    companion object {
        /**
         * Compared case-sensitively with the reservation status, so any other spelling counts as
         * REQUESTED.
         */
        private const val LATER_STATE = "later"
    }
}
