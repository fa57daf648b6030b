/*
 * Renders a PreviewTitle labelled TreatmentDetailInfoItemComponent through a single composable
 * invoke() that holds no state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object ComposableSingletonsTreatmentInformationItemLambda1 {

    @Composable
    fun invoke() {
        PreviewTitle("TreatmentDetailInfoItemComponent")
    }
}
