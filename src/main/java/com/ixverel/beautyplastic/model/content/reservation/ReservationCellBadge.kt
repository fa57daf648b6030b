/*
 * The two badge kinds a reservation cell can show, each naming its label's string resource.
 */
package com.ixverel.beautyplastic.model.content.reservation

import androidx.annotation.StringRes
import com.ixverel.beautyplastic.R

enum class ReservationCellBadge(@StringRes val labelRes: Int) {
    EVENT_PAYMENT(R.string.reservation_cell_badge_event_payment),
    EVENT_ASK(R.string.reservation_cell_badge_event_ask)
}
