/*
 * Exposes HospitalListSmallItemPreview as an internal composable lambda value that takes no
 * parameters and passes none on.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.HospitalListSmallItemPreview

internal val HospitalListSmallItemPreviewSample: @Composable () -> Unit = {
    HospitalListSmallItemPreview()
}
