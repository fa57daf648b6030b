/*
 * Binds one Date to a click callback; invoking it forwards that date.
 */
package com.ixverel.beautyplastic.compose.component.item

import java.util.Date

internal class DateClickAction(
    private val onDateClick: (Date) -> Unit,
    private val date: Date
) : () -> Unit {
    override fun invoke() {
        onDateClick(date)
    }
}
