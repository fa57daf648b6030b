/*
 * Exposes one composable lambda that draws only a `previewTitle` label naming the date-time block
 * component.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object DateTimeBlockComposables {
    val dateTimeBlock: @Composable () -> Unit = { renderDateTimeBlock() }

    @Composable
    private fun renderDateTimeBlock() {
        previewTitle("DateTimeBlockComponent")
    }
}
