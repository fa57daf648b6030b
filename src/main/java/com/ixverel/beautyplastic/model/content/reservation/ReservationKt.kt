/*
 * Builds the display model for a reservation cell from a ReservationDetail and turns payment
 * options into cell option rows. Missing fields become empty strings. Labels come from string
 * resources through Global.context. toCellOption fills the count resource with the maximum
 * quantity first and then the count, which defaults to the option's minimum.
 */
@file:JvmName("ReservationKt")

package com.ixverel.beautyplastic.model.content.reservation

import common.Action2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOptionGettable
import java.util.Date
import app.resources3.ResourceIds2

/**
 * The badge is EVENT_PAYMENT only when isPayment is exactly true, so false and null both give
 * EVENT_ASK. The appointment label is dropped when appointmentTimes is empty, so a header never
 * shows without times beneath it.
 */
fun ReservationDetail.toReservation(
    appointmentLabel: String = "",
    appointmentTimes: List<ReservationCellTime>,
    buttons: List<ReservationCellButton>,
    footerNotice: String = "",
    options: List<ReservationCellOption> = payment?.options?.map { it.toCellOption() } ?: emptyList(),
    onEventClick: Action2? = null,
): Reservation = Reservation(
    badge = if (isPayment == true) ReservationCellBadge.EVENT_PAYMENT else ReservationCellBadge.EVENT_ASK,
    thumbnailUrl = event?.image ?: "",
    title = event?.name ?: "",
    hospitalRegion = hospital?.region ?: "",
    hospitalName = hospital?.name ?: "",
    appliedDateText = createdAt?.let {
        // The creation date is formatted with the applied pattern and put into the resource text;
        // a null createdAt gives an empty string.
        Global.context.getString(ResourceIds2.reservation_applied_date, ReservationDateFormat.applied.format(it))
    } ?: "",
    options = options,
    appointmentLabel = if (appointmentTimes.isEmpty()) "" else appointmentLabel,
    appointmentTimes = appointmentTimes,
    footerNotice = footerNotice,
    buttons = buttons,
    onEventClick = onEventClick,
)

// PaymentOptionGettable -> ReservationCellOption
fun PaymentOptionGettable.toCellOption(
    count: Int = getMinQuantity()
): ReservationCellOption =
    ReservationCellOption(
        name = GetDescription(),
        countText = Global.context.getString(ResourceIds2.reservation_option_count, getMaxQuantity(), count)
    )
