/*
 * Contract for a reservation list cell, adding a required status and badge to the title,
 * thumbnail, date-time and model contracts.
 */
package com.ixverel.beautyplastic.model.content.reservation

import com.pritalix.com.core.ui.component.block.DateTimeGettable
import com.pritalix.com.core.ui.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.TitleGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface ReservationListCellGettable : TitleGettable, ImageThumbnailGettable, DateTimeGettable, ModelGettable {
    val cellStatus: ReservationListCellStatus
    val badge: ReservationCellBadge
    /**
     * Optional parts default to no chip and empty text, so an implementation overrides only what
     * its cell shows.
     */
    val chip: ReservationListCellChip? get() = null
    val subtitle: String get() = ""
    val description: String get() = ""
}
