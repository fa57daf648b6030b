/*
 * Holds a composable lambda that shows only a preview title for the large hospital list item.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal val renderHospitalListLargeItem: @Composable () -> Unit = {
    previewTitle("HospitalListLargeItemComponent")
}
