/*
 * Reservation statuses for list cells, each mapped to the string resource id of its display label.
 */
package com.ixverel.beautyplastic.model.content.reservation

import app.resources3.ResourceIds2

enum class ReservationListCellStatus(
    val labelRes: Int
) {
    PROGRESSING(ResourceIds2.reservation_status_progressing),
    CONFIRM(ResourceIds2.reservation_status_confirm),
    CANCEL(ResourceIds2.reservation_status_cancel),
    COMPLETE(ResourceIds2.reservation_status_complete);
}
