/*
 * Renders RatingUnitComponent with rating 3.5f; being private, it is reachable only within this
 * file.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.RatingUnitComponent

@Composable
private fun PreviewRatingUnit() {
    RatingUnitComponent(
        rating = 3.5f,
    )
}
