/*
 * Exposes two composable lambdas for the treatment detail info item. The first is a placeholder
 * that shows only the component's title. The second renders the component with a sample
 * TreatmentDetailInfo.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.search.TreatmentDetailInfo

object TreatmentInfoItemComposables {
    val placeholderLambda: @Composable () -> Unit = { TreatmentDetailInfoItemPlaceholder() }
    val treatmentDetailLambda: @Composable () -> Unit = { TreatmentDetailInfoItemContent() }

    @Composable
    private fun TreatmentDetailInfoItemPlaceholder() {
        previewTitle("TreatmentDetailInfoItemComponent")
    }

    @Composable
    private fun TreatmentDetailInfoItemContent() {
        // The sample comes from TreatmentDetailInfo.createSample(), so what this shows depends on
        // that factory's data.
        TreatmentDetailInfoItemComponent(
            TreatmentDetailInfo.createSample()
        )
    }
}
