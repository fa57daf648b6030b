/*
 * Pairs the morning and afternoon periods with their label string resource ids.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.annotation.StringRes
import resources.ResourceIds

internal enum class ReservationDayPeriod(
    @param:StringRes val labelRes: Int
) {
    AM(labelRes = ResourceIds.amLabel),
    PM(labelRes = ResourceIds.pmLabel)
}
