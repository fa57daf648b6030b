/*
 * Holds one fixed composable lambda that passes the shorts item component's name to previewTitle.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object OneMinDoctorItemComposableSingletons {
    val shortsItemLambda: @Composable () -> Unit =
        { previewTitle("OneMinDoctorShortsItemComponent") }
}
