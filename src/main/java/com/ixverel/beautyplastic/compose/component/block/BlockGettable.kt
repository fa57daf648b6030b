package com.ixverel.beautyplastic.compose.component.block

/**
 * Which blocks a post shows: the blind page or the viewer's own blinded cell, a pending restore,
 * and whether the viewer may edit or report it. All false by default.
 */
interface BlockGettable {
    fun isBlindPage(): Boolean = false

    fun isBlindMineCell(): Boolean = false

    fun hasRestoreReservation(): Boolean = false

    fun isEditable(): Boolean = false

    fun isReportable2(): Boolean = false
}
