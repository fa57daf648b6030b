/*
 * Immutable reservation cell model that fills ReservationCellGettable from constructor values and
 * draws itself by passing itself to ReservationCellItemComponent. Only badge is required; every
 * other field defaults to empty text, an empty list or null.
 */
package com.ixverel.beautyplastic.model.content.reservation

import common.Action2
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.ReservationCellItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable

data class Reservation(
    override val badge: ReservationCellBadge,
    override val thumbnailUrl: String = "",
    val title: String = "",
    override val hospitalRegion: String = "",
    override val hospitalName: String = "",
    override val appliedDateText: String = "",
    override val options: List<ReservationCellOption> = emptyList(),
    override val appointmentLabel: String = "",
    override val appointmentTimes: List<ReservationCellTime> = emptyList(),
    override val footerNotice: String = "",
    override val buttons: List<ReservationCellButton> = emptyList(),
    override val onEventClick: Action2? = null,
    val onEventImpression: Action2? = null
) : Model(), ModelComposable, ReservationCellGettable {
    /**
     * onEventImpression is not part of ReservationCellGettable, so it is passed to ReservationCellItemComponent
     * separately.
     */
    @Composable
    override fun ComposeModel() {
        ReservationCellItemComponent(gettable = this, onEventImpression = onEventImpression)
    }

    /**
     * title is not an interface property, since the interface reads it through GetTitle; without
     * this override the interface default, an empty string, would be shown.
     */
    override fun GetTitle(): String {
        return title
    }
}
