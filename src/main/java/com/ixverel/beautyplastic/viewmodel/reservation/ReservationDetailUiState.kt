/*
 * An immutable snapshot for one reservation's detail screen: its status, the reservation cell
 * data, the reserver's contact details, the hospital's display fields and whether payment is made
 * in the app.
 */
package com.ixverel.beautyplastic.viewmodel.reservation

import com.ixverel.beautyplastic.model.content.reservation.ReservationCellGettable

data class ReservationDetailUiState(
    val status: ReservationDetailStatus,
    val reservation: ReservationCellGettable,
    val reserverName: String,
    val reserverPhone: String,
    val hospitalThumbnailUrl: String,
    val hospitalName: String,
    val hospitalRegion: String,
    val hospitalAddress: String,
    val hospitalPhone: String,
    val isAppPayment: Boolean,
)
