/*
 * Read contract for a reservation cell. Only badge has no default; every other member falls back
 * to empty text, an empty list or a null click action, so implementers override just what they
 * show.
 */
package com.ixverel.beautyplastic.model.content.reservation

import common.Action2

interface ReservationCellGettable {
    val badge: ReservationCellBadge
    val thumbnailUrl: String get() = ""
    fun GetTitle(): String{ return ""}

    val appointmentLabel : String get() = ""
    val hospitalRegion: String get() = ""
    val hospitalName: String get() = ""
    val appliedDateText: String get() = ""
    val options: List<ReservationCellOption> get() = emptyList()
    val appointmentTimes: List<ReservationCellTime> get() = emptyList()
    val footerNotice: String get() = ""
    val buttons: List<ReservationCellButton> get() = emptyList()
    val onEventClick: Action2? get() = null
}
